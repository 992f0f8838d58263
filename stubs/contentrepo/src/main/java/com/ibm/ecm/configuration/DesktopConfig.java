// Stand-in for the content-repository web client's desktop configuration (values: name, repositories, defaultRepository, features).
package com.ibm.ecm.configuration;

import com.ibm.json.java.JSONArray;

import java.util.Arrays;

import org.apache.commons.configuration.AbstractConfiguration;

public class DesktopConfig extends ConfigObject {

	DesktopConfig(AbstractConfiguration store, String application, String id) {
		super(store, "desktop", application, id);
	}

	public String getObjectId() {
		return id;
	}

	public String getName() {
		String name = value("name");
		return name != null ? name : id;
	}

	public String[] getRepositoriesId() {
		return list("repositories");
	}

	public String getDefaultRepositoryId() {
		return value("defaultRepository");
	}

	public String[] getFeatures() {
		return list("features");
	}

	@SuppressWarnings("unchecked")
	public void setFeatures(String[] features) {
		JSONArray list = new JSONArray();
		list.addAll(Arrays.asList(features));
		values.put("features", list);
	}
}
