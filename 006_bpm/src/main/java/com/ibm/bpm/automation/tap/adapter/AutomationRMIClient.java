/*
 * Command-line entry point that either fetches a test package from the repository or unpacks a
 * package and runs its scenario. main reads the action from the first argument and passes the
 * whole array to one of two private handlers. Each handler reads its own positional arguments,
 * adds jars from the running jar's directory to the classpath and builds an AutomationServiceImpl
 * aimed at the server address in the second argument. The run handler then passes that service to
 * an IScenarioStarter created by reflection, and afterwards asks the service to invoke the next
 * test script.
 */
package com.ibm.bpm.automation.tap.adapter;

import com.ibm.bpm.automation.tap.utils.RepositoryUtil;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.net.MalformedURLException;

public class AutomationRMIClient implements TAPServerInfo {

    private static void getTestPackage(String args[]) throws Exception {
        String automationServerIP = args[1];
        String testPackageName = args[2];
        String testPackageVersion = null;
        // The version is optional: with only three arguments it stays null and is passed to
        // retriveFile as null.
        if (args.length > 3) {
            testPackageVersion = args[3];
        }
        String automationRoot = Utils.getJarCurrentDir();
        try {
            Utils.loadLibs(automationRoot, new String[] { "automationClient.jar" });
        }
        catch (MalformedURLException e) {
            // A classpath failure is only printed, so the method carries on and any missing class
            // shows up later as a separate error.
            e.printStackTrace();
        }
        AutomationService service = new AutomationServiceImpl(automationServerIP);
        // The project name is null here, and the returned properties choose which repository
        // utility is used.
        AutomationProps props = service.getAutomationProps(null);
        RepositoryUtil ru = RepositoryUtil.getRepositoryUtil(props);
        ru.retriveFile(testPackageName, testPackageVersion, service.getAutomationRoot());
        System.out.println("finished");
    }

    private static void runTestCase(String[] args) {
        String automationServerIP = args[1];
        String executionID = args[2];
        String testCaseID = args[3];
        String testScriptID = args[4];
        String currentEnvironmentID = args[5];
        // The IDs are comma-separated, so "3,5" becomes {"3","5"}. args must hold at least ten
        // entries, or the indexing here throws before anything runs.
        String[] environmentIDs = args[6].split(",");
        String machineIP = args[7];
        String packageFileName = args[8];// name of the test package archive to unpack into the automation root
        String starterClass = args[9];
        String automationRoot = Utils.getJarCurrentDir();
        // Unpacking comes before the lib loading below, so any jars the archive places under lib
        // are already on disk when that directory is loaded.
        ZipUtils.uncompressFile(automationRoot + "/" + packageFileName, automationRoot, System.getProperty("java.home"));

        // set the library classpath
        try {
            Utils.loadLibs(automationRoot, new String[] { "automationClient.jar" });
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            Utils.loadLibs(automationRoot + "/lib/", new String[] {});
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AutomationServiceImpl service = null;
        try {
            service = new AutomationServiceImpl(testScriptID, automationServerIP, executionID, testCaseID, currentEnvironmentID, environmentIDs, machineIP);
            // The named class must implement IScenarioStarter and have an accessible no-argument
            // constructor. If it does not, the exception is caught below.
            IScenarioStarter scenario = (IScenarioStarter) Class.forName(starterClass).newInstance();
            scenario.start(service);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // service is null only when its constructor threw. If the scenario itself failed, the next
        // test script is still invoked.
        if (service == null) {
            System.out.println("failed");
        }
        else {
            service.invokeNextTestScript();
        }
        System.out.println("finished");
    }

    // 0 -- action type (getTestPackage or runTestCase)
    // 1 -- automationServerIP
    // remaining arguments depend on the action
    public static void main(String args[]) throws Exception {
        String action = args[0];
        // Matching ignores case. An unknown action fails both checks, and main returns without any
        // output.
        if ("getTestPackage".equalsIgnoreCase(action)) {
            getTestPackage(args);
        }
        if ("runTestCase".equalsIgnoreCase(action)) {
            runTestCase(args);
        }

    }

}
