package com.ibm.cloud.rc2v3.model.base;

/**
 * Interface representing the properties of a named Cloud service.
 *
 */
public interface NamedReference {

	/**
	 * Get the name of the Cloud service.
	 * @return the name
	 */
	public String getName();

}
