package com.ibm.bpm.qa.automation.starter;

import bsh.Interpreter;

import com.ibm.bpm.automation.tap.automationobjects.AutomationResourcesFactory;
import com.ibm.bpm.automation.tap.automationobjects.BuildInfo;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.qa.automation.scenario.IReport;
import com.ibm.bpm.qa.automation.tasks.TaskFactory;
import com.ibm.bpm.qa.automation.tasks.TaskResultUtils;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.BuildRefreshUtils;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

public class Starter {
	private static final Logger logger = Logger.getLogger(Starter.class.getName());

	public static void main(String[] args) throws Exception {
	    AutomationContext context = AutomationContext.createInstance(System.getProperty("automation_root"));
	    if (context.getProp("DEBUG") != null && "on".equalsIgnoreCase(context.getProp("DEBUG"))){
		    context = AutomationContext.getInstance("DEBUG", System.getProperty("automation_root"));
	    }
		Utils.loadLibs(context.getAutomationRoot() + "/lib/");
		Utils.loadLibs(context.getAutomationRoot() + "/lib/velocity");
		if (args == null || args.length == 0){
			System.err.println("pls input your test team");
			return;
		} else if ("patchcc".equalsIgnoreCase(args[0])){
			context.load("patchcc");
			for(int i=1; i<args.length; i++) {
				String s = args[i];
				context.setProp(s);
			}

			Interpreter i = new Interpreter(); // Construct an interpreter
			i.set("context", context);
			i.source(context.getAutomationRoot() + "/process/patchcc.bsh");
			return;
		} else if ("pat".equalsIgnoreCase(args[0])){
			context.load("pat");
			for(int i=1; i<args.length; i++) {
				String s = args[i];
				context.setProp(s);
			}
			//load environment
			Environment[] env = null;
			if (context.getProp("TestEnvironments") == null){
				//if environments id is null, then get all environments
				env = AutomationResourcesFactory.getAllEnvironment(context);
			} else {
				env = AutomationResourcesFactory.getEnvironment(context, context.getProp("TestEnvironments"));
			}
			context.setValue("environments", env);
			
			String process = "pat";
			if (context.getProp("process") != null){
				process = context.getProp("process");
			}			
			System.out.println("running process: "+ process);
			Interpreter i = new Interpreter(); // Construct an interpreter
			i.set("context", context);
			i.source(context.getAutomationRoot() + "/process/"+process+".bsh");
			return;
		} else if (args[0].indexOf("migration_") >= 0){
			context.load(args[0]);
			for(int i=1; i<args.length; i++) {
				String s = args[i];
				context.setProp(s);
			}
			//load environment
			Environment[] env = null;
			if (context.getProp("TestEnvironments") == null){
				//if environments id is null, then get all environments
				env = AutomationResourcesFactory.getAllEnvironment(context);
			} else {
				env = AutomationResourcesFactory.getEnvironment(context, context.getProp("TestEnvironments"));
			}
			context.setValue("environments", env);
			Interpreter i = new Interpreter(); // Construct an interpreter
			i.set("context", context);
			i.source(context.getAutomationRoot() + "/process/"+args[0]+".bsh");
			return;
		} else {
			//load main conf first
			context.load(args[0]);
			for(int i=1; i<args.length; i++) {
				String s = args[i];
				context.setProp(s);
			}
			//then load version, because version can overwrite the value of main conf
			context.load(context.getProp("BPMRelease"), (String)null);
			for(int i=1; i<args.length; i++) {
				String s = args[i];
				context.setProp(s);
			}
			//load environment
			Environment[] env = null;
			if (context.getProp("TestEnvironments") == null){
				//if environments id is null, then get all environments
				env = AutomationResourcesFactory.getAllEnvironment(context);
			} else {
				env = AutomationResourcesFactory.getEnvironment(context, context.getProp("TestEnvironments"));
			}
			context.setValue("environments", env);
			Interpreter i = new Interpreter(); // Construct an interpreter
			i.set("context", context);
			String process = args[0];
			//if user specify process id, then use it as the process; otherwise use testTeam
			if (context.getProp("process") != null){
				process = context.getProp("process");
			}
			System.out.println("running process: "+process);
			i.source(context.getAutomationRoot() + "/process/"+process+".bsh");
			return;
		}
	}

	public static TaskResult getTaskResult(String reqid){
		return TaskResultUtils.getResult(reqid);
	}
	private static BuildRefreshUtils buildRefreshUtils = null;
	public static synchronized BuildInfo[] getBuildInfo(String bpmRelease){
		if (buildRefreshUtils == null){
			buildRefreshUtils = new BuildRefreshUtils();
			buildRefreshUtils.kickOffSync();
		}
		return buildRefreshUtils.getBuildInfo(bpmRelease);
	}
	public static void clearTaskResult(String reqid, String machineIP, String task){
		TaskResultUtils.clearTaskResult(reqid, machineIP, task);
	}
	public static IReport executeSVTScenario(Environment env, String bpmRelease, String productType, String buildLevel, String reqid, String scenario, HashMap<String, String> param){
		try {
		    AutomationContext context = AutomationContext.createInstance(System.getProperty("user.dir") + "/AutomationRoot/");
		    context.setGuid(reqid);
		    context.load(bpmRelease, (String)null);
			context.load("automationgui");
			context.load(bpmRelease, "automationgui");
		    //override with default
		    context.setProp("BPMRelease", bpmRelease);
		    context.setProp("DailyOrTest", "daily");
		    context.setProp("ProductType", productType);
		    context.setProp("BuildLevel", buildLevel);
		    //using input env
		    context.setValue("environments", new Environment[]{env});

		    context.setProp("TestScenario", scenario);
		    context.setValue("reqid", reqid);
		    //load user input dynamically, override ${}
		    Set<String> keys = param.keySet();
		    for(String k : keys) {
		    	if (param.get(k) == null){
		    		logger.info(k+" is null");
		    		continue;
		    	}
				context.setProp(k, param.get(k));
			}		    
			logger.info(env.toString());
		    TaskFactory.executeTask("ScenarioExecuation", context);
		    
		    return (IReport)context.getValue("__scenarioReport");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void executeTask(Environment env, String reqid, String task, HashMap<String, String> param){
		try {
		    AutomationContext context = AutomationContext.createInstance(System.getProperty("user.dir") + "/AutomationRoot/");
		    context.setGuid(reqid);
		    logger.info("BPMRelease="+param.get("BPMRelease"));
		    context.setValue("reqid", reqid);
		    context.load(param.get("BPMRelease"), (String)null);
			context.load("automationgui");
			context.load(param.get("BPMRelease"), "automationgui");
		    //load user input dynamically, override ${}
		    Set<String> keys = param.keySet();
		    for(String k : keys) {
		    	if (param.get(k) == null){
		    		logger.info(k+" is null");
		    		continue;
		    	}
				context.setProp(k, param.get(k));
			}		    
		    context.setProp("DailyOrTest", "daily");
		    context.setValue("environments", new Environment[]{env});
			logger.info(env.toString());
		    TaskFactory.executeTask(task, context);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
