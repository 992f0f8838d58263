/*
 * Starts the automation server by building the shared AutomationContext from the automation_root
 * system property, loading extra libraries and two property sets, and initializing the Mongo
 * configuration. It then starts build syncing and, for each release in refreshReleases, new-build
 * and date schedulers. Finally it exports RuntimeServiceImpl in an RMI registry on PORT under
 * TAPRMISERVICE. The context must be loaded before anything reads its props.
 */
package com.ibm.bpm.automation.tap.starter;

import com.ibm.bpm.automation.tap.adapter.TAPServerInfo;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.BuildRefreshUtils;

public class Starter implements TAPServerInfo
{
	public static void main(String[] args) throws Exception
	{
		AutomationContext context = AutomationContext.createInstance(System.getProperty("automation_root"));
		com.ibm.bpm.qa.automation.utils.Utils.loadLibs(context.getAutomationRoot() + "/lib/");
		com.ibm.bpm.qa.automation.utils.Utils.loadLibs(context.getAutomationRoot() + "/lib/velocity");
		context.load("automationgui");
		context.load("userDefineProps");
		com.ibm.bpm.automation.tap.serivce.MongoConfiguration.init(context);
		BuildRefreshUtils buildRefreshUtils = BuildRefreshUtils.getInstance();
		buildRefreshUtils.kickOffSync();
		
		String releases = context.getProp("refreshReleases");
		// split does not trim, so "a, b" yields " b" with a leading space.
		String[] releaseArray = releases.split(",");
		com.ibm.bpm.automation.tap.execute.FlowRunner.kickOffNewBuildSchedulers(releaseArray, context);
		com.ibm.bpm.automation.tap.execute.FlowRunner.kickOffDateSchedulers(releaseArray, context);
		
		java.rmi.registry.Registry registry = java.rmi.registry.LocateRegistry.createRegistry(PORT);
	    java.rmi.Remote obj = new RuntimeServiceImpl();
	    registry.rebind("TAPRMISERVICE", obj);
	    System.out.println("started");
	    // keep the server process alive
	    while (true)
	    {
	    	Thread.sleep(1000L);
	    }
	}
}
