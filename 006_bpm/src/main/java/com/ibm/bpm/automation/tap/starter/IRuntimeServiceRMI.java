/*
 * Declares the remote operations a client can call on the test-automation server through Java RMI.
 * They cover storing and querying automation objects and properties, starting, stopping and
 * resuming executions and recording their results, and driving remote machines by copying files,
 * running shell, wsadmin and SQL scripts, and starting or stopping servers. Because the interface
 * extends Remote, every call crosses a process boundary. Each non-remote argument and result is
 * therefore serialized, and each method must declare RemoteException or a supertype of it.
 */
package com.ibm.bpm.automation.tap.starter;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;
import com.ibm.bpm.automation.tap.automationobjects.AutomationProp;
import com.ibm.bpm.automation.tap.automationobjects.BuildInfo;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionRecord;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.automationobjects.ValidationResult;
import com.ibm.bpm.qa.automation.utils.AutomationProps;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;

public abstract interface IRuntimeServiceRMI extends Remote {
	/**
	 * A non-remote argument reaches the server as a serialized copy, so any change the server
	 * makes to it reaches the caller only through the returned TestCase.
	 */
	public abstract TestCase saveTestCase(TestCase testCase)
			throws RemoteException;

	public abstract BuildInfo[] getBuildInfos(String release)
			throws RemoteException;

	/**
	 * Answers with the generic AutomationObj array, so callers must cast each element to use
	 * members of a more specific type.
	 */
	public abstract AutomationObj[] startExecutionByExecutionRecord(
			ExecutionRecord executionRecord) throws RemoteException;

	public abstract AutomationObj[] stopExecutionByExecutionRecord(
			ExecutionRecord executionRecord) throws RemoteException;

	public abstract TestCase[] findTestCasesByExecution(
			Execution execution) throws RemoteException;

	/**
	 * Returns nothing, unlike the Execution-returning start methods below, so a caller that needs
	 * an Execution afterwards has to query for one, for example through
	 * findLatestExecutionByExecutionSet.
	 */
	public abstract void startExecution(ExecutionSet executionSet,
			String user, String release, String buildLevel,
			String description, boolean enabled, String mailList)
			throws RemoteException;

	public abstract Execution stopExecution(Execution execution)
			throws RemoteException;

	public abstract Execution submitExecution(Execution execution)
			throws RemoteException;

	public abstract Execution resumeExecution(Execution execution)
			throws RemoteException;

	public abstract Execution findLatestExecutionByExecutionSet(
			ExecutionSet executionSet) throws RemoteException;

	public abstract Execution startExecutionByTestScript(
			Execution execution, TestCase testCase,
			TestScript testScript, Environment[] environments)
			throws RemoteException;

	public abstract Execution startExecutionByTestCase(
			Execution execution, TestCase testCase,
			Environment[] environments) throws RemoteException;

	public abstract ExecutionRecord findExecutionResultByTestCase(
			Execution execution, TestCase testCase)
			throws RemoteException;

	public abstract ExecutionRecord[] findExecutionResultsByExecution(
			Execution execution) throws RemoteException;

	/**
	 * Declared as a HashMap, which is Serializable, so the whole map of String keys to record
	 * arrays can be returned by value over RMI.
	 */
	public abstract HashMap<String, ExecutionRecord[]> findExecutionResultsByExecutions(
			Execution[] executions) throws RemoteException;

	public abstract AutomationObj[] findExecutionResultsByTestCase(
			Execution execution, TestCase testCase)
			throws RemoteException;

	public abstract AutomationObj saveAutomationObj(
			AutomationObj automationObj) throws RemoteException;

	public abstract void removeAutomationObj(AutomationObj automationObj)
			throws RemoteException;

	/**
	 * The generic lookups below all take a type string as their first argument and return base
	 * AutomationObj values, which callers cast to the class they expect.
	 */
	public abstract AutomationObj findAutomationObjByID(String type,
			String id) throws RemoteException;

	public abstract AutomationObj[] findAllAutomationObj(String type)
			throws RemoteException;

	public abstract AutomationObj[] findAutomationObjsByUser(
			String type, String user) throws RemoteException;

	public abstract AutomationObj[] findAutomationObjsByUserAndOrderBy(
			String type, String user, String orderBy)
			throws RemoteException;

