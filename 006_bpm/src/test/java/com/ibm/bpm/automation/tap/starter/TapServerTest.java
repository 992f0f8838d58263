package com.ibm.bpm.automation.tap.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.bpm.automation.tap.adapter.AutomationRMIClient;
import com.ibm.bpm.automation.tap.adapter.AutomationService;
import com.ibm.bpm.automation.tap.adapter.IScenarioStarter;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.automationobjects.TestcaseEnvMap;
import com.ibm.bpm.automation.tap.serivce.TAPGUIServiceImpl;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import alrano.TWList;
import alrano.TWObject;

public class TapServerTest {
	private static MongoServer mongo;
	private static File root;

	@BeforeClass
	public static void startServer() throws Exception {
		mongo = new MongoServer(new MemoryBackend());
		mongo.bind("127.0.0.1", 0);
		InetSocketAddress address = mongo.getLocalAddress();
		root = Files.createTempDirectory("tap").toFile();
		new File(root, "configuration/automationgui").mkdirs();
		FileWriter w = new FileWriter(new File(root, "configuration/automationgui/tap.properties"));
		w.write("MongoDBServerIP=127.0.0.1\nMongoDBServerPort=" + address.getPort() + "\nMongoDBDatabaseName=tap\n"
				+ "refreshReleases=8.5\nwork_dir=work\nautomation_root_unix=" + root + "/remote\n");
		w.close();
		System.setProperty("automation_root", root.getPath());
		Thread t = new Thread(() -> {
			try {
				Starter.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 100; i++) {
			try {
				LocateRegistry.getRegistry("127.0.0.1", 1234).lookup("TAPRMISERVICE");
				return;
			} catch (Exception e) {
				Thread.sleep(200);
			}
		}
	}

	@Test
	public void clientFetchesATestPackageFromTheRepositoryWithThePasswordSetting() throws Exception {
		File repo = new File(root, "repo/EET");
		repo.mkdirs();
		Files.write(new File(repo, "pkg.zip").toPath(), "package".getBytes());
		Files.write(new File(root, "configuration/repo.properties").toPath(), ("automation_repoistory_ftp=127.0.0.1\n"
				+ "automation_repoistory_username=tap\nautomation_repoistory_password=secret\n").getBytes());
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21); // the port FTPUtils connects to
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tap");
		user.setPassword("secret");
		user.setHomeDirectory(root + "/repo");
		factory.getUserManager().save(user);
		FtpServer ftp = factory.createServer();
		ftp.start();
		File fetched = new File(Utils.getJarCurrentDir(), "pkg.zip");
		try {
			AutomationRMIClient.main(new String[] { "getTestPackage", "127.0.0.1", "EET/pkg.zip" });
			assertEquals("package", new String(Files.readAllBytes(fetched.toPath())));
		} finally {
			ftp.stop();
			fetched.delete();
		}
	}

	@AfterClass
	public static void stopServer() {
		mongo.shutdownNow();
	}

	@Test
	public void clientCreatesListsStartsAndReadsBackAnExecutionAndATestCase() throws Exception {
		TAPGUIServiceImpl client = new TAPGUIServiceImpl();
		Machine m = new Machine();
		m.setId("m1");
		m.setMachineIP("127.0.0.1");
		m.setUserName(System.getProperty("user.name"));
		m.setUserPwd("unused");
		Environment env = new Environment();
		env.setId("env1");
		env.setEnvironmentName("env1");
		env.setMachines(new Machine[] { m });
		Environment savedEnv = new Environment();
		savedEnv.fromTWObject(client.saveAutomationObj(env.toTWObject()));

		TestScript ts = new TestScript();
		ts.setName("CreateWorkSpace");
		ts.setPredefined(true);
		ts.setWeight(10);
		TestCase tc = new TestCase();
		tc.setName("tc1");
		tc.addTestScript(ts);
		TestCase savedTc = new TestCase();
		savedTc.fromTWObject(client.saveTestCase(tc.toTWObject()));
		TWList cases = client.findAllAutomationObj("TestCase");
		assertEquals(1, cases.getArraySize());
		assertEquals("tc1", ((TWObject) cases.getArrayData(0)).getPropertyValue("name"));

		TestcaseEnvMap map = new TestcaseEnvMap();
		map.setTestCase(savedTc);
		map.setEnvironments(new Environment[] { savedEnv });
		ExecutionSet set = new ExecutionSet();
		set.setName("set1");
		set.addTestCaseEnvBatchList(map);
		TWObject savedSet = client.saveAutomationObj(set.toTWObject());
		client.startExecution(savedSet, "b1", "8.5", false, "tester");

		TWList executions = client.findAllAutomationObj("Execution");
		assertEquals(1, executions.getArraySize());
		String id = (String) ((TWObject) executions.getArrayData(0)).getPropertyValue("oid");
		TWObject execution = null;
		for (int i = 0; i < 150; i++) {
			execution = client.findAutomationObjByID("Execution", id);
			if ("COMPLETED".equals(execution.getPropertyValue("status")))
				break;
			Thread.sleep(200);
		}
		assertEquals("COMPLETED", execution.getPropertyValue("status"));
		TWList records = client.findExecutionResultsByExecution(execution);
		assertEquals("SUCCESSFUL", ((TWObject) records.getArrayData(0)).getPropertyValue("status"));
		assertTrue(new File(root, "remote/work/" + id + "/127_0_0_1").isDirectory());

		assertEquals("tc1", ((TWObject) client.findTestCasesByExecution(execution).getArrayData(0)).getPropertyValue("name"));
		assertEquals("SUCCESSFUL", client.findExecutionResultByTestCase(execution, savedTc.toTWObject()).getPropertyValue("status"));
		Execution latest = service().findLatestExecutionByExecutionSet((ExecutionSet) service().findAutomationObjByID("ExecutionSet",
				savedSet.getPropertyValue("oid").toString()));
		assertEquals(id, latest.getOid().toString());

		// a machine's client unpacks the test package and runs its scenario for that execution
		File pkg = new File(Utils.getJarCurrentDir(), "tap-pkg.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pkg))) {
			out.putNextEntry(new ZipEntry("tap-pkg/data.txt"));
			out.write("packaged".getBytes());
		}
		String envId = savedEnv.getOid().toString();
		try {
			AutomationRMIClient.main(new String[] { "runTestCase", "127.0.0.1", id, savedTc.getOid().toString(), "ts1",
					envId, envId, "127.0.0.1", pkg.getName(), PackageScenario.class.getName() });
			assertEquals("tc1 packaged", PackageScenario.seen);
		} finally {
			pkg.delete();
			Utils.deleteDir(Utils.getJarCurrentDir() + "/tap-pkg");
		}
	}

	public static class PackageScenario implements IScenarioStarter {
		static String seen;

		public void start(AutomationService service) {
			try {
				seen = service.getCurrentTestCase().getName() + " "
						+ new String(Files.readAllBytes(new File(service.getAutomationRoot(), "tap-pkg/data.txt").toPath()));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static IRuntimeServiceRMI service() throws Exception {
		return (IRuntimeServiceRMI) LocateRegistry.getRegistry("127.0.0.1", 1234).lookup("TAPRMISERVICE");
	}

	/** This machine, reached as the current user. */
	private static Machine localMachine() {
		Machine m = new Machine();
		m.setMachineIP("127.0.0.1");
		m.setUserName(System.getProperty("user.name"));
		m.setUserPwd("unused");
		return m;
	}

	@Test
	public void remoteOperationsWorkOnTheMachine() throws Exception {
		Machine m = localMachine();
		File script = new File(root, "hi.sh");
		Files.write(script.toPath(), "#!/bin/sh\necho \"hi $1\"\n".getBytes());
		assertTrue(service().runShellScript("e1", m, new String[] { script.getPath() }, "there").contains("hi there"));
		assertTrue(new File(root, "remote/work/e1/127_0_0_1/hi.sh").isFile());
		assertEquals("linux", service().getOSType("e1", m));
		service().downloadFile("e1", m, script.getPath(), root + "/back");
		assertTrue(new File(root, "back/hi.sh").isFile());
	}

	@Test
	public void wsadminRunsTheUploadedScriptWhenNoArgumentsAreGiven() throws Exception {
		Machine m = localMachine();
		m.setBpmHome(root + "/bpm");
		Environment env = new Environment();
		env.setProfileName("p1");
		env.setMachines(new Machine[] { m });
		File wsadmin = new File(root, "bpm/profiles/p1/bin/wsadmin.sh");
		wsadmin.getParentFile().mkdirs();
		Files.write(wsadmin.toPath(), "#!/bin/sh\necho \"wsadmin $*\"\n".getBytes());
		wsadmin.setExecutable(true);
		File script = new File(root, "s.py");
		Files.write(script.toPath(), "print 1\n".getBytes());
		assertTrue(service().runWSAdminScript("e1", env, new String[] { script.getPath() }, null)
				.contains("-f " + root + "/remote/work/e1/127_0_0_1/s.py"));
	}

	@Test
	public void aMachinesMonitorHomeIsKeptWhenSavedAndReadBack() throws Exception {
		TAPGUIServiceImpl client = new TAPGUIServiceImpl();
		Machine m = localMachine();
		m.setMonHome("/opt/monitor");
		Machine saved = new Machine();
		saved.fromTWObject(client.saveAutomationObj(m.toTWObject()));
		Machine back = new Machine();
		back.fromTWObject(client.findAutomationObjByID("Machine", saved.getOid().toString()));
		assertEquals("/opt/monitor", back.getMonHome(AutomationContext.createInstance(root.getPath())));
	}

	@Test
	public void anExecutionWithoutRecordsIsSummarisedAsEmpty() throws Exception {
		Execution e = (Execution) service().saveAutomationObj(new Execution());
		assertEquals(0, service().findExecutionResultsByExecutions(new Execution[] { e }).get(e.getOid().toString()).length);
	}

	@Test
	public void aMachineReachedThroughStafTellsItsOsAndProcessor() throws Exception {
		Machine m = new Machine();
		m.setMachineIP("127.0.0.1");
		m.setPreferStaf(true);
		assertEquals("linux", service().getOSType("e1", m));
		RemoteMachine rm = RemoteMachine.getRemoteMachine(AutomationContext.createInstance(root.getPath()), m);
		assertEquals("aarch64".equals(System.getProperty("os.arch")) ? "aarch64" : "x86", rm.getCPUType());
	}
}
