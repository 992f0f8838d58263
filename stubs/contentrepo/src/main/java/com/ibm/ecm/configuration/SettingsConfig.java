// Stand-in for the content-repository web client's settings of an application, stored as "settings.<application>.default".
package com.ibm.ecm.configuration;

import org.apache.commons.configuration.AbstractConfiguration;

public class SettingsConfig extends ConfigObject {

	SettingsConfig(AbstractConfiguration store, String application) {
		super(store, "settings", application, "default");
	}

	public String getPropertyValue(String name) {
		return value(name);
	}

	/** The store that holds all configuration objects; listeners see each saved object under its key. */
	public Object getConfigurationObject() {
		return store;
	}
}
