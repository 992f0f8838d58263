package com.ibm.bpm.gtk.main.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides utility methods to check for the OS version, architecture
 * and bit
 */
public class OSUtil {

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$

	/**
	 * Each pattern is matched against the lowercased os.name, and the order in initOS decides the
	 * result if a name contains more than one.
	 */
	protected static final String SOLARIS_PATTERN = "^.*sunos.*$"; //dont change

	protected static final String LINUX_PATTERN = "^.*linux.*$"; //dont change

	protected static final String AIX_PATTERN = "^.*aix.*$"; //dont change
	
	protected static final String HPUX_PATTERN = "^.*hp-ux.*$"; //dont change 

	protected static final String GTKLib01 = "libgtk-x11-2.0.so.0"; 

	protected static final String EMPTY = ""; 

	protected static final boolean TRUE = true;

	protected static final boolean FALSE = false;

	protected static final String VERSION_PATTERN = "(\\d+[.]*)+";
	protected static final String LOG_FILE_NAME = "gtkLog.txt";

	/** AIX OS name constant */
	public static final String AIX_OS_NAME = "aix"; //$NON-NLS-1$
	
	/** HPUX OS name constant */
	public static final String HP_UX_NAME = "hp-ux"; //$NON-NLS-1$
	
	/** Linux OS name constant */
	public static final String LINUX_NAME = "linux"; //$NON-NLS-1$
	
	/** Solaris OS name constant */
	public static final String SOLARIS_NAME = "solaris"; //$NON-NLS-1$
	
	/** Java Operation system property name*/	
	public static final String OS_PROPS = "os.name"; //$NON-NLS-1$

	/** Command for getting Linux OS version */	
	public static final String LIN_OS_VERSION_CMD = "cat /etc/issue"; //$NON-NLS-1$
	
	/** Command for getting Solaris OS version */	
	public static final String SOL_OS_VERSION_CMD = "uname -a"; //$NON-NLS-1$
	
	/** Command for getting AIX OS version */	
	public static final String AIX_OS_VERSION_CMD = "uname -v"; //$NON-NLS-1$
	
	/** Command for getting HPUX OS version */	
	public static final String HPUX_OS_VERSION_CMD = "uname -r"; //$NON-NLS-1$
	
	/** Command for getting HPUX OS-Arch */	
	public static final String HPUX_OS_ARCH_CMD = "uname -m"; //$NON-NLS-1$
	
	/** Command for getting Linux OS-Arch */	
	public static final String LIN_OS_ARCH_CMD = "uname -m"; //$NON-NLS-1$
	
	/** Command for getting Solaris OS-Arch */	
	public static final String SOLARIS_OS_ARCH_CMD = "/usr/bin/isainfo -kv"; //$NON-NLS-1$
	
	/** Command for getting AIX OS-Arch */	
	public static final String AIX_OS_ARCH_CMD01 = "uname -p"; //$NON-NLS-1$

	/** Command for getting AIX OS-Arch */	
	public static final String AIX_OS_ARCH_CMD02 = "bootinfo -y"; //$NON-NLS-1$

	/** Command for Knowing whereis lib location */	
	public static final String WHEREIS = "whereis "; //$NON-NLS-1$
	
	/** Command for Knowing whereis lib location */	
	public static final String WHEREIS_SOLARIS = "/usr/ucb/whereis "; //$NON-NLS-1$

	/** Command for getting AIX Bit*/	
	public static final String AIX_BIT_CMD = "bootinfo -K"; //$NON-NLS-1$
	
	/** Command for getting Solaris Bit*/	
	public static final String SOL_BIT_CMD = "/usr/bin/isainfo -b"; //$NON-NLS-1$
	
	/** Command for getting HPUX Bit*/	
	public static final String HPUX_BIT_CMD = "getconf KERNEL_BITS"; //$NON-NLS-1$
	
	/** Command for getting Linux Bit*/	
	public static final String LIN_BIT_CMD = "getconf LONG_BIT"; //$NON-NLS-1$

	protected static StringBuffer sb = null;

	/**
	 * This method is for finding out the underlying OS using system property.
	 *
	 * @return String return the OS as linux | solaris | aix | hp-ux, or an empty String
	 */
	
	public static String initOS() {
		// Throws NullPointerException if the os.name property is absent.
		String osName = System.getProperty(OS_PROPS).toLowerCase();
		if (Pattern.matches(LINUX_PATTERN, osName)) {
			return LINUX_NAME;
		} else if (Pattern.matches(SOLARIS_PATTERN, osName)) {
			return SOLARIS_NAME;
		} else if (Pattern.matches(AIX_PATTERN, osName)) {
			return AIX_OS_NAME;
		} else if (Pattern.matches(HPUX_PATTERN, osName)) {
			return HP_UX_NAME;
		} else {
			return EMPTY; // Return empty String if OS is not matched				
		}
	}