	/**
	 * The value is a plain Object, so whatever is passed must be serializable for RMI to marshal
	 * it.
	 */
	public abstract AutomationObj[] findAutomationObjsByField(
			String type, String field, Object value)
			throws RemoteException;

	public abstract AutomationObj[] findAutomationObjsByFields(
			String type, String[] fields,
			Object[] values) throws RemoteException;

	public abstract Object getPropValue(String key, String scope)
			throws RemoteException;

	/**
	 * As with the field lookups, the value is an Object and must be serializable to be sent to the
	 * server.
	 */
	public abstract void setPropValue(String key, Object value,
			String scope) throws RemoteException;

	public abstract String getLatestBuildLevel(String release)
			throws RemoteException;

	public abstract Execution[] findExecutions(String user,
			String release) throws RemoteException;

	/**
	 * Takes a status plus separate passed and failed counts, along with the script, test case,
	 * execution and environments. Nothing is returned, so a failure shows up only as a
	 * RemoteException.
	 */
	public abstract void submitExecutionResult(ExecutionRecord.Status status, int passedCount,
			int failedCount, String message, String resultLink,
			TestScript testScript, TestCase testCase,
			Execution execution, Environment[] environments)
			throws RemoteException;

	public abstract TestScript[] getAllPredefinedTestScripts()
			throws RemoteException;

	public abstract String downloadBuild(String buildLevel, Machine machine)
			throws RemoteException;

	public abstract String installBPMBuild(String buildLevel,
			Execution execution, Environment environment)
			throws RemoteException;

	public abstract String bpmConfig(String configFile,
			Environment environment) throws RemoteException;

	public abstract void initRemoteMachine(Machine machine)
			throws RemoteException;

	public abstract String retriveAllLogs(String user,
			Environment environment, String targetDir)
			throws RemoteException;

	public abstract String runWSAdminScript(String script,
			Environment environment, String[] args,
			String workDir) throws RemoteException;

	public abstract String runShellScript(String script, Machine machine,
			String[] args, String workDir)
			throws RemoteException;

	public abstract String getOSType(String user, Machine machine)
			throws RemoteException;

	public abstract String runSQLScript(String script,
			Environment environment, String database,
			String[] args) throws RemoteException;

	public abstract void uploadDir(String user, Machine machine,
			String localDir, String remoteDir) throws RemoteException;

	public abstract void downloadDir(String user, Machine machine,
			String remoteDir, String localDir) throws RemoteException;

	public abstract void uploadFile(String user, Machine machine,
			String localFile, String remoteFile) throws RemoteException;

	public abstract void downloadFile(String user, Machine machine,
			String remoteFile, String localFile) throws RemoteException;

	public abstract void stopProxyServer(String user,
			Environment environment) throws RemoteException;

	public abstract void startProxyServer(String user,
			Environment environment) throws RemoteException;

	public abstract void stopAll(String user, Environment environment)
			throws RemoteException;

	public abstract void startAll(String user, Environment environment)
			throws RemoteException;

	public abstract String uploadResults(String user, String resultDir)
			throws RemoteException;

	public abstract AutomationProps getAutomationProps(String name)
			throws RemoteException;

	/**
	 * Declares IOException instead of RemoteException. RMI accepts this because RemoteException
	 * extends IOException, but callers must catch the broader type.
	 */
	public abstract String sendMail(String to, String subject,
			String content) throws IOException;

	/**
	 * Unlike submitExecutionResult, this returns a TestScript and takes a single result count plus
	 * start and end Dates instead of separate passed and failed counts.
	 */
	public abstract TestScript submitExecutionResultWithCreateNewTestScript(
			String scriptName, int scriptIndex, ExecutionRecord.Status status,
			int resultCount, String message, String resultLink,
			Date startTime, Date endTime, TestScript testScript,
			TestCase testCase, Execution execution,
			Environment[] environments) throws RemoteException;

	public abstract void invokeNextTestScript(TestCase testCase,
			Execution execution, Environment[] environments)
			throws RemoteException;

	public abstract ValidationResult[] validate(Environment environment)
			throws RemoteException;
	
	/**
	 * loadProps and saveProps move the whole property set as an AutomationProp array in one call
	 * each. getPropValue and setPropValue, by contrast, work on one key within a scope.
	 */
	public abstract AutomationProp[] loadProps() throws RemoteException;
	
	public abstract void saveProps(AutomationProp[] props) throws RemoteException;
}
