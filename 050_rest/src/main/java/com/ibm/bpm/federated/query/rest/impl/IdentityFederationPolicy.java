/*
 * A FederationPolicy that returns records unchanged and reports no system type; it keeps the
 * creating configuration, which none of its methods use.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.launchlist.policy.FederationPolicy;
import com.ibm.json.java.JSONArray;

class IdentityFederationPolicy implements	FederationPolicy {
	final LaunchListRequestServiceClosure outer;

	IdentityFederationPolicy(LaunchListRequestServiceClosure launchListRequestServiceClosure) {
		outer = launchListRequestServiceClosure;
	}
	public String getSystemType() {
		return null;
	}
	public JSONArray apply(JSONArray records) { return records; }
}
