package com.ibm.bpm.qa.automation.utils;

import static org.junit.Assert.assertEquals;

import com.ibm.bpm.qa.automation.starter.HTTPStarter;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

public class RemoteMachineRemoteDelegateTest {

	@Test(timeout = 30000)
	public void aCallAndTheSessionEndGoThroughTheHttpDelegate() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			HTTPStarter.PORT = s.getLocalPort();
		}
		HTTPStarter.main(new String[0]);
		File root = Files.createTempDirectory("delegate").toFile();
		String user = System.getProperty("user.name");
		RemoteMachine rm = new RemoteMachineRemoteDelegate(AutomationContext.createInstance(root.getPath()), "127.0.0.1",
				user, "unused", new DelegateAutomationServer("127.0.0.1", user, "unused", root + "/delegate"));
		assertEquals("42", rm.run("echo $((6*7))", false, root.getPath()).trim());
		rm.endSession();
	}
}
