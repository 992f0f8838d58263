package com.ibm.cloud.rc2v3.model.base;

/**
 * Interface representing the properties of a locatable Cloud service.
 * <p>
 * This interface provides the location details of the service.
 *
 */
public interface LocateableReference {

	/**
	 * Get the location of the Cloud service.
	 * @return the location
	 */
	public String getLocation();

}
