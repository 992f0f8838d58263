package com.ibm.bpm.federated.management.api;

/**
 * The common interface to operate on the target index partitions and shards.
 */
public interface ManageableIndexResource extends ManageableResource {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

}
