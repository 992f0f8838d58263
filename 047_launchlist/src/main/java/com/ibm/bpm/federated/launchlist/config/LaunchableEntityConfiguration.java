package com.ibm.bpm.federated.launchlist.config;

import com.ibm.bpm.federated.launchlist.policy.FederationPolicy;
import com.ibm.json.java.JSONObject;

/**
 * Provides a policy for filtering and applying optional behaviors to a launch type for a specified system.
 */
public interface LaunchableEntityConfiguration {

	String getId();

	String getSystemType();

	/**
	 * The policy is chosen per entity type, so one configuration can treat each launch type of its
	 * system differently.
	 */
	FederationPolicy getFederationPolicy(String entityType);

	int scoreMatch(JSONObject entity);

	boolean isDefault();

}
