// Stand-in for the content-repository web client's configuration access: one store, read from the properties file named by the setting contentrepo.config (else empty).
package com.ibm.ecm.configuration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class ConfigInterface {
	private final AbstractConfiguration store;

	ConfigInterface(String file) {
		try {
			PropertiesConfiguration properties = new PropertiesConfiguration();
			properties.setDelimiterParsingDisabled(true);
			if (file != null) {
				properties.load(file);
			}
			store = properties;
		} catch (ConfigurationException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}

	public ApplicationConfig getApplicationConfig(String application) {
		return new ApplicationConfig(store, application);
	}

	public RepositoryConfig getRepositoryConfig(String application, String repositoryId) {
		return new RepositoryConfig(store, application, repositoryId);
	}

	/** The desktop, or null when none is stored under the name. */
	public DesktopConfig getDesktopConfig(String application, String desktopName) {
		DesktopConfig desktop = new DesktopConfig(store, application, desktopName);
		return store.containsKey(desktop.key) ? desktop : null;
	}

	public DesktopFeatureConfig getDesktopFeatureConfig(String application, String featureId) {
		return new DesktopFeatureConfig(store, application, featureId);
	}

	public SettingsConfig getSettingsConfig(String application) {
		return new SettingsConfig(store, application);
	}

	/** The "defaultDesktop" setting of the request's application (else navigator). */
	public String getDefaultDesktopName(HttpServletRequest request) {
		String application = request.getParameter("application");
		return getSettingsConfig(application == null || application.length() == 0 ? "navigator" : application).getPropertyValue("defaultDesktop");
	}
}
