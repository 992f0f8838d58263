// Stand-in for the content-repository web client's access to the host's one configuration.
package com.ibm.ecm.configuration;

import javax.servlet.http.HttpServletRequest;

public class GlobalConfigHelper {
	private static ConfigInterface config;

	public static synchronized ConfigInterface getConfigInterface(HttpServletRequest request) {
		if (config == null) {
			config = new ConfigInterface(System.getProperty("contentrepo.config"));
		}
		return config;
	}
}
