package com.ibm.bpm.qa.automation.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.RemoteInvokeObject;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.DelegateAutomationServer;
import com.ibm.bpm.qa.automation.utils.RemoteMachineRXA;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;

public class StarterTest {
	private static final String USER = System.getProperty("user.name");

	private static void write(File root, String file, String content) throws IOException {
		File f = new File(root, file);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(content);
		w.close();
	}

	@Test
	public void httpStarterInvokesARemoteMachineMethod() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			HTTPStarter.PORT = s.getLocalPort();
		}
		HTTPStarter.main(new String[0]);
		File root = Files.createTempDirectory("http").toFile();
		Machine m = new Machine();
		m.setMachineIP("127.0.0.1");
		m.setUserName(USER);
		m.setUserPwd("unused");
		RemoteInvokeObject rio = new RemoteInvokeObject();
		rio.setContext(AutomationContext.createInstance(root.getPath()));
		rio.setMachine(m);
		rio.setMethod(RemoteMachineRXA.class.getMethod("run", String.class, boolean.class, String.class,
				String.class, boolean.class));
		rio.setParams("echo from-$((40+2))", false, root.getPath(), null, false);
		Object result = new DelegateAutomationServer("127.0.0.1", USER, "unused", root.getPath()).invoke(rio);
		assertTrue(String.valueOf(result), ((String) result).contains("from-42"));
	}

	@Test
	public void aDelegateReplyOfAnotherTypeThanARemoteMachineResultIsRefused() throws Exception {
		HttpServer delegate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		delegate.createContext("/automation/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, 0);
			ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
			out.writeObject(new Date(0));
			out.close();
		});
		delegate.start();
		HTTPStarter.PORT = delegate.getAddress().getPort();
		try {
			new DelegateAutomationServer("127.0.0.1", USER, "unused", "unused").invoke(new RemoteInvokeObject());
			fail("a Date is no RemoteMachine result");
		} catch (InvalidClassException e) {
			// expected
		} finally {
			delegate.stop(0);
		}
	}

	@Test
	public void flowStarterRunsAProcessOverItsEnvironmentsAndFailsWithoutConfiguration() throws Exception {
		File root = Files.createTempDirectory("flow").toFile();
		File out = new File(root, "out.txt");
		write(root, "configuration/team1/team.properties", "environment_config_dir=configuration/team1\nout=" + out + "\n");
		write(root, "configuration/team1/Machine.xml", "<machines><machine><id>m1</id><machineIP>127.0.0.1</machineIP>"
				+ "<userName>" + USER + "</userName></machine></machines>");
		write(root, "configuration/team1/Environment.xml", "<environments><environment><id>e1</id>"
				+ "<environmentName>first</environmentName><machines>m1</machines></environment></environments>");
		write(root, "process/team1.bsh", "envs = context.getValue(\"environments\");\n"
				+ "w = new java.io.FileWriter(context.getProp(\"out\"));\n"
				+ "w.write(envs.length + \" \" + envs[0].getEnvironmentName() + \" \" + envs[0].getManageMachine().getMachineIP());\n"
				+ "w.close();\n");
		System.setProperty("automation_root", root.getPath());
		Starter.main(new String[] { "team1" });
		assertEquals("1 first 127.0.0.1", new String(Files.readAllBytes(out.toPath())));

		try {
			Starter.main(new String[] { "team2" });
			fail("no configuration folder team2");
		} catch (FileNotFoundException e) {
			// expected
		}
	}
}
