package com.ibm.bpm.federated.management.api;

/**
 *  Constants that are common to the BPM federated/proxy management.
 */

public interface FederatedManagementConstants {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	// Common Domain Identifier that is used when registering or lookup the federated management mbean SystemResource and Indexer.
	public static final String FEDERATED_MGMT_MBEAN_DOMAIN_IDENTIFIER = "com.ibm.bpm.federated.management";
}
