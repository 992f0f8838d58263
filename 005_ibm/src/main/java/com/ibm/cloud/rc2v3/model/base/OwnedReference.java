package com.ibm.cloud.rc2v3.model.base;

/**
 * Interface representing the properties of a owned Cloud service.
 * <p>
 * These properties enable the user to identify the owner of a Cloud service.
 *
 */
public interface OwnedReference {

	/**
	 * Get the owner.
	 * @return the owner
	 */
	public String getOwner();

}
