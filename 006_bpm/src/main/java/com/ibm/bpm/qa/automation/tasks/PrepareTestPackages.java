/*
 * Prepares the environment's test packages on the current machine. Each archive is unpacked into
 * the machine work directory, and its property and setup files are filled from a map of
 * placeholder values. The whole work directory is then synced to the remote machine. work drives
 * the loop and calls getNameValue once per package, because the map holds a path built from that
 * package's folder name. A failure inside one package is logged and the loop moves on, but a
 * failure in the final sync ends the task with a RuntimeException.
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

/**
 * unzip the test packages of the environment, fill in their property and
 * setup files and sync them to the given machine
 *
 */
@TaskTarget(Target.Environment)
public class PrepareTestPackages extends ParentTask {

    /**
     * Hands the arguments to ParentTask in the order context, environment, machine.
     */
    public PrepareTestPackages(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, environment, currentMachine);
    }

    public String getTaskName() {
        return "Upload and Prepare Test Packages";
    }

    /**
     * The package type picks which files are edited. jts has data/jts.properties filled and its
     * bin folder passed to Utils.copyWholeDir with the package root as target. bpc has its two
     * setup scripts filled and prepended to the runautofvt launchers. wesb has build.properties
     * filled. Any other type is only unpacked and line-converted.
     */
    public void work() {
        // The same RemoteMachine serves getNameValue for each package's remote path and the final
        // sync.
        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
        Environment env = this.getCurrentEnvironment();
        TestPackage pkgs[] = env.getTestPackage();
        try {
            for (TestPackage tp : pkgs) {
                try {
                    String fileName = tp.getPackageFileName();
                    // Reads the archive from the test_package_home folder; the returned path is
                    // the package root used by every edit below. For example, jtsPkg.zip gives the
                    // folder name jtsPkg. A file name shorter than four characters makes the
                    // substring call throw, and the catch below logs it.
                    String unzipDir = ZipUtils.unzipOneFile(this.getContext().getProp("test_package_home") + "/"
                            + fileName, this.getCurrentMachine().getMachineWorkDir(this.getContext()), true, this
                            .getContext());
                    String type = tp.getType();

                    // strip the 4-character archive extension to get the package folder name
                    Map<String, String> p = getNameValue(rm, fileName.substring(0, fileName.length() - 4));
                    // The type tests ignore case, so JTS and jts take the same branch.
                    if ("jts".equalsIgnoreCase(type)) {
                        Utils.replaceOneFile(unzipDir + "/data/jts.properties", p);
                        Utils.copyWholeDir(unzipDir + "/bin/", unzipDir);
                    }
                    if ("bpc".equalsIgnoreCase(type)) {
                        Utils.replaceOneFile(unzipDir + "/setup-xmp.sh", p);
                        Utils.replaceOneFile(unzipDir + "/setup-bringup-620.cmd", p);
                        // The run line for the matching setup script becomes each launcher's first
                        // line, so setup runs before any existing line. The .sh launcher sources
                        // setup-xmp.sh with '.', so the variables it sets stay in the launcher's
                        // own shell.
                        modifyFile(unzipDir + "/runautofvt.bat", "call setup-bringup-620.cmd");
                        modifyFile(unzipDir + "/runautofvt.sh", ". ./setup-xmp.sh");
                    }
                    if ("wesb".equalsIgnoreCase(type)) {
                        Utils.replaceOneFile(unzipDir + "/build.properties", p);
                    }

                    File f = new File(unzipDir);
                    // Keeps top-level names containing .sh or .properties by substring, so
                    // setup-xmp.sh and build.properties pass while runautofvt.bat does not. Any
                    // name containing loadjtsprops is rejected first, even if it ends in .sh.
                    File[] childs = f.listFiles(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            if (name.toLowerCase().indexOf("loadjtsprops") >= 0)
                                return false;
                            if (name.toLowerCase().indexOf(".sh") >= 0
                                    || name.toLowerCase().indexOf(".properties") >= 0
                                    || name.toLowerCase().indexOf(".sh") >= 0
                                    || name.toLowerCase().indexOf(".sh") >= 0
                                    || name.toLowerCase().indexOf(".sh") >= 0)
                                return true;
                            return false;
                        }
                    });
                    // Directories that match the filter are skipped. This runs after the edits, so
                    // filled and prefixed files are converted as well. If the package root is not
                    // a readable directory, listFiles returns null, the loop throws, and the catch
                    // below logs it.
                    for (File file : childs) {
                        if (!file.isDirectory()) {
                            Utils.dos2unix(file.getAbsolutePath());
                        }
                    }

                } catch (Exception e) {
                    // Only the message is logged, at info level, and the next package is still
                    // processed.
                    logger.info(e.getMessage());
                }
            }
            // Runs once after all packages, including any that failed partway.
            rm.sync(getCurrentMachine().getMachineWorkDir(this.getContext()));
        }catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Makes prefix the new first line of a file. The content streams into oneFile-tmp, the
     * original is deleted, and the temp file is renamed into its place. readLine drops the old
     * line endings and each line is rewritten with a bare \n, so a CRLF file comes out with LF
     * endings.
     */
    private void modifyFile(String oneFile, String prefix) throws Exception {
        String tmpFile = oneFile + "-tmp";
        BufferedReader br = new BufferedReader(new FileReader(oneFile));
        BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
        bw.write(prefix + "\n");
        String temp = br.readLine();
        while (temp != null) {
            bw.write(temp + "\n");
            temp = br.readLine();
        }
        bw.flush();
        bw.close();
        br.close();
        File orginalFile = new File(oneFile);
        File tmpF = new File(tmpFile);
        if (orginalFile.exists())
            orginalFile.delete();

        if (tmpF.exists())
            tmpF.renameTo(orginalFile);
    }


    /**
     * Builds the placeholder-to-value map for one package from the machine, environment, database,
     * LDAP settings and context properties. Many keys are aliases read back with result.get, so
     * each source key must be put before its alias or the alias gets null. A later put on the same
     * key replaces the earlier value.
     */
    private Map<String, String> getNameValue(RemoteMachine rm, String zipFileName) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("WASHome", this.getCurrentMachine().getBpmHome(this.getContext()));
        result.put(
                "profilehome",
                this.getCurrentMachine().getBpmHome(this.getContext()) + "/profiles/"
                        + this.getContext().getProp("DefaultProfileName") + "/");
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
        // With a BO mode of XCI the value is -boModeXCI.
        result.put("BO_MODE", "-boMode" + this.getCurrentEnvironment().getBoMode());
        // With remote base /opt/auto, work dir work and folder jtsPkg, this gives
        // /opt/auto/work/jtsPkg. TEST_HOME, JTS_HOME and LOG_DIR are derived from it.
        result.put("JTS_Root", rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(this
                .getContext())
                + "/" + zipFileName);
        result.put("Profile_Path", result.get("profilehome"));
        result.put("First_Locale", this.getCurrentEnvironment().getFirstLocale());
        result.put("Second_Locale", this.getCurrentEnvironment().getSecondLocale());
        result.put("Profile_Name", result.get("ProfileName"));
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
        // db_driver is set only for these three database types. For any other type it stays absent
        // and the aliases that read it get null.
        if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType())) {
            result.put("db_driver", this.getCurrentMachine().getBpmHome(this.getContext()) + "/jdbcdrivers/DB2/");
        }
        if ("Oracle".equalsIgnoreCase(db.getDbType())) {
            result.put("db_driver", this.getCurrentMachine().getBpmHome(this.getContext()) + "/jdbcdrivers/Oracle/");
        }
        if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
            result.put("db_driver", this.getCurrentMachine().getBpmHome(this.getContext()) + "/jdbcdrivers/SQLServer/");
        }
        result.put("TEST_HOME", result.get("JTS_Root"));
        result.put("BOMODE", result.get("BO_MODE"));
        result.put("WAS_HOME", result.get("WASHome"));
        // With BPM home /opt/bpm, JAVA_HOME is /opt/bpm/java.
        result.put("JAVA_HOME", result.get("WASHome") + "/java");
        result.put("PROFILE_HOME", this.getCurrentMachine().getBpmHome(this.getContext()) + "/profiles/");
        result.put("PROFILE", result.get("ProfileName"));
        result.put("PROFILE_NAME", result.get("ProfileName"));
        result.put("NODE_NAME", result.get("NODENAME"));
        // With node name node1 this is node1Cell for now, but the later put from the environment's
        // cell name replaces it.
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
        // LOG_DIR ends with a slash, for example /opt/auto/work/jtsPkg/pats_out/, and FVT_OUT
        // copies it.
        result.put("LOG_DIR", result.get("JTS_Root") + "/pats_out/");
        result.put("FVT_OUT", result.get("LOG_DIR"));
        Ldap ldap = this.getCurrentEnvironment().getLdap();
        Database db1 = this.getCurrentEnvironment().getDatabase();
        result.put("FVT_LDAP_PREFIX", ldap.getLdap_prefix());
        result.put("FVT_LDAP_SUFFIX", ldap.getLdap_suffix());
        result.put("FVT_LDAP_SERVER", ldap.getHostname());
        result.put("FVT_LDAP_PORT", ldap.getPort());
        result.put("FVT_DBNAME_COMMON1", db1.getCmnDbName());
        result.put("FVT_DBNAME_BPE1", db1.getBpcDbName());
        result.put("FVT_DBNAME_WLERT1", db1.getBpmDbName());
        result.put("FVT_DBNAME_WLEPERF1", db1.getPdwDbName());
        // These puts replace FVT_DBBACKENDID, FVT_DBROOT, FVT_DBDRIVER and the FVT_DBUSER and
        // FVT_DBPASSWD values set earlier from the db_ aliases, so the values from this block
        // reach the files.
        result.put("FVT_DBBACKENDID", db1.getDbbackendid());
        result.put("FVT_DBROOT", db1.getDbLocation());
        result.put("FVT_DBJAVA", db1.getDbjava());
        result.put("FVT_DBDRIVER", db1.getFvt_dbdriver());
        result.put("FVT_DBUSER", this.getCurrentEnvironment().getDatabase().getBpcDbUsername());
        result.put("FVT_DBPASSWD", this.getCurrentEnvironment().getDatabase().getBpcDbPassword());
        result.put("FVT_DBSCHEMA", "BPEDB");
        result.put("INSTALL_ROOT", result.get("WASHome"));
        result.put("TURN_ON_OBSERVER", "true");
        // With cell name c1 the bus is SCA.APPLICATION.c1.Bus.
        result.put("BUSNAME", "SCA.APPLICATION." + this.getCurrentEnvironment().getCellName() + ".Bus");
        result.put("CELLNAME", this.getCurrentEnvironment().getCellName());
        result.put("CELL_NAME", this.getCurrentEnvironment().getCellName());
        result.put("serverName", "server1");
        result.put("SOAPPORT", "8880");
        result.put("SERVER_PORT", "9080");
        result.put("BO_MODE_CLIENT", "-boModeXCI");
        result.put("BO_MODE_SERVER", "-boModeXCI");
        result.put("INTEROP_PROFILE_INSTALL_ROOT", result.get("profilehome"));
        result.put("INTEROPSERVER_GLOBSEC_NAME", result.get("User_Name"));
        result.put("INTEROPSERVER_GLOBSEC_PASSWORD", result.get("Pass_Word"));
        result.put("SIB_MQ_ENDPOINT_ADDRESS", "5558");
        result.put("NODESNAME", result.get("NODENAME"));
        result.put("DBSCHEMANAME", db1.getCmnDbUsername());
        result.put("DBUserName", db1.getCmnDbUsername());
        result.put("DBPassword", db1.getCmnDbPassword());
        result.put("LDAPREGISTRY", "ON");
        result.put("TARGET_RUNTIME", "WPS");
        result.put("FVT_TSTTGT_HOSTNAME", this.getCurrentMachine().getHostname());
        logger.info("FVT_TSTTGT_HOSTNAME is " + result.get("FVT_TSTTGT_HOSTNAME"));
        result.put("FVT_VMM", "NO");
        result.put("FTV_REGISTRYTYPE", "LDAPUserRegistry");
        result.put("TARGET_RUNTIME", "WPS");

        result.put("TARGET_RUNTIME", "WPS");
        // an optional BeanShell script may adjust the values before they are applied
        String file = this.getContext().getAutomationRoot() + "/" + this.getContext().getProp("customPropFile");
        // The script runs after all defaults are set, so whatever it puts wins. If it throws, a
        // warning is logged and the map keeps any changes made before the failure.
        if (new File(file).exists()) {
            try {
                Interpreter i = new Interpreter();
                i.set("result", result);
                i.set("environment", this.getCurrentEnvironment());
                i.set("context", this.getContext());
                i.set("database", db1);
                i.set("machine", this.getCurrentMachine());
                i.source(file);
            } catch (Exception e2) {
                e2.printStackTrace();
                logger.warning(e2.getMessage());
            }
        }
        Set<String> keys = result.keySet();
        // A copy is filled because putting into result while iterating its own keySet would throw
        // ConcurrentModificationException.
        HashMap<String, String> result2 = new HashMap<String, String>(result);
        for (String k : keys) {
            // Each key is also stored with an export prefix, so JAVA_HOME and export JAVA_HOME
            // both map to the same value.
            result2.put("export " + k, result.get(k));
        }
        return result2;
    }

    /**
     * Reports bpm_home as missing when the machine has no BPM home, and returns an empty array
     * otherwise.
     */
    protected String[] getRequireProps() {
        List<String> result = new ArrayList<String>();
        if (this.getCurrentMachine().getBpmHome(this.getContext()) == null) {
            result.add("bpm_home");
        }
        return result.toArray(new String[0]);
    }


    public static void main(String args[]) {
    }
}
