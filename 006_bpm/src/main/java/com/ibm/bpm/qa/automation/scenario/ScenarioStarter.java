package com.ibm.bpm.qa.automation.scenario;

import com.ibm.bpm.automation.tap.automationobjects.AutomationResourcesFactory;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.io.File;

public class ScenarioStarter {
	public static void main(String[] args) throws Exception {
	    AutomationContext context = AutomationContext.createInstance(System.getProperty("automation_root"));
		Utils.loadLibs(context.getAutomationRoot() + "/lib/");
		Utils.loadLibs(context.getAutomationRoot() + "/lib/velocity");
		context.setGuid("test");
		context.load(args[0], (String)null);
		context.load("svtscenario");
		context.load(args[0], "svtscenario");
		context.load("resource",true);
		context.setProp("scenarioRoot", new File(Utils.getJarCurrentDir(Class.forName(args[1]))).getAbsolutePath());
		
		IScenarioInfo iScenarioInfo = (IScenarioInfo)Class.forName(args[1]).newInstance();
		Environment[] env = AutomationResourcesFactory.getAllEnvironment(context);

		iScenarioInfo.start(env, context);
		IReport iReport = iScenarioInfo.getReport();
		System.out.println("aa="+context.getProp("aa"));
		System.out.println("  iReport: run count " +iReport.getRunCount() + ": fail count " + iReport.getFailureCount() + ": result "+iReport.getResultUrl()+": log "+iReport.getLogUrl());
	}
}
