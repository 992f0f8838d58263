package com.ibm.cloud.rc2v3.model.base;

import java.io.Serializable;

/**
 * Base interface representing a generic reference to a Cloud service.
 * <p>
 * The only property required of all cloud services is an id, which should be a
 * Cloud-provider specific unique identifier for the Cloud service.
 *
 */
public interface CloudReference extends Serializable {

	/**
	 * Get the Cloud service id
	 * @return the Cloud service id
	 */
	public String getId();

}
