/*
 * Sets up and starts one BRT run: it takes the environment whose id is "19888", saves it, and
 * creates a weight-100 script and a test case both named "BO.BO". The test case uses BRTAdapter as
 * its starter class. It binds the test case to that environment in a TestcaseEnvMap, saves an
 * execution set holding the mapping, and then asks RuntimeServiceImpl to start execution of that
 * set. Objects are saved in the order environment, script, test case, execution set, and the start
 * call comes last.
 */
package com.ibm.bpm.automation.tap.serivce;

import com.ibm.bpm.automation.tap.automationobjects.AutomationResourcesFactory;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.automationobjects.TestcaseEnvMap;
import com.ibm.bpm.automation.tap.starter.RuntimeServiceImpl;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

public class BRTAutomationUnitTester {
	public static void main(String[] args)throws Exception {
        // The root directory is read from the automation_root system property, and the "pat"
        // resources are loaded before the environments are listed.
        AutomationContext context = AutomationContext.createInstance(System.getProperty("automation_root"));
        context.load("pat");

        Environment[] envs = AutomationResourcesFactory.getAllEnvironment(context);
        Environment env = null;
        // The last environment with a matching id wins; with no match, env is null and the
        // setProduct call throws a NullPointerException.
        for(Environment environment:envs){
        	if("19888".equalsIgnoreCase(environment.getId())){
        		env = environment;
        	}
        }
        env.setProduct("bpmPC");
        env.setEnvironmentName("19888");
        RuntimeServiceImpl runtimeServiceImpl = new RuntimeServiceImpl();
        runtimeServiceImpl.saveAutomationObj(env);
        // Testscript
        TestScript ts = new TestScript();
        ts.setName("BO.BO");
        ts.setCreator("qauser");
        ts.setUsers(new String[]{"qauser"});
        ts.setWeight(100);
        // The script is saved before the test case that refers to it is built and saved.
        runtimeServiceImpl.saveAutomationObj(ts);
        
        // TestCase
    TestCase tc = new TestCase();
    tc.setName("BO.BO");
    tc.addTestScript(ts);
    // The package path is stored as given on the test case.
    tc.setTestPackageLocation("/BRT/8500/BOX_0422_2013.ND.zip");
    tc.setStatus(TestCase.Status.APPROVED);
    tc.setStarterClass("com.ibm.bpm.automation.tap.adapter.BRTAdapter");
    tc.setCreator("qauser");
    // Unlike the script, the test case gets an explicit id of "BO".
    tc.setId("BO");
    tc.setUsers(new String[]{"qauser"});
    runtimeServiceImpl.saveAutomationObj(tc);
    //testenv
    TestcaseEnvMap testcaseEnvMap = new TestcaseEnvMap();
    testcaseEnvMap.setTestCase(tc);
    testcaseEnvMap.setEnvironments(new Environment[]{env});
    testcaseEnvMap.setCreator("qauser");
    testcaseEnvMap.setUsers(new String[]{"qauser"});   
    // ExecutionSet
    ExecutionSet es = new ExecutionSet();
    es.addTestCaseEnvBatchList(testcaseEnvMap);
    es.setName("TestBRT");
    es.setUsers(new String[]{"qauser"});
    es.setCreator("qauser");
    runtimeServiceImpl.saveAutomationObj(es);
    // Execution starts only after the set has been saved; the string, null and false arguments are
    // passed as literals to RuntimeServiceImpl.
    runtimeServiceImpl.startExecution(es, "20130525-092636.0", "850", null, null, false,"qauser");

	}
}
