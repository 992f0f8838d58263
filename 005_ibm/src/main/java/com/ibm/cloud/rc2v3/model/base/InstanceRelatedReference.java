package com.ibm.cloud.rc2v3.model.base;

/**
 * Base interface for instance-specific references to Cloud services
 * <p>
 * This interface contains all properties that are common to all Cloud services associated with a given instance.
 *
 */
public interface InstanceRelatedReference {

	/**
	 * Get the instance ID.
	 * @return the instance ID.
	 */
	String getInstanceId();

}
