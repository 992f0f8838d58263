/*
 * A LaunchableEntityConfiguration with fixed answers: the literal string "null" as id, score 0, no
 * system type, not default, and a new identity policy for every type key.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.launchlist.config.LaunchableEntityConfiguration;
import com.ibm.bpm.federated.launchlist.policy.FederationPolicy;
import com.ibm.json.java.JSONObject;

class LaunchListRequestServiceClosure implements LaunchableEntityConfiguration {
	public String getId() {
		return "null";
	}
	public int scoreMatch(JSONObject query) {
		return 0;		
	}
	public String getSystemType() {
		return null;
	}
	public boolean isDefault() { return false; }
	public FederationPolicy getFederationPolicy(String typeKey) {
		return new IdentityFederationPolicy(this);
	}
}
