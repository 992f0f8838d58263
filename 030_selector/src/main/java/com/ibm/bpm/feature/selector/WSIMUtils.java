/*
 * Shared helpers and constants for running an update installer under a product location. Paths are
 * stored as backslash-separated strings that begin with a separator, and fixPathForOS turns them
 * into forward-slash form on non-Windows systems before they are appended to a location.
 * getFixesAtLoc reads the NIFStack backup file through IMSAXHandler, filtered by the fix-type and
 * product-type codes declared here. logResult and logErrorMessage write return-code summaries to a
 * PrintWriter and throw when the result is a failure.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.common.logging.Logger;

import java.io.PrintWriter;
import java.util.Vector;

public class WSIMUtils {

	// logging
	private static final Logger log = 
		Logger.getLogger(com.ibm.bpm.feature.selector.CheckBspaceIFixPrereqSelector.class);
	/**
	 * Values for the prodType argument of getFixesAtLoc.
	 */
	public static final int I_WAS = 0;
	public static final int I_WPS = 1;
	public static final int I_ALL = 2;
	
	// fix filters, values for the fixType argument of getFixesAtLoc
	public static final int I_FIXES_ONLY = 0;
	/**
	 * The fix-type codes 0 to 5 and product-type codes 0 to 2 are not interpreted here;
	 * getFixesAtLoc passes them to IMSAXHandler.getFixes unchanged.
	 */
	public static final int FIX_PAKS_ONLY = 1;
	public static final int REFRESH_PAKS_ONLY = 2;
	public static final int JDK_FIX_PAKS_ONLY = 3;
	public static final int FIX_REFRESH_PAKS = 4;
	public static final int FIX_JDKFIX_REFRESH_PAKS = 5;
	
	/**
	 * getFixesAtLoc appends this directly after the location once fixPathForOS has converted it.
	 */
	private static final String S_NIFSTACK = "\\properties\\version\\nif\\backup\\NIFStack.xml";
	public static final String S_BACKUP_PATH = "\\properties\\version\\nif\\backup\\";
	public static final String COPYRIGHT = "Copyright IBM Corporation 2007, 2009.";

	public static final String S_TRUE = "true";
	public static final String S_QUOTE = "\"";
	public static final String S_TEMP_JDK_BINARY_PATH = 
	"\\runtimes\\tempUPDI\\JDK\\jre.pak\\repository\\package.java.jre\\java\\jre\\bin\\java";
	public static final String S_JAVA_BINARY_PATH = 
	"\\runtimes\\UpdateInstaller\\java\\jre\\bin\\java";
	public static final String S_UPDATE_INSTALLER_WORKING_DIR = "\\runtimes\\tempUPDI\\UpdateInstaller";
	public static final String S_UPDATE_UNINSTALLER_WORKING_DIR = "\\runtimes\\UpdateInstaller\\uninstall";
	public static final String S_UPDATE_INSTALLER_RESP_FILE = 
	"\\runtimes\\tempUPDI\\UpdateInstaller\\responsefile.updiinstaller.txt";
	public static final String S_UPDI_INSTALL_RESP_FILE = "\\runtimes\\UpdateInstaller\\responsefiles\\install.txt";
	public static final String S_UPDI_UNINSTALL_RESP_FILE = 
	"\\runtimes\\UpdateInstaller\\responsefiles\\uninstall.txt";
	public static final String S_INSTALL_UPDATE_TYPE = "install";
	public static final String S_UNINSTALL_UPDATE_TYPE = "uninstall";
	public static final String S_MAINTENANCE_WPS_PATH = "\\runtimes\\maintenance_wps\\";
	public static final String S_UPDI_PRODUCT_LOC = "\\runtimes\\UpdateInstaller";
	public static final String S_CLASSPATH = "-cp";
	public static final String S_INIT_MEMORY_SIZE = "-Xms128m";
	public static final String S_MAX_MEMORY_SIZE = "-Xmx512m";
	public static final String S_RUN = "run";
	public static final String S_OPTIONS = "-options";
	public static final String S_SILENT = "-silent";
	public static final String S_SETUP_JAR_PATH = "\\runtimes\\tempUPDI\\UpdateInstaller\\setup.jar";
	public static final String S_UNINSTALL_SETUP_JAR_PATH = "\\runtimes\\UpdateInstaller\\uninstall\\setup.jar";
	public static final String S_UPDATE_JAR_PATH = "\\runtimes\\UpdateInstaller\\update.jar";
	public static final String S_UPDI_INSTALL_COPY_LOGS_FROM_PATH = "\\runtimes\\UpdateInstaller\\logs\\install";
	public static final String S_UPDI_UNINSTALL_COPY_LOGS_FROM_PATH = "\\runtimes\\UpdateInstaller\\logs\\uninstall";
	public static final String S_INSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\wps\\installFix\\";
	public static final String S_UNINSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\wps\\removeFix\\";
	public static final String S_UPDI_INSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\UpdateInstaller\\install\\";
	public static final String S_UPDI_UNINSTALL_COPY_LOGS_TO_PATH = 
	"\\logs\\native\\UpdateInstaller\\uninstall\\";
	public static final String S_EMPTY = "";

	/**
	 * logResult concatenates the message pieces below, placing the location before each S_MSG
	 * part.
	 */
	private static final String S_ERROR = "ERROR";
	private static final String S_RETCODE = "Return code = ";
	private static final String S_FAILURE_MSG = "Update install/uninstall failed. See ";
	private static final String S_PARTIAL_SUCCESS_MSG = 
	"Update install/uninstall was partially successful. See ";
	private static final String S_SUCCESS_MSG = "Update install/uninstall was successful.";
	private static final String S_MSG = "\\logs\\native\\UpdateInstaller, ";
	private static final String S_MSG1 = "\\logs\\native\\wps\\installFix, or ";
	private static final String S_MSG2 = "\\logs\\native\\wps\\removeFix for details.";
	private static final String S_OS_NAME = "os.name";
	private static final String S_WINDOWS = "Windows";
	private static final String S_COLON = ": ";
	public static final String S_SEMI_COLON = ";";
	public static final String S_ZERO = "0";

	/**
	 * Parses the NIFStack backup file under path and returns the fixes matching the given fix type and
	 * product type; path must not end with a separator, since the constant already starts with one.
	 */
	public static Vector<String> getFixesAtLoc(String path, int fixType, int prodType)
		throws Exception {
		// A new handler is built on each call, and any exception from reading or parsing the file
		// propagates to the caller.
		IMSAXHandler imWasHandler = new IMSAXHandler();
		log.info("path = " + path + fixPathForOS(S_NIFSTACK));
		// For example, /opt/wps on Linux becomes
		// /opt/wps/properties/version/nif/backup/NIFStack.xml.
		return imWasHandler.getFixes(path + fixPathForOS(S_NIFSTACK), fixType, prodType);
	}

	public static void logError(String msg, PrintWriter log) {
		// A null writer makes the call a no-op; otherwise the line reads ERROR: followed by the
		// message.
		if (log != null) {
			log.println(S_ERROR + S_COLON + msg);
		}
	}

	public static String fixPathForOS(String origPath) {
		if (!isWindows()) {
			// The regex literal matches a single backslash, so \logs\native becomes /logs/native.
			// On Windows the path is returned untouched, and elsewhere a null path throws
			// NullPointerException.
			return origPath.replaceAll("\\\\", "/");
		}
		return origPath;
	}

	private static boolean isWindows() {
		// The os.name property is read on every call, and any value starting with Windows, such as
		// Windows 10, counts as Windows.
		return System.getProperty(S_OS_NAME).startsWith(S_WINDOWS);
	}

	public static void logResult(int retCode, PrintWriter log, String wslocation)
		throws Exception {
		// The location is converted once and placed before each of the three log folder names in
		// the messages.
		String S_LOC_NON_RES = fixPathForOS(wslocation);
		// Unlike logError, this writer is used without a null check, so log must be non-null.
		log.println(S_RETCODE + retCode);
		// A code of 0 reports success and 2 reports partial success. Every other code, including 1
		// and negatives, logs the failure text and throws it as an Exception. With retCode 2 and
		// location /opt/wps on Linux, the line reads: Update install/uninstall was partially
		// successful. See /opt/wps/logs/native/UpdateInstaller,
		// /opt/wps/logs/native/wps/installFix, or /opt/wps/logs/native/wps/removeFix for details.
		switch (retCode) {
			case 0 : {
				log.println(S_SUCCESS_MSG);
				break;
			}
			case 2 : {
				log.println(S_PARTIAL_SUCCESS_MSG + S_LOC_NON_RES + fixPathForOS(S_MSG)
					+ S_LOC_NON_RES + fixPathForOS(S_MSG1) + S_LOC_NON_RES
					+ fixPathForOS(S_MSG2));
				break;
			}
			default : {
				log.println(S_FAILURE_MSG + S_LOC_NON_RES + fixPathForOS(S_MSG)
					+ S_LOC_NON_RES + fixPathForOS(S_MSG1) + S_LOC_NON_RES
					+ fixPathForOS(S_MSG2));
				throw new Exception(S_FAILURE_MSG + S_LOC_NON_RES + fixPathForOS(S_MSG)
						+ S_LOC_NON_RES + fixPathForOS(S_MSG1) + S_LOC_NON_RES
						+ fixPathForOS(S_MSG2));
			}
		}
	}

	public static void logErrorMessage(PrintWriter log, String errMsg) throws Exception {
		// Always logs return code 1 with the message and then throws it, so control never returns
		// normally to the caller; log must be non-null.
		log.println(S_RETCODE + 1);
		log.println(errMsg);
		throw new Exception(errMsg);
	}

}
