// Stand-in for the content-repository web client's connection of a user to a plug-in repository.
package com.ibm.ecm.extension;

import com.ibm.json.java.JSONObject;

public abstract class PluginRepositoryConnection {
	private final String userId;

	public PluginRepositoryConnection(String type, String userId, String userDisplayName) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	/** What the client receives once the connection is made. */
	public abstract JSONObject getOnConnectedJSON();
}
