package com.ibm.bpm.federated.management.api;

/**
 * The interface to hold common mgmt operations for a generic target resource.
 */
public interface ManageableGenericResource extends ManageableResource{

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

}
