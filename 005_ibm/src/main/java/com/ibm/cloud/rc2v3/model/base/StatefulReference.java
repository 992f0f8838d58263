package com.ibm.cloud.rc2v3.model.base;

/**
 * Interface representing the properties of a stateful Cloud service.
 * <p>
 * This interface provides the state of the service.
 *
 */
public interface StatefulReference {

	/**
	 * Get the state of the Cloud service.
	 * @return the state
	 */
	public String getState();

}
