/*
 * Runs the test scripts of a test case for an execution one at a time, and starts executions from
 * two polling schedulers. invokeNextTestScript reloads the execution, picks the first script whose
 * record is not yet attempted, marks it WORKING and hands it to runTestScriptAsync, which builds a
 * fresh AutomationContext on a pooled thread. Predefined scripts run in this JVM through
 * TaskFactory, record their outcome and call invokeNextTestScript again, so the chain moves on by
 * itself. Other scripts are launched as a remote Java client on the first environment's manage
 * machine. kickOffDateSchedulers and kickOffNewBuildSchedulers each start a daemon timer that
 * every ten minutes starts executions, either for time-based schedules that are due or for builds
 * not seen in the per-release snapshot kept in lastBuildInfos.
 */
package com.ibm.bpm.automation.tap.execute;

import com.ibm.bpm.automation.tap.adapter.TAPServerInfo;
import com.ibm.bpm.automation.tap.automationobjects.BuildInfo;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionRecord;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionScheduler;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.automation.tap.automationobjects.TaskResultDetail;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.starter.RuntimeServiceImpl;
import com.ibm.bpm.qa.automation.tasks.TaskFactory;
import com.ibm.bpm.qa.automation.tasks.TaskResultUtils;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.io.File;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.logging.Logger;

public class FlowRunner implements TAPServerInfo{
	protected static Logger logger = Logger.getLogger(FlowRunner.class.getName());
	
	/**
	 * Runs a predefined script in this JVM against only the first environment, then chains to the
	 * next script. If TaskResultUtils returns no result, the script counts as SUCCESSFUL with its
	 * full weight and an empty result text.
	 */
	public static void runPredefinedTestScript(TestScript testScript,
			TestCase testCase, Execution execution,
			Environment[] environments, AutomationContext context) throws Exception {
		// These props are set on the context that TaskFactory.executeTask receives below; only
		// environments[0] is exposed, even when several environments are passed.
		context.setProp("DailyOrTest", "daily");	
		context.setValue("environments", new Environment[] { environments[0] });
		context.setProp("BPMRelease", execution.getRelease());
		context.setProp("ProductType", environments[0].getProduct());
		context.setProp("BuildLevel", execution.getBuildLevel());
		context.setProp("FixPackLevel", execution.getFixpackLevel());
		context.setProp("FixPackRelease", execution.getFixpackRelease());
		
		Calendar cal = Calendar.getInstance(); 
		SimpleDateFormat sdf = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]");
		String time = sdf.format(cal.getTime());
		String taskInfo = time + "Start to try running testScript" +  " [" + testScript.getName() + "]";

		// The upload key is the execution oid followed directly by the script oid, with no
		// separator; the result upload below uses the same key.
		String infoAddress = new AutomaionToolkits().uploadStringToFtpServer(taskInfo, context, environments[0].getManageMachine(), execution.getOid().toString() + testScript.getOid().toString());

		RuntimeServiceImpl runtime = new RuntimeServiceImpl();
		// The record is set to WORKING with weight 0 before the task runs, and it keeps that state
		// if executeTask throws.
		runtime.findAndUpdateExecutionRecord(execution, testScript, environments, null, infoAddress, 0, ExecutionRecord.Status.WORKING);

