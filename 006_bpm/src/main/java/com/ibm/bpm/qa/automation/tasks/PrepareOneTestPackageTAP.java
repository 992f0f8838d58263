/*
 * Unpacks one test package archive under the automation root and rewrites its configuration and
 * launcher scripts for the machine and environment given at construction. The start method drives
 * the work: it loads the "pat" properties, unzips the archive, builds a name-to-value map with
 * getNameValue, then, depending on the package type, rewrites key=value lines with replaceOneFile
 * or prepends a setup call with modifyFile. Last, it converts matching scripts and property files
 * to Unix line endings. getNameValue and getRemoteBaseDir read automationService and
 * automationProp, which only start assigns, so they work only after start has set them.
 */
package com.ibm.bpm.qa.automation.tasks;

import bsh.Interpreter;

import com.ibm.bpm.automation.tap.adapter.AutomationService;
import com.ibm.bpm.automation.tap.adapter.IScenarioStarter;
import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Ldap;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The constructor only records the target machine, environment and package. The framework later
 * passes its AutomationService to start, which does all the work.
 */
public class PrepareOneTestPackageTAP implements IScenarioStarter {

	private TestPackage testpackage;
	private AutomationService automationService;
	/**
	 * Properties of the "pat" set; stays null until start runs, so getRemoteBaseDir and
	 * getNameValue depend on it.
	 */
	private AutomationProps automationProp;
	private Environment env;
	/**
	 * Target machine; its OS name and user name choose the remote base directory, and its details
	 * fill many of the replacement values.
	 */
	private Machine rm;

	public String getTaskName() {
		return "Upload and Prepare Test Packages";
	}

	public PrepareOneTestPackageTAP(Machine m, Environment env,
			TestPackage testpackage) {
		this.testpackage = testpackage;
		this.env = env;
		this.rm = m;

	}

