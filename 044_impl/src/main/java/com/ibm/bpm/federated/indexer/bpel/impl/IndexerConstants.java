/*
 * Defines only string constants that serve as key names for the indexer's configuration entries,
 * with no state and no methods. One group uses short camel-case names; the other uses dotted names
 * under a shared FederationIndexer.include prefix.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

public class  IndexerConstants {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

    /**
     * Each value is the exact key text, so editing one changes which entry a lookup by that
     * constant matches. Constant names and key text differ in places, e.g. CONFIG_NUM_THREADS is
     * "numberThreads" and CONFIG_CHANGE_LOG_COMPACT_INTERVAL is "changeLogCompactionInterval".
     */
    public final static String CONFIG_ENABLED = "enabled";
    public final static String CONFIG_ENVIRONMENT_NAME = "name";
    public final static String CONFIG_JNDI_NAME = "jndiName";
    public final static String CONFIG_SCHEMA_NAME = "schemaName"; 
    public final static String CONFIG_NUM_THREADS = "numberThreads"; 
    public final static String CONFIG_INDEXING_INTERVAL = "indexingInterval";
    public final static String CONFIG_DEFAULT_SHARDS = "defaultNumberShards";
    public final static String CONFIG_DEFAULT_REPLICAS = "defaultNumberReplicas";
    public final static String CONFIG_NUMBER_RETRIES = "numberOfRetries";
    public final static String CONFIG_INDEX_CONFIG_REF = "indexConfigRef";
    public final static String CONFIG_SYNCHRONIZE_TASKS_INTERVAL = "synchronizeTasksInterval";
    public final static String CONFIG_SYNCHRONIZE_TASKS_DELETE_INTERVAL = "synchronizeTasksDeleteInterval";
    public final static String CONFIG_INDEX_LOG_TRIM_INTERVAL = "indexLogTrimInterval";
    public final static String CONFIG_CHANGE_LOG_COMPACT_INTERVAL = "changeLogCompactionInterval";
    public final static String CONFIG_MAINTENANCE_PROC_BATCH_SIZE = "maintenanceProcessingBatchSize";
    public final static String CONFIG_INDEX_PROC_BATCH_SIZE = "indexProcessingBatchSize";
    
    /**
     * All seven dotted keys share the FederationIndexer.include prefix followed by one item name,
     * such as taskTemplate or processInstance.
     */
    public final static String CONFIG_INCLUDE_TASK_TEMPLATE = "FederationIndexer.include.taskTemplate";
    public final static String CONFIG_INCLUDE_ADMIN_TASK = "FederationIndexer.include.adminTask";    
    public final static String CONFIG_INCLUDE_INVOCATION_TASK = "FederationIndexer.include.invocationTask";
    public final static String CONFIG_INCLUDE_PARALLEL_ROUTING_TASK = "FederationIndexer.include.parallelRoutingTask";
    public final static String CONFIG_INCLUDE_TASK_ESCALATION = "FederationIndexer.include.escalation"; 
    public final static String CONFIG_INCLUDE_PROCESS_TEMPLATE = "FederationIndexer.include.processTemplate"; 
    public final static String CONFIG_INCLUDE_PROCESS_INSTANCE = "FederationIndexer.include.processInstance";

}
