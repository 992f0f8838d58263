package com.ibm.cloud.rc2v3.model.base;

/**
 * Interface representing the properties of a statusable Cloud service.
 * <p>
 * This interface provides the status of the service.
 *
 */
public interface StatusableReference {

	/**
	 * Get the status of the Cloud service.
	 * @return the status
	 */
	public String getStatus();

}
