/*
 * Gives a scenario a client-side handle on its running test execution by forwarding lookups and
 * actions over RMI to a remote service. The service is found in the registry at the given server
 * address, using PORT and ServiceBindName from TAPServerInfo. The IDs given to the constructor are
 * kept and passed as keys on each call, so every getter fetches a fresh object from the service.
 * Remote failures are printed and rethrown as RuntimeException. Remote-machine work runs in
 * RemoteMachine sessions under a per-execution, per-script, per-IP work directory, and text or
 * file uploads go to an FTP location read from automation properties.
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
import com.ibm.bpm.automation.tap.starter.IRuntimeServiceRMI;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.logging.Logger;

public class AutomationServiceImpl implements AutomationService, TAPServerInfo {
    /**
     * Remote stub set by initAutomationServiceRMI; every forwarding method depends on it.
     */
    private IRuntimeServiceRMI tapService = null;
    /**
     * Keys sent to the remote service to look up this run's script, execution, case and
     * environments; machineIP picks this process's machine inside the current environment.
     */
    private String testScriptID = null;
    private String tapServerIP = null;
    private String executionID = null;
    private String testCaseID = null;
    private String environmentID = null;
    private String[] allEnvironmentIDs = null;
    private String machineIP = null;
    private static Logger logger = Logger.getLogger(AutomationServiceImpl.class.getName());

    /**
     * Both constructors call this before returning, so the stub is ready for use; a missing
     * registry or an unbound name fails construction with the checked exception.
     */
    private void initAutomationServiceRMI() throws Exception {
        Registry registry = LocateRegistry.getRegistry(tapServerIP, PORT);
        this.tapService = (IRuntimeServiceRMI) registry.lookup(ServiceBindName);
        logger.info("AutomationServiceImpl has been inited.");
    }

    /**
     * Leaves every ID field null, so only calls that need no IDs fit this instance, such as
     * getLatestBuildLevel or getAutomationProps; getAllEnvironments and getCurrentMachine would
     * dereference the null fields.
     */
    public AutomationServiceImpl(String tapServerIP) throws Exception {
        this.tapServerIP = tapServerIP;
        initAutomationServiceRMI();
    }

    public AutomationServiceImpl(String testScriptID, String tapServerIP, String executionID, String testCaseID,
            String environmentID, String[] allEnvironmentIDs, String machineIP) throws Exception {
        this.testScriptID = testScriptID;
        this.tapServerIP = tapServerIP;
        this.executionID = executionID;
        this.testCaseID = testCaseID;
        this.environmentID = environmentID;
        this.allEnvironmentIDs = allEnvironmentIDs;
        this.machineIP = machineIP;

        initAutomationServiceRMI();

    }

    public TestScript getCurrentTestScript() {
        try {
            return (TestScript) tapService.findAutomationObjByID(TestScript.class.getSimpleName(), testScriptID);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public TestCase getCurrentTestCase() {
        try {
            return (TestCase) tapService.findAutomationObjByID(TestCase.class.getSimpleName(), testCaseID);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public Execution getCurrentExecution() {
        try {
            return (Execution) tapService.findAutomationObjByID(Execution.class.getSimpleName(), executionID);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public ExecutionSet getCurrentExecutionSet() {
        return getCurrentExecution().getExecutionSet();
    }

    public Environment getCurrentEnvironment() {
        try {
            return (Environment) tapService.findAutomationObjByID(Environment.class.getSimpleName(), environmentID);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps the order of allEnvironmentIDs, one remote lookup per ID; an empty array gives an
     * empty result, and any single RemoteException aborts the whole lookup.
     */
    public Environment[] getAllEnvironments() {
        ArrayList<Environment> envs = new ArrayList<Environment>();
        try {
            for (String envid : allEnvironmentIDs) {

                envs.add((Environment) tapService.findAutomationObjByID(Environment.class.getSimpleName(), envid));
            }
            return envs.toArray(new Environment[0]);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Compares IPs ignoring case and returns the first machine that matches, or null if the
     * current environment has none with machineIP.
     */
    public Machine getCurrentMachine() {
        Environment env = getCurrentEnvironment();
        for (Machine m : env.getMachines()) {
            if (machineIP.equalsIgnoreCase(m.getMachineIP())) {
                return m;
            }
        }
        return null;
    }

    public Database getCurrentDatabase() {
        return getCurrentEnvironment().getDatabase();
    }

    /**
     * Property values are scoped to this execution on the remote side, so setPropValue and
     * getPropValue with the same executionID see each other's values.
     */
    public Object getPropValue(String propName) {
        try {
            return tapService.getPropValue(propName, executionID);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void setPropValue(String propName, Object propValue) {
        try {
            tapService.setPropValue(propName, propValue, executionID);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);

        }
    }

    public String getCurrentRelease() {
        return getCurrentExecution().getRelease();
    }

    public String getCurrentBuildLevel() {
        return getCurrentExecution().getBuildLevel();
    }

    public String getLatestBuildLevel(String release) {

        try {
            return tapService.getLatestBuildLevel(release);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Local staging paths in getRemoteMachine, uploadString and the tmp directory all hang off
     * this value.
     */
    public String getAutomationRoot() {
        return Utils.getJarCurrentDir();
    }

    /**
     * Fetches the current script, case, execution and environments again just before submitting,
     * one remote call each, and a failure in any of them stops the submit.
     */
    public void submitExecutionResult(ExecutionRecord.Status status, int successfulPoint, int failedPoint,
            String logUrl, String resultUrl) {

        try {
            tapService.submitExecutionResult(status, successfulPoint, failedPoint, logUrl, resultUrl,
                    getCurrentTestScript(), getCurrentTestCase(), getCurrentExecution(), getAllEnvironments());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    public String downloadBuild(Machine machine) {
        return null;
    }

    public String installBPMBuild(Execution execution, Environment environment) {
        return null;
    }

    public String bpmConfig(Environment environment) {
        return null;
    }

    /**
     * In a non-standalone environment, the manage profile's logs go to baseDir/dmgr_logs and each
     * node's profile logs go to baseDir/custom_logs/<ip>_<profile>/. A standalone environment
     * sends its profile logs to baseDir/logs.
     */
    public void retriveAllLogs(Environment env, String baseDir) {
        RemoteMachine rm = this.getRemoteMachine(env.getManageMachine());
        if (!env.isStandalone()) {
            rm.downloadRemoteDir(
                    env.getManageMachine().getBpmHome() + "/profiles/" + env.getManageProfileName() + "/logs/", baseDir
                            + "/dmgr_logs", false);
            // Ends the manage machine's session before rm is reassigned to each node's machine.
            rm.endSession();
            for (Node node : env.getTopology().getNodes()) {
                // The node only carries a machine ID, which is resolved against the environment's
                // machine list.
                Machine machine = env.getMachineByID(node.getMachineID());
                rm = this.getRemoteMachine(machine);
                String bpmHome = machine.getBpmHome();
                String dir = baseDir + "/custom_logs/" + machine.getMachineIP() + "_" + node.getProfileName() + "/";
                rm.downloadRemoteDir(bpmHome + "/profiles/" + node.getProfileName() + "/logs/", dir, false);
                rm.endSession();
            }
        } else {
            rm.downloadRemoteDir(env.getManageMachine().getBpmHome() + "/profiles/" + env.getProfileName() + "/logs/",
                    baseDir + "/logs", false);
        }
        rm.endSession();

    }

    /**
     * Passes a null dmgrIP and port, so the overload adds no remote connection options and runs
     * against the manage profile on the manage machine.
     */
    public String runWSAdminScript(Environment env, String[] file, String arg) {

        return this.runWSAdminScript(env.getManageMachine(), env.getManageMachine().getBpmHome() + "/profiles/"
                + env.getManageProfileName(), null, null, file, arg, env.getAdminUserName(), env.getAdminUserPwd());
    }

    /**
     * file[0] is the script to run and any further entries are copied next to it as support files,
     * so the array needs at least one element.
     */
    public String runShellScript(Machine machine, String[] file, String args) {
        RemoteMachine rm = getRemoteMachine(machine);
        String machineDir = rm.getRemoteBaseDir() + "/" + getMachineWorkDir(machine);
        String rFile = rm.syncFile(file[0], machineDir + new File(file[0]).getName(), false);
        if (!rm.isWindows())
            rm.chmod(rFile);
        for (int i = 1; i < file.length; i++) {
            String rFile1 = rm.syncFile(file[i], machineDir + new File(file[i]).getName(), false);
            if (!rm.isWindows())
                rm.chmod(rFile1);
        }
        String cmd = rFile;
        // args is appended after a space in every case, so pass an empty string when there are no
        // arguments.
        cmd = cmd + " " + args;
        String result = rm.run(cmd, true);
        rm.endSession();
        return result;
    }

    /**
     * The remote service first initialises the machine. The OS is then read over a separate short
     * session, and a name containing "win" in any case selects the automation_root_windows
     * property as remote base; other names use automation_root_unix. The local staging dir is
     * automation root + /tmp + work dir.
     */
    public RemoteMachine getRemoteMachine(Machine m) {
        try {
            this.tapService.initRemoteMachine(m);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        AutomationProps prop = getAutomationProps(null);
        String os = this.getOSType(m);
        if (os.toLowerCase().indexOf("win") >= 0) {
            return RemoteMachine.getRemoteMachine(prop.getProp("automation_root_windows"), getAutomationRoot()
                            + "/tmp" + getMachineWorkDir(m), m);
        } else {
            return RemoteMachine.getRemoteMachine(prop.getProp("automation_root_unix"), getAutomationRoot() + "/tmp/"
                            + getMachineWorkDir(m), m);

        }
    }

    /**
     * Opens a throwaway session with empty root paths only to query the OS, then ends it.
     */
    public String getOSType(Machine machine) {
        RemoteMachine rm = RemoteMachine.getRemoteMachine("", "", machine);
        String ostype = rm.getOSType();
        rm.endSession();
        return ostype;
    }

    public String runSQLScript(Environment env, String file, String[] args) {
        return null;
    }

    public void uploadDir(Machine machine, String localDir, String remoteDir) {

    }

    public void downloadDir(Machine machine, String localDir, String remoteDir) {

    }

    /**
     * Transfers are done by the remote service and tagged with this executionID, not run through a
     * local RemoteMachine session.
     */
    public void uploadFile(Machine machine, String sourceFile, String targetFile) {
        try {
            this.tapService.uploadFile(executionID, machine, sourceFile, targetFile);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void downloadFile(Machine machine, String sourceFile, String targetDir) {
        try {
            this.tapService.downloadFile(executionID, machine, sourceFile, targetDir);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    public void stopAll(Environment env) {
        try {
            this.tapService.stopAll(executionID, env);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    public void startAll(Environment env) {
        try {
            this.tapService.startAll(executionID, env);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getJavaHome() {
        // Reports the JVM running this client, not any remote machine.
        return System.getProperty("java.home");

    }

    @Override
    public String uploadString(String output) {
        // Writes the text to tmp/result.<uuid>.txt under the automation root, creating tmp if
        // needed, and uploads it to <ftp url>/<uuid>/. The returned URL has the FTP credentials
        // embedded.
        AutomationProps prop = this.getAutomationProps(null);
        String ftpBaseUrl = prop.getProp("ScenarioResultFTP.url");
        String userName = prop.getProp("ScenarioResultFTP.username");
        String password = prop.getProp("ScenarioResultFTP.password");
        // Concatenates the IDs with a random int that may be negative, e.g. "E1" + "S2" + -42
        // gives "E1S2-42"; this keeps repeated uploads in one run apart.
        String uuid = executionID + testScriptID + new Random().nextInt();
        logger.info("upload String content: " + output);
        String localFile = this.getAutomationRoot() + "/tmp/result." + uuid + ".txt";
        if (!new File(this.getAutomationRoot() + "/tmp/").exists())
            Utils.createDir(this.getAutomationRoot() + "/tmp/");
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(localFile));
            bw.write(output);
            bw.flush();
            bw.close();
            FTPUtils.uploadOneFileToFtp(localFile, ftpBaseUrl + "/" + uuid + "/", userName, password);

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
        String[] resultr = ftpBaseUrl.split("://");
        String r = resultr[0] + "://" + userName + ":" + password + "@" + resultr[1] + "/" + uuid + "/"
                + new File(localFile).getName();

        // the returned url carries the ftp password, so it is masked in the log
        logger.info("upload String url: " + r.replace(":" + password + "@", ":****@"));
        return r;
    }

    @Override
    public String uploadFile(String localFile) {
        // Same flow as uploadString for a file that already exists; the returned URL ends with the
        // file's own name and is not logged.
        AutomationProps prop = this.getAutomationProps(null);
        String ftpBaseUrl = prop.getProp("ScenarioResultFTP.url");
        String userName = prop.getProp("ScenarioResultFTP.username");
        String password = prop.getProp("ScenarioResultFTP.password");
        String uuid = executionID + testScriptID + new Random().nextInt();
        try {
            FTPUtils.uploadOneFileToFtp(localFile, ftpBaseUrl + "/" + uuid + "/", userName, password);

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
        String[] resultr = ftpBaseUrl.split("://");
        return resultr[0] + "://" + userName + ":" + password + "@" + resultr[1] + "/" + uuid + "/"
                + new File(localFile).getName();
    }

    @Override
    public AutomationProps getAutomationProps(String category) {
        try {
            return this.tapService.getAutomationProps(category);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the other remote calls, failures are not wrapped: RemoteException is an IOException,
     * so it reaches the caller as the declared checked exception.
     */
    public String sendMail(String toUser, String title, String content) throws IOException {
        return this.tapService.sendMail(toUser, title, content);

    }

    /**
     * Builds "/<executionID><testScriptID>/<machine IP with dots as underscores>/". Each script
     * run and machine gets its own directory, both in the remote base dir and locally under tmp.
     */
    private String getMachineWorkDir(Machine machine) {
        return "/" + executionID + testScriptID + "/" + machine.getMachineIP().replace(".", "_") + "/";
    }

    /**
     * Copies the files the way runShellScript does, then runs the profile's admin script with
     * file[0] as the -f script, an optional arg, and the admin credentials. Host and port options
     * are added only when dmgrIP is non-null.
     */
    @Override
    public String runWSAdminScript(Machine machine, String profileHome, String dmgrIP, String port, String[] file,
            String arg, String adminUserName, String adminUsrPwd) {
        RemoteMachine rm = getRemoteMachine(machine);
        String machineDir = rm.getRemoteBaseDir() + "/" + getMachineWorkDir(machine);
        String rFile = rm.syncFile(file[0], machineDir + new File(file[0]).getName(), false);
        if (!rm.isWindows())
            rm.chmod(rFile);
        for (int i = 1; i < file.length; i++) {
            String rFile1 = rm.syncFile(file[i], machineDir + new File(file[i]).getName(), false);
            if (!rm.isWindows())
                rm.chmod(rFile1);
        }
        String cmd = profileHome;

        if (rm.isWindows()) {
            cmd += "/bin/wsadmin.bat ";
        } else {
            cmd += "/bin/wsadmin.sh ";
        }
        // Slashes are converted before the -f script path is appended, so only the profileHome/bin
        // part becomes backslashes on Windows.
        if (rm.isWindows())
            cmd = cmd.replace("/", "\\");
        cmd += " -f " + rFile;
        if (arg != null)
            cmd += " " + arg;
        cmd += " -username " + adminUserName + " -password " + adminUsrPwd;

        if (dmgrIP != null) {
            cmd += " -conntype SOAP -host " + dmgrIP + " -port " + port;
        }
        String result = rm.run(cmd, false);
        rm.endSession();
        return result;
    }

    /**
     * The remote call takes logUrl and result before startTime and endTime, a different order from
     * this method's parameters, and also receives the current script, case, execution and
     * environments.
     */
    @Override
    public TestScript submitExecutionResultWithCreateNewTestScript(String testScriptName, int testScriptWeight,
            ExecutionRecord.Status status, int successfulPoint, Date startTime, Date endTime, String logUrl,
            String result) {
        try {
            logger.info("submitExecutionResultWithCreateNewTestScript invoked: " + testScriptName + "," + status);
            return this.tapService.submitExecutionResultWithCreateNewTestScript(testScriptName, testScriptWeight,
                status, successfulPoint, logUrl, result, startTime, endTime, getCurrentTestScript(),
                    getCurrentTestCase(), getCurrentExecution(), getAllEnvironments());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Hands the current case, execution and environments to the remote service, which decides what
     * runs next.
     */
    public void invokeNextTestScript() {
        try {
            this.tapService.invokeNextTestScript(this.getCurrentTestCase(), getCurrentExecution(), getAllEnvironments());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
}
