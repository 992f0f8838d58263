/*
 * Bridges a process-application layer that works in TWObject and TWList values to a remote
 * test-automation runtime reached over Java RMI. The constructor looks up the remote service stub
 * once, and every public method then follows the same path: convert incoming TWObject arguments
 * into automation-object instances, call the matching remote method, convert the returned objects
 * back into TWObject or TWList form, and log the elapsed time in seconds. The execution-report
 * methods go further. They fetch executions and their records in two remote calls and fold each
 * execution into a report object that carries weighted pass and fail percentages and per-test-case
 * and per-script breakdowns.
 */
package com.ibm.bpm.automation.tap.serivce;

import com.ibm.bpm.automation.tap.adapter.TAPServerInfo;
import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;
import com.ibm.bpm.automation.tap.automationobjects.AutomationProp;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionRecord;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.starter.IRuntimeServiceRMI;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import alrano.TWList;
import alrano.TWObject;
import alrano.TWObjectFactory;

public class TAPGUIServiceImpl implements TAPServerInfo
{
	
	/**
	 * Remote stub shared by every method; it is assigned only in the constructor, so each
	 * successfully built instance holds a looked-up stub.
	 */
	private IRuntimeServiceRMI tapService = null;
	
	/**
	 * Construction fails with the lookup's exception when the registry cannot be reached or has no
	 * binding, so no instance exists without a connected stub.
	 */
	public TAPGUIServiceImpl() throws Exception
	{
		try
		{
			initAutomationServiceRMI();
		}
		catch (Exception e)
		{
			throw e;
		}
		
	}
	
