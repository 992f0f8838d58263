/*
 * Builds a small object graph and saves it through RuntimeServiceImpl. All loaded environments are
 * renamed and given three users. One test case holds two scripts, where the second depends on the
 * first, and one execution set maps that test case to every environment. After saving, it runs a
 * by-user lookup of Execution objects for "demouser" and ignores the result.
 */
package com.ibm.bpm.automation.tap.serivce;

import com.ibm.bpm.automation.tap.automationobjects.AutomationResourcesFactory;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.automation.tap.automationobjects.TestcaseEnvMap;
import com.ibm.bpm.automation.tap.starter.RuntimeServiceImpl;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

public class MongoDBTest {
	public static void main(String[] args) throws Exception{
		AutomationContext context = AutomationContext.createInstance(System.getProperty("automation_root"));
        context.load("pat");

        Environment[] envs = AutomationResourcesFactory.getAllEnvironment(context);
        // The prefix increment numbers the names from 1, so the environments become
        // sampleEnvironment1, sampleEnvironment2 and so on, in array order.
        int i=0;
        for(Environment environment:envs){
        	environment.setEnvironmentName("sampleEnvironment"+(++i));
        	environment.setUsers(new String[]{"admin","demouser","bpmadmin"});
        }
        ExecutionSet es = new ExecutionSet();
        es.setName("sampleExecutionSet");
        
        TestCase tc = new TestCase();
        tc.setName("sampleTestCase");
        tc.setTestCategory("sampleTestCategory");

        TestScript ts1 = new TestScript();
        ts1.setName("sampleTestScript");
        ts1.setCreator("demouser");
        ts1.setWeight(100);
        
        TestScript ts2 = new TestScript();
        ts2.setName("sampleTestScript2");
        ts2.setCreator("demouser");
        ts2.setWeight(99);
        // ts2 records ts1 as a script it depends on; both scripts are then added to the same test
        // case.
        ts2.addDependsTestScripts(ts1);
        
        TestcaseEnvMap tem = new TestcaseEnvMap();
        
        // The whole environment array is mapped to the test case. The environments are not saved
        // one by one here; they are only reached through this mapping.
        tem.setEnvironments(envs);
        tc.addTestScript(ts1);
        tc.addTestScript(ts2);
        tem.setTestCase(tc);
        es.addTestCaseEnvBatchList(tem);
        
        RuntimeServiceImpl runtimeServiceImpl = new RuntimeServiceImpl();
        // Each saved object is assigned back to its variable, so later saves and reads use what
        // saveAutomationObj returned, and dependents are saved after the objects they refer to.
        ts1 = (TestScript)runtimeServiceImpl.saveAutomationObj(ts1);
        ts2 = (TestScript)runtimeServiceImpl.saveAutomationObj(ts2);
        tc = (TestCase)runtimeServiceImpl.saveAutomationObj(tc);
        es = (ExecutionSet)runtimeServiceImpl.saveAutomationObj(es);
        // Only the call itself happens here; the returned list is discarded and the following
        // println prints an empty line.
        runtimeServiceImpl.findAutomationObjsByUser(Execution.class.getSimpleName(), "demouser");
        System.out.println();
		
	}
}
