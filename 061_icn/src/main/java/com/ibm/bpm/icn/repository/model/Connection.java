package com.ibm.bpm.icn.repository.model;

import com.ibm.bpm.icn.utils.OpenIdCredentialInfo;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.extension.PluginRepositoryConnection;
import com.ibm.json.java.JSONObject;

/**
 * The Connection class - where you define the JSON to get from the server when you log in
 */
public class Connection extends PluginRepositoryConnection {
	private JSONObject repositoryJSON;
	private OpenIdCredentialInfo credentialInfo;

	/**
	 * Connection constructor. Calls the {@link com.ibm.ecm.extension.PluginRepositoryConnection} constructor with the user ID and keeps the credential info.
	 * @param type The type of repository
	 * @param userId The user's ID
	 * @param repositoryConfig The repository configuration
	 * @param credentialInfo The OpenId credential info
	 */
	public Connection(String type, String userId,
			RepositoryConfig repositoryConfig, OpenIdCredentialInfo credentialInfo)
			throws Exception {
		// The user ID is passed as both the second and the third argument.
		super(type, userId, userId);
		// repositoryConfig is accepted but not stored.
		this.credentialInfo = credentialInfo;
	}

	/**
	 * @return repositoryJSON The built JSON object
	 */
	public JSONObject getRepositoryJSON() {
		return repositoryJSON;
	}

	/**
	 * Gets the creditial info used for Open IDs
	 * @return credentialInfo
	 */
	public OpenIdCredentialInfo getCredentialInfo() {
		return credentialInfo;
	}

	/**
	 * Sets the credential info
	 * @param credentialInfo The new credional info
	 */
	public void setCredentialInfo(OpenIdCredentialInfo credentialInfo) {
		this.credentialInfo = credentialInfo;
	}

	/**
	 * Generates a fixed JSON object sent to the client once connected.
	 * @return testJSONObject The JSON object generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public JSONObject getOnConnectedJSON() {
		// generate a JSON object to send back to the client
		JSONObject testJSONObject = new JSONObject();
		testJSONObject.put("name", "value");
		return testJSONObject;
	}
}
