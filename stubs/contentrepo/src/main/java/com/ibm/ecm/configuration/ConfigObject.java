// Stand-in for the content-repository web client's configuration object: its values as one JSON text under "<type>.<application>.<id>".
package com.ibm.ecm.configuration;

import com.ibm.ecm.configuration.exception.MissingValueException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.ConfigurationException;

abstract class ConfigObject {
	final AbstractConfiguration store;
	final String key;
	final String id;
	final JSONObject values;

	ConfigObject(AbstractConfiguration store, String type, String application, String id) {
		this.store = store;
		this.key = type + "." + application + "." + id;
		this.id = id;
		String json = store.getString(key);
		try {
			values = json == null ? new JSONObject() : JSONObject.parse(json);
		} catch (IOException e) {
			throw new IllegalStateException("Bad configuration " + key, e);
		}
	}

	String value(String name) {
		Object value = values.get(name);
		return value == null ? null : value.toString();
	}

	String[] list(String name) {
		JSONArray list = (JSONArray) values.get(name);
		return list == null ? new String[0] : (String[]) list.toArray(new String[list.size()]);
	}

	public void save() throws ConfigurationException, MissingValueException {
		if (id == null || id.length() == 0) {
			throw new MissingValueException("No id for " + key);
		}
		store.setProperty(key, values.toString());
	}
}
