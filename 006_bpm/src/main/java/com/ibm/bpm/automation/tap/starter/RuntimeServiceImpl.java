/*
 * Runs automated test executions for an RMI service and stores their Execution, ExecutionRecord
 * and related objects in MongoDB through Morphia. Starting an execution saves it, creates one
 * NOTATTEMPTED record for each test script of every test case and environment pair, and then
 * starts a daemon thread. That thread walks the set's batches, hands each pair to FlowRunner, and
 * polls every five seconds until the pair's records leave NOTATTEMPTED and WORKING before it
 * starts the next batch. Per-script detail records are folded into one summary record per test
 * case and environment set, with weighted point totals and a ranked status. Other methods run
 * remote tasks and scenario utilities within a per-execution AutomationContext, pick scheduled
 * execution sets that are due, and keep an in-memory property cache per execution.
 */
package com.ibm.bpm.automation.tap.starter;

import com.github.jmkgreen.morphia.Datastore;
import com.github.jmkgreen.morphia.Morphia;
import com.github.jmkgreen.morphia.query.Criteria;
import com.github.jmkgreen.morphia.query.Query;
import com.ibm.bpm.automation.tap.adapter.TAPServerInfo;
import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;
import com.ibm.bpm.automation.tap.automationobjects.AutomationProp;
import com.ibm.bpm.automation.tap.automationobjects.BuildInfo;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionRecord;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionScheduler;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.automationobjects.TaskResultDetail;
import com.ibm.bpm.automation.tap.automationobjects.TestcaseEnvMap;
import com.ibm.bpm.automation.tap.automationobjects.ValidationResult;
import com.ibm.bpm.automation.tap.execute.FlowRunner;
import com.ibm.bpm.automation.tap.execute.PredefinedTestScriptManager;
import com.ibm.bpm.qa.automation.scenario.ScenarioUtils;
import com.ibm.bpm.qa.automation.tasks.EnvironmentValidator;
import com.ibm.bpm.qa.automation.tasks.TaskFactory;
import com.ibm.bpm.qa.automation.tasks.TaskResultUtils;
import com.ibm.bpm.qa.automation.tasks.ValidateException;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.BuildRefreshUtils;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.bson.types.ObjectId;

/**
 * The datastore methods build a new Morphia Datastore on each call from the mongo client and the
 * database name in config. Most of them print any exception and return null, so callers have to
 * handle a null array as well as an empty one.
 */
