package com.ibm.cloud.rc2v3.model.base;

/**
 * Base interface for offering-specific references to Cloud services
 * <p>
 * This interface contains all properties that are common to all Cloud services associated with a given offering.
 *
 */
public interface OfferingRelatedReference {

	/**
	 * Get the Cloud offering id.
	 * @return the offering id
	 */
	String getOfferingId();

}
