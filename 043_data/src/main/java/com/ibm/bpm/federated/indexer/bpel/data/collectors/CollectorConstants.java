/*
 * String constants naming six FederationIndexer.include.* properties, one for each kind: process
 * template, process instance, task template, admin task, invocation task and parallel routing
 * task.
 */
package com.ibm.bpm.federated.indexer.bpel.data.collectors;

public  class CollectorConstants {
   public static final String COPYRIGHT =
         "Copyright Acme Software 2014.";  //$NON-NLS-1$
   
public final static String INDEX_PROCESS_TEMPLATE =
   "FederationIndexer.include.processTemplate";

public final static String INDEX_PROCESS_INSTANCE =
   "FederationIndexer.include.processInstance";

public final static String INDEX_TASK_TEMPLATE = 
   "FederationIndexer.include.taskTemplate";

public final static String INDEX_ADMIN_TASK = 
   "FederationIndexer.include.adminTask";

public final static String INDEX_INVOCATION_TASK = 
   "FederationIndexer.include.invocationTask";

public final static String INDEX_PARALLEL_ROUTING_TASK = 
   "FederationIndexer.include.parallelRoutingTask";
}