	/**
	 * Writes prefix as a new first line and then copies every original line, each ending in "\n"
	 * whatever the source used. The copy goes to a sibling "-tmp" file, which then replaces the
	 * original by delete and rename.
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

		if (orginalFile.exists()) {
			orginalFile.delete();
		}

		if (tmpF.exists()) {
			tmpF.renameTo(orginalFile);
		}

	}

	/**
	 * Copies the file line by line into a "-tmp" sibling, replacing values of known keys, then
	 * swaps it in the same way as modifyFile. Lines without '=' and lines whose key is unknown
	 * pass through unchanged.
	 */
	private void replaceOneFile(String oneFile, Map<String, String> replacements)
			throws Exception {
		String tmpFile = oneFile + "-tmp";
		BufferedReader br = new BufferedReader(new FileReader(oneFile));
		BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));

		String temp = br.readLine();

		while (temp != null) {
			String s = temp;

			if (s.indexOf("=") >= 0) {
				String sName = s.substring(0, s.indexOf("=")).trim();

				if (replacements.containsKey(sName)) {
					// Only the trimmed key is kept, so "  WASHome = old" becomes "WASHome=" plus
					// the new value, and anything after the old value is dropped with it.
					s = sName + "=" + replacements.get(sName);
				} else if (sName.startsWith("#")) {
					String[] arr = sName.split("#");

					if (arr.length > 0) {
						String sName2 = arr[1].trim();

						if (sName2.startsWith("export")) {
							if (replacements.containsKey(sName2)) {
								s = sName2 + "=" + replacements.get(sName2);
							}
						}
					}
				}
			}

			bw.write(s + "\n");
			temp = br.readLine();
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
	 * Any OS name containing "win" uses the Windows root as is. On other systems, root uses the
	 * Unix root directly and any other user gets it under their home, e.g. user "tester" gives
	 * "/home/tester/" plus the Unix root.
	 */
	public String getRemoteBaseDir() {
		if (rm.getOs().toLowerCase().contains("win")) {
			return automationProp.getProp("automation_root_windows");
		} else {
			if ("root".equals(rm.getUserName())) {
				return automationProp.getProp("automation_root_unix");
			} else {
				return "/home/" + rm.getUserName() + "/"
						+ automationProp.getProp("automation_root_unix");
			}
		}
	}

	protected static Logger logger = Logger.getLogger(PrepareOneTestPackageTAP.class
			.getName());
	
	/**
	 * Runs every step in sequence on the automation root of the given service. The
	 * automationService and automationProp fields must be set here before getNameValue is called.
	 */
	@Override
	public void start(AutomationService automationService) {
		logger.log(
				Level.INFO,
				"PrepareOneTestPackage is working for "
						+ this.testpackage.getPackageFileName());
		this.automationService = automationService;
		this.automationProp = this.automationService.getAutomationProps("pat");

		TestPackage testPackage = this.testpackage;

		String fileName = testPackage.getPackageFileName();

		// The archive is expected directly under the automation root and is unpacked into that
		// same directory.
		ZipUtils.uncompressFile(automationService.getAutomationRoot() + "/"
				+ fileName, automationService.getAutomationRoot() + "/",automationService.getJavaHome());

		// The package directory is the file name up to its first '.', e.g. "jts_pkg.zip" gives
		// root + "/jts_pkg".
		String path = automationService.getAutomationRoot() + "/"
				+ fileName.substring(0, fileName.indexOf("."));

		try {
			String type = testPackage.getType();

			// Drops the last four characters, the ".zip" extension in the example above, to name
			// the test root used for JTS_Root.
			Map<String, String> replacements = getNameValue(fileName.substring(
					0, fileName.length() - 4));

			// The type is matched ignoring case. Each branch edits only its own template files,
			// and a type outside the three leaves every file as unpacked.
			if ("jts".equalsIgnoreCase(type)) {
				replaceOneFile(path + "/" + "data/jts.properties", replacements);
				Utils.copyWholeDir(path + "/" + "bin/", path);
			}

			if ("bpc".equalsIgnoreCase(type)) {
				replaceOneFile(path + "/" + "setup-xmp.sh", replacements);
				replaceOneFile(path + "/" + "setup-bringup-620.cmd",
						replacements);
				// The runner scripts get the setup call as their first line, so the rewritten
				// setup files run before the rest of the script.
				modifyFile(path + "/" + "runautofvt.bat",
						"call setup-bringup-620.cmd");
				modifyFile(path + "/" + "runautofvt.sh", ". ./setup-xmp.sh");
			}

			if ("wesb".equalsIgnoreCase(type)) {
				replaceOneFile(path + "/" + "build.properties", replacements);
			}

			/*
			 * change 'dos' format to 'unix' format, especially for shell
			 * scenario. if the file contains \r will cause the problem
			 */
			File f = new File(path);
			// Only the top level of the package directory is listed. Names are matched by
			// substring, so any name containing ".sh" or ".properties" is chosen unless it also
			// contains "loadjtsprops".
			final File[] childs = f.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					if (name.toLowerCase().indexOf("loadjtsprops") >= 0)
						return false;

					if ((name.toLowerCase().indexOf(".sh") >= 0)
							|| (name.toLowerCase().indexOf(".properties") >= 0)
							|| (name.toLowerCase().indexOf(".sh") >= 0)
							|| (name.toLowerCase().indexOf(".sh") >= 0)
							|| (name.toLowerCase().indexOf(".sh") >= 0)) {
						return true;
					}

					return false;
				}
			});
			
			
			// Directories whose names match the filter are skipped; each chosen file is converted
			// in place.
			for (File file : childs) {
				if (!file.isDirectory()) {
					Utils.dos2unix(file.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Builds the values that replaceOneFile writes into templates. Many keys are aliases copied
	 * with result.get from keys put earlier, so a key must be put before any alias reads it, or
	 * the alias gets null. Later puts silently overwrite earlier ones.
	 */
	private Map<String, String> getNameValue(String zipFileName) {
		Map<String, String> result = new HashMap<String, String>();

		result.put("WASHome", automationService.getCurrentMachine()
				.getBpmHome());
		result.put("profilehome", automationService.getCurrentMachine()
				.getBpmHome()
				+ "/profiles/" + automationProp.getProp("DefaultProfileName") + "/");
		result.put("ProfileName", automationProp.getProp("DefaultProfileName"));
		result.put("NODENAME", automationProp.getProp("DefaultNodeName"));

		result.put("User_Name", getCurrentEnvironment().getAdminUserName());
		result.put("Pass_Word", getCurrentEnvironment().getAdminUserPwd());

		result.put("MQ_INSTALLED", getCurrentEnvironment().getMqServer()
				.getMqHome());
		result.put("MQ_HOME", getCurrentEnvironment().getMqServer().getMqHome());
		result.put("MQ_USERNAME", getCurrentMachine().getUserName());
		result.put("MQ_PASSWORD", getCurrentMachine().getUserPwd());

		result.put("MQUserName", getCurrentMachine().getUserName());
		result.put("MQPassWord", getCurrentMachine().getUserPwd());

		result.put("BO_MODE", "-boMode" + getCurrentEnvironment().getBoMode());

		// Remote test root, e.g. "/home/tester/" plus the Unix root, then "/jts_pkg"; TEST_HOME,
		// JTS_HOME and LOG_DIR derive from it.
		result.put("JTS_Root", getRemoteBaseDir() + "/" + zipFileName);

		result.put("Profile_Path", result.get("profilehome"));
		result.put("First_Locale", getCurrentEnvironment().getFirstLocale());
		result.put("Second_Locale", getCurrentEnvironment().getSecondLocale());

		result.put("Profile_Name", result.get("ProfileName"));

		result.put("TM_host", getCurrentMachine().getMachineIP());
		result.put("NODE_NAME", result.get("NODENAME"));

		result.put("WAS_Home", result.get("WASHome"));

		Database db = getCurrentEnvironment().getDatabase();
		result.put("db_type", db.getDbType());
		result.put("db_location", db.getDbLocation());
		result.put("HostName", getCurrentMachine().getMachineIP());
		result.put("db_name", db.getBpcDbName());
		result.put("db_user", db.getBpcDbUsername());
		result.put("db_pwd", db.getBpcDbPassword());
		result.put("db_port", db.getDbServerPort());
		result.put("db_host", db.getHostname());
		result.put("db_instance", db.getBpcDbName());
		result.put("db_create", db.getDbCreateNew());

		// Only these three database types get a driver directory. For any other type, db_driver
		// stays unset and FVT_DBDRIVER is first copied as null.
		if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType())) {
			result.put("db_driver", getCurrentMachine().getBpmHome()
					+ "/jdbcdrivers/DB2/");
		}
		if ("Oracle".equalsIgnoreCase(db.getDbType())) {
			result.put("db_driver", getCurrentMachine().getBpmHome()
					+ "/jdbcdrivers/Oracle/");
		}

		if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
			result.put("db_driver", getCurrentMachine().getBpmHome()
					+ "/jdbcdrivers/SQLServer/");
		}

		result.put("TEST_HOME", result.get("JTS_Root"));

		result.put("BOMODE", result.get("BO_MODE"));
		result.put("WAS_HOME", result.get("WASHome"));
		result.put("JAVA_HOME", result.get("WASHome") + "/java");

		result.put("PROFILE_HOME", getCurrentMachine().getBpmHome()
				+ "/profiles/");
		result.put("PROFILE", result.get("ProfileName"));
		result.put("PROFILE_NAME", result.get("ProfileName"));

		result.put("NODE_NAME", result.get("NODENAME"));

		// This node-based cell name is overwritten later with the environment's cell name.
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

		result.put("FVT_LDAP_SERVER", getCurrentEnvironment().getLdap()
				.getHostname());

		// Built from WAS_Home, so it follows the BPM home rather than the MQ server settings.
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

		result.put("LOG_DIR", result.get("JTS_Root") + "/pats_out/");

		result.put("FVT_OUT", result.get("LOG_DIR"));

		Ldap ldap = getCurrentEnvironment().getLdap();
		Database database = getCurrentEnvironment().getDatabase();
		result.put("FVT_LDAP_PREFIX", ldap.getLdap_prefix());
		result.put("FVT_LDAP_SUFFIX", ldap.getLdap_suffix());
		// Overwrites the earlier FVT_LDAP_SERVER with the same LDAP host value.
		result.put("FVT_LDAP_SERVER", ldap.getHostname());

		result.put("FVT_LDAP_PORT", ldap.getPort());

		result.put("FVT_VMM", "no");
		result.put("FVT_REGISTRYTYPE", "LDAPUserRegistry");
		result.put("FVT_SECURE_APPS", "true");
		result.put("FVT_JAVA2SECURITY", "true");
		result.put("FVT_USER1P", "<test-user-password>");
		result.put("FVT_BPCFVT2P", "<test-user-password>");
		result.put("FVT_BPCFVT3P", "<test-user-password>");
		result.put("FVT_BPCFVT4P", "<test-user-password>");
		result.put("FVT_BPCFVT5P", "<test-user-password>");
		result.put("FVT_BPCFVT6P", "<test-user-password>");
		result.put("FVT_BPCFVT7P", "<test-user-password>");
		result.put("FVT_BPCFVT8P", "<test-user-password>");
		result.put("FVT_BPCFVT9P", "<test-user-password>");

		result.put("FVT_DBNAME_COMMON1", database.getCmnDbName());
		result.put("FVT_DBNAME_BPE1", database.getBpcDbName());
		result.put("FVT_DBNAME_WLERT1", database.getBpmDbName());
		result.put("FVT_DBNAME_WLEPERF1", database.getPdwDbName());
		// These database-object values replace the FVT_DBBACKENDID, FVT_DBROOT, FVT_DBDRIVER,
		// FVT_DBUSER and FVT_DBPASSWD values copied earlier from the db_ keys.
		result.put("FVT_DBBACKENDID", database.getDbbackendid());
		result.put("FVT_DBROOT", database.getDbLocation());
		result.put("FVT_DBJAVA", database.getDbjava());
		result.put("FVT_DBDRIVER", database.getFvt_dbdriver());
		result.put("FVT_DBUSER", getCurrentEnvironment().getDatabase()
				.getBpcDbUsername());
		result.put("FVT_DBPASSWD", getCurrentEnvironment().getDatabase()
				.getBpcDbPassword());

		result.put("FVT_DBSCHEMA", "BPEDB");

		result.put("INSTALL_ROOT", result.get("WASHome"));
		result.put("TURN_ON_OBSERVER", "true");

		result.put("BUSNAME", "SCA.APPLICATION."
				+ getCurrentEnvironment().getCellName() + ".Bus");
		result.put("CELLNAME", getCurrentEnvironment().getCellName());
		// Replaces the node-based CELL_NAME set above; BUSNAME and CELLNAME use the same
		// environment cell name.
		result.put("CELL_NAME", getCurrentEnvironment().getCellName());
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

		result.put("FVT_TSTTGT_HOSTNAME", getCurrentMachine().getHostname());

		logger.info("FVT_TSTTGT_HOSTNAME is "
				+ result.get("FVT_TSTTGT_HOSTNAME"));

		result.put("TARGET_RUNTIME", "WPS");

		String file = automationService.getAutomationRoot() + "/"
				+ automationProp.getProp("customPropFile");

		// optional BeanShell script that can adjust the values in place
		if (new File(file).exists()) {
			// The script sees the live map as "result", so its changes stay in effect. A failing
			// script is logged and ignored, keeping whatever changes it made before failing.
			try {
				Interpreter interpreter = new Interpreter();
				interpreter.set("result", result);
				interpreter.set("environment", getCurrentEnvironment());
				interpreter.set("database", database);
				interpreter.set("machine", getCurrentMachine());
				interpreter.source(file);
			} catch (Exception e) {
				e.printStackTrace();
				logger.warning(e.getMessage());
			}
		}

		// Runs after the script so its edits reach both forms: every key K is also stored as
		// "export K" with the same value, which lets replaceOneFile match export lines in shell
		// templates.
		Set<String> keys = result.keySet();

		HashMap<String, String> result2 = new HashMap<String, String>(result);

		for (String key : keys) {
			result2.put(("export " + key), result.get(key));
		}

		return result2;
	}

	private Machine getCurrentMachine() {
		return rm;
	}

	private Environment getCurrentEnvironment() {
		return env;
	}

}
