// Stand-in for the content-repository web client's desktop feature configuration: the feature's configuration text.
package com.ibm.ecm.configuration;

import org.apache.commons.configuration.AbstractConfiguration;

public class DesktopFeatureConfig extends ConfigObject {

	DesktopFeatureConfig(AbstractConfiguration store, String application, String id) {
		super(store, "desktopFeature", application, id);
	}

	public String getFeatureConfiguration() {
		return value("featureConfiguration");
	}

	public void setFeatureConfiguration(String configuration) {
		values.put("featureConfiguration", configuration);
	}
}
