// Stand-in for the content-repository web client's static shortcuts to the host's configuration.
package com.ibm.ecm.configuration;

import javax.servlet.http.HttpServletRequest;

public class Config {

	public static RepositoryConfig getRepositoryConfig(String application, String repositoryId) {
		return GlobalConfigHelper.getConfigInterface(null).getRepositoryConfig(application, repositoryId);
	}

	public static DesktopFeatureConfig getDesktopFeatureConfig(String application, String featureId) {
		return GlobalConfigHelper.getConfigInterface(null).getDesktopFeatureConfig(application, featureId);
	}

	/** The configuration of the request's application (else navigator). */
	public static ApplicationConfig getApplicationConfig(HttpServletRequest request) {
		String application = request.getParameter("application");
		return GlobalConfigHelper.getConfigInterface(request).getApplicationConfig(application == null || application.length() == 0 ? "navigator" : application);
	}
}
