package com.ibm.bpm.config.utils.rcs;

import com.ibm.wbi.utils.configservice.WBIConfigException;

/**
 * Reads the server's variables (e.g. the JDBC driver folders), which are set as system properties
 * of the variable's name, with absolute values.
 */
public class BPMConfigServiceHelper {

	/**
	 * The variable's value, or null when it is not set. The variable may be written as ${NAME}; the
	 * scope (3: the server) is not used, all variables being the server's.
	 */
	public static String getWasVariableAbsoluteValue(int scope, String variable) throws WBIConfigException {
		String name = variable.startsWith("${") && variable.endsWith("}") ? variable.substring(2, variable.length() - 1) : variable;
		return System.getProperty(name);
	}
}
