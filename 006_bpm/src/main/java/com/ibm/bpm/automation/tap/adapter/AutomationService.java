/*
 * Declares the service that the client hands to a scenario's start method. It gives read access to
 * the current test script, test case, execution, environment, machine and database, plus a
 * property store keyed by string. It also declares operations on machines and environments: file
 * and directory transfer, shell, wsadmin and SQL scripts, build download and install, and starting
 * and stopping. Results go back through submitExecutionResult or through the variant that also
 * creates a new test script.
 */
package com.ibm.bpm.automation.tap.adapter;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Execution;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionRecord;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionSet;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TestCase;
import com.ibm.bpm.automation.tap.automationobjects.TestScript;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.io.IOException;
import java.util.Date;

public interface AutomationService {

    public TestScript getCurrentTestScript();

    public TestCase getCurrentTestCase();

    public Execution getCurrentExecution();

    public ExecutionSet getCurrentExecutionSet();

    public Environment getCurrentEnvironment();

    /**
     * Returns every environment, as an array, unlike the single current-environment accessor
     * above.
     */
    public Environment[] getAllEnvironments();

    public Machine getCurrentMachine();

    public Database getCurrentDatabase();

    public Object getPropValue(String key);

    public void setPropValue(String key, Object value);

    public String getCurrentRelease();

    public String getCurrentBuildLevel();

    public String getLatestBuildLevel(String path);

    public String getAutomationRoot();

    public void submitExecutionResult(ExecutionRecord.Status status, int numSuccess, int numFails, String summary, String detailInfo);

    public String downloadBuild(Machine machine);

    public String installBPMBuild(Execution execution, Environment environment);

    public String bpmConfig(Environment environment);

    public void retriveAllLogs(Environment environment, String description);

    public String runWSAdminScript(Environment environment, String[] scripts, String scriptLanguage);

    /**
     * This overload takes the host, wsadmin root, profile and cell directories and the connection
     * type directly, instead of an Environment.
     */
    public String runWSAdminScript(Machine wasHostServer, String wsadminRoot, String profileDir, String cellDir, String[] scripts,
            String scriptLanguage, String conntype, String conntypeValue);

    public String runShellScript(Machine machine, String[] scripts, String shellType);

    public String getOSType(Machine machine);

    public String runSQLScript(Environment env, String module, String[] sqlFiles);

    public void uploadDir(Machine sourceHost, String localDir, String remoteDir);

    public void downloadDir(Machine sourceHost, String localDir, String remoteDir);

    public void uploadFile(Machine sourceHost, String localFile, String remoteFile);

    public void downloadFile(Machine sourceHost, String localFile, String remoteFile);

    public void stopAll(Environment environment);

    public void startAll(Environment environment);

    /**
     * Unlike the four-argument transfer methods, this overload takes only a local path and returns
     * a String.
     */
    public String uploadFile(String localDir);

    public String uploadString(String sql);

    public String getJavaHome();

    /**
     * The client calls this with a null project name before it picks a repository utility.
     */
    public AutomationProps getAutomationProps(String projectName);
    
    /**
     * This is the only method here that declares a checked exception, so callers must handle
     * IOException.
     */
    public String sendMail(String to,String subject,String content) throws IOException;
    
    public RemoteMachine getRemoteMachine(Machine machine);
    
    /**
     * Takes the execution ID as an int and returns a TestScript rather than void, unlike
     * submitExecutionResult.
     */
    public TestScript submitExecutionResultWithCreateNewTestScript(String testAutomationMainEntry,int executionID,ExecutionRecord.Status status,int periodTime,Date executionTime,Date startTime,String detailInfo,String buildlevel);
}
