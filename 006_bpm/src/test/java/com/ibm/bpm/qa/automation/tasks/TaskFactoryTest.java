package com.ibm.bpm.qa.automation.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.automation.tap.automationobjects.Topology;
import com.ibm.bpm.automation.tap.automationobjects.ValidationResult;
import com.ibm.bpm.qa.automation.newobject.type.TopologyType;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

	@Test
	public void aTaskWhoseWorkFailsHasAnUnsuccessfulResult() throws Exception {
		TaskFactory.executeTask("ShellScriptExecution", context, "missing.sh");
		assertFalse(TaskResultUtils.getResult(context).isSuccessful());
	}

	@Test
	public void aScenarioThatCannotStartMakesTheScenarioTaskFail() throws Exception {
		File jar = new File(root, "resource/scenario/s1.jar");
		jar.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("s1/readme.txt"));
			out.write("s1".getBytes());
		}
		context.setProp("TestScenario", "s1");
		context.setProp("s1.jar", "s1.jar");
		context.setProp("s1.class", "s1.NoSuchScenario");
		TaskFactory.executeTask("ScenarioExecuation", context);
		assertFalse(TaskResultUtils.getResult(context).isSuccessful());
	}

	@Test(timeout = 60000)
	public void aDownloadThatStaysBrokenEndsAsAFailedTask() throws Exception {
		File ftp = new File(root, "resource/script/ftp.sh");
		ftp.getParentFile().mkdirs();
		Files.write(ftp.toPath(), "#!/bin/sh\n#foreach($f in $files)\necho broken > $f\n#end\n".getBytes());
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
		context.setProp("bpmAdv." + rm.getOSType() + "." + rm.getCPUType() + ".8.5", "image.tar.gz");
		rm.endSession();
		for (String p : new String[] { "PATDownloadBuild=" + PATDownloadBuild.class.getName(), "BPMRelease=8.5",
				"ProductType=bpmAdv", "FTPBaseURL.8.5=/builds/", "FTPURL.8.5=/images", "BuildLevel=b1",
				"DailyOrTest=daily", "FTPUserName=u", "FTPPassword=p", "FTPServer=127.0.0.1" })
			context.setProp(p);
		TaskFactory.executeTask("PATDownloadBuild", context);
		assertFalse(TaskResultUtils.getResult(context).isSuccessful());
	}

	@Test
	public void aMachineTaskThatThrowsStopsTheEnvironmentsLaterTasks() throws Exception {
		try {
			// DownloadBuild finds no file list for this machine
			TaskFactory.executeTasks(new String[] { "DownloadBuild", "CreateWorkSpace" }, context);
			fail("DownloadBuild failed");
		} catch (RuntimeException e) {
			// expected
		}
		assertFalse(new File(root, "remote/work/" + context.getGuid()).exists());
	}

	@Test
	public void executeTasksRunsAMigrationTaskOnceFromTheFirstEnvironmentToTheSecond() throws Exception {
		Environment source = ((Environment[]) context.getValue("environments"))[0];
		source.setEnvironmentName("source");
		Environment target = new Environment();
		target.setEnvironmentName("target");
		target.setMachines(new Machine[] { m });
		context.setValue("environments", new Environment[] { source, target });
		context.setProp("Migrate", Migrate.class.getName());
		TaskFactory.executeTasks(new String[] { "Migrate" }, context);
		assertEquals(Arrays.asList("source -> target"), Migrate.runs);
	}

	@Test
	public void executeTasksRunsALocalTaskOnceForAllEnvironments() throws Exception {
		Environment second = new Environment();
		second.setMachines(new Machine[] { m });
		context.setValue("environments", new Environment[] { ((Environment[]) context.getValue("environments"))[0], second });
		context.setProp("Local", Local.class.getName());
		Local.runs.clear();
		TaskFactory.executeTasks(new String[] { "Local" }, context);
		assertEquals(1, Local.runs.size());
	}

	@Test
	public void executeTaskThrowsTheValidationErrorOfItsTask() throws Exception {
		context.setProp("Local", Local.class.getName());
		context.setProp("LocalFails", "yes");
		try {
			TaskFactory.executeTask("Local", context);
			fail("the local task's check fails");
		} catch (ValidateException e) {
			assertEquals("check failed", e.getMessage());
		}
	}

	@Test
	public void aFixpackIsFetchedOnceFromAllItsBaseDirs() throws Exception {
		File ftp = new File(root, "resource/script/ftp.sh");
		ftp.getParentFile().mkdirs();
		Files.write(ftp.toPath(), "#!/bin/sh\n#foreach($d in $dirs)\necho $d >> dirs.txt\n#end\n".getBytes());
		Files.write(new File(root, "resource/script/fixpack.xml").toPath(), "<agent-input/>\n".getBytes());
		m.setBpmHome(root + "/bpm");
		for (String p : new String[] { "UpdateFixpack=" + UpdateFixpack.class.getName(), "BuildRelease=R",
				"FTPBaseURL.R=/a/,/b/", "RDailyOrTest=daily", "RBuildLevel=L1", "FTPURL.R=/fp", "R=fp.zip",
				"FixpackTemplateFile=fixpack.xml", "FTPServer=127.0.0.1", "FTPUserName=u", "FTPPassword=p" })
			context.setProp(p);
		TaskFactory.executeTask("UpdateFixpack", context);
		assertEquals("/a/daily/L1/fp\n/b/daily/L1/fp\n", new String(Files.readAllBytes(
				new File(root, "remote/work/" + context.getGuid() + "/127_0_0_1/dirs.txt").toPath())));
	}

	@Test
	public void machinesWithSyncedClocksPassTheClockCheckWhenASessionIsSlowToOpen() throws Exception {
		Files.createDirectories(new File(root, "AutomationRoot/configuration/automationgui").toPath());
		Files.write(new File(root, "AutomationRoot/configuration/automationgui/a.properties").toPath(),
				("work_dir=work\nautomation_root_unix=" + root + "/remote\n").getBytes());
		Machine slow = new Machine() {
			@Override
			public String getUserPwd(AutomationContext c) {
				try {
					Thread.sleep(400); // the session takes 0.4 s to open
				} catch (InterruptedException e) {
				}
				return "unused";
			}
		};
		slow.setId("m2");
		slow.setMachineIP("127.0.0.1");
		slow.setUserName(System.getProperty("user.name"));
		Environment env = new Environment();
		env.setMachines(new Machine[] { m, slow });
		Topology topology = new Topology();
		topology.setTopologyType(TopologyType.SingleCluster);
		env.setTopology(topology);
		Database db = new Database();
		db.setDbType("DB2_UNIVERSAL");
		env.setDatabase(db);
		String dir = System.getProperty("user.dir"); // the validator reads user.dir/AutomationRoot
		System.setProperty("user.dir", root.getPath());
		String clock = "";
		try {
			for (ValidationResult r : EnvironmentValidator.validate(env, "bpmAdv"))
				if (r.getItem().startsWith("test machine clock"))
					clock += r.getDetailMessage();
		} finally {
			System.setProperty("user.dir", dir);
		}
		assertEquals("OK", clock);
	}

	/** A migration task: records the environments it was given. */
	@TaskTarget(Target.MigrationEnvironment)
	public static class Migrate implements ITask {
		static final List<String> runs = new Vector<String>();
		private final AutomationContext context;
		private final Environment src;
		private final Environment dest;

		public Migrate(AutomationContext context, Environment src, Environment dest) {
			this.context = context;
			this.src = src;
			this.dest = dest;
		}

		public String getTaskName() {
			return "Migrate";
		}

		public void beforeExecution() {
		}

		public void execution() {
			runs.add(src.getEnvironmentName() + " -> " + dest.getEnvironmentName());
		}

		public void afterExecution() {
		}

		public TaskResult getReslt() {
			return TaskResultUtils.getResult(context);
		}
	}

	/** A local task: counts its runs, and fails its check when the context asks so. */
	@TaskTarget(Target.Local)
	public static class Local extends ParentTask {
		static final List<String> runs = new Vector<String>();

		public Local(AutomationContext context) {
			super(context);
		}

		public String getTaskName() {
			return "Local";
		}

		void work() {
			runs.add(getContext().getGuid());
		}

		public void afterExecution() throws ValidateException {
			super.afterExecution();
			if (getContext().getProp("LocalFails") != null)
				throw new ValidateException("check failed");
		}
	}
}