		// Runs synchronously on the calling thread; the outcome is read back from the context on
		// the next line.
		TaskFactory.executeTask(testScript.getName(), context);
		TaskResult taskResult = TaskResultUtils.getResult(context);
		ExecutionRecord.Status status = ExecutionRecord.Status.SUCCESSFUL;
		int weight = testScript.getWeight();
		StringBuffer results = new StringBuffer("");
		if (taskResult != null)
		{
			// Each machine's detail is looked up by the lowercased script name and the machine IP.
			for (Machine machine : environments[0].getMachines())
			{
				TaskResultDetail details = taskResult.getTaskResultDetail(
						testScript.getName().toLowerCase(),
						machine.getMachineIP());
				// One failing machine is enough to fail the whole script; later successful
				// machines do not restore the status or the weight.
				if (!details.isSuccessful())
				{
					status = ExecutionRecord.Status.FAILED;
					weight = 0;
				}
				if (details.getOutput()!= null)
				{
					TaskResultDetail.MessageDetail [] messages = details.getOutput();
					if (messages != null && messages.length > 0)
					{
						// Each machine adds a block made of its IP and a colon on one line, then
						// one message per line; exceptions add a second block with the same
						// header.
						results.append(machine.getMachineIP() + ":");
						results.append("\n");
						for (TaskResultDetail.MessageDetail messageDetail : messages)
						{
							results.append(messageDetail.getMessage());
							results.append("\n");
						}
					}
				}
				if (details.getExceptions() != null)
				{
					Throwable [] exceptions = details.getExceptions();
					if (exceptions != null && exceptions.length > 0)
					{
						results.append(machine.getMachineIP() + ":");
						results.append("\n");
						for (Throwable exception : exceptions)
						{
							// Only the exception message is kept, not its type or stack; a
							// message-less exception appends the text "null".
							results.append(exception.getMessage());
							results.append("\n");
						}
					}
				}
			}
		}
		String resultUrl = new AutomaionToolkits().uploadStringToFtpServer(results.toString(), context, environments[0].getManageMachine(),execution.getOid().toString() + testScript.getOid().toString());
		// The second update replaces the info address with the result link and stores the final
		// weight and status.
		runtime.findAndUpdateExecutionRecord(execution, testScript, environments, null, resultUrl, weight, status);
		// Chains to the next script; an exception thrown earlier in this method skips this call.
		invokeNextTestScript(execution, testCase, environments);		
		
	}

	/**
	 * Starts at most one script per call. Example: scripts A, B and C with records SUCCESSFUL,
	 * NOTATTEMPTED and NOTATTEMPTED lead to B being marked WORKING and started, while C waits for
	 * a later call.
	 */
	public static Execution invokeNextTestScript(Execution e,
			TestCase testCase, Environment[] environments) throws RemoteException {
		RuntimeServiceImpl runtime = new RuntimeServiceImpl();
		// Reloaded by oid so that the status checks below use the execution as it is stored now.
		Execution execution = (Execution)runtime.findAutomationObjByID(Execution.class.getSimpleName(), e.getOid().toString());
		ExecutionRecord[] detailERs = runtime.findExecutionResultsByTestCaseAndEnvironment(execution, testCase, environments);
		// A stopped or completed execution starts nothing and is returned without
		// updateExecutionStatus.
		if (execution.getStatus().equals(Execution.Status.STOPPED))
			return execution;
		if (execution.getStatus().equals(Execution.Status.COMPLETED))
			return execution;		
		// Scripts are visited in the order getTestScripts returns them, and each is matched to its
		// record by script oid.
		for (TestScript testScript : testCase.getTestScripts()) {
			ExecutionRecord s = null;
			for (ExecutionRecord executionRecord : detailERs) {
				if (executionRecord.getTestScript().getOid()
						.equals(testScript.getOid())) {
					s = executionRecord;
					break;
				}
			}
			// A WORKING script ends the scan, so this method never starts a script while an
			// earlier one in the list is running; records in any other state are passed over.
			if (s.getStatus() == ExecutionRecord.Status.WORKING) {
				break;
			}else if (s.getStatus() == ExecutionRecord.Status.NOTATTEMPTED){	
				// WORKING is saved before the async start, so a later call finds this record busy
				// and does not start it a second time.
				s.setStatus(ExecutionRecord.Status.WORKING);
				runtime.saveAutomationObj(s);
				runTestScriptAsync(testScript, execution, testCase, environments);
				break;
			}
		}
		execution = runtime.updateExecutionStatus(execution);
		return execution;
	}

	
	/**
	 * Returns a path to a java executable on the machine. It tries the BPM home's java first, then
	 * the one under the remote base directory, and otherwise copies a bundled archive over. On
	 * Windows ".exe" is added. Each path ends the remote session before returning.
	 */
	private static String findJavaHome(Machine m, AutomationContext context)
	{
		
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
		String javaPath = m.getBpmHome(context) + "/java/bin/java";
		boolean isWindows = rm.isWindows();
		if (isWindows)
			javaPath += ".exe";
		if (rm.isExists(javaPath))
		{
			rm.endSession();
			return javaPath;
		}
		
		javaPath = rm.getRemoteBaseDir() + "/java/bin/java";
		if (isWindows)
			javaPath += ".exe";
		if (rm.isExists(javaPath))
		{
			rm.endSession();
			return javaPath;
		}
		
		// No java found on the machine: copy a bundled one over and unpack it
		String os = rm.getOSType() + rm.getCPUType();
		String localDir = "/resource/java/";
		// The archive name is the remote OS type and CPU type followed by "java", with .zip on
		// Windows and .tar.gz elsewhere.
		String fileName = os + "java";
		if (isWindows)
			fileName += ".zip";
		else
			fileName += ".tar.gz";
		
		rm.syncFile(localDir + fileName, rm.getRemoteBaseDir() + fileName);
		ZipUtils.unZipFile(rm, context, rm.getRemoteBaseDir() + fileName, rm.getRemoteBaseDir());
		rm.endSession();
		
		// Returns the base-directory path without checking again, expecting the archive to unpack
		// into java/bin there.
		return javaPath;		
		
	}
	
	/**
	 * Runs a non-predefined script on the first environment's manage machine. It makes sure java
	 * is there, syncs the client into a working directory for this script, fetches the test
	 * package, and then runs the test case with all the ids it needs.
	 */
	public static void runTestScript(TestScript testScript, Execution execution, TestCase testCase,
			Environment[] environments, AutomationContext context) throws Exception {
		
		Machine targetMachine = environments[0].getManageMachine();
		String javaHome = findJavaHome(targetMachine, context);
		
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context, targetMachine);
		// The working directory is unique for each execution and script pair: the base directory
		// followed by the execution oid and the script oid.
		String testHome = rm.getRemoteBaseDir() + "/" + execution.getOid().toString() + testScript.getOid() + "/";
		rm.sync("/resource/automationClient/", testHome);
		
		String basecmd = javaHome;
		basecmd += " -Djava.util.logging.config.file=logging.properties ";
		// Starts a JDWP agent on loopback; port 0 lets the JVM pick a free port, and suspend=n
		// lets the client start without waiting for a debugger.
		basecmd += " -Xdebug -Xrunjdwp:transport=dt_socket,address=127.0.0.1:0,server=y,suspend=n ";
		basecmd += " -jar " + "automationClient.jar";
		basecmd += " ";
		boolean isWindows = rm.isWindows();
		// The package location and version are quoted for the remote shell, since they may contain
		// spaces or quotes.
		String testPackageCmd = basecmd + " getTestPackage " + Utils.getLocalIPAddress()
				+ " " + quoteArg(testCase.getTestPackageLocation(), isWindows) + " "
				+ quoteArg(testCase.getTestPackageVersion(), isWindows);
		logger.info(rm.run(testPackageCmd, false, testHome));

		// Every oid gets a leading comma, and substring(1) drops the first one; environments with
		// oids 7 and 9 give ",7,9", which is passed as "7,9".
		String envIds = "";
		for (Environment e : environments)
			envIds = envIds + "," + e.getOid().toString();

		// The arguments are positional: local IP, execution, test case, script, first environment,
		// all environments, target IP, package file name and starter class.
		String cmd = basecmd;
		cmd += " runTestCase ";
		
		cmd += Utils.getLocalIPAddress();
		cmd += " ";
		cmd += execution.getOid().toString();
		cmd += " ";
		cmd += testCase.getOid().toString();
		cmd += " ";
		cmd += testScript.getOid().toString();
		cmd += " ";
		cmd += environments[0].getOid().toString();
		cmd += " ";
		cmd += envIds.substring(1);
		cmd += " ";
		cmd += targetMachine.getMachineIP();
		cmd += " ";
		cmd += quoteArg(new File(testCase.getTestPackageLocation()).getName(), isWindows);
		cmd += " ";
		cmd += quoteArg(testCase.getStarterClass(), isWindows);
		String result = rm.run(cmd, true, testHome);

		rm.endSession();
		logger.info(result);
	}

	/**
	 * On Windows the value is wrapped in double quotes and each inner quote is doubled, so a"b
	 * becomes "a""b". Elsewhere it is wrapped in single quotes and each ' is closed, escaped and
	 * reopened, so it's becomes 'it'\''s'. A null arg becomes the text null.
	 */
	private static String quoteArg(String arg, boolean isWindows) {
		String value = String.valueOf(arg);
		if (isWindows)
			return "\"" + value.replace("\"", "\"\"") + "\"";
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * The shared pool is created on the first async run; a cached pool adds threads as more
	 * scripts run at once.
	 */
	private static ExecutorService executor = null;
	
	/**
	 * Submits the script run to the pool and returns at once, without waiting for the result.
	 */
	public static void runTestScriptAsync(TestScript testScript, Execution execution, TestCase testCase,
			Environment[] environments) {
		if (executor == null)
			executor = Executors.newCachedThreadPool();
		
		// Final copies let the anonymous Callable capture the parameters.
		final TestScript testScript1 = testScript;
		final Execution execution1 = execution;
		final Environment[] environments1 = environments;
		final TestCase testCase1 = testCase;
		
		FutureTask<Boolean> ft = new FutureTask<Boolean>(new Callable<Boolean>(){
			@Override
			public Boolean call() throws Exception {
				logger.info("runTestScriptAsync 1");
				Thread.sleep(5000);
				logger.info("runTestScriptAsync 2");
				try{					
					// Each run builds its context from the automation_root system property and
					// then loads the two named property sets.
					AutomationContext context = AutomationContext
							.createInstance(System
									.getProperty("automation_root"));
					context.load("automationgui");
					context.load("userDefineProps");
					//Need set the Execution Guid...
					context.setGuid(execution1.getOid().toString());
					if (testScript1.isPredefined())
						FlowRunner.runPredefinedTestScript(testScript1, testCase1, execution1, environments1, context);
					else
						FlowRunner.runTestScript(testScript1, execution1, testCase1, environments1, context);
					return true;
				}catch(Exception e)
				{
					e.printStackTrace();
					// FutureTask catches the rethrown exception and keeps it as the task outcome;
					// the future is not read here.
					throw e;
				}
			}			
		});
		executor.execute(ft);
	}
	/**
	 * The poll period in milliseconds, 600000, shared by both scheduler timers; each timer's first
	 * run waits 10000 ms.
	 */
	private static int interval = 10*60*1000; //10 minutes
	
	/**
	 * On each poll, for each release, every time-based execution set whose first scheduler
	 * isFitTime accepts is started with the release's latest build.
	 */
	public static void kickOffDateSchedulers(final String[] releaseStr, AutomationContext context)
	{
		// A daemon timer, so it does not keep the JVM alive on its own.
		Timer timer = new Timer(true);
		final String[] releases  = releaseStr;
		final AutomationProps prop = context.getAutomationProps();
		timer.schedule(new TimerTask(){

			@Override
			public void run() {
				try {
					RuntimeServiceImpl runtime = new RuntimeServiceImpl();
					
					for(String release : releases) {
						ExecutionSet[] es = runtime.findTimeBaseSchedulerES(release);
						for (ExecutionSet e : es)
							if (isFitTime(e.getExecutionSchedulers()[0]))
							{
								BuildInfo bi = runtime.getLatestBuildInfo(release);
								// A latest build that lists platforms starts nothing here.
								if (bi.getPlatforms() != null && bi.getPlatforms().length > 0)
									continue;
								BPMBuildUtils bpmBuildUtils = new BPMBuildUtils(prop);
								// For a fix pack release, the main release's build level and name
								// come first, followed by this release and its latest build level;
								// otherwise the latest build level and release are passed with two
								// nulls.
								if (bpmBuildUtils.isFixPackBuild(release)) {
									runtime.startExecution(e, bpmBuildUtils.getMainReleaseBuildLevel(release), bpmBuildUtils.getMainRelease(release), release, bi
										.getBuildLevel(), true, e.getCreator());
								} else {
									runtime.startExecution(e,  bi
										.getBuildLevel(), release, null, null, true, e.getCreator());
								}
							}
					}
				} catch (Exception e) {
					// An exception ends this poll for the remaining releases; it is caught here,
					// so the timer keeps running.
					e.printStackTrace();
				}
				
			}}, 10000, interval);
	}

	/**
	 * Turns a 12-hour hour into a 24-hour one and keeps the rest of the text. "3:30 pm" with add
	 * 12 gives 3%12+12 = 15, so "15:30 pm"; "12:15 am" with add 0 gives "0:15 am".
	 */
	private static String convertTime(String ttime, int add) {
		String hour = ttime.substring(0, ttime.indexOf(":"));
		Integer iHour = Integer.valueOf(hour);
		iHour = iHour%12 + add;
		return iHour.toString() + ttime.substring(ttime.indexOf(":"),ttime.length());

	}
	
	/**
	 * Today as month/day/four-digit year with no zero padding, in the form compareDates reads.
	 */
	private static String getDateToday() {
		Calendar cal = Calendar.getInstance();
		Integer y = cal.get(Calendar.YEAR);
		Integer m = cal.get(Calendar.MONTH)+1;
		Integer d = cal.get(Calendar.DAY_OF_MONTH);
		
		return m.toString() +"/"+ d.toString()+"/"+ y.toString();	
	}
	
	/**
	 * Negative if date is before today and zero on the same day. If either value cannot be parsed,
	 * it falls back to comparing the strings character by character.
	 */
	private static int compareDates(String date, String today) {
		// "yy" reads stored two-digit years and today's four-digit year alike.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");
		try {
			return df.parse(date).compareTo(df.parse(today));
		} catch (ParseException e) {
			return date.compareTo(today);
		}
	}
	
	/**
	 * Tells whether a schedule is due now: on an accepted day, it is true from the planned hour
	 * and minute until midnight. Example: with a plan of 14:20, 14:10 gives false, 14:25 gives
	 * true (same hour, 25 >= 20) and 15:05 gives true (later hour).
	 */
	protected static boolean isFitTime(ExecutionScheduler es){
		Calendar ca = Calendar.getInstance();
		ExecutionScheduler.IntervalType intervalType = es.getIntervalType();
		String times = es.getPlanStartTime();
		// The am/pm suffix stays in the string; "HH:mm" parsing stops after the minutes, and
		// unparseable text gives false.
		if (times.toLowerCase().contains("pm"))
			times = convertTime(times, 12);
		else if (times.toLowerCase().contains("am"))
			times = convertTime(times, 0);
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		Integer[] enableDay = es.getEnableDay();
		Date time;
		try {
			time = sf.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		// Only the hour and minute of compareDate are read; its date part is ignored.
		Calendar compareDate = Calendar.getInstance();
		compareDate.setTime(time);		
		if (intervalType == ExecutionScheduler.IntervalType.onSpecifiedDays){
			String startDate = es.getScheduleStartDate();
			String endDate = es.getScheduleEndDate();
			String today = getDateToday();
			// With no start or end date this behaves like everyDay; otherwise both bounds, where
			// given, are inclusive of today.
			if (startDate == null && endDate ==null){
				if (ca.get(Calendar.HOUR_OF_DAY) == compareDate.get(Calendar.HOUR_OF_DAY)
						&& ca.get(Calendar.MINUTE) >= compareDate
								.get(Calendar.MINUTE))
					return true;
				if (ca.get(Calendar.HOUR_OF_DAY) > compareDate
						.get(Calendar.HOUR_OF_DAY))
					return true;		
			}
			else if ((startDate == null || compareDates(startDate, today)<=0) && (endDate == null || compareDates(endDate, today)>=0 )){
				if (ca.get(Calendar.HOUR_OF_DAY) == compareDate.get(Calendar.HOUR_OF_DAY)
						&& ca.get(Calendar.MINUTE) >= compareDate
								.get(Calendar.MINUTE))
					return true;
				if (ca.get(Calendar.HOUR_OF_DAY) > compareDate
						.get(Calendar.HOUR_OF_DAY))
					return true;
			}
		}
		if (intervalType == ExecutionScheduler.IntervalType.everyDay){
			if (ca.get(Calendar.HOUR_OF_DAY) == compareDate.get(Calendar.HOUR_OF_DAY)
					&& ca.get(Calendar.MINUTE) >= compareDate
					.get(Calendar.MINUTE))
				return true;
			 if (ca.get(Calendar.HOUR_OF_DAY) > compareDate.get(Calendar.HOUR_OF_DAY))
				return true;
		}
		if (intervalType == ExecutionScheduler.IntervalType.everyWeek){
			int day = ca.get(Calendar.DAY_OF_WEEK);//1 for Sunday, 2 for Monday
			if (Arrays.asList(enableDay).contains(day)){
				if (ca.get(Calendar.HOUR_OF_DAY) == compareDate.get(Calendar.HOUR_OF_DAY)
						&& ca.get(Calendar.MINUTE) >= compareDate
						.get(Calendar.MINUTE))
					return true;
				if (ca.get(Calendar.HOUR_OF_DAY) > compareDate.get(Calendar.HOUR_OF_DAY))
					return true;			 
			}			
		}
		if (intervalType == ExecutionScheduler.IntervalType.everyMonth){
			// For monthly schedules, enableDay holds days of the month, matched against today's
			// DAY_OF_MONTH.
			int day = ca.get(Calendar.DAY_OF_MONTH);
			if (Arrays.asList(enableDay).contains(day)){
				if (ca.get(Calendar.HOUR_OF_DAY) == compareDate.get(Calendar.HOUR_OF_DAY)
						&& ca.get(Calendar.MINUTE) >= compareDate
						.get(Calendar.MINUTE))
					return true;
				if (ca.get(Calendar.HOUR_OF_DAY) > compareDate.get(Calendar.HOUR_OF_DAY))
					return true;
			 }	 
		}		
		return false;
	}

	/**
	 * A per-release snapshot of the build list seen on the last poll, read and replaced by the
	 * new-build timer.
	 */
	private static HashMap<String, BuildInfo[]> lastBuildInfos = new HashMap<String, BuildInfo[]>();
	
	
	/**
	 * On each poll, for each release, diffs the current build list against the snapshot and starts
	 * every execution set that findNewBuildSchedulerES returns for each new build.
	 */
	public static void kickOffNewBuildSchedulers(final String[] releaseStr, AutomationContext context)
	{
		Timer timer = new Timer(true);
		final String[] releases  = releaseStr;
		final AutomationProps prop = context.getAutomationProps();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				try{
				RuntimeServiceImpl runtime = new RuntimeServiceImpl();
				for(String release : releases)
				{
					BuildInfo[] buildInfos = runtime.getBuildInfos(release);
					
					if (buildInfos == null || buildInfos.length == 0){
						continue;
					}
					// The first non-empty list seen for a release only seeds the snapshot; nothing
					// is started for it.
					if (!lastBuildInfos.containsKey(release) || lastBuildInfos.get(release) == null || lastBuildInfos.get(release).length == 0){
						lastBuildInfos.put(release, buildInfos);
						continue;
					}
					
					BuildInfo[] newBuilds = getNewBuilds(lastBuildInfos.get(release), buildInfos);
					// The snapshot is replaced before any execution starts, so builds whose start
					// throws are not seen as new on the next poll.
					lastBuildInfos.put(release, buildInfos);
					for (BuildInfo newBuild : newBuilds){
						ExecutionSet[] es = runtime.findNewBuildSchedulerES(release, newBuild);
						for (ExecutionSet e : es){
							// Entries that carry platforms start nothing, and this includes every
							// platform-only entry from getNewBuilds.
							if (newBuild.getPlatforms() != null && newBuild.getPlatforms().length>0)
								continue;
							BPMBuildUtils bpmBuildUtils = new BPMBuildUtils(prop);
							if (bpmBuildUtils.isFixPackBuild(release))
								runtime.startExecution(e, bpmBuildUtils.getMainReleaseBuildLevel(release), bpmBuildUtils.getMainRelease(release), release,
										newBuild.getBuildLevel(), true,
										e.getCreator());
							else
								runtime.startExecution(e, newBuild.getBuildLevel(), release, null, null, true,
										e.getCreator());
					
						}
					}
				}}catch (Exception e){
					e.printStackTrace();
				}
				
			}

			
				
		}, 10000, interval);
		
		
	}

	/**
	 * Compares by build level. Example: old {L1:[a]} and new {L1:[a,b], L2:[c]} give L2 as it
	 * stands plus a fresh L1 entry holding only [b]. An unchanged list gives an empty array.
	 */
	protected static BuildInfo[] getNewBuilds(BuildInfo[] oldBuildInfos, BuildInfo[] newBuildInfos) {
		ArrayList<BuildInfo> result = new ArrayList<BuildInfo>();
		for (BuildInfo newBuildInfo : newBuildInfos){
			boolean isNewRelease = true;
			ArrayList<String> newPlatforms = new ArrayList<String>();
			for (BuildInfo oldBuildInfo : oldBuildInfos){
				if (newBuildInfo.getBuildLevel().equals(oldBuildInfo.getBuildLevel()))
				{
					isNewRelease = false;
					if (newBuildInfo.getPlatforms() != null)
						for(String newPlatform : newBuildInfo.getPlatforms())
						{
							// An old entry without platforms counts every platform of the matching
							// new entry as added.
							if (oldBuildInfo.getPlatforms() == null || !Arrays.asList(oldBuildInfo.getPlatforms()).contains(newPlatform))
								newPlatforms.add(newPlatform);
						}
				}
			}
			if (isNewRelease)
				result.add(newBuildInfo);
			// A known build level that gained platforms is reported with only the added platforms
			if (!isNewRelease && newPlatforms.size() > 0)
			{
				BuildInfo bi = new BuildInfo(newBuildInfo.getDailyOrTest(), newBuildInfo.getBuildLevel(), newPlatforms.toArray(new String[0]));
				result.add(bi);
			}
		}
		
		return result.toArray(result.toArray(new BuildInfo[0]));
	}


	
	

}
