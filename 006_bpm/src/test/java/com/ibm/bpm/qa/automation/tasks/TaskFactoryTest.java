package com.ibm.bpm.qa.automation.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class TaskFactoryTest {
	private File root;
	private AutomationContext context;
	private Machine m;

	@Before
	public void setUp() throws Exception {
		root = Files.createTempDirectory("tasks").toFile();
		context = AutomationContext.createInstance(root.getPath());
		context.setProp("work_dir", "work");
		context.setProp("automation_root_unix", root + "/remote");
		m = new Machine();
		m.setId("m1");
		m.setMachineIP("127.0.0.1");
		m.setUserName(System.getProperty("user.name"));
		m.setUserPwd("unused");
		Environment env = new Environment();
		env.setMachines(new Machine[] { m });
		context.setValue("environments", new Environment[] { env });
	}

	@Test
	public void shellScriptTaskRunsTheScriptOnTheMachine() throws Exception {
		File script = new File(root, "resource/script/hello.sh");
		script.getParentFile().mkdirs();
		FileWriter w = new FileWriter(script);
		w.write("#!/bin/sh\necho \"hello $1\" > \"$(dirname \"$0\")/out.txt\"\n");
		w.close();
		TaskFactory.executeTask("ShellScriptExecution", context, "hello.sh", "world");
		assertEquals("hello world\n",
				new String(Files.readAllBytes(new File(root, "remote/resource/script/out.txt").toPath())));
	}

	@Test
	public void shellScriptTaskRunsTheScriptOnAStafMachine() throws Exception {
		m.setPreferStaf(true);
		shellScriptTaskRunsTheScriptOnTheMachine();
	}

	@Test
	public void sqlScriptTaskRunsAShellScriptWithArgumentsDirectly() throws Exception {
		Database db = new Database();
		db.setHostname("127.0.0.1");
		db.setAdminUserName(System.getProperty("user.name"));
		db.setAdminUserPwd("unused");
		db.setDbType("DB2_UNIVERSAL");
		((Environment[]) context.getValue("environments"))[0].setDatabase(db);
		File script = new File(root, "resource/script/db.sh");
		script.getParentFile().mkdirs();
		Files.write(script.toPath(), "#!/bin/sh\necho \"db $1\" > \"$(dirname \"$0\")/out.txt\"\n".getBytes());
		TaskFactory.executeTask("SQLScriptExecution", context, "db.sh", "ready");
		assertEquals("db ready\n", new String(Files.readAllBytes(
				new File(root, "remote/work/" + context.getGuid() + "/127_0_0_1/out.txt").toPath())));
	}

	@Test
	public void workSpaceTasksCreateAndRemoveTheMachineWorkDir() throws Exception {
		File remote = new File(root, "remote/work/" + context.getGuid() + "/127_0_0_1");
		File local = new File(root, "work/" + context.getGuid() + "/127_0_0_1");
		TaskFactory.executeTask("CreateWorkSpace", context);
		assertTrue(remote.isDirectory() && local.isDirectory());
		TaskFactory.executeTask("RemoveWorkSpace", context);
		assertFalse(remote.getParentFile().exists() || local.getParentFile().exists());
	}

	@Test
	public void taskNamesResolveThroughTheRegistryThenAClassProperty() throws Exception {
		context.setProp("MakeWorkSpace", CreateWorkSpace.class.getName());
		TaskFactory.executeTask("MakeWorkSpace", context);
		assertTrue(new File(root, "remote/work/" + context.getGuid() + "/127_0_0_1").isDirectory());
		try {
			TaskFactory.executeTask("NoSuchTask", context);
			fail("unknown task");
		} catch (RuntimeException e) {
			// expected
		}
	}
}
