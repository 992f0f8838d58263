/*
 * Names of the configuration keys that the BPD indexer reads from its component properties.
 */
package com.ibm.bpm.federated.indexer.bpd.impl;

/**
 * The constants for the BPD indexer
 */
public class IndexerConstants {

	public static final String COPYRIGHT = "Copyright Example Vendor 2014, 2015.";

	public static final String CONFIG_ENABLED = "enabled";
	public static final String CONFIG_ENVIRONMENT_NAME = "name";

	public static final String CONFIG_JNDI_NAME = "jndiName";
	/**
	 * Holds the same key strings that BpdIndexerComponent reads in activate and compares in
	 * modified to decide between updating in place and a full restart.
	 */
	public static final String CONFIG_SCHEMA_NAME = "schemaName";
	public static final String CONFIG_BPD_SERVER_TIMEZONE = "bpdServerTimezone";
	public static final String CONFIG_NUM_THREADS = "numberThreads";
	public static final String CONFIG_INDEXING_INTERVAL = "indexingInterval";
	public static final String CONFIG_DEFAULT_SHARDS = "defaultNumberShards";
	public static final String CONFIG_DEFAULT_REPLICAS = "defaultNumberReplicas";
	public static final String CONFIG_USE_CHANGE_LOG = "useChangeLog";
	public static final String CONFIG_NUMBER_RETRIES = "numberOfRetries";
}
