// Stand-in for the content-repository web client's feature bound to a repository connection: sent to the client as JSON.
package com.ibm.ecm.extension.platform;

import com.ibm.ecm.extension.PluginFeature;
import com.ibm.json.java.JSONObject;

import javax.servlet.http.HttpServletRequest;

public abstract class PluginConnectionFeature extends PluginFeature {

	public abstract JSONObject toJson(HttpServletRequest request);

	/** The client class that configures the feature, or null when it has none. */
	public String getConfigurationDijitClass() {
		return null;
	}
}
