/*
 * Turns every task name known to TaskFactory into a predefined test script, and offers two fixed
 * subsets of those scripts. Each call to getAllPredefinedTestScripts builds new TestScript
 * objects, so a caller can change weights or indexes without touching the scripts another call
 * returns. The subset methods first build the full list and then keep, in the order of their own
 * name arrays, only the scripts whose names match a task name.
 */
package com.ibm.bpm.automation.tap.execute;

import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.qa.automation.tasks.TaskFactory;

import java.util.ArrayList;
import java.util.Set;

public class PredefinedTestScriptManager {

    /**
     * Every generated script is marked predefined and starts with weight 0, so it adds no points
     * until a caller sets a weight.
     */
    private static TestScript generateDefaultTestScript(String name){
        TestScript ts = new TestScript();
        ts.setPredefined(true);
        ts.setWeight(0);
        ts.setName(name);
        return ts;
    }
    public static TestScript[] getAllPredefinedTestScripts(){
        ArrayList<TestScript> result = new ArrayList<TestScript>();
        // The order of the result follows the key iteration order of TaskFactory.allTasks; since
        // map keys are unique, each name yields exactly one script.
        Set<String> keys = (TaskFactory.allTasks.keySet());
        for(String string : keys){
            result.add(generateDefaultTestScript(string));
        }
        return result.toArray(new TestScript[]{});
    }

    /**
     * Output order follows taskNames rather than the full list, and a name with no matching task
     * is skipped, so the array can hold fewer than two entries or none.
     */
    public static TestScript[] getBRTPredefinedTestScripts(){
        TestScript[] allTestScripts = getAllPredefinedTestScripts();
        ArrayList<TestScript> result = new ArrayList<TestScript>();
        String[] taskNames = new String[]{"BPMConfig","BackupProfile"};
        for(String name:taskNames){
            for(TestScript testScript : allTestScripts){
                if(name.equals(testScript.getName())){
                    result.add(testScript);
                }
            }
        }
        return result.toArray(new TestScript[]{});
    }

    /**
     * Same name lookup as the BRT subset with a longer name list; if all fourteen names exist as
     * tasks, the result has fourteen scripts in the listed order.
     */
    public static TestScript[] getInstallationPredefinedTestScripts(){
        TestScript[] allTestScripts = getAllPredefinedTestScripts();
        ArrayList<TestScript> result = new ArrayList<TestScript>();
        String[] taskNames = new String[]{
            "KillJava",
            "CreateWorkSpace",
            "CreateNewDatabase",
            "CreateProxyServer",
            "CleanOldBuild",
            "DownloadBuild",
            "UncompressBuild",
            "InstallBPMBuild",
            "BPMConfig",
            "DownloadFixPacks",
            "UpdateIFIXZIP",
            "ConfigIHS",
            "ConfigSTDLDAP",
            "ConfigFederateLdap"
        };
        // The outer loop runs over the wanted names so that the result keeps the listed order; the
        // inner loop only finds the matching script.
        for(String name:taskNames){
            for(TestScript testScript : allTestScripts){
                if(name.equals(testScript.getName())){
                    result.add(testScript);
                }
            }
        }
        return result.toArray(new TestScript[]{});
    }
 

}
