/*
 * Builds and stores one sample setup for the IVT scenario: the environment whose id is
 * "sampleEnv", a test case that runs the installation task scripts followed by a custom IVT
 * script, and an execution set that binds that test case to the environment. It first opens and
 * closes a MongoDB connection built from the MongoConfiguration values, and any error there is
 * only printed. Every object is stored through RuntimeServiceImpl.saveAutomationObj, with scripts
 * saved before the test case and the test case before the execution set. Nothing here starts an
 * execution.
 */
package com.ibm.bpm.automation.tap.serivce;

import com.ibm.bpm.automation.tap.automationobjects.AutomationResourcesFactory;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.automationobjects.TestcaseEnvMap;
import com.ibm.bpm.automation.tap.execute.PredefinedTestScriptManager;
import com.ibm.bpm.automation.tap.starter.RuntimeServiceImpl;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.mongodb.Mongo;

public class AutomationUnitTester {
	public static void main(String[] args) throws Exception{
		// MongoConfiguration.init is not called here, so the host and port come from the class
		// defaults.
		MongoConfiguration config = MongoConfiguration.getInstance();
		Mongo mongo = null;
		try {
			mongo = new Mongo(config.getServerIP(), config.getServerPort());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(mongo !=null){
				mongo.close();
			}
		}
		// The automation root directory comes from the automation_root system property, and the
		// "automationgui" resources are loaded from it before environments are read.
		AutomationContext context = AutomationContext.createInstance(System.getProperty("automation_root"));
        context.load("automationgui");

        Environment[] envs = AutomationResourcesFactory.getAllEnvironment(context);
        Environment env = null; // sampleEnv 
        // If several environments match, the last one wins; if none matches, env stays null and
        // the next line throws a NullPointerException.
        for(Environment environment:envs){
        	if("sampleEnv".equalsIgnoreCase(environment.getId())){
        		env = environment;
        	}
        }
        env.setProduct("bpmPC");
        env.setEnvironmentName("sampleEnv");
        RuntimeServiceImpl runtimeServiceImpl = new RuntimeServiceImpl();
        runtimeServiceImpl.saveAutomationObj(env);
        
        //install
        TestScript[] predefinedTestScripts = PredefinedTestScriptManager.getInstallationPredefinedTestScripts();
        
        // Testscript
        TestScript ts = new TestScript();   
        ts.setName("IVTSampleScenario");
        ts.setCreator("tester@mail.example");
        ts.setUsers(new String[]{"tester@mail.example"});
        ts.setWeight(100);

        //TestCase
        TestCase tc = new TestCase();
        tc.setName("sampleTestCase2");
        tc.setTestCategory("Lifecycle");
        // Each installation script gets weight 5 and an index counting up from 1; the IVT script
        // takes the next index. With all fourteen names present that is indices 1 to 14, index 15
        // for IVT, and a total weight of 14 × 5 + 100 = 170.
        int index = 1;
        for (TestScript testScript : predefinedTestScripts) {
        	testScript.setWeight(5);
        	testScript.setIndex(index++);
			tc.addTestScript(testScript);
		}
        ts.setIndex(index);
        tc.addTestScript(ts);
        tc.setTestPackageLocation("/sample/1.0/sample.zip");
        tc.setStatus(TestCase.Status.APPROVED);
        // The starter class is SampleScenario, which runs ivt and submits the result for the
        // current test script.
        tc.setStarterClass("com.ibm.bpm.automation.tap.samplescenario.SampleScenario");
        tc.setCreator("tester@mail.example");
        tc.setUsers(new String[]{"tester@mail.example"});
        
        //save
        for (TestScript testScript : predefinedTestScripts) {
			runtimeServiceImpl.saveAutomationObj(testScript);
		}
        runtimeServiceImpl.saveAutomationObj(ts);
        runtimeServiceImpl.saveAutomationObj(tc);
        
        //测试环境
        TestcaseEnvMap testcaseEnvMap = new TestcaseEnvMap();
        // The mapping binds the test case to the single environment found above.
        testcaseEnvMap.setTestCase(tc);
        testcaseEnvMap.setEnvironments(new Environment[]{env});
        testcaseEnvMap.setCreator("tester@mail.example");
        testcaseEnvMap.setUsers(new String[]{"tester@mail.example"});
        
        //ExecutionSet
        ExecutionSet es = new ExecutionSet();
        es.addTestCaseEnvBatchList(testcaseEnvMap);
        es.setName("BRT850");
        es.setUsers(new String[]{"tester@mail.example"});
        es.setCreator("tester@mail.example");
        runtimeServiceImpl.saveAutomationObj(es);
	}
}
