// Stand-in for the content-repository web client's repository configuration (values: type, customProperties, anonymousAccessEnabled, useSSO).
package com.ibm.ecm.configuration;

import org.apache.commons.configuration.AbstractConfiguration;

public class RepositoryConfig extends ConfigObject {

	RepositoryConfig(AbstractConfiguration store, String application, String id) {
		super(store, "repository", application, id);
	}

	public String getKey() {
		return key;
	}

	/** The repository id. */
	public String getName() {
		return id;
	}

	public String getType() {
		return value("type");
	}

	public String getCustomProperties() {
		return value("customProperties");
	}

	public boolean getAnonymousAccessEnabled() {
		return Boolean.parseBoolean(value("anonymousAccessEnabled"));
	}

	public boolean getUseSSO() {
		return Boolean.parseBoolean(value("useSSO"));
	}
}
