/*
 * Unpacks one test package zip into the current machine's work directory and rewrites its
 * configuration and script files with values taken from the machine, environment, database and
 * LDAP settings. It then converts selected text files to Unix line endings and syncs the work
 * directory to the remote machine. work drives this flow: it calls getNameValue once to build a
 * name-to-value map, then calls replaceOneFile and modifyFile on files chosen by the package type.
 * replaceOneFile rewrites name=value lines whose name is a map key, and getNameValue also adds an
 * "export NAME" alias for every key so shell assignments match too.
 */
package com.ibm.bpm.qa.automation.tasks;

import bsh.Interpreter;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Ldap;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@TaskTarget(Target.Environment)
public class PrepareOneTestPackage extends ParentTask {

    /**
     * Package prepared by work; it must be non-null before work runs, because work reads its file
     * name and type without checking.
     */
    public TestPackage testpackage = null;

    /**
     * Leaves testpackage null, so the caller has to assign the field before calling work.
     */
    public PrepareOneTestPackage(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, environment, currentMachine);
    }

    public PrepareOneTestPackage(AutomationContext context, Machine currentMachine, Environment environment, TestPackage testpackage) {
        super(context, environment, currentMachine);
        this.testpackage = testpackage;
    }

    @Override
    public String getTaskName() {
        return "Upload and Prepare Test Packages";
    }

    @Override
    public void work() {
        message("PrepareOneTestPackage is working for " + testpackage.getPackageFileName());
        RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());

        this.getCurrentEnvironment();

        // Failures in the inner block are only logged, so the sync below still runs; a sync
        // failure is rethrown as an unchecked exception.
        try {
            try {
                TestPackage testPackage = testpackage;
                String fileName = testPackage.getPackageFileName();

                // The zip is read from the test_package_home property directory, and the returned
                // extraction path is the base for every edit below.
                String path = ZipUtils.unzipOneFile(getContext().getProp("test_package_home") + "/" + fileName, this.getCurrentMachine().getMachineWorkDir(this.getContext()), true, this.getContext());
                String type = testPackage.getType();
                // Drops the last four characters of the file name, e.g. "suite.zip" becomes
                // "suite", which getNameValue appends to the remote work directory to form
                // JTS_Root.
                Map<String, String> values = getNameValue(rm, fileName.substring(0, fileName.length() - 4));
                // Type checks ignore case; a type other than jts, bpc or wesb gets no rewrites but
                // still goes through line-ending conversion and sync.
                if ("jts".equalsIgnoreCase(type)) {
                    replaceOneFile(path + "/data/jts.properties", values);
                    // Runs after jts.properties is rewritten and copies the package's bin contents
                    // up into the package root.
                    Utils.copyWholeDir(path + "/bin/", path);
                }

                if ("bpc".equalsIgnoreCase(type)) {
                    replaceOneFile(path + "/setup-xmp.sh", values);
                    replaceOneFile(path + "/setup-bringup-620.cmd", values);
                    // Prepends a call so the Windows runner loads the setup command file rewritten
                    // above; the shell runner below sources its setup script the same way.
                    modifyFile(path + "/runautofvt.bat", "call setup-bringup-620.cmd");
                    modifyFile(path + "/runautofvt.sh", ". ./setup-xmp.sh");
                }

                if ("wesb".equalsIgnoreCase(type)) {
                    replaceOneFile(path + "/build.properties", values);
                }

                File f = new File(path);
                // Only direct children of the package root are listed, so files in subdirectories
                // are not converted.
                File[] childs = f.listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String name) {
                        // Any name containing loadjtsprops, in any case, is excluded even if it
                        // would match the extension test below.
                        if (name.toLowerCase().indexOf("loadjtsprops") >= 0) {
                            return false;
                        }

                        // This is a substring test on the lower-cased name, so "run.sh.bak" or
                        // "a.properties.old" also pass.
                        if (name.toLowerCase().indexOf(".sh") >= 0 || name.toLowerCase().indexOf(".properties") >= 0
                                || name.toLowerCase().indexOf(".sh") >= 0 || name.toLowerCase().indexOf(".sh") >= 0
                                || name.toLowerCase().indexOf(".sh") >= 0) {
                            return true;
                        }

                        return false;
                    }

                });
                // listFiles returns null when the path is not a readable directory; the resulting
                // NullPointerException is caught and logged by the inner handler.
                for (File file : childs) {
                    // A directory whose name matches the filter is skipped, because dos2unix is
                    // applied to files only.
                    if (!file.isDirectory()) {
                        Utils.dos2unix(file.getAbsolutePath());
                    }
                }

            } catch (Exception e) {
                // Only the message is logged, so a package may be left partly edited and is still
                // synced.
                logger.info(e.getMessage());
            }
            // Syncs the whole machine work directory, which can hold other packages, not just this
            // package's folder.
            rm.sync(this.getCurrentMachine().getMachineWorkDir(this.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    private void modifyFile(String oneFile, String prefix) throws Exception {
        String tmpFile = oneFile + "-tmp";
        BufferedReader br = new BufferedReader(new FileReader(oneFile));
        BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
        String temp;
        bw.write(prefix + "\n");
        while ((temp = br.readLine()) != null) {
            bw.write(temp + "\n");
        }

        bw.flush();
        bw.close();
        br.close();
        File orginalFile = new File(oneFile);
        File tmpF = new File(tmpFile);

        if (orginalFile.exists()) {
            // The original is deleted first so that renaming the temp file onto its name can
            // succeed.
            orginalFile.delete();
        }
        if (tmpF.exists()) {
            tmpF.renameTo(orginalFile);
        }

    }

    /**
     * Downloads a remote file into the local copy of the work directory under the automation root,
     * edits it with replaceOneFile, and pushes it back to the same remote path. Only the bare file
     * name is kept locally, so two remote files with the same name would share one local copy.
     */
    private void replaceOneRemoteFile(String oneFile, Map<String, String> values) throws Exception {
        RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
        String filename = new File(oneFile).getName();
        rm.downloadRemoteFile(oneFile, getContext().getAutomationRoot() + this.getCurrentMachine().getMachineWorkDir(this.getContext()), false);
        replaceOneFile(getContext().getAutomationRoot() + this.getCurrentMachine().getMachineWorkDir(this.getContext()) + "/" + filename, values);
        rm.syncFile(getContext().getAutomationRoot() + this.getCurrentMachine().getMachineWorkDir(this.getContext()) + "/" + filename, oneFile, false);
    }

    /**
     * Rewrites each line that contains "=" and whose trimmed text before the first "=" is a key:
     * e.g. "  DB_NAME = old" with key DB_NAME becomes "DB_NAME=<value>", dropping the surrounding
     * spaces and all text after the first "=". A shell line "export WAS_HOME=/x" has the name
     * "export WAS_HOME", which matches the alias getNameValue adds.
     */
    private void replaceOneFile(String oneFile, Map<String, String> values) throws Exception {
        String tmpFile = oneFile + "-tmp";
        BufferedReader br = new BufferedReader(new FileReader(oneFile));
        BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
        String temp;
        while ((temp = br.readLine()) != null) {
            String s = temp;
            if (s.indexOf("=") >= 0) {
                String sName = s.substring(0, s.indexOf("=")).trim();
                if (values.containsKey(sName)) {
                    s = sName + "=" + values.get(sName);
                } else {
                    // A commented line such as "#export FOO=bar" splits into "" and "export FOO";
                    // if "export FOO" is a key, the line is written uncommented as "export
                    // FOO=<value>". A commented line without export, such as "#FOO=bar", is left
                    // unchanged.
                    if (sName.startsWith("#")) {
                        String[] arr = sName.split("#");
                        if (arr.length > 0) {
                            String sName2 = arr[1].trim();
                            if (sName2.startsWith("export")) {
                                if (values.containsKey(sName2)) {
                                    s = sName2 + "=" + values.get(sName2);
                                }
                            }
                        }
                    }
                }

            }
            // Lines without "=" or with unknown names pass through unchanged except that they end
            // with "\n".
            bw.write(s + "\n");

        }
        bw.flush();
        bw.close();
        br.close();
        File orginalFile = new File(oneFile);
        File tmpF = new File(tmpFile);

        if (orginalFile.exists()) {
            orginalFile.delete();
        }
        if (tmpF.exists()) {
            tmpF.renameTo(orginalFile);
        }
    }

    /**
     * Builds the substitution map. Many keys are aliases of earlier entries, read back with
     * result.get, so each alias must come after the key it copies. Some keys are put twice, and
     * the later put wins.
     */
    private Map<String, String> getNameValue(RemoteMachine rm, String zipFileName) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("WASHome", this.getCurrentMachine().getBpmHome(this.getContext()));
        // Example: a BPM home of /opt/bpm and a profile of p1 give "/opt/bpm/profiles/p1/", with a
        // trailing slash that Profile_Path, FVT_PROFILEDIR and PROFILE_INSTALL_ROOT inherit.
        result.put("profilehome", this.getCurrentMachine().getBpmHome(this.getContext()) + "/profiles/" + this.getContext().getProp("DefaultProfileName") + "/");
        result.put("ProfileName", this.getContext().getProp("DefaultProfileName"));
        result.put("NODENAME", this.getContext().getProp("DefaultNodeName"));
        result.put("User_Name", this.getCurrentEnvironment().getAdminUserName(this.getContext()));
        result.put("Pass_Word", this.getCurrentEnvironment().getAdminUserPwd(this.getContext()));
        result.put("MQ_INSTALLED", this.getCurrentEnvironment().getMqServer().getMqHome());
        result.put("MQ_HOME", this.getCurrentEnvironment().getMqServer().getMqHome());
        result.put("MQ_USERNAME", this.getCurrentMachine().getUserName(this.getContext()));
        result.put("MQ_PASSWORD", this.getCurrentMachine().getUserPwd(this.getContext()));
        result.put("MQUserName", this.getCurrentMachine().getUserName(this.getContext()));
        result.put("MQPassWord", this.getCurrentMachine().getUserPwd(this.getContext()));
        // The mode is appended directly after "-boMode" with no space between them.
        result.put("BO_MODE", "-boMode" + this.getCurrentEnvironment().getBoMode());
        // Built from the remote base directory so the path is valid on the target machine after
        // sync; TEST_HOME, JTS_HOME and LOG_DIR reuse it.
        result.put("JTS_Root", rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(this.getContext()) + "/" + zipFileName);
        result.put("Profile_Path", result.get("profilehome"));
        result.put("First_Locale", this.getCurrentEnvironment().getFirstLocale());
        result.put("Second_Locale", this.getCurrentEnvironment().getSecondLocale());
        result.put("Profile_Name", result.get("ProfileName"));
        // Uses the machine IP, while FVT_TSTTGT_HOSTNAME further down uses the host name.
        result.put("TM_host", this.getCurrentMachine().getMachineIP());
        result.put("NODE_NAME", result.get("NODENAME"));
        result.put("WAS_Home", result.get("WASHome"));

        Database db = this.getCurrentEnvironment().getDatabase();

        result.put("db_type", db.getDbType());
        result.put("db_location", db.getDbLocation());
        result.put("HostName", this.getCurrentMachine().getMachineIP());
        result.put("db_name", db.getBpcDbName());
        result.put("db_user", db.getBpcDbUsername());
        result.put("db_pwd", db.getBpcDbPassword());
        result.put("db_port", db.getDbServerPort());
        result.put("db_host", db.getHostname());
        result.put("db_instance", db.getBpcDbName());
        result.put("db_create", db.getDbCreateNew());

        // Only these three database types set db_driver; for other types the key stays absent, so
        // lines naming it are left as they are.
        if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType())) {
            result.put("db_driver", this.getCurrentMachine().getBpmHome(this.getContext()) + "/jdbcdrivers/DB2/");
        }
        if ("Oracle".equalsIgnoreCase(db.getDbType())) {
            result.put("db_driver", this.getCurrentMachine().getBpmHome(this.getContext()) + "/jdbcdrivers/Oracle/");
        }
        if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
            result.put("db_driver", this.getCurrentMachine().getBpmHome(this.getContext()) + "/jdbcdrivers/SQLServer/");
        }
        // From here on, most entries copy earlier values under the names that different package
        // types expect.
        result.put("TEST_HOME", result.get("JTS_Root"));
        result.put("BOMODE", result.get("BO_MODE"));
        result.put("WAS_HOME", result.get("WASHome"));
        result.put("JAVA_HOME", result.get("WASHome") + "/java");
        result.put("PROFILE_HOME", this.getCurrentMachine().getBpmHome(this.getContext()) + "/profiles/");
        result.put("PROFILE", result.get("ProfileName"));
        result.put("PROFILE_NAME", result.get("ProfileName"));
        result.put("NODE_NAME", result.get("NODENAME"));
        // Replaced further down by the environment's cell name, so this node-based value never
        // reaches the files.
        result.put("CELL_NAME", result.get("NODENAME") + "Cell");
        result.put("USERNAME", result.get("User_Name"));
        result.put("PASSWORD", result.get("Pass_Word"));
        result.put("CEI_USERNAME", result.get("User_Name"));
        result.put("CEI_PASSWORD", result.get("Pass_Word"));
        result.put("WMQ_HOME", result.get("MQ_INSTALLED"));
        result.put("WMQ_USERNAME", result.get("MQUserName"));
        result.put("WMQ_PASSWORD", result.get("MQPassWord"));
        result.put("FVT_PROFILEDIR", result.get("Profile_Path"));
        result.put("FVT_TSTTGT_HOST", result.get("HostName"));
        result.put("FVT_SYSADMIN", result.get("User_Name"));
        result.put("FVT_SYSADMINP", result.get("Pass_Word"));
        result.put("FVT_WASADMIN", result.get("User_Name"));
        result.put("FVT_WASADMINP", result.get("Pass_Word"));
        result.put("FVT_BPCADMIN", result.get("User_Name"));
        result.put("FVT_BPCADMINP", result.get("Pass_Word"));

        result.put("FVT_WLEADMIN", result.get("User_Name"));
        result.put("FVT_WLEADMINP", result.get("Pass_Word"));
        result.put("FVT_WLEUSERP", result.get("Pass_Word"));
        result.put("FVT_LDAP_SERVER", this.getCurrentEnvironment().getLdap().getHostname());
        result.put("FVT_MQHOME", result.get("WAS_Home") + "/lib/WMQ");
        result.put("FVT_DBHOST", result.get("db_host"));
        result.put("FVT_DBINSTANCE", result.get("db_instance"));
        result.put("FVT_DBBACKENDID", result.get("db_type"));
        result.put("FVT_DBROOT", result.get("db_location"));
        result.put("FVT_DBUSER", result.get("db_user"));
        result.put("FVT_DBPASSWD", result.get("db_pwd"));
        result.put("FVT_DBDRIVER", result.get("db_driver"));
        result.put("FVT_DBPORT", result.get("db_port"));
        result.put("JTS_HOME", result.get("JTS_Root"));
        result.put("PROFILE_INSTALL_ROOT", result.get("profilehome"));
        result.put("SERVER_HOSTNAME", result.get("TM_host"));
        result.put("LOCALE", result.get("First_Locale"));
        result.put("SEC_LOCALE", result.get("Second_Locale"));
        // LOG_DIR is JTS_Root plus "/pats_out/", and FVT_OUT copies it, so the two puts must stay
        // in this order.
        result.put("LOG_DIR", result.get("JTS_Root") + "/pats_out/");
        result.put("FVT_OUT", result.get("LOG_DIR"));

        Ldap ldap = this.getCurrentEnvironment().getLdap();
        Database database = this.getCurrentEnvironment().getDatabase();
        result.put("FVT_LDAP_PREFIX", ldap.getLdap_prefix());
        result.put("FVT_LDAP_SUFFIX", ldap.getLdap_suffix());
        // Sets the same host already stored under this key above.
        result.put("FVT_LDAP_SERVER", ldap.getHostname());
        result.put("FVT_LDAP_PORT", ldap.getPort());

        result.put("FVT_VMM", "no");

        result.put("FVT_REGISTRYTYPE", "LDAPUserRegistry");
        result.put("FVT_SECURE_APPS", "true");
        result.put("FVT_JAVA2SECURITY", "true");
        result.put("FVT_USER1P", "your-password");
        result.put("FVT_BPCFVT2P", "your-password");
        result.put("FVT_BPCFVT3P", "your-password");
        result.put("FVT_BPCFVT4P", "your-password");
        result.put("FVT_BPCFVT5P", "your-password");
        result.put("FVT_BPCFVT6P", "your-password");
        result.put("FVT_BPCFVT7P", "your-password");
        result.put("FVT_BPCFVT8P", "your-password");
        result.put("FVT_BPCFVT9P", "your-password");

        result.put("FVT_DBNAME_COMMON1", database.getCmnDbName());
        result.put("FVT_DBNAME_BPE1", database.getBpcDbName());
        result.put("FVT_DBNAME_WLERT1", database.getBpmDbName());
        result.put("FVT_DBNAME_WLEPERF1", database.getPdwDbName());
        // These puts replace the FVT_DBBACKENDID, FVT_DBROOT, FVT_DBDRIVER, FVT_DBUSER and
        // FVT_DBPASSWD values set earlier from the generic database fields.
        result.put("FVT_DBBACKENDID", database.getDbbackendid());
        result.put("FVT_DBROOT", database.getDbLocation());
        result.put("FVT_DBJAVA", database.getDbjava());
        result.put("FVT_DBDRIVER", database.getFvt_dbdriver());
        result.put("FVT_DBUSER", this.getCurrentEnvironment().getDatabase().getBpcDbUsername());
        result.put("FVT_DBPASSWD", this.getCurrentEnvironment().getDatabase().getBpcDbPassword());
        result.put("FVT_DBSCHEMA", "BPEDB");

        result.put("INSTALL_ROOT", result.get("WASHome"));
        result.put("TURN_ON_OBSERVER", "true");
        result.put("BUSNAME", "SCA.APPLICATION." + this.getCurrentEnvironment().getCellName() + ".Bus");
        result.put("CELLNAME", this.getCurrentEnvironment().getCellName());
        result.put("CELL_NAME", this.getCurrentEnvironment().getCellName());
        result.put("serverName", "server1");
        result.put("SOAPPORT", "8880");
        result.put("SERVER_PORT", "9080");

        result.put("BO_MODE_CLIENT", result.get("BO_MODE"));
        result.put("BO_MODE_SERVER", result.get("BO_MODE"));

        result.put("INTEROP_PROFILE_INSTALL_ROOT", result.get("profilehome"));
        result.put("INTEROPSERVER_GLOBSEC_NAME", result.get("User_Name"));
        result.put("INTEROPSERVER_GLOBSEC_PASSWORD", result.get("Pass_Word"));
        result.put("SIB_MQ_ENDPOINT_ADDRESS", "5558");
        result.put("NODESNAME", result.get("NODENAME"));
        result.put("DBSCHEMANAME", database.getCmnDbUsername());
        result.put("DBUserName", database.getCmnDbUsername());
        result.put("DBPassword", database.getCmnDbPassword());
        result.put("LDAPREGISTRY", "ON");

        result.put("TARGET_RUNTIME", "WPS");

        result.put("FVT_TSTTGT_HOSTNAME", this.getCurrentMachine().getHostname());
        logger.info("FVT_TSTTGT_HOSTNAME is " + result.get("FVT_TSTTGT_HOSTNAME"));
        result.put("TARGET_RUNTIME", "WPS");

        // Optional BeanShell script that may adjust the values
        String file = getContext().getAutomationRoot() + "/" + getContext().getProp("customPropFile");
        // The script gets the live map as "result", so it can add, change or remove entries before
        // the export aliases are built. If it fails, the error is logged and the map is used as
        // the script left it.
        if (new File(file).exists()) {
            try {
                Interpreter i = new Interpreter();
                i.set("result", result);
                i.set("environment", this.getCurrentEnvironment());
                i.set("context", this.getContext());
                i.set("database", database);
                i.set("machine", this.getCurrentMachine());
                i.source(file);
            } catch (Exception e) {
                e.printStackTrace();
                logger.warning(e.getMessage());
            }

        }
        // Every key is also offered in its "export NAME" form for shell scripts
        Set<String> keys = result.keySet();
        // Aliases go into a copy, because adding to result while iterating its key set would throw
        // ConcurrentModificationException.
        HashMap<String, String> result2 = new HashMap<String, String>(result);
        for (String k : keys) {
            // Example: the key WAS_HOME also yields "export WAS_HOME" with the same value,
            // matching "export WAS_HOME=..." lines in shell scripts.
            result2.put("export " + k, result.get(k));
        }

        return result2;
    }

    @Override
    protected String[] getRequireProps() {
        final List<String> result = new ArrayList<>();
        // Reports bpm_home as a required property only when the current machine has no BPM home;
        // otherwise the returned array is empty.
        if (this.getCurrentMachine().getBpmHome(this.getContext()) == null) {
            result.add("bpm_home");
        }

        return result.toArray(new String[0]);
    }

    public static void main(String args[]) {

    }

}
