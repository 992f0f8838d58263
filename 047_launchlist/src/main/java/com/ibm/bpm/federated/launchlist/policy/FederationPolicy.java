package com.ibm.bpm.federated.launchlist.policy;

import com.ibm.json.java.JSONArray;

/**
 * <p>
 * Provides a policy for filtering and applying optional behaviors to launch items from a specified system.
 * </p>
 */
public interface FederationPolicy {

	String getSystemType();

	/**
	 * Takes launch items from this policy's system and returns the array callers use instead.
	 */
	JSONArray apply(JSONArray launchItems);

}