	private void initAutomationServiceRMI() throws Exception
	{
		try
		{
			// Default host, used only when the environment variable below is unset.
			String tapServerIP = "203.0.113.10";
			// A non-null TAPRUNTIMESERVERIP value replaces the default host; an empty string would
			// still be taken as the host.
			if (System.getenv("TAPRUNTIMESERVERIP") != null)
			{
				tapServerIP = System.getenv("TAPRUNTIMESERVERIP");
			}
			// PORT is not declared in this class, so it comes from the implemented TAPServerInfo
			// interface.
			Registry registry = LocateRegistry.getRegistry(tapServerIP, PORT);
			// The binding name must match the one the runtime server registered; the cast fails
			// with ClassCastException if the bound object is not an IRuntimeServiceRMI.
			tapService = (IRuntimeServiceRMI)registry.lookup("TAPRMISERVICE");
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Saves any automation object whose concrete class is chosen at run time from the TWObject's
	 * class name, and returns the saved copy, or null when the remote save returns null.
	 */
	public TWObject saveAutomationObj(TWObject automationObj) throws Exception
	{
		long begintime = System.currentTimeMillis();
		// The TWObject's class name must name a class in the automationobjects package that has a
		// public no-argument constructor and extends AutomationObj; otherwise reflection or the
		// cast throws.
		AutomationObj obj = (AutomationObj)Class
			.forName("com.ibm.bpm.automation.tap.automationobjects." + automationObj.getTWClassName()).newInstance();
		obj.fromTWObject(automationObj);
		logger.info(obj.toString());
		obj = tapService.saveAutomationObj(obj);
		// Elapsed milliseconds divided by 1000 as a double, so 1234 ms logs as 1.234.
		logger.info("saveAutomationObj: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		if (obj != null)
		{
			logger.info(obj.toString());
			return obj.toTWObject();
		}
		else
		{
			logger.info("obj is null");
			return null;
		}
	}
	
	/**
	 * Environment input is read through fromTWObjectLegcy rather than fromTWObject, and the result
	 * of the generic save is cast back to Environment.
	 */
	public TWObject saveEnvironment(TWObject envTwObject) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Environment env = new Environment();
		env.fromTWObjectLegcy(envTwObject);
		Environment env2 = (Environment)tapService.saveAutomationObj(env);
		logger.info("saveEnvironment: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return env2.toTWObject();
	}
	
	/**
	 * Uses the dedicated remote saveTestCase call instead of the generic save, and returns null
	 * when the remote side returns null.
	 */
	public TWObject saveTestCase(TWObject testCaseTwo) throws Exception
	{
		long begintime = System.currentTimeMillis();
		TestCase testCase = new TestCase();
		testCase.fromTWObject(testCaseTwo);
		TestCase obj = tapService.saveTestCase(testCase);
		logger.info("saveTestCase: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		if (obj != null)
		{
			return obj.toTWObject();
		}
		return null;
	}
	
	/**
	 * Resolves the concrete class the same way saveAutomationObj does before asking the remote
	 * side to remove it.
	 */
	public void removeAutomationObj(TWObject automationObj) throws Exception
	{
		long begintime = System.currentTimeMillis();
		AutomationObj obj = (AutomationObj)Class
			.forName("com.ibm.bpm.automation.tap.automationobjects." + automationObj.getTWClassName()).newInstance();
		obj.fromTWObject(automationObj);
		tapService.removeAutomationObj(obj);
		logger.info("removeAutomationObj: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		
	}
	
	/**
	 * twClass and ID are passed to the remote lookup unchanged; a null remote result becomes a
	 * null return.
	 */
	public TWObject findAutomationObjByID(String twClass, String ID) throws Exception
	{
		
		long begintime = System.currentTimeMillis();
		AutomationObj obj = tapService.findAutomationObjByID(twClass, ID);
		logger.info("findAutomationObjByID: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		if (obj != null)
		{
			return obj.toTWObject();
		}
		return null;
	}
	
	/**
	 * Each remote result is converted with toTWObject into a list typed by twClass.
	 */
	public TWList findAllAutomationObj(String twClass) throws Exception
	{
		
		long begintime = System.currentTimeMillis();
		AutomationObj[] obj = tapService.findAllAutomationObj(twClass);
		// The list is created with the requested class name so the caller receives a typed list.
		TWList twList = TWObjectFactory.createList(twClass);
		
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger.info("findAllAutomationObj: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
		
	}
	
	/**
	 * Static and shared by all instances; being static, it is initialised before any constructor
	 * runs, even though it is declared below the methods that use it.
	 */
	protected static Logger logger = Logger.getLogger(TAPGUIServiceImpl.class.getName());
	
	/**
	 * Same conversion as findAllAutomationObj, with the user filter and sort field passed through
	 * to the remote query; null array entries become null list entries.
	 */
	public TWList findAutomationObjsByUserAndOrderBy(String twClass, String user, String orderBy) throws Exception
	{
		long begintime = System.currentTimeMillis();
		AutomationObj[] obj = tapService.findAutomationObjsByUserAndOrderBy(twClass, user, orderBy);
		TWList twList = TWObjectFactory.createList(twClass);
		
		for (AutomationObj object : obj)
		{
			twList.addArrayData(object == null ? null : object.toTWObject());
		}
		
		logger.info("findAutomationObjsByUserAndOrderBy: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * Like the variant above, but without an ordering argument.
	 */
	public TWList findAutomationObjsByUser(String twClass, String user) throws Exception
	{
		long begintime = System.currentTimeMillis();
		AutomationObj[] obj = tapService.findAutomationObjsByUser(twClass, user);
		TWList twList = TWObjectFactory.createList(twClass);
		
		for (AutomationObj object : obj)
		{
			twList.addArrayData(object == null ? null : object.toTWObject());
		}
		
		logger.info("findAutomationObjsByUser: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * value must be non-null. A String is passed through as is, a TWObject is turned into the
	 * AutomationObj subclass its class name names, and any other type, boxed numbers included,
	 * throws RuntimeException("not support").
	 */
	public TWList findAutomationObjsByField(String twClass, String field, Object value) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Object param = null;
		if (value.getClass().isPrimitive() || value.getClass().equals(String.class))
		{
			param = value;
		}
		else if (value instanceof TWObject)
		{
			AutomationObj a = (AutomationObj)Class
				.forName("com.ibm.bpm.automation.tap.automationobjects."
					+ ((TWObject)value).getTWClassName()).newInstance();
			a.fromTWObject((TWObject)value);
			param = a;
		}
		else
		{
			throw new RuntimeException("not support");
		}
		AutomationObj[] obj = tapService.findAutomationObjsByField(twClass, field, param);
		TWList twList = TWObjectFactory.createList(twClass);
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger
			.info("findAutomationObjsByField: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * Field names and values are read from two separate lists and sent to the remote query as
	 * parallel arrays, so the entry at position i of each array is meant to form one condition.
	 */
	public TWList findAutomationObjsByFields(String twClass, TWList field, TWList value, TWList fieldType)
		throws Exception
	{
		long begintime = System.currentTimeMillis();
		ArrayList<String> fieldName = new ArrayList<String>();
		ArrayList<Object> values = new ArrayList<Object>();
		// Each field entry is cast to String, so a non-string entry throws ClassCastException.
		for (int i = 0; i < field.getArraySize(); i++)
		{
			fieldName.add((String)field.getArrayData(i));
		}
		for (int i = 0; i < value.getArraySize(); i++)
		{
			Object v = value.getArrayData(i);
			Object param = null;
			// Only values that are strings, numbers, booleans or TWObject are added to the values
			// list. Other types are left out of it.
			if (v.getClass().isPrimitive() || v instanceof String || v instanceof Number || v instanceof Boolean)
			{
				param = v;
				values.add(v);
			}
			else if (v instanceof TWObject)
			{
				// TWObject values are resolved to their AutomationObj subclass by class name, the
				// same way saveAutomationObj resolves its argument.
				AutomationObj a = (AutomationObj)Class
					.forName("com.ibm.bpm.automation.tap.automationobjects."
						+ ((TWObject)v).getTWClassName()).newInstance();
				a.fromTWObject((TWObject)v);
				values.add(a);
			}
		}
		
		AutomationObj[] obj =
			tapService.findAutomationObjsByFields(twClass, fieldName.toArray(new String[0]), values
				.toArray(new Object[0]));
		TWList twList = TWObjectFactory.createList(twClass);
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger.info("findAutomationObjsByFields: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
		
	}
	
	/**
	 * Converts the execution and returns the remote test cases in an untyped TWList.
	 */
	public TWList findTestCasesByExecution(TWObject execution) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Execution e = new Execution();
		e.fromTWObject(execution);
		AutomationObj[] obj = tapService.findTestCasesByExecution(e);
		TWList twList = TWObjectFactory.createList();
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger
			.info("findTestCasesByExecution: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
		
	}
	
	/**
	 * Starting by execution record returns whatever objects the remote side reports, each
	 * converted to TWObject.
	 */
	public TWList startExecutionByExecutionRecord(TWObject executionRecord) throws Exception
	{
		long begintime = System.currentTimeMillis();
		ExecutionRecord e = new ExecutionRecord();
		e.fromTWObject(executionRecord);
		AutomationObj[] obj = tapService.startExecutionByExecutionRecord(e);
		TWList twList = TWObjectFactory.createList();
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger.info("startExecutionByExecutionRecord: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * Mirror of startExecutionByExecutionRecord, using the remote stop call.
	 */
	public TWList stopExecutionByExecutionRecord(TWObject executionRecord) throws Exception
	{
		long begintime = System.currentTimeMillis();
		ExecutionRecord e = new ExecutionRecord();
		e.fromTWObject(executionRecord);
		AutomationObj[] obj = tapService.stopExecutionByExecutionRecord(e);
		TWList twList = TWObjectFactory.createList();
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger
			.info("stopExecutionByExecutionRecord: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * Full form; the fixpack arguments end up on the execution that genReportBO later reads, where
	 * non-blank fixpack values take precedence over release and build level.
	 */
	public void startExecution(TWObject executionSet, String buildLevel, String release, String fixpackRelease, String fixpackLevel, boolean isAutoSubmitResult, String currentUser)
		throws Exception
	{
		long begintime = System.currentTimeMillis();
		ExecutionSet e = new ExecutionSet();
		e.fromTWObject(executionSet);
		tapService.startExecution(e, buildLevel, release,fixpackRelease,fixpackLevel, isAutoSubmitResult, currentUser);
		logger.info("startExecution: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		
	}
	
	/**
	 * Shorter overload that passes null fixpack release and level, so reports for such executions
	 * show the plain release and build level.
	 */
	public void startExecution(TWObject executionSet, String buildLevel, String release, boolean isAutoSubmitResult, String currentUser)
			throws Exception
		{
		startExecution(executionSet,buildLevel,release,null,null,isAutoSubmitResult,currentUser);
			
		}
	
	public TWObject stopExecution(TWObject execution) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Execution e = new Execution();
		e.fromTWObject(execution);
		logger.info(e.toString());
		// The remote result is converted directly, so this method expects a non-null Execution
		// back.
		TWObject result = tapService.stopExecution(e).toTWObject();
		logger.info("stopExecution: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return result;
		
	}
	
	/**
	 * Same shape as stopExecution, using the remote submit call; the converted result is returned.
	 */
	public TWObject submitExecution(TWObject execution) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Execution e = new Execution();
		e.fromTWObject(execution);
		TWObject tw = tapService.submitExecution(e).toTWObject();
		logger.info("submitExecution: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return tw;
	}
	
	/**
	 * Same shape as stopExecution, using the remote resume call.
	 */
	public TWObject resumeExecution(TWObject execution) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Execution e = new Execution();
		e.fromTWObject(execution);
		TWObject tw = tapService.resumeExecution(e).toTWObject();
		logger.info("resumeExecution: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return tw;
	}
	
	/**
	 * Both arguments are converted to their automation types before the remote lookup.
	 */
	public TWObject findExecutionResultByTestCase(TWObject execution, TWObject testCase) throws Exception
	{
		
		long begintime = System.currentTimeMillis();
		
		Execution e = new Execution();
		e.fromTWObject(execution);
		
		TestCase t = new TestCase();
		t.fromTWObject(testCase);
		
		AutomationObj obj = tapService.findExecutionResultByTestCase(e, t);
		logger.info("findExecutionResultByTestCase: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		// A missing result is returned as null rather than as an empty object.
		return obj == null ? null : obj.toTWObject();
	}
	
	/**
	 * Converts the execution and returns all its remote results as an untyped TWList.
	 */
	public TWList findExecutionResultsByExecution(TWObject execution) throws Exception
	{
		
		long begintime = System.currentTimeMillis();
		
		Execution e = new Execution();
		e.fromTWObject(execution);
		
		AutomationObj[] obj = tapService.findExecutionResultsByExecution(e);
		TWList twList = TWObjectFactory.createList();
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger.info("findExecutionResultsByExecution: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * Like findExecutionResultsByExecution, but the remote query is narrowed to one test case.
	 */
	public TWList findExecutionResultsByTestCase(TWObject execution, TWObject testCase) throws Exception
	{
		long begintime = System.currentTimeMillis();
		
		Execution e = new Execution();
		e.fromTWObject(execution);
		
		TestCase tc = new TestCase();
		tc.fromTWObject(testCase);
		
		AutomationObj[] obj = tapService.findExecutionResultsByTestCase(e, tc);
		TWList twList = TWObjectFactory.createList();
		for (AutomationObj object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger.info("findExecutionResultsByTestCase: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}
	
	/**
	 * Returns the first report built by findExecutions, in the order the remote service listed the
	 * executions, or null when no execution produced a report for the category.
	 */
	public TWObject findExecutionByLatestBuildLevel(String release, String exeSetName, String category)
		throws Exception
	{
		long begintime = System.currentTimeMillis();
		TWList tl = findExecutions(release, exeSetName, category);
		logger.info("findExecutionByLatestBuildLevel: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		if (tl == null || tl.isEmptyArray())
		{
			return null;
		}
		else
		{
			return (TWObject)tl.getArrayData(0);
		}
	}
	
	/**
	 * Same as the three-argument form, with no category filter.
	 */
	public TWObject findExecutionByLatestBuildLevel(String release, String exeSetName) throws Exception
	{
		long begintime = System.currentTimeMillis();
		TWList tl = findExecutions(release, exeSetName);
		logger.info("findExecutionByLatestBuildLevel: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		if (tl == null || tl.isEmptyArray())
		{
			return null;
		}
		else
		{
			return (TWObject)tl.getArrayData(0);
		}
	}
	
	/**
	 * Builds one report object per execution. Executions with no record in the given category, or
	 * no records at all, are left out because genReportBO returns null for them.
	 */
	public TWList findExecutions(String release, String exeSetName, String category) throws Exception
	{
		long begintime = System.currentTimeMillis();
		// The second remote call fetches all records for these executions at once and keys them by
		// each execution's oid as a string.
		Execution[] executions = tapService.findExecutions(release, exeSetName);
		HashMap<String, ExecutionRecord[]> ers = tapService.findExecutionResultsByExecutions(executions);
		TWList r = TWObjectFactory.createList();
		if (executions != null)
		{
			for (Execution execution : executions)
			{
				// An execution with no entry in the map gets null records, which genReportBO turns
				// into a null report.
				TWObject o = genReportBO(execution, category, ers.get(execution.getOid().toString()));
				if (o != null)
				{
					r.addArrayData(o);
				}
			}
		}
		logger.info("findExecutions: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return r;
	}
	
	/**
	 * Same as the three-argument form with a null category, so every record counts, and an
	 * execution is still skipped if it has no records.
	 */
	public TWList findExecutions(String release, String exeSetName) throws Exception
	{
		long begintime = System.currentTimeMillis();
		Execution[] executions = tapService.findExecutions(release, exeSetName);
		HashMap<String, ExecutionRecord[]> ers = tapService.findExecutionResultsByExecutions(executions);
		TWList r = TWObjectFactory.createList();
		if (executions != null)
		{
			for (Execution execution : executions)
			{
				TWObject o = genReportBO(execution, null, ers.get(execution.getOid().toString()));
				if (o != null)
				{
					r.addArrayData(o);
				}
			}
		}
		logger.info("findExecutions: cost time=" + ((double)(System.currentTimeMillis() - begintime) / 1000));
		return r;
	}
	
	// Builds the report object for one execution; returns null when no record matches the category.
	private TWObject genReportBO(Execution execution, String category, ExecutionRecord[] ers) throws Exception
	{
		// The three execution-level counters accumulate script weights across every record that
		// passes the category filter.
		long begintime = System.currentTimeMillis();
		TWObject to = TWObjectFactory.createObject();
		int executionAllP = 0;
		int executionSuccessP = 0;
		int executionFailedP = 0;
		// Release and build level prefer the fixpack values when they are non-null and not blank;
		// for example, a blank fixpack level falls back to the build level.
		to.setPropertyValue("executionSetName", execution.getExecutionSet().getName());
		to.setPropertyValue("status", execution.getStatus().toString());
		to.setPropertyValue("release", execution.getFixpackRelease()!=null && execution.getFixpackRelease().trim().length()!=0?execution.getFixpackRelease():execution.getRelease());
		to.setPropertyValue("buildLevel", execution.getFixpackLevel()!=null && execution.getFixpackLevel().trim().length()!=0?execution.getFixpackLevel():execution.getBuildLevel());
		// Defaults that stay in place when the total weight of all scripts is zero.
		to.setPropertyValue("passedPercentage", "0");
		to.setPropertyValue("failedPercentage", "1");
		to.setPropertyValue("startTime", execution.getStartTime());
		to.setPropertyValue("lastUpdateTime", execution.getLastUpdateTime());
		TWList tl1 = TWObjectFactory.createList();
		to.setPropertyValue("testcaseERs", tl1);
		// found stays false unless at least one record passes the category filter.
		boolean found = false;
		if (ers != null)
		{
			for (ExecutionRecord executionRecord : ers)
			{
				// A null category accepts every record; otherwise the test case's category must
				// match case-insensitively, and a record whose category is null is skipped.
				if (category != null
					&& (executionRecord.getTestCase().getTestCategory() == null || !category
						.equalsIgnoreCase(executionRecord.getTestCase().getTestCategory())))
				{
					continue;
				}
				found = true;
				TWObject two = TWObjectFactory.createObject();
				tl1.addArrayData(two);
				two.setPropertyValue("testCaseName", executionRecord.getTestCase().getName());
				two.setPropertyValue("testCategory", executionRecord.getTestCase().getTestCategory());
				two.setPropertyValue("status", executionRecord.getStatus().toString());
				// Environment details come from the first environment only; any exception while
				// reading them is printed and the record is still added, keeping whichever of
				// these properties were set before the failure.
				try
				{
					two.setPropertyValue("environmentName", executionRecord.getEnvironments()[0]
						.getEnvironmentName());
					two.setPropertyValue("dmgrServer", executionRecord.getEnvironments()[0].getProduct());
					two.setPropertyValue("dmgrOS", executionRecord.getEnvironments()[0].getManageMachine().getOs());
					two.setPropertyValue("topology", executionRecord.getEnvironments()[0].getTopology()
						.getTopologyType().toString());
					two.setPropertyValue("DB", executionRecord.getEnvironments()[0].getDatabase().getDbType());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				two.setPropertyValue("totalPoint", "0");
				two.setPropertyValue("successfulPoint", "0");
				two.setPropertyValue("failedPoint", "0");
				two.setPropertyValue("passedPercentage", "");
				// The millisecond difference is truncated to whole seconds before formatting; for
				// example, 65,900 ms becomes 65 s, shown as 1m5s.
				two.setPropertyValue("duration", "" + convert((executionRecord.getLastUpdateTime().getTime() - executionRecord.getStartTime().getTime())/1000));
				two.setPropertyValue("defect", "");
				ExecutionRecord[] detailERs = executionRecord.getChildERs();
				TWList tl2 = TWObjectFactory.createList();
				two.setPropertyValue("testScriptsERs", tl2);
				int testCaseAllP = 0;
				int testCaseFailP = 0;
				int testCaseSuccP = 0;
				// Every script weight counts toward the totals; only scripts that ended FAILED or
				// SUCCESSFUL also split their weight into successful points and the remainder as
				// failed points.
				for (ExecutionRecord executionRecord2 : detailERs)
				{
					TWObject tsER = TWObjectFactory.createObject();
					tl2.addArrayData(tsER);
					tsER.setPropertyValue("testScriptName", executionRecord2.getTestScript().getName());
					tsER.setPropertyValue("status", executionRecord2.getStatus().toString());
					tsER.setPropertyValue("logFile", executionRecord2.getLogFile());
					tsER.setPropertyValue("resultFile", executionRecord2.getResultFile());
					testCaseAllP += executionRecord2.getTestScript().getWeight();
					executionAllP += executionRecord2.getTestScript().getWeight();
					// The NOTATTEMPTED check is implied by the FAILED-or-SUCCESSFUL test. A script
					// with weight 10 and 7 successful points adds 7 to success and 3 to failed; a
					// not-attempted script of weight 5 adds only to the total.
					if (executionRecord2.getStatus() != ExecutionRecord.Status.NOTATTEMPTED
						&& (executionRecord2.getStatus() == ExecutionRecord.Status.FAILED || executionRecord2
							.getStatus() == ExecutionRecord.Status.SUCCESSFUL))
					{
						testCaseSuccP += executionRecord2.getSuccessfulPoint();
						executionSuccessP += executionRecord2.getSuccessfulPoint();
						testCaseFailP += executionRecord2.getTestScript().getWeight()
							- executionRecord2.getSuccessfulPoint();
						executionFailedP += executionRecord2.getTestScript().getWeight()
							- executionRecord2.getSuccessfulPoint();
					}
					
				}
				two.setPropertyValue("totalPoint", "" + testCaseAllP);
				two.setPropertyValue("successfulPoint", "" + testCaseSuccP);
				two.setPropertyValue("failedPoint", "" + testCaseFailP);
				// With weights 10 and 5 as above, the test case shows 7/15 = 46.67%, and with zero
				// total weight it keeps the empty percentage.
				if (testCaseAllP > 0)
				{
					two.setPropertyValue("passedPercentage",
						getShort(((testCaseSuccP * 1.0) / (testCaseAllP * 1.0)) * (100.0)) + "%");
				}
			}
			
		}
		// Percentages are strings built from doubles, so a zero rate prints as 0.0% rather than
		// 0.00%.
		if (executionAllP > 0)
		{
			to.setPropertyValue("passedPercentage", getShort(((executionSuccessP * 1.0) / (executionAllP * 1.0))
				* (100.0))
				+ "%");
			to.setPropertyValue("failedPercentage", getShort(((executionFailedP * 1.0) / (executionAllP * 1.0))
				* (100.0))
				+ "%");
		}
		// The report is built in full even when nothing matched, and only discarded here.
		if (!found)
		{
			return null;
		}
		return to;
	}
	
	
	/**
	 * Returns every predefined test script from the remote side, each converted to TWObject.
	 */
	public TWList getAllPredefinedTestScripts()   throws Exception{
		
		long begintime = System.currentTimeMillis();
		TestScript[] obj = tapService.getAllPredefinedTestScripts();
		TWList twList = TWObjectFactory.createList();
		for (TestScript object : obj)
		{
			if (obj == null)
			{
				twList.addArrayData(null);
			}
			else
			{
				twList.addArrayData(object.toTWObject());
			}
		}
		logger.info("getAllPredefinedTestScripts: cost time="
			+ ((double)(System.currentTimeMillis() - begintime) / 1000));
		return twList;
		
	}
	/**
	 * Rounds to two decimal places by formatting and parsing back into a double.
	 */
	public double getShort(double in)
	{
		DecimalFormat decfmt = new DecimalFormat("##0.00");
		// The small offset pushes values stored just below a half step, such as 12.345 held as
		// 12.34499…, up to 12.35 instead of 12.34; 200/3 = 66.666… becomes 66.67.
		return new Double(decfmt.format(in + 0.00001));
	}
	
	/**
	 * Formats a whole number of seconds as a compact duration string.
	 */
	public static String convert(long seconds)
	{
		long begintime = System.currentTimeMillis();
		// Splits the seconds into hours, minutes and seconds; for example, 3725 gives 1, 2 and 5,
		// which is returned as 1h2m5s.
		long hour = (seconds/3600);
		long minute = ((seconds - hour*3600)/60);
		long second = (seconds - hour*3600 - minute*60);
		// Zero seconds reads <1s because durations are truncated upward in genReportBO. Lower
		// units are shown once a higher one is present, so 3600 gives 1h0m0s.
		if(hour == 0 && minute == 0 && second == 0)
		{
			return "<1s";
		}
		if(hour == 0 && minute == 0)
		{
			return second + "s";
		}
		if(hour == 0)
		{
			return minute + "m" + second + "s";
		}
		return hour + "h" + minute + "m" + second +"s";
	}

	public TWList getBuildInfos(String release) throws Exception {
		long begintime = System.currentTimeMillis();
		AutomationObj[] obj = tapService.getBuildInfos(release);
		TWList twList = TWObjectFactory.createList();
		// Unlike most list methods here, a null array from the remote side yields an empty list
		// instead of failing.
		if (obj != null) {
			for (AutomationObj object : obj) {
				if (obj == null) {
					twList.addArrayData(null);
				} else {
					twList.addArrayData(object.toTWObject());
				}
			}
		}
		logger.info("getBuildInfos: cost time=" + ((double) (System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}

	/**
	 * Converts the environment with fromTWObject (not the Legcy variant) and returns the remote
	 * validation results, with an empty list when the remote side returns null.
	 */
	public TWList validate(TWObject environment) throws Exception {
		long begintime = System.currentTimeMillis();
		Environment env = new Environment();
		env.fromTWObject(environment);
		AutomationObj[] obj = tapService.validate(env);
		TWList twList = TWObjectFactory.createList();
		if (obj != null) {
			for (AutomationObj object : obj) {
				if (obj == null) {
					twList.addArrayData(null);
				} else {
					twList.addArrayData(object.toTWObject());
				}
			}
		}
		logger.info("validate: cost time=" + ((double) (System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}

	public TWList loadProps() throws Exception {
		long begintime = System.currentTimeMillis();
		// The list is typed AutomationProp even when the remote side returns no properties.
		TWList twList = TWObjectFactory.createList("AutomationProp");
		AutomationProp[] obj = tapService.loadProps();
		if (obj != null) {
			for (AutomationObj object : obj) {
				if (obj == null) {
					twList.addArrayData(null);
				} else {
					twList.addArrayData(object.toTWObject());
				}
			}
		}
		
		logger.info("loadProps: cost time=" + ((double) (System.currentTimeMillis() - begintime) / 1000));
		return twList;
	}

	/**
	 * Every list element must be a TWObject describing an AutomationProp; all of them are
	 * converted first and then saved in one remote call.
	 */
	public void saveProps(TWList twList) throws Exception {
		long begintime = System.currentTimeMillis();
		ArrayList<AutomationProp> list = new ArrayList<AutomationProp>();
		for (int i = 0; i < twList.getArraySize(); i++) {
			TWObject obj = (TWObject) twList.getArrayData(i);
			AutomationProp prop = new AutomationProp();
			prop.fromTWObject(obj);
			list.add(prop);
		}
		// An empty input list results in a remote call with an empty array.
		tapService.saveProps(list.toArray(new AutomationProp[0]));
		logger.info("saveProps: cost time=" + ((double) (System.currentTimeMillis() - begintime) / 1000));
	}
	
}
