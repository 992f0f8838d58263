package com.ibm.bpm.config.properties;

/** The deployment environment's custom property ProcessServer.CsrfSessionTokenSalt, set as the system property of that name. */
public class CsrfSessionTokenSalt {

	/** The property's value, or null when it is not set; the scope (null: the deployment environment) is not used. */
	public static String getValue(String scope) {
		return System.getProperty("ProcessServer.CsrfSessionTokenSalt");
	}
}