public class RuntimeServiceImpl extends RMIServiceParent implements
		IRuntimeServiceRMI, TAPServerInfo {

	private static final long serialVersionUID = -8073754099950918980L;

	/**
	 * Marks the first record matching this script and these environments as WORKING, together with
	 * the execution, and saves both before the script is launched asynchronously. If the launch
	 * throws, only the record becomes FAILED; the execution stays WORKING.
	 */
	@Override
	public Execution startExecutionByTestScript(final Execution execution,
			TestCase testCase, TestScript testScript, Environment[] environments)
			throws RemoteException {

		// The lookup returns null when the datastore query fails, so a failed query and a missing
		// record both end in the RuntimeException below.
		ExecutionRecord[] detailERs = findExecutionResultsByTestScriptAndEnvironment(
				execution, testScript, environments);
		if (detailERs == null || detailERs.length == 0) {
			throw new RuntimeException("no er");
		}
		ExecutionRecord er = detailERs[0];
		er.setStatus(ExecutionRecord.Status.WORKING);
		execution.setStatus(Execution.Status.WORKING);
		saveAutomationObj(er);
		saveAutomationObj(execution);
		// The new instance is not kept; runTestScriptAsync is called statically.
		new FlowRunner();
		try {
			FlowRunner.runTestScriptAsync(testScript, execution, testCase,
					environments);
		} catch (Exception e) {
			e.printStackTrace();
			er.setStatus(ExecutionRecord.Status.FAILED);
			logger.info(e.getMessage());
			saveAutomationObj(er);
		}
		return execution;
	}

	/**
	 * The test cases of the execution's set, each once.
	 */
	@Override
	public TestCase[] findTestCasesByExecution(Execution execution)
			throws RemoteException {
		// Keyed by the oid string, so a test case paired with several environment sets appears
		// once. A later put only replaces the value, so each test case keeps the position of its
		// first pair.
		HashMap<String, TestCase> result = new LinkedHashMap<String, TestCase>();
		for (TestcaseEnvMap tecMap : execution.getExecutionSet().getTestCaseEnvBatchList()) {
			result.put(tecMap.getTestCase().getOid().toString(), tecMap.getTestCase());
		}
		return result.values().toArray(new TestCase[0]);
	}

	/**
	 * A pair counts as finished when none of its records is NOTATTEMPTED or WORKING. A lookup that
	 * throws or returns null leaves an empty array, and an empty array counts as finished.
	 */
	private boolean isFlowFinished(TestcaseEnvMap tecMap, Execution execution) {
		ExecutionRecord[] detailers = new ExecutionRecord[0];

		try {
			detailers = this.findExecutionResultsByTestCaseAndEnvironment(
					execution, tecMap.getTestCase(), tecMap.getEnvironments());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (detailers == null) {
			detailers = new ExecutionRecord[0];
		}
		// FAILED, SUCCESSFUL, BLOCKED and STOPPED records all count as done here, so a pair
		// stopped by stopExecution also lets the batch thread move on.
		for (ExecutionRecord er : detailers) {
			if (er.getStatus() == ExecutionRecord.Status.NOTATTEMPTED
					|| er.getStatus() == ExecutionRecord.Status.WORKING) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds and saves a new execution and then starts it on the batch thread. The order matters:
	 * the execution is saved first so the records can refer to it, and the records are created
	 * before the thread starts so that isFlowFinished finds NOTATTEMPTED records rather than an
	 * empty result, which would count as finished at once.
	 */
	@Override
	public void startExecution(final ExecutionSet executionSet,
			String buildLevel, String release, String fixPackRelease,
			String fixPackLevel, boolean isAutoSubmitResult, String currentUser)
			throws RemoteException {

		Execution execution = new Execution();
		execution.setAutoSubmitReport(isAutoSubmitResult);
		execution.setStartTime(new Date());
		execution.setUsers(new String[] { currentUser });
		execution.setBuildLevel(buildLevel);
		execution.setExecutionSet(executionSet);
		execution.setCreator(currentUser);
		execution.setRelease(release);
		execution.setLastUpdateTime(new Date());
		execution.setStatus(Execution.Status.WORKING);
		execution.setFixpackLevel(fixPackLevel);
		execution.setFixpackRelease(fixPackRelease);
		// The submitted flag simply mirrors isAutoSubmitResult, so an auto-submitted execution
		// appears in findExecutions straight away.
		if (isAutoSubmitResult) {
			execution.setSubmitted(true);
		} else {
			execution.setSubmitted(false);
		}
		// The returned instance is the one that was saved, which carries the id that the default
		// records store as their execution.
		execution = (Execution) this.saveAutomationObj(execution);
		generateDefaultERsForExecution(execution);
		this.startExecution(execution, executionSet);
	}

	/**
	 * Returns at once with the given execution; all the work happens on a daemon thread, so the
	 * JVM can exit without waiting for it.
	 */
	public Execution startExecution(final Execution currentExecution,
			final ExecutionSet currentSet) throws RemoteException {
		Execution execution = currentExecution;

		Thread t = new Thread(new Runnable() {
			public void run() {
				// groupTestcaseEnvMap decides the batches. All pairs in a batch are started one
				// after another without waiting, and the next batch begins only when every pair in
				// this batch has finished.
				List<List<TestcaseEnvMap>> batchs = currentSet
						.groupTestcaseEnvMap();
				for (List<TestcaseEnvMap> batch : batchs) {
					if (batch == null) {
						// A null entry in the grouping is skipped rather than treated as an empty
						// batch.
						continue;
					}
					// A RemoteException while starting or waiting drops the rest of this batch,
					// including its waiting loop, and the thread goes on with the next batch.
					try {
						for (TestcaseEnvMap tecMap : batch) {

							startExecutionByTestCase(currentExecution,
									tecMap.getTestCase(), tecMap
											.getEnvironments());
						}
						// wait until every flow of this batch has finished
						for (TestcaseEnvMap tecMap : batch) {
							// There is no time limit on this wait. A pair whose records stay
							// NOTATTEMPTED or WORKING keeps the thread polling here every five
							// seconds.
							while (true) {

								if (isFlowFinished(tecMap, currentExecution)) {
									break;
								}

								try {
									Thread.sleep(5 * 1000);
								} catch (InterruptedException e) {
									// An interrupt is printed and ignored, and polling continues.
									e.printStackTrace();
								}
							}
						}
					} catch (RemoteException e1) {

						e1.printStackTrace();
					}

				}
			}
		});
		t.setDaemon(true);
		t.start();
		return execution;
	}

	/**
	 * The set's execution that started last, or null when it has none.
	 */
	@Override
	public Execution findLatestExecutionByExecutionSet(ExecutionSet executionSet)
			throws RemoteException {
		// A null result from the lookup is treated as no executions. Only executions that are not
		// deleted are considered, because findAutomationObjsByField filters on the deleted flag.
		AutomationObj[] executions = findAutomationObjsByField(
				Execution.class.getSimpleName(), "executionSet", executionSet);
		Execution latest = null;
		for (AutomationObj obj : executions == null ? new AutomationObj[0] : executions) {
			Execution execution = (Execution) obj;
			// The comparison uses a strict after, so when two start times are equal the execution
			// met first is kept.
			if (latest == null || execution.getStartTime().after(latest.getStartTime()))
				latest = execution;
		}
		return latest;
	}

	/**
	 * Writes the run's outcome onto the first record matching the script and environments: log and
	 * result URLs, the successful point, the status and a fresh last-update time. The record is
	 * then saved and returned.
	 */
	public ExecutionRecord findAndUpdateExecutionRecord(Execution execution,
			TestScript testScript, Environment[] environments, String logUrl,
			String resultUrl, int successfulPoint, ExecutionRecord.Status status)
			throws RemoteException {
		ExecutionRecord[] detailERs = findExecutionResultsByTestScriptAndEnvironment(
				execution, testScript, environments);
		if (detailERs == null || detailERs.length == 0) {
			throw new RuntimeException("no er");
		}
		ExecutionRecord er = detailERs[0];

		er.setLogFile(logUrl);
		er.setLastUpdateTime(new Date());
		er.setResultFile(resultUrl);
		er.setSuccessfulPoint(successfulPoint);
		er.setStatus(status);

		er = (ExecutionRecord) this.saveAutomationObj(er);
		return er;
	}

	/**
	 * Reruns a flow from the given record. The execution becomes WORKING, and every record of the
	 * same test case and environments with a higher script index is reset to NOTATTEMPTED. Unless
	 * the given record is already WORKING, it is reset too and FlowRunner is asked to run the
	 * pair's next script. The pair's records are returned sorted by script index.
	 */
	@Override
	public AutomationObj[] startExecutionByExecutionRecord(ExecutionRecord er)
			throws RemoteException {
		Execution execution = er.getExecution();
		TestCase testCase = er.getTestCase();
		TestScript testScript = er.getTestScript();
		Environment[] environments = er.getEnvironments();
		execution.setStatus(Execution.Status.WORKING);
		execution = (Execution) this.saveAutomationObj(execution);
		// The records are fetched after the execution is saved and are changed in place below, so
		// the returned list shows their reset statuses.
		ExecutionRecord[] ers = findExecutionResultsByTestCaseAndEnvironment(
				execution, testCase, environments);
		for (ExecutionRecord executionRecord : ers) {

			// Only later scripts are reset. Scripts with a lower index keep their earlier results.
			// For example, restarting index 2 among indexes 0 to 4 resets indexes 3 and 4.
			if (executionRecord.getTestScript().getIndex() > er
					.getTestScript().getIndex()) {
				executionRecord.setStatus(ExecutionRecord.Status.NOTATTEMPTED);
				this.saveAutomationObj(executionRecord);
			}

		}
		// A WORKING record is left running and FlowRunner is not called again, so the same script
		// is not launched twice.
		if (er.getStatus() != ExecutionRecord.Status.WORKING) {
			er.setStatus(ExecutionRecord.Status.NOTATTEMPTED);
			this.saveAutomationObj(er);
			FlowRunner.invokeNextTestScript(execution, testCase, environments);
		}
		ArrayList<AutomationObj> list = new ArrayList<AutomationObj>();
		for (AutomationObj automationObj : ers) {
			list.add(automationObj);
		}
		// Sorts ascending by script index through subtraction. For example, indexes 3, 1 and 2
		// come back as 1, 2, 3.
		Collections.sort(list, new Comparator<AutomationObj>() {
			@Override
			public int compare(AutomationObj o1, AutomationObj o2) {
				ExecutionRecord record1 = (ExecutionRecord) o1;
				ExecutionRecord record2 = (ExecutionRecord) o2;

				return record1.getTestScript().getIndex()
						- record2.getTestScript().getIndex();
			}
		});
		return list.toArray(new AutomationObj[0]);
	}

	/**
	 * Stops one test case and environment pair by turning its NOTATTEMPTED records into STOPPED.
	 * WORKING and finished records keep their status. All of the pair's records are returned
	 * sorted by script index.
	 */
	private AutomationObj[] stopExecutionByTestCaseEnv(Execution execution,
			TestCase testCase, Environment[] environments)
			throws RemoteException {
		ExecutionRecord[] ers = findExecutionResultsByTestCaseAndEnvironment(
				execution, testCase, environments);
		for (ExecutionRecord executionRecord : ers) {
			if (executionRecord.getStatus() == ExecutionRecord.Status.NOTATTEMPTED) {
				executionRecord.setStatus(ExecutionRecord.Status.STOPPED);
				this.saveAutomationObj(executionRecord);
			}
		}
		ArrayList<AutomationObj> list = new ArrayList<AutomationObj>();
		for (AutomationObj automationObj : ers) {
			list.add(automationObj);
		}
		Collections.sort(list, new Comparator<AutomationObj>() {
			@Override
			public int compare(AutomationObj o1, AutomationObj o2) {
				ExecutionRecord record1 = (ExecutionRecord) o1;
				ExecutionRecord record2 = (ExecutionRecord) o2;

				return record1.getTestScript().getIndex()
						- record2.getTestScript().getIndex();
			}
		});
		return list.toArray(new AutomationObj[0]);
	}

	/**
	 * Stops the whole pair that the record belongs to, not only the record's own script.
	 */
	@Override
	public AutomationObj[] stopExecutionByExecutionRecord(ExecutionRecord er)
			throws RemoteException {
		Execution execution = er.getExecution();
		TestCase testCase = er.getTestCase();
		TestScript testScript = er.getTestScript();
		Environment[] environments = er.getEnvironments();
		return stopExecutionByTestCaseEnv(execution, testCase, environments);
	}

	/**
	 * The test case's summary record in this execution, or null when it has no records.
	 */
	@Override
	public ExecutionRecord findExecutionResultByTestCase(Execution execution,
			TestCase testCase) throws RemoteException {
		// Summarises every record of the test case across all its environment sets. When the test
		// case runs on more than one set, the record returned is whichever summary the HashMap
		// yields first.
		ExecutionRecord[] ers = generateTestCaseERsFromDetailERs(execution,
				findExecutionResultsByTestCase(execution, testCase));
		return ers.length == 0 ? null : ers[0];
	}

	/**
	 * Shared by every instance of this class, including the summary builder and the mail sender.
	 */
	protected static Logger logger = Logger
			.getLogger(RuntimeServiceImpl.class.getName());

	/**
	 * Groups detail records by a key made of the test case oid followed by each environment oid in
	 * array order, so the same environments listed in another order form a separate group. The
	 * first detail of a group seeds a new summary record. Every detail, including that first one,
	 * is then attached as a child, widens the time span and adds its script weight to the point
	 * totals.
	 */
	private ExecutionRecord[] generateTestCaseERsFromDetailERs(
			Execution execution, AutomationObj[] allDetailERs) {
		HashMap<String, ExecutionRecord> results = new HashMap<String, ExecutionRecord>();
		for (AutomationObj detailObj : allDetailERs) {
			ExecutionRecord detail = (ExecutionRecord) detailObj;
			String key = detail.getTestCase().getOid().toString();
			for (Environment env : detail.getEnvironments()) {
				logger.info(env.toString());
				key += env.getOid().toString();
			}
			// The seed copies the first detail's fields, including its status, which is the
			// starting point for the status ranking below.
			if (results.containsKey(key) == false) {
				ExecutionRecord er = new ExecutionRecord();
				er.setStartTime(detail.getStartTime());
				er.setLastUpdateTime(detail.getLastUpdateTime());
				er.setEnvironments(detail.getEnvironments());
				er.setLogFile(detail.getLogFile());
				er.setTestScript(detail.getTestScript());
				er.setTestCase(detail.getTestCase());
				er.setExecution(execution);
				er.setResultFile(detail.getResultFile());
				er.setStatus(detail.getStatus());
				results.put(key, er);
			}

			ExecutionRecord er = results.get(key);
			er.addChildERs(detail);
			// The summary's start time becomes the earliest detail start, and its last-update time
			// becomes the latest detail update.
			if (detail.getStartTime().before(er.getStartTime()))
				er.setStartTime(detail.getStartTime());

			if (detail.getLastUpdateTime().after(er.getLastUpdateTime()))
				er.setLastUpdateTime(detail.getLastUpdateTime());

			// Example: weights 2, 3 and 5 with statuses SUCCESSFUL, FAILED with successfulPoint 1,
			// and NOTATTEMPTED give total 10, successful 2+1=3, failed 3-1=2 and unattempted 5.
			er.setSumTotalPoint(er.getSumTotalPoint()
					+ detail.getTestScript().getWeight());

			if (detail.getStatus() == ExecutionRecord.Status.SUCCESSFUL)
				er.setSumSuccessfulPoint(er.getSumSuccessfulPoint()
						+ detail.getTestScript().getWeight());

			if (detail.getStatus() == ExecutionRecord.Status.BLOCKED)
				er.setSumBlockedPoint(er.getSumBlockedPoint()
						+ detail.getTestScript().getWeight());

			if (detail.getStatus() == ExecutionRecord.Status.NOTATTEMPTED)
				er.setSumUnattemptedPoint(er.getSumUnattemptedPoint()
						+ detail.getTestScript().getWeight());

			if (detail.getStatus() == ExecutionRecord.Status.STOPPED)
				er.setSumStoppedPoint(er.getSumStoppedPoint()
						+ detail.getTestScript().getWeight());

			if (detail.getStatus() == ExecutionRecord.Status.WORKING)
				er.setSumWorkingPoint(er.getSumWorkingPoint()
						+ detail.getTestScript().getWeight());

			// A FAILED script is split in two: its successfulPoint counts as successful, and the
			// rest of its weight counts as failed.
			if (detail.getStatus() == ExecutionRecord.Status.FAILED) {
				er.setSumSuccessfulPoint(er.getSumSuccessfulPoint()
						+ detail.getSuccessfulPoint());
				er.setSumFailedPoint(er.getSumFailedPoint()
						+ detail.getTestScript().getWeight()
						- detail.getSuccessfulPoint());
			}

			// aggregated status priority: WORKING > STOPPED > FAILED
			if (detail.getStatus() != er.getStatus()) {
				// SUCCESSFUL, BLOCKED and NOTATTEMPTED never replace the status, so the summary
				// keeps its seed status unless a higher-ranked one appears. For example,
				// NOTATTEMPTED then SUCCESSFUL stays NOTATTEMPTED, and a later FAILED turns it
				// into FAILED.
				if (detail.getStatus() == ExecutionRecord.Status.WORKING)
					er.setStatus(detail.getStatus());
				else if (detail.getStatus() == ExecutionRecord.Status.STOPPED
						&& er.getStatus() != ExecutionRecord.Status.WORKING)
					er.setStatus(detail.getStatus());
				else if (detail.getStatus() == ExecutionRecord.Status.FAILED
						&& er.getStatus() != ExecutionRecord.Status.WORKING
						&& er.getStatus() != ExecutionRecord.Status.STOPPED)
					er.setStatus(detail.getStatus());
			}

		}
		// This array is built only for the log line. The return statement builds a second array
		// from the same values.
		ExecutionRecord[] resultValues = results.values().toArray(
				new ExecutionRecord[0]);
		logger.info(Arrays.toString(resultValues));
		return results.values().toArray(new ExecutionRecord[0]);
	}

	/**
	 * Returns one summary record for each test case and environment set of the execution, built
	 * from all its records that are not deleted.
	 */
	@Override
	public ExecutionRecord[] findExecutionResultsByExecution(
			Execution execution) throws RemoteException {
		long time1 = System.currentTimeMillis();
		AutomationObj[] allDetailERs = findAutomationObjsByField(
				ExecutionRecord.class.getSimpleName(), "execution", execution);
		return generateTestCaseERsFromDetailERs(execution,
				allDetailERs);
	}

	/**
	 * Returns every non-deleted detail record of the test case in this execution, across all
	 * environment sets, sorted ascending by script index.
	 */
	@Override
	public AutomationObj[] findExecutionResultsByTestCase(Execution execution,
			TestCase testCase) throws RemoteException {
		AutomationObj[] allDetailERs = findAutomationObjsByFields(
				ExecutionRecord.class.getSimpleName(), new String[] {
						"execution", "testCase" }, new Object[] { execution,
						testCase });
		ArrayList<AutomationObj> list = new ArrayList<AutomationObj>();
		for (AutomationObj automationObj : allDetailERs) {
			list.add(automationObj);
		}
		Collections.sort(list, new Comparator<AutomationObj>() {
			@Override
			public int compare(AutomationObj o1, AutomationObj o2) {
				ExecutionRecord record1 = (ExecutionRecord) o1;
				ExecutionRecord record2 = (ExecutionRecord) o2;

				return record1.getTestScript().getIndex()
						- record2.getTestScript().getIndex();
			}
		});
		return list.toArray(new AutomationObj[0]);
	}

	/**
	 * Matches records of this execution and script whose environments contain all of the given
	 * ones, so a record with extra environments matches as well. The deleted flag is not part of
	 * this query. Any failure returns null.
	 */
	public ExecutionRecord[] findExecutionResultsByTestScriptAndEnvironment(
			Execution execution, TestScript testScript,
			Environment[] environments) throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			ArrayList<String> names = new ArrayList<String>();
			for (Environment e : environments) {
				names.add(e.getEnvironmentName());
			}
			Query query = datastore.createQuery(ExecutionRecord.class)
					.field("execution").equal(execution)
					.field("testScript").equal(testScript)
					.field("environments")
					.hasAllOf(Arrays.asList(environments));
			return (ExecutionRecord[]) query.asList().toArray(
					new ExecutionRecord[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same query as the one above, but keyed on the test case. It returns every script's record
	 * for the pair, or null on any failure.
	 */
	public ExecutionRecord[] findExecutionResultsByTestCaseAndEnvironment(
			Execution execution, TestCase testCase, Environment[] environments)
			throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			ArrayList<String> names = new ArrayList<String>();
			for (Environment e : environments) {
				names.add(e.getEnvironmentName());
			}
			Query query = datastore.createQuery(ExecutionRecord.class)
					.field("execution").equal(execution)
					.field("testCase").equal(testCase)
					.field("environments")
					.hasAllOf(Arrays.asList(environments));
			return (ExecutionRecord[]) query.asList().toArray(
					new ExecutionRecord[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Inserts or updates the object by its id. The same instance is returned, even when the save
	 * failed and only a stack trace was printed.
	 */
	@Override
	public AutomationObj saveAutomationObj(AutomationObj automationObj)
			throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			datastore.save(automationObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return automationObj;
	}

	/**
	 * Deletes softly: reloads the stored copy by class and oid, sets its deleted flag and saves
	 * it. The finders below that filter on deleted then leave it out. Unsaved changes on the
	 * object passed in are not written. When no stored copy exists, the failure is printed and
	 * nothing changes.
	 */
	@Override
	public void removeAutomationObj(AutomationObj automationObj)
			throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			AutomationObj o = this.findAutomationObjByID(automationObj);
			o.setDeleted(true);
			datastore.save(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored copy by the object's runtime class and its oid. Any failure returns null.
	 */
	private AutomationObj findAutomationObjByID(AutomationObj automaionObj) {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			return datastore.get(automaionObj.getClass(),
					automaionObj.getOid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * twClass is a simple class name resolved within the automationobjects package, and ID must be
	 * a valid ObjectId string. A bad name or id is printed and returns null. Deleted objects are
	 * still returned.
	 */
	@Override
	public AutomationObj findAutomationObjByID(String twClass, String ID)
			throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Class cl = Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
							+ twClass);
			ObjectId oid = new ObjectId(ID);
			return (AutomationObj) datastore.get(cl, oid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns all objects of the named class that are not deleted, or null when the class cannot
	 * be resolved or the query fails.
	 */
	@Override
	public AutomationObj[] findAllAutomationObj(String twClass)
			throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Class cl = Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
							+ twClass);
			Query q = datastore.find(cl);
			q = (Query) q.field("deleted").equal(false);

			return (AutomationObj[]) q.asList().toArray(
					new AutomationObj[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns non-deleted objects whose users array contains user, sorted by orderBy. That is a
	 * Morphia sort string, where a leading minus means descending, as used in findExecutions.
	 */
	@Override
	public AutomationObj[] findAutomationObjsByUserAndOrderBy(String twClass,
			String user, String orderBy) throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Class cl = Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
							+ twClass);
			Query q = datastore.createQuery(cl);
			q = (Query) q.field("deleted").equal(false);
			q = (Query) q.field("users").hasThisOne(user);
			q = q.order(orderBy);
			return (AutomationObj[]) q.asList().toArray(
					new AutomationObj[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The same filter as above, without sorting, so the order is whatever the datastore returns.
	 */
	@Override
	public AutomationObj[] findAutomationObjsByUser(String twClass, String user)
			throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Class cl = Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
							+ twClass);
			Query q = datastore.createQuery(cl);
			q = (Query) q.field("deleted").equal(false);
			q = (Query) q.field("users").hasThisOne(user);
			return (AutomationObj[]) q.asList().toArray(
					new AutomationObj[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Equality on one field plus the deleted flag. The value may be an entity such as an
	 * Execution, which Morphia compares by reference.
	 */
	@Override
	public AutomationObj[] findAutomationObjsByField(String twClass,
			String field, Object value) throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Class cl = Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
							+ twClass);
			Query q = (Query) datastore.createQuery(cl).field(field).equal(value);
			q = (Query) q.field("deleted").equal(false);
			return (AutomationObj[]) q.asList().toArray(
					new AutomationObj[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fields and values are paired by position, so value needs at least as many entries as field.
	 * Each pair adds an equality that must also hold.
	 */
	@Override
	public AutomationObj[] findAutomationObjsByFields(String twClass,
			String[] field, Object[] value) throws RemoteException {
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Class cl = Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
							+ twClass);
			Query q = datastore.createQuery(cl);
			for (int i = 0; i < field.length; i++) {
				String f = field[i];
				q = (Query) q.field(f).equal(value[i]);
			}
			q = (Query) q.field("deleted").equal(false);
			return (AutomationObj[]) q.asList().toArray(
					new AutomationObj[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Per-execution property store kept in memory only and shared by all instances. Entries are
	 * never removed, and every access holds the map's lock.
	 */
	private static HashMap<String, HashMap<String, Object>> cache = new HashMap<String, HashMap<String, Object>>();

	@Override
	public Object getPropValue(String propName, String executionID)
			throws RemoteException {
		// An unknown execution id gets an empty map as a side effect, so an unknown id or property
		// name returns null.
		synchronized (cache) {
			if (cache.containsKey(executionID) == false)
				cache.put(executionID, new HashMap<String, Object>());
			return cache.get(executionID).get(propName);
		}
	}

	@Override
	public void setPropValue(String propName, Object propValue,
			String executionID) throws RemoteException {
		// Creates the id's map on first use, then stores or overwrites the property.
		synchronized (cache) {
			if (cache.containsKey(executionID) == false)
				cache.put(executionID, new HashMap<String, Object>());
			cache.get(executionID).put(propName, propValue);
		}
	}

	/**
	 * Sorts by the natural order of BuildInfo and returns the build level of the first entry, so
	 * which build counts as latest depends on that ordering. Returns null when the release has no
	 * builds.
	 */
	@Override
	public String getLatestBuildLevel(String release) throws RemoteException {
		BuildRefreshUtils buildRefreshUtils = BuildRefreshUtils.getInstance();
		BuildInfo[] buildInfos = buildRefreshUtils.getBuildInfo(release);

		ArrayList<BuildInfo> l = new ArrayList<BuildInfo>(
				Arrays.asList(buildInfos));
		Collections.sort(l);
		if (l.size() > 0)
			return l.get(0).getBuildLevel();
		else
			return null;
	}

	/**
	 * Same choice as getLatestBuildLevel, returning the whole BuildInfo.
	 */
	public BuildInfo getLatestBuildInfo(String release) throws RemoteException {
		BuildRefreshUtils buildRefreshUtils = BuildRefreshUtils.getInstance();
		BuildInfo[] buildInfos = buildRefreshUtils.getBuildInfo(release);

		ArrayList<BuildInfo> l = new ArrayList<BuildInfo>(
				Arrays.asList(buildInfos));
		Collections.sort(l);
		if (l.size() > 0)
			return l.get(0);
		else
			return null;
	}

	@Override
	public void invokeNextTestScript(TestCase testCase, Execution execution,
			Environment[] environments) throws RemoteException {
		// FlowRunner takes the execution first, so the arguments are passed in a different order
		// from this method's signature.
		FlowRunner.invokeNextTestScript(execution, testCase, environments);
	}

	/**
	 * Submit the Execution Result
	 */
	@Override
	public void submitExecutionResult(
			ExecutionRecord.Status currentTestScriptStatus,
			int currentTestScriptSuccessfulWeight,
			int currentTestScriptFailedWeight, String logUrl, String resultUrl,
			TestScript currentTestScript, TestCase currentTestCase,
			Execution currentExecution, Environment[] allEnvironments)
			throws RemoteException {
		// The record keeps only the successful weight as its successfulPoint. The summary derives
		// the failed share as the script's weight minus that value.
		findAndUpdateExecutionRecord(currentExecution, currentTestScript,
				allEnvironments, logUrl, resultUrl,
				currentTestScriptSuccessfulWeight, currentTestScriptStatus);
	}

	/**
	 * Marks the execution STOPPED and turns the NOTATTEMPTED records of every pair into STOPPED.
	 * Because STOPPED counts as finished in isFlowFinished, a running batch thread stops waiting
	 * on these pairs.
	 */
	@Override
	public Execution stopExecution(Execution execution) throws RemoteException {
		execution.setStatus(Execution.Status.STOPPED);
		for (TestcaseEnvMap testcaseEnvMap : execution.getExecutionSet()
				.getTestCaseEnvBatchList()) {
			stopExecutionByTestCaseEnv(execution, testcaseEnvMap.getTestCase(),
					testcaseEnvMap.getEnvironments());
		}
		execution = (Execution) this.saveAutomationObj(execution);
		return execution;
	}

	/**
	 * Creates one NOTATTEMPTED record for each test script of every pair. For example, two pairs
	 * whose test cases hold 3 and 4 scripts give 7 records. All records are built first and then
	 * saved one at a time.
	 */
	private void generateDefaultERsForExecution(Execution e)
			throws RemoteException {

		ArrayList<ExecutionRecord> ers = new ArrayList<ExecutionRecord>();
		ExecutionSet es = e.getExecutionSet();
		for (TestcaseEnvMap testcaseEnvMap : es.getTestCaseEnvBatchList()) {
			for (TestScript testScript : testcaseEnvMap.getTestCase()
					.getTestScripts()) {
				ExecutionRecord er = new ExecutionRecord();
				er.setCreator(e.getCreator());
				er.setEnvironments(testcaseEnvMap.getEnvironments());
				er.setExecution(e);
				er.setLastUpdateTime(new Date());
				er.setStartTime(new Date());
				er.setStatus(ExecutionRecord.Status.NOTATTEMPTED);
				er.setTestCase(testcaseEnvMap.getTestCase());
				er.setTestScript(testScript);
				ers.add(er);
			}
		}
		for (ExecutionRecord executionRecord : ers) {
			this.saveAutomationObj(executionRecord);
		}
	}

	/**
	 * The parent constructor may throw RemoteException, so this one declares it too.
	 */
	public RuntimeServiceImpl() throws RemoteException {
		super();

	}

	/**
	 * FlowRunner picks and runs the pair's next script; the execution it returns is passed back
	 * unchanged.
	 */
	@Override
	public Execution startExecutionByTestCase(Execution execution,
			TestCase testCase, Environment[] environments)
			throws RemoteException {
		return FlowRunner.invokeNextTestScript(execution, testCase,
				environments);
	}

	/**
	 * Turns every STOPPED record back into NOTATTEMPTED, saves the execution as WORKING, and
	 * starts a new batch thread over the whole set. Each pair is handed to FlowRunner again, and
	 * pairs with no pending records count as finished at once.
	 */
	@Override
	public Execution resumeExecution(Execution execution) throws RemoteException {
		execution.setStatus(Execution.Status.WORKING);
		AutomationObj[] allDetailERs = findAutomationObjsByField(
				ExecutionRecord.class.getSimpleName(), "execution", execution);
		for (AutomationObj automationObj : allDetailERs) {
			ExecutionRecord er = (ExecutionRecord) automationObj;
			if (er.getStatus() == ExecutionRecord.Status.STOPPED) {
				er.setStatus(ExecutionRecord.Status.NOTATTEMPTED);
				this.saveAutomationObj(er);
			}
		}
		execution = (Execution) this.saveAutomationObj(execution);
		this.startExecution(execution, execution.getExecutionSet());
		return execution;
	}

	@Override
	public Execution submitExecution(Execution execution)
			throws RemoteException {
		// Only sets the submitted flag and saves, which makes the execution visible to
		// findExecutions.
		execution.setSubmitted(true);
		execution = (Execution) this.saveAutomationObj(execution);
		return execution;
	}

	/**
	 * Returns submitted executions whose release or fixpack release equals release, sorted
	 * descending by build level, then fixpack level, then start time. They are then filtered in
	 * memory by the execution set's name. Any failure returns null.
	 */
	@Override
	public Execution[] findExecutions(String release, String exeSetName)
			throws RemoteException {
		try {
			logger.info("findExecutions: release is " + release
					+ " exeSetName is " + exeSetName);

			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			Query query = datastore.createQuery(Execution.class);
			query = (Query) query.field("isSubmitted").equal(true);
			query = query.order("-buildLevel").order("-fixpackLevel").order("-startTime");
			// The or() combines the release and fixpack release conditions, and the submitted
			// filter and the sort still apply.
			query
					.or((Criteria) query.criteria("release").equal(release),
							(Criteria) query.criteria("fixpackRelease").equal(release));

			Execution[] obj = (Execution[]) query.asList().toArray(
					new Execution[0]);

			logger.info("findExecutions: result is " + Arrays.toString(obj));
			ArrayList<Execution> result = new ArrayList<Execution>();
			for (Execution execution : obj) {
				// The filter keeps the datastore's order, so the result stays sorted.
				if (execution.getExecutionSet().getName().equals(exeSetName)) {
					result.add(execution);
				}
			}
			return result.toArray(new Execution[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public TestScript[] getAllPredefinedTestScripts() throws RemoteException {
		// Returns whatever the installation's predefined scripts are, without touching the
		// datastore.
		return PredefinedTestScriptManager.getInstallationPredefinedTestScripts();
	}

	/**
	 * The context that the flows of this execution run in: the server's settings, the execution's
	 * id as its guid, its release and build, and the environment the operation works on.
	 */
	private AutomationContext getContext(String executionID, Execution execution,
			Environment env) throws RemoteException {
		// The context is obtained for this id under the automation_root system property, and its
		// guid is the execution id.
		AutomationContext context = AutomationContext.getInstance(executionID,
				System.getProperty("automation_root"));
		try {
			// Both property categories are loaded on every call. A read failure becomes a
			// RemoteException.
			context.load("automationgui");
			context.load("userDefineProps");
		} catch (IOException e) {
			throw new RemoteException(e.getMessage(), e);
		}
		// When no execution is passed, the id is looked up only if it is a valid ObjectId, so any
		// other id gives a context without release and build properties.
		if (execution == null && ObjectId.isValid(executionID))
			execution = (Execution) findAutomationObjByID(Execution.class.getSimpleName(), executionID);
		if (execution != null) {
			context.setProp("BPMRelease", execution.getRelease());
			context.setProp("BuildLevel", execution.getBuildLevel());
			context.setProp("FixPackLevel", execution.getFixpackLevel());
			context.setProp("FixPackRelease", execution.getFixpackRelease());
		}
		if (env != null) {
			// Narrows the context's environments to this one, so tasks act on it alone.
			context.setValue("environments", new Environment[] { env });
			context.setProp("ProductType", env.getProduct());
		}
		return context;
	}

	/**
	 * Runs the task of that name on the machine as a flow would and returns the messages it
	 * reported there, one a line. A task that reported an exception is thrown.
	 */
	private String runTask(String name, AutomationContext context, Machine machine,
			Environment env, String... params) throws RemoteException {
		// Clears any earlier result for this guid, machine and task, so the detail read afterwards
		// comes from this run.
		TaskResultUtils.clearTaskResult(context.getGuid(), machine.getMachineIP(), name);
		try {
			TaskResultDetail detail = TaskFactory.executeTask(name, context, machine, env, params)
					.getTaskResultDetail(name, machine.getMachineIP());
			String result = "";
			for (TaskResultDetail.MessageDetail message : detail.getOutput())
				result += message.getMessage() + "\n";
			// On failure the collected messages become the exception text, and the first reported
			// exception becomes the cause.
			if (!detail.isSuccessful())
				throw new RemoteException(result, detail.getExceptions()[0]);
			return result;
		} catch (ValidateException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	@Override
	public String downloadBuild(String executionID, Machine machine)
			throws RemoteException {
		// Runs without an environment, so the context takes release and build from the execution
		// found by the id.
		return runTask("DownloadBuild", getContext(executionID, null, null), machine, null);
	}

	/**
	 * Installs on each machine of the environment in turn.
	 */
	@Override
	public String installBPMBuild(String executionID, Execution execution,
			Environment environment) throws RemoteException {
		AutomationContext context = getContext(executionID, execution, environment);
		String result = "";
		// Outputs are joined in machine order. The first machine that fails throws, and the later
		// machines are not run.
		for (Machine machine : environment.getMachines())
			result += runTask("InstallBPMBuild", context, machine, environment);
		return result;
	}

	@Override
	public void initRemoteMachine(Machine machine) throws RemoteException {
		// Opens a session for the machine with empty strings for the first two arguments and ends
		// it straight away.
		RemoteMachine rm = RemoteMachine.getRemoteMachine("", "", machine);
		rm.endSession();
	}

	@Override
	public String bpmConfig(String executionID, Environment environment)
			throws RemoteException {
		// Runs the task on the environment's management machine only.
		return runTask("BPMConfig", getContext(executionID, null, environment),
				environment.getManageMachine(), environment);
	}

	@Override
	public String retriveAllLogs(String executionID, Environment env,
			String baseDir) throws RemoteException {
		// This method and the other ScenarioUtils wrappers that follow pass the environment or
		// machine together with a fresh context for the id.
		return ScenarioUtils.retriveAllLogs(env, getContext(executionID, null, env), baseDir);
	}

	@Override
	public String runWSAdminScript(String executionID, Environment env,
			String[] file, String arg) throws RemoteException {
		return ScenarioUtils.runWSAdminScript(env, getContext(executionID, null, env), file, arg);
	}

	@Override
	public String runShellScript(String executionID, Machine machine,
			String[] file, String args) throws RemoteException {
		return ScenarioUtils.runShellScript(machine, getContext(executionID, null, null), file, args);
	}

	@Override
	public String getOSType(String executionID, Machine machine)
			throws RemoteException {
		return ScenarioUtils.getOSType(machine, getContext(executionID, null, null));
	}

	@Override
	public String runSQLScript(String executionID, Environment env,
			String file, String[] args) throws RemoteException {
		return ScenarioUtils.runSQLScript(env, getContext(executionID, null, env), file, args);
	}

	@Override
	public void uploadDir(String executionID, Machine machine, String localDir,
			String remoteDir) throws RemoteException {
		// Any exception from the upload is wrapped in a RemoteException, while the sibling
		// transfer methods pass their exceptions through unchanged.
		try {
			ScenarioUtils.uploadDir(machine, getContext(executionID, null, null), localDir, remoteDir);
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	@Override
	public void downloadDir(String executionID, Machine machine,
			String localDir, String remoteDir) throws RemoteException {
		ScenarioUtils.downloadDir(machine, getContext(executionID, null, null), localDir, remoteDir);
	}

	@Override
	public void uploadFile(String executionID, Machine machine,
			String localFile, String remoteFile) throws RemoteException {
		ScenarioUtils.uploadFile(machine, getContext(executionID, null, null), localFile, remoteFile);
	}

	@Override
	public void downloadFile(String executionID, Machine machine,
			String remoteFile, String localDir) throws RemoteException {
		ScenarioUtils.downloadFile(machine, getContext(executionID, null, null), remoteFile, localDir);
	}
	
	@Override
	public void stopProxyServer(String executionID, Environment env) throws RemoteException {
		ScenarioUtils.stopProxyServer(env, getContext(executionID, null, env));
	}

	@Override
	public void startProxyServer(String executionID, Environment env) throws RemoteException {
		ScenarioUtils.startProxyServer(env, getContext(executionID, null, env));
	}

	@Override
	public void stopAll(String executionID, Environment env) throws RemoteException {
		// The task output is discarded, but a failure is still thrown by runTask.
		runTask("StopAll", getContext(executionID, null, env), env.getManageMachine(), env);
	}

	@Override
	public void startAll(String executionID, Environment env) throws RemoteException {
		// Starts everything through the management machine. The output is discarded and failures
		// are thrown.
		runTask("StartAll", getContext(executionID, null, env), env.getManageMachine(), env);
	}

	/**
	 * Uploads to the result FTP server under the execution's id and returns the file's URL.
	 */
	@Override
	public String uploadResults(String executionID, String localFile)
			throws RemoteException {
		try {
			// Any exception from the upload is wrapped in a RemoteException.
			return ScenarioUtils.uploadResults(localFile, getContext(executionID, null, null));
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	@Override
	public AutomationProps getAutomationProps(String category)
			throws RemoteException {
		// The properties are rooted at the automation_root system property.
		AutomationProps prop = new AutomationProps(System
				.getProperty("automation_root"));
		// With a null category, the properties are returned without loading any category.
		if (category == null) {

		} else {
			try {
				prop.load(category);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RemoteException(e.getMessage(), e);
			}
		}
		return prop;
	}

	/**
	 * Sets the execution COMPLETED only when none of its records is NOTATTEMPTED or WORKING, and
	 * otherwise leaves its status alone. The failed flag is set when any record is FAILED. A null
	 * lookup counts as no records, so the execution becomes COMPLETED and not failed.
	 */
	public Execution updateExecutionStatus(Execution currentExecution)
			throws RemoteException {
		AutomationObj[] ers = this.findAutomationObjsByField(
				ExecutionRecord.class.getSimpleName(), "execution",
				currentExecution);
		boolean hasNotCompleted = false;
		boolean hasFailed = false;
		if (ers != null) {

			for (AutomationObj er : ers) {
				ExecutionRecord executionRecord = (ExecutionRecord) er;
				if (executionRecord.getStatus() == ExecutionRecord.Status.FAILED) {
					hasFailed = true;
				}
				// For example, records SUCCESSFUL, FAILED and STOPPED give COMPLETED with failed
				// true, while adding one WORKING record keeps the old status.
				if (executionRecord.getStatus() == ExecutionRecord.Status.NOTATTEMPTED
						|| executionRecord.getStatus() == ExecutionRecord.Status.WORKING) {
					hasNotCompleted = true;
				}
			}
		}
		if (!hasNotCompleted)
			currentExecution.setStatus(Execution.Status.COMPLETED);
		currentExecution.setFailed(hasFailed);
		this.saveAutomationObj(currentExecution);
		return currentExecution;
	}

	@Override
	public String sendMail(String toUser, String title, String content)
			throws IOException {

		// Sets the mail host on the JVM-wide system properties, which the mailto URL handler
		// reads, unless the mail.host setting names one.
		Properties props = System.getProperties();
		props.putIfAbsent("mail.host", "203.0.113.10");
		String from = "BPM-TAPEngine-BRTRuntime";
		// The recipient is also placed in the URL, so folding line breaks here keeps the URL and
		// the To line on one line each.
		toUser = toHeaderValue(toUser);
		String subject = toHeaderValue(title);

		// The mailto URL connection sends whatever is written to its output stream as the message
		// when that stream is closed.
		URL u = new URL("mailto:" + toUser);
		URLConnection c = u.openConnection();
		c.setDoInput(false);
		c.setDoOutput(true);
		c.connect();
		logger.info("Send Mail to " + toUser);
		// Get the output stream and wrap a PrintWriter around it

		PrintWriter out = new PrintWriter(new OutputStreamWriter(c
				.getOutputStream()));
		// Write out the mail headers
		out.println("From: \"" + from + "\" <" + from + "@"
				+ InetAddress.getLocalHost().getHostName() + ">");
		out.println("To: " + toUser);
		out.println("Subject: " + subject);
		out.println(); // a blank line separates the headers from the message
		// Write the message body
		out.println(content);
		// Close the stream. This sends the message.
		out.close();
		// Returns the caller's title unchanged, not the folded subject.
		return title;
	}

	/**
	 * Replaces each run of CR and LF characters with one space, so "a\r\nb" becomes "a b" and a
	 * header value cannot start a new header line. Null passes through as null.
	 */
	private static String toHeaderValue(String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("[\\r\\n]+", " ");
	}

	/**
	 * Sends a single test mail from the command line.
	 */
	public static void main(String[] args) {
		try {
			RuntimeServiceImpl rsi = new RuntimeServiceImpl();
			try {
				rsi.sendMail("tester@mail.example", "Test", "test");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public BuildInfo[] getBuildInfos(String release) throws RemoteException {
		// Returns the build list exactly as BuildRefreshUtils gives it, unsorted.
		return BuildRefreshUtils.getInstance().getBuildInfo(release);
	}

	/**
	 * Closes the current script's record with the given status and URLs, then adds a new
	 * TestScript placed after the pair's highest index, and a record for it with the given times,
	 * status and successful weight. The new script is saved on its own and is not added to the
	 * test case's script list.
	 */
	@Override
	public TestScript submitExecutionResultWithCreateNewTestScript(
			String newTestScriptName, int newTestScriptWeight, ExecutionRecord.Status currentTestScriptStatus, int currentTestScriptSuccessfulWeight, String logUrl, String resultUrl, Date startTime, Date endTime, TestScript currentTestScript, TestCase currentTestCase, Execution currentExecution, Environment[] allEnvironments) throws RemoteException {
		// The current record is saved with a successful weight of 0, so as a FAILED script its
		// whole weight counts as failed.
		submitExecutionResult(currentTestScriptStatus, 0, 0, logUrl, resultUrl, currentTestScript, currentTestCase, currentExecution, allEnvironments);
		TestScript ts = new TestScript();
		ts.setCreator(currentTestScript.getCreator());
		ts.setUsers(currentTestScript.getUsers());
		ts.setName(newTestScriptName);
		ts.setWeight(newTestScriptWeight);
		ExecutionRecord[] ers = this.findExecutionResultsByTestCaseAndEnvironment(currentExecution, currentTestCase, allEnvironments);
		// For example, records with indexes 0, 1 and 2 give the new script index 3. With no
		// records the index becomes -99998.
		int maxIndex = -99999;
		for (ExecutionRecord executionRecord : ers) {
			if (executionRecord.getTestScript().getIndex() > maxIndex)
				maxIndex = executionRecord.getTestScript().getIndex();
		}
		maxIndex++;
		ts.setIndex(maxIndex);
		ts = (TestScript) this.saveAutomationObj(ts);
		
		ExecutionRecord er = new ExecutionRecord();
		er.setCreator(currentExecution.getCreator());
		er.setEnvironments(allEnvironments);
		er.setExecution(currentExecution);
		er.setLastUpdateTime(endTime);
		er.setStartTime(startTime);
		er.setStatus(currentTestScriptStatus);
		er.setTestCase(currentTestCase);
		er.setTestScript(ts);
		er.setSuccessfulPoint(currentTestScriptSuccessfulWeight);
		er.setResultFile(resultUrl);
		er.setLogFile(logUrl);
		this.saveAutomationObj(er);
		return ts;
	}

	/**
	 * Places each script in a 1024-slot array by its index, so indexes must lie between 0 and
	 * 1023, and a duplicate index keeps only the last script. The scripts are then saved in
	 * ascending index order.
	 */
	@Override
	public TestCase saveTestCase(TestCase testCase) throws RemoteException {
		TestScript[] ts = testCase.getTestScripts();
		TestScript[] tsList = new TestScript[1024];
		for (TestScript testScript : ts) {
			tsList[testScript.getIndex()] = testScript;
		}
		for (TestScript testScript : tsList) {
			if (testScript == null)
				continue;
			if (testScript.getDependsTestScripts() != null)
				for (int i = 0; i < testScript.getDependsTestScripts().length; i++) {
					// Each dependency takes the oid of the script in its index's slot. A
					// dependency with a lower index has already been saved by this point, so its
					// oid is set.
					testScript.getDependsTestScripts()[i].setOid(tsList[testScript.getDependsTestScripts()[i].getIndex()].getOid());
				}
			// The saved script goes back into its slot, so later scripts that depend on it read
			// the oid from the saved instance.
			tsList[testScript.getIndex()] = (TestScript) this.saveAutomationObj(testScript);
			
			logger.info("tsList[testScript.getIndex()] = "  + tsList[testScript.getIndex()]);
		}
		// The test case is saved last, after all its scripts have been saved.
		return (TestCase) this.saveAutomationObj(testCase);
	}

	/**
	 * Builds today's date as month/day/year with no zero padding and the full four-digit year.
	 */
	private String getDateToday() {
		Calendar cal = Calendar.getInstance();
		Integer y = cal.get(Calendar.YEAR);
		Integer m = cal.get(Calendar.MONTH) + 1;
		Integer d = cal.get(Calendar.DATE);
		return m.toString() + "/" + d.toString() + "/" + y.toString();
	}

	/**
	 * True when at least one scheduler's window contains today, with both ends inclusive and a
	 * null end left open. A set with no schedulers gives false. The stored dates are parsed as
	 * MM/dd/yy, while today's string carries a four-digit year, which SimpleDateFormat parses
	 * literally.
	 */
	private boolean schedulerPreCheck(ExecutionSet executionSet)
			throws ParseException {
		ExecutionScheduler[] ess = executionSet.getExecutionSchedulers();
		SimpleDateFormat dsf = new SimpleDateFormat("MM/dd/yy");
		for (ExecutionScheduler es : ess) {
			Date start = es.getScheduleStartDate() == null ? null : dsf
					.parse(es.getScheduleStartDate());
			Date end = es.getScheduleEndDate() == null ? null : dsf.parse(es
					.getScheduleEndDate());
			Date today = dsf.parse(getDateToday());
			if ((start == null || start.compareTo(today) <= 0)
					&& (end == null || end.compareTo(today) >= 0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns active sets for the release with a byBuildLevel scheduler that have neither a
	 * WORKING execution nor one already at the new build, matched on either build level or fixpack
	 * level. A failure part-way returns the sets collected so far.
	 */
	public ExecutionSet[] findNewBuildSchedulerES(String release,
			BuildInfo newBuild) {
		ArrayList<ExecutionSet> result = new ArrayList<ExecutionSet>();
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			com.github.jmkgreen.morphia.query.Query<ExecutionSet> query = datastore
					.createQuery(ExecutionSet.class);
			query.field("deleted").equal(false);
			// These conditions on executionSchedulers each match any element of the array, so
			// intervalType and release may be met by different schedulers of the same set.
			query.field("executionSchedulers.intervalType").equal(
					ExecutionScheduler.IntervalType.byBuildLevel);
			query.field("executionSchedulers.release").equal(release);

			ExecutionSet[] obj = query.asList().toArray(
					new ExecutionSet[0]);
			for (ExecutionSet executionSet : obj) {
				if (schedulerPreCheck(executionSet) == true) {
					boolean isFound = false;
					com.github.jmkgreen.morphia.query.Query<Execution> executionQuery = datastore
							.createQuery(Execution.class);
					executionQuery.field("deleted").equal(false);
					executionQuery.field("executionSet").equal(executionSet);
					Execution[] executions = executionQuery
							.asList().toArray(new Execution[0]);
					if (executions != null && executions.length > 0) {
						for (Execution execution : executions) {
							if (execution.getStatus() == Execution.Status.WORKING) {
								isFound = true;
								break;
							} else if (newBuild.getBuildLevel().equals(
									execution.getBuildLevel())
									|| newBuild.getBuildLevel().equals(
											execution.getFixpackLevel())) {
								isFound = true;
								break;
							}
						}
					}
					// A set with a running execution or one already on this build is skipped.
					if (isFound == true) {
						// executionSet exist Execution running or new build
					} else {
						result.add(executionSet);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toArray(new ExecutionSet[0]);
	}

	public ExecutionSet[] findTimeBaseSchedulerES(String release) {
		ArrayList<ExecutionSet> result = new ArrayList<ExecutionSet>();
		// Only the hour and minute are cleared, so today means midnight of the current day with
		// the current seconds kept.
		Calendar ca = Calendar.getInstance();
		ca.set(Calendar.HOUR_OF_DAY, 0);
		ca.set(Calendar.MINUTE, 0);
		Date today = ca.getTime();
		try {
			Morphia morphia = new Morphia();
			Datastore datastore = morphia.createDatastore(mongo,
					config.getDatabaseName());
			com.github.jmkgreen.morphia.query.Query<ExecutionSet> query = datastore
					.createQuery(ExecutionSet.class);
			query.field("deleted").equal(false);
			// Selects sets that have at least one scheduler whose interval type is not
			// byBuildLevel.
			query.field("executionSchedulers.intervalType").notEqual(
					ExecutionScheduler.IntervalType.byBuildLevel);
			query.field("executionSchedulers.release").equal(release);
			ExecutionSet[] obj = query.asList().toArray(
					new ExecutionSet[0]);
			for (ExecutionSet executionSet : obj) {
				if (schedulerPreCheck(executionSet) == true) {
					boolean isFound = false;
					com.github.jmkgreen.morphia.query.Query<Execution> executionQuery = datastore
							.createQuery(Execution.class);
					executionQuery.field("deleted").equal(false);
					executionQuery.field("executionSet").equal(executionSet);
					Execution[] executions = executionQuery
							.asList().toArray(new Execution[0]);
					if (executions != null && executions.length > 0) {
						for (Execution execution : executions) {
							if (execution.getStatus() == Execution.Status.WORKING) {
								isFound = true;
								break;

							} else if (execution.getStartTime().after(today)) {
								if (isSchedulerChange(execution.getStartTime(),
										executionSet
												.getExecutionSchedulers()[0]
												.getPlanStartTime()) == false) {
									isFound = true;
									break;
								}
							}
						}
					}
					if (isFound == true) {
						// executionSet exist Execution running or new build
					} else {
						result.add(executionSet);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toArray(new ExecutionSet[0]);
	}

	/**
	 * Returns true when the execution started earlier in the day than the plan's time of day,
	 * meaning that run predates the current schedule. planStartTime must look like "H:MM am" or
	 * "H:MM pm", with a space before the marker. For example, "3:30 pm" gives planHour 15 and
	 * planMin 30, and a start at 14:50 returns true. Hour 12 counts as 0 before the pm check adds
	 * 12, so "12:15 pm" becomes hour 12 and "12:15 am" hour 0.
	 */
	private boolean isSchedulerChange(Date startTime, String planStartTime) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(startTime);
		Integer hour = ca.get(Calendar.HOUR_OF_DAY);
		Integer min = ca.get(Calendar.MINUTE);

		Integer planHour = Integer.valueOf(planStartTime.substring(0,
				planStartTime.indexOf(":")));
		Integer planMin = Integer.valueOf(planStartTime.substring(
				planStartTime.indexOf(":") + 1, planStartTime.lastIndexOf(" ")));
		planHour = planHour % 12;
		if (planStartTime.toLowerCase().indexOf("pm") >= 0) {
			planHour = planHour + 12;
		}
		// Compares against the start time's hour and minute in the default time zone.
		if (hour < planHour || (hour == planHour && min < planMin)) {
			return true;
		}
		return false;
	}

	@Override
	public ValidationResult[] validate(Environment env) throws RemoteException {
		try {
			// Checks the environment against its own product. Any failure is printed and wrapped
			// in a RemoteException.
			return EnvironmentValidator.validate(env, env.getProduct());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage(), e);
		}
	}
	@Override
	public HashMap<String, ExecutionRecord[]> findExecutionResultsByExecutions(
			Execution[] executions) throws RemoteException {
		// The map is keyed by execution oid string. A null array gives an empty map.
		HashMap<String, ExecutionRecord[]> result = new HashMap<String, ExecutionRecord[]>();
		if (executions == null)
			return result;
		long time1 = System.currentTimeMillis();
		Morphia morphia = new Morphia();
		Datastore datastore = morphia.createDatastore(mongo,
				config.getDatabaseName());
		// One query fetches the records of all the executions at once, and the deleted flag is not
		// checked.
		Query query = datastore.find(ExecutionRecord.class).field(
				"execution").hasAnyOf(Arrays.asList(executions));
		AutomationObj[] allDetailERs = (AutomationObj[]) query
				.asList().toArray(new AutomationObj[0]);
		HashMap<String, List<AutomationObj>> exeErmap = new HashMap<String, List<AutomationObj>>();
		// Groups the records by their execution's oid, so each execution can be summarised on its
		// own.
		for (AutomationObj detailObj : allDetailERs) {
			ExecutionRecord er = (ExecutionRecord) detailObj;
			if (exeErmap.containsKey(er.getExecution().getOid().toString()) == false) {
				exeErmap.put(er.getExecution().getOid().toString(),
						new ArrayList<AutomationObj>());
			}
			exeErmap.get(er.getExecution().getOid().toString()).add(er);
		}
		if (executions != null) {
			for (Execution execution : executions) {
				// An execution that has no records gives a null list here and is summarised
				// as empty.
				List<AutomationObj> detailList = exeErmap.get(execution.getOid().toString());
				ExecutionRecord[] ers = generateTestCaseERsFromDetailERs(
						execution, detailList == null ? new AutomationObj[0]
								: detailList.toArray(new AutomationObj[0]));
				result.put(execution.getOid().toString(), ers);
			}
			return result;
		} else {
			return result;
		}
	}

	@Override
	public AutomationProp[] loadProps() throws RemoteException {
		ArrayList<AutomationProp> result = new ArrayList<AutomationProp>();
			// Each key of the user-defined properties becomes one AutomationProp, in the iteration
			// order of Properties, which is not sorted.
			AutomationProps props = getAutomationProps("userDefineProps");
			Properties p = props.getP();
			for(Object key : p.keySet())
			{
				AutomationProp prop = new AutomationProp();
				prop.setName((String) key);
				prop.setValue(p.getProperty((String) key));
				result.add(prop);
			}
			return result.toArray(new AutomationProp[0]);
	}

	@Override
	public void saveProps(AutomationProp[] props) throws RemoteException {
		// Property names and values must not be null, because Properties rejects nulls. Keys that
		// are not passed in are dropped from the file.
		Properties p = new Properties();
		for(AutomationProp automationProp : props)
		{
			p.setProperty(automationProp.getName(), automationProp.getValue());
		}
		String file = System
				.getProperty("automation_root")
				+ "/configuration/userDefineProps/userDefineProps.properties";
		try {
			// The file is replaced with exactly these properties. A write failure is printed and
			// rethrown as a RemoteException.
			FileWriter fw = new FileWriter(file);
			p.store(fw, "");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