	/**
	 * This is utility method for executing the system level commands and
	 * collecting the response back.
	 * 
	 * @param command The command to run
	 * @return the command's output
	 */
	
	public static String executeCommand(String command) {
		// Shared static buffer written through Process(char), so concurrent calls would mix their
		// output.
		sb = new StringBuffer();
		try {
			// Only stdout is read. stderr is never drained, and an IOException leaves a partial or
			// empty result with no error.
			Process child = Runtime.getRuntime().exec(command);
			InputStream in = child.getInputStream();
			int c;
			// Each byte is read as a separate char, so output is treated as single-byte text.
			while ((c = in.read()) != -1) {
				Process((char) c);
			}
			in.close();
		} catch (IOException e) {
		}
		return sb.toString();
	}

	/**
	 * @return output stream
	 * @throws IOException If an I/O error occurs
	 */
	public static OutputStream getOutputStream() throws IOException {
		return System.out;
	}

	/**
	 * This is utility method for executing the system level commands and collecting the response back.
	 *
	 * @param command Command string array
	 * @return response of the provided command
	 */
	public static String execute(String[] command) {
		sb = new StringBuffer();
		try {
			Process child = Runtime.getRuntime().exec(command);
		    InputStream in = child.getInputStream();
			int c;
			while ((c = in.read()) != -1) {
				Process((char) c);
			}
			in.close();
		} catch (IOException e) {
		}
		return sb.toString();
	}

	/**
	 * Appends to the buffer that the current executeCommand or execute call created.
	 */
	private static void Process(char c) {
		sb.append(c);
	}

	/**
	 * This method returns the OS version string like 5.1, 6.0 .
	 *
	 * @param osName linux | solaris | aix | hp-ux
	 * @return String OS version string with major and minor versions
	 */
	public static String getOSVersion(String osName) {
		if (osName.equals(LINUX_NAME)) {
			return getLinOSVersion();
		} else if (osName.equals(SOLARIS_NAME)) {
			return getSolarisOSVersion();
		} else if (osName.equals(AIX_OS_NAME)) {
			return getAIXOSVersion();
		} else if (osName.equals(HP_UX_NAME)) {
			return getHPuxVersion();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns Linux OS version.
	 *
	 * @return String 
	 */
	protected static String getLinOSVersion() {
		String result = executeCommand(LIN_OS_VERSION_CMD);
		// Takes the first token of /etc/issue that starts with a digit and keeps its major number,
		// for example "6.5" in "... Server release 6.5 (Santiago)" gives "6.0" and "12" in
		// "Debian GNU/Linux 12 \n \l" gives "12.0". Output without a number gives null.
		Matcher m = Pattern.compile("(^|\\s)(\\d+)").matcher(result);
		return m.find() ? makeVersion(m.group(2)) : null;
	}
	
	/**
	 * Turns a major version into "major.0".
	 *
	 * @param version major version number
	 * @return the version string
	 */
	private static String makeVersion(String version) {
		return version + ".0";
	}	
	/**
	 * Returns Solaris OS version.
	 *
	 * @return String 
	 */
	protected static String getSolarisOSVersion() {
		String result = executeCommand(SOL_OS_VERSION_CMD);
		String[] resp = result.split(" ");
		// Returns the third token of uname -a, which is the release field.
		return resp[2].trim();
	}
	/**
	 * Returns AIX OS version.
	 *
	 * @return String 
	 */
	protected static String getAIXOSVersion() {
		String result = executeCommand(AIX_OS_VERSION_CMD);
		// Drops the trailing newline; empty command output throws StringIndexOutOfBoundsException.
		result = result.substring(0,result.length() - 1);
		// A bare major number gets a fixed minor: 7 and 6 become .1, 5 becomes .3, and any other
		// number becomes .0.
		if(result.length() == 1)
		{
			if(result.equals("7"))
			{
				result = result + ".1";
			}
			else if(result.equals("6"))
			{
				result = result + ".1";
			}
			else if(result.equals("5"))
			{
				result = result + ".3";
			}
			else
			{
				result = result + ".0";
			}
		}

		return result;
	}
	/**
	 * Returns HP-Ux OS version.
	 *
	 * @return String 
	 */
	protected static String getHPuxVersion() {
		String result = executeCommand(HPUX_OS_VERSION_CMD);
		result = result.substring(0,result.length() - 1);
		return result;
	}
	/**
	 * Returns  Architecture of Operating system.
	 *
	 * @param osName OS name
	 * @return String 
	 */	
	public static String getArch(String osName) {
		if (LINUX_NAME.equals(osName)) {
			return getLinArch();
		} else if (SOLARIS_NAME.equals(osName)) {
			return getSolarisArch();
		} else if (AIX_OS_NAME.equals(osName)) {
			return getAIXArch();
		}else if (HP_UX_NAME.equals(osName)) {
			return getHPuxArch();
		}
		return null;
	}	
	/**
	 * Returns HP Ux Architecture .
	 *
	 * @return String 
	 */
	protected static String getHPuxArch() {
		String result = executeCommand(HPUX_OS_ARCH_CMD);
		result = result.substring(0,result.length() - 1);
		return result;
	}
	/**
	 * Returns Linux Architecture.
	 *
	 * @return String 
	 */
	protected static String getLinArch() {
		return executeCommand(LIN_OS_ARCH_CMD).trim();		
	}
	/**
	 * Returns Solaris Architecture.
	 *
	 * @return String 
	 */
	protected static String getSolarisArch() {
		String result = executeCommand(SOLARIS_OS_ARCH_CMD);
		String[] resp = result.split(" ");
		// Joins the first two tokens of the isainfo output in reverse order.
		return resp[1] + resp[0];
	}
	/**
	 * Returns AIX Architecture.
	 *
	 * @return String 
	 */
	protected static String getAIXArch() {
		String result = executeCommand(AIX_OS_ARCH_CMD01);
		result = result.substring(0,result.length() - 1);
		String bitResult = executeCommand(AIX_OS_ARCH_CMD02);
		// The processor type and the output of bootinfo -y are concatenated, each without its
		// trailing newline.
		result = result + bitResult.substring(0,bitResult.length() - 1);
		return result;
	}	
	/**
	 * Returns HP UX Bit information.
	 *
	 * @return String 
	 */
	protected static String getHPuxBit() {
		return executeCommand(HPUX_BIT_CMD).trim();	
	}
	/**
	 * Returns Linux Bit information.
	 *
	 * @return String 
	 */
	protected static String getLinBit() {
		return executeCommand(LIN_BIT_CMD).trim();		
	}
	/**
	 * Returns Solaris Bit information.
	 *
	 * @return String 
	 */
	protected static String getSolarisBit() {
		return executeCommand(SOL_BIT_CMD).trim();
	}
	/**
	 * Returns AIX Bit information.
	 *
	 * @return String 
	 */
	protected static String getAIXBit() {
		return executeCommand(AIX_BIT_CMD).trim();
	}
	/**
	 * Returns Bit information.
	 *
	 * @return String 
	 */
	public static String getBit(String osName) {
		if (LINUX_NAME.equals(osName)) {
			return getLinBit();
		} else if (SOLARIS_NAME.equals(osName)) {
			return getSolarisBit();
		} else if (AIX_OS_NAME.equals(osName)) {
			return getAIXBit();
		} else if (HP_UX_NAME.equals(osName)) {
			return getHPuxBit();
		} else {
			return null;
		}
	}
	/**
	 * Returns whether whereis finds the given library.
	 *
	 * @return Boolean 
	 */
	public static boolean isGTKLibFound(String libName) {
		String osName = initOS();
		String command = EMPTY;
		if (osName.equals(LINUX_NAME)) {
			command = WHEREIS + libName;
		} else if (osName.equals(SOLARIS_NAME)) {
			command = WHEREIS_SOLARIS + libName;
		} else if (osName.equals(AIX_OS_NAME)) {
			command = WHEREIS + libName;
		} else {
			command = WHEREIS + libName;
		}
		String result = executeCommand(command);
		String[] rsp = result.split(":");
		// whereis prints "name: paths"; it counts as found only when text follows a single colon.
		if ((rsp.length == 2) && rsp[1].trim().length() > 1)
			return TRUE;
		return FALSE;
	}
	/**
	 * Returns True or False for List of libs passed.
	 *
	 * @param libList
	 * @return Boolean 
	 */
	public static boolean isGTKLibFound(List libList) {
		int flag = 0;
		// Stops at the first library that is not found; an empty list returns true.
		for(int i = 0; i < libList.size(); i++) {
			boolean isTrue = isGTKLibFound((String)libList.get(i));
			if(isTrue == FALSE) {
				flag = 1;
				break;
			}
		}
		if(flag == 0)
			return TRUE;
		return FALSE;
	}
	
	public static List<String> getGetLibLocations(String osName, String libName){
		
		// An absolute path from the config is used as it is, without running whereis.
		if(libName.startsWith("/")) {
			List<String> resultList = new ArrayList<String>();
			resultList.add(libName);
			return resultList;
		}
		
		String command = EMPTY;
		if (osName.equals(LINUX_NAME)) {
			command = WHEREIS + libName;
		} else if (osName.equals(SOLARIS_NAME)) {
			command = WHEREIS_SOLARIS + libName;
		} else if (osName.equals(AIX_OS_NAME)) {
			command = WHEREIS + libName;
		} else {
			command = WHEREIS + libName;
		}
		String response = executeCommand(command);
		// Everything after the first colon is taken; with no colon, indexOf gives -1 and the whole
		// response is kept.
		String resultStr = response.substring(response.indexOf(':')+1).trim();
		if(EMPTY.equals(resultStr)) {
			// This is an immutable shared list.
			return (List<String>) Collections.EMPTY_LIST;
		}
		// Splits on single spaces only, so repeated spaces would produce empty entries.
		String[] resArr = resultStr.trim().split(" ");
		return Arrays.asList(resArr);
	}
	
	public static boolean is32BitFile(String osName, String fileLocation){
		StringBuilder builder = new StringBuilder();
		
		builder.append("file ");
		// On Linux, -L makes file follow symlinks, so a versioned .so link reports the real
		// object.
		if(LINUX_NAME.equals(osName)) {
			builder.append("-L ");
		}
		
		builder.append(fileLocation);
		String command = EMPTY;
		command = builder.toString();
		String response;
		// Paths containing "*" need a shell to expand the glob; exec on its own does not expand
		// it.
		if(fileLocation.contains("*")){
			String cmdStr = command;
			response = OSUtil.execute(new String []{"sh", "-c", cmdStr});
		}else {
			response = executeCommand(command);
		}

		if(HP_UX_NAME.equals(OSUtil.initOS())) {
			if (response != null && response.contains("ELF-32")) {
			    return true; 
			} else {
				return false;
			}	
	
		}else if(LINUX_NAME.equals(OSUtil.initOS())) {
			if (response != null && response.contains("ELF 32")) {
			    return true; 
			} else {
				return false;
			}	
		}else {
			// On other OSes, any non-empty output without "64" counts as 32-bit, for a path that
			// exists or contains a wildcard.
			if (response != null && !response.trim().isEmpty() && !response.contains("64")
					&& (fileLocation.contains("*") || new File(fileLocation).exists())) {
			    return true; 
			} else {
				return false;
			}
		}
	}

	public static boolean aixArchiveContains32BitObj(String fileLocation){
		StringBuilder builder = new StringBuilder();
		// ar -X32 -t lists only 32-bit members, so any output means the archive holds a 32-bit
		// object.
		builder.append("ar -X32 -t ").append(fileLocation);
		String command = builder.toString();
		String response = executeCommand(command);
		if (response != null && !response.trim().isEmpty()) {
		    return true; 
		} else {
			return false;
		}
	}
	
	public static List<String> getMissing32BitLib(String osName, List<String> libsToCheck, Map<String, List<String>> backupMap){
		List<String> missing = new ArrayList<String>();
		for(String libName : libsToCheck) {
			List<String> libLocations = getGetLibLocations(osName, libName);
			List<String> backList = backupMap.get(libName);
			// A library is missing outright only when whereis finds nothing and there is no backup
			// entry.
			if(libLocations.isEmpty() && (backList == null)) {
				missing.add(libName);
			} else {
				//check each location
				boolean is32BitInstalled = false;
				for(String libLoc : libLocations){
					// AIX shared libraries are often .a archives, so file alone cannot tell
					// whether they hold 32-bit code.
					if(AIX_OS_NAME.equals(osName) && libLoc.endsWith(".a")) {
						if(aixArchiveContains32BitObj(libLoc)){
							is32BitInstalled = true;
							break;
						}
					} else if(is32BitFile(osName, libLoc)){
						is32BitInstalled = true;
						break;
					}
				}
				
				// Backup paths are tried only after every whereis location fails the 32-bit check.
				if(!is32BitInstalled && backList != null) {
					//we haven't found anything yet, let's look in the backup
					for(String libLoc : backList){
						if(AIX_OS_NAME.equals(osName) && libLoc.endsWith(".a")) {
							if(aixArchiveContains32BitObj(libLoc)){
								is32BitInstalled = true;
								break;
							}
						} else if(is32BitFile(osName, libLoc)){
							is32BitInstalled = true;
							break;
						}
					}
				}
				
				if(!is32BitInstalled) {
					missing.add(libName);
				}
			}
		}

		return missing;
	}
	
	
	/**
	 * Returns True or False for OS supported or not
	 *
	 * @return Boolean 
	 */
	public static boolean isOSSupported() {
		String osName = initOS();
		if(osName.equals(SOLARIS_NAME) || osName.equals(LINUX_NAME) || osName.equals(AIX_OS_NAME) || osName.equals(HP_UX_NAME))
			{
				return TRUE;
		    }
		return FALSE;
	}

}
