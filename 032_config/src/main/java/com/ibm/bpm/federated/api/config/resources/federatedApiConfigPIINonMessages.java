/*
 * Supplies fixed English titles and descriptions for the federated API administrative commands,
 * their steps and their parameters, through the standard ListResourceBundle lookup. Each row of
 * the static table pairs a key ending in _TITLE or _DESC with its text. getContents hands that
 * table to the base class, which builds a key map from it on the first lookup so that getString or
 * getObject can resolve any key. The descriptions also carry the usage rules users see: node and
 * server names go together and exclude a cluster name, and cell scope applies when no target is
 * given.
 */
package com.ibm.bpm.federated.api.config.resources;

import java.util.ListResourceBundle;

/**
 * Non-translatable texts for the federated API configuration commands.
 */
public class federatedApiConfigPIINonMessages extends ListResourceBundle 
{

    /** {@inheritDoc} */
    public Object[][] getContents() 
    {
        // Returns the one static table itself. ListResourceBundle calls this when it first builds
        // the key lookup for a bundle instance and answers later lookups from that map. For
        // example, getString("NAME_PARAM_TITLE") returns "Name". A key absent from this table and
        // from any parent bundle raises MissingResourceException.
        return resources;
    }

    /**
     * Each inner array must hold exactly two elements, a String key first and its text second,
     * because the base class reads element 0 as the key and element 1 as the value. A null in
     * either slot throws NullPointerException when the lookup is built. Keys must stay unique,
     * since a later row with the same key replaces the earlier one in the map. Keys come in _TITLE
     * and _DESC pairs for each command, step or parameter, for instance ADD_TARGET_STEP_TITLE with
     * ADD_TARGET_STEP_DESC. Lookup is case-sensitive, so callers depend on the exact key spelling.
     */
    private static final Object[][] resources = { 
    	{ "BPM_API_FEDERATION_DOMAIN_COMMANDS_TITLE", "BPM Federated API administrative commands" },
		{ "BPM_API_FEDERATION_DOMAIN_COMMANDS_DESC", "A group of commands to administer the federated API and federation domains." },
		{ "CREATE_BPM_API_FEDERATION_DOMAIN_COMMAND_TITLE", "Create federation domain" },
		{ "CREATE_BPM_API_FEDERATION_DOMAIN_COMMAND_DESC", "Create a federation domain to federate across one or more deployment targets and add one or more targets using the addTarget step. The step can be performed more than once to add multiple deployment targets." },
		{ "DELETE_BPM_API_FEDERATION_DOMAIN_COMMAND_TITLE", "Delete federation domain" },
		{ "DELETE_BPM_API_FEDERATION_DOMAIN_COMMAND_DESC", "Delete a federation domain, including the targets that it contains." },
		{ "LIST_BPM_API_FEDERATION_DOMAINS_COMMAND_TITLE", "List federation domains" },
		{ "LIST_BPM_API_FEDERATION_DOMAINS_COMMAND_DESC", "List all federation domains." },
		{ "MODIFY_BPM_API_FEDERATION_DOMAIN_COMMAND_TITLE", "Modify federation domain" },
		{ "MODIFY_BPM_API_FEDERATION_DOMAIN_COMMAND_DESC", "Add or remove targets from a federation domain using the addTarget and deleteTarget steps. The steps can be performed more than once to add or delete multiple deployment targets." },
		{ "SHOW_BPM_API_FEDERATION_DOMAIN_COMMAND_TITLE", "Show federation domain" },
		{ "SHOW_BPM_API_FEDERATION_DOMAIN_COMMAND_DESC", "Display details about a federation domain." },
		{ "NAME_PARAM_TITLE", "Name" },
		{ "NAME_PARAM_DESC", "The name of the federation domain. This name must be unique within the scope." },
		{ "CLUSTER_NAME_PARAM_TITLE", "Cluster name" },
		{ "CLUSTER_NAME_PARAM_DESC", "The name of the cluster on which the federation domain will be administered. Do not include this parameter if the nodeName, serverName, or a target object are specified. If no deployment target is specified the federation domain is administered on the cell scope." },
		{ "NODE_NAME_PARAM_TITLE", "Node name" },
		{ "NODE_NAME_PARAM_DESC", "The name of the node on which the federation domain will be administered. If this parameter is specified the serverName parameter must also be specified. Do not include this parameter if the clusterName parameter or a target object are specified. If no deployment target is specified the federation domain is administered on the cell scope." },
		{ "SERVER_NAME_PARAM_TITLE", "Server name" },
		{ "SERVER_NAME_PARAM_DESC", "The name of the server on which the federation domain will be administered. If this parameter is specified the nodeName parameter must also be specified. Do not include this parameter if the clusterName parameter or a target object are specified. If no deployment target is specified the federation domain is administered on the cell scope." },
		{ "TARGET_DOMAIN_TITLE", "Target domain" },
		{ "TARGET_DOMAIN_DESC", "The ObjectName of the federation domain." },
		{ "TARGET_SCOPE_TITLE", "Target scope" },
		{ "TARGET_SCOPE_DESC", "The ObjectName of the deployment target (server or cluster)." },
		{ "ADD_TARGET_STEP_TITLE", "Add target" },
		{ "ADD_TARGET_STEP_DESC", "Add a target to a federation domain." },
		{ "DELETE_TARGET_STEP_TITLE", "Delete target" },
		{ "DELETE_TARGET_STEP_DESC", "Delete a target from a federation domain." },
		
		{ "TARGET_CLUSTER_NAME_PARAM_TITLE" , "Target cluster name" } ,
		{ "TARGET_CLUSTER_NAME_PARAM_DESC", "The name of the cluster that is used as federation target. If this parameter is specified, the federated API will federate across the systems on this cluster. Do not specify this parameter if the targetNodeName or targetServerName parameter are specified." } , 
		{ "TARGET_NODE_NAME_PARAM_TITLE" , "Target node name" } ,
		{ "TARGET_NODE_NAME_PARAM_DESC", "The name of the node that is used as the federation target. If this parameter is specified, the federated API will federate across the systems on this server. If this parameter is specified, then the targetServerName parameter must be specified. Do not specify this parameter if the targetClusterName parameter is specified." } , 
		{ "TARGET_SERVER_NAME_PARAM_TITLE" , "Target server name" } ,
		{ "TARGET_SERVER_NAME_PARAM_DESC", "The name of the server that is used as the federation target. If this parameter is specified, the federated API will federate across the systems on this server. If this parameter is specified, then the targetNodeName parameter must also be specified. Do not specify this parameter if the targetClusterName parameter is specified." } , 
		{ "TARGET_CELL_NAME_PARAM_TITLE" , "Target cell name" } , 
		{ "TARGET_CELL_NAME_PARAM_DESC", "The name of the cell that is used as the federation target. If this parameter is specified and the nodeName, serverName, and clusterName parameters are not specified, the federation API will federate across all systems in the cell." } , 
		
		/* BPM federation configuration command */
		{ "ADD_BPM_SYSTEM_COMMAND_TITLE", "Add BPM System." },
		{ "ADD_BPM_SYSTEM_COMMAND_DESC", "Adds an BPM (BPEL or BPD engine) system to the local BPM federated API." },
		{ "BPM_CELL_NAME_PARAM_TITLE" , "BPM cell name" } ,
		{ "BPM_CELL_NAME_PARAM_DESC", "The name of the cell where the BPM system is configured." } , 
		{ "BPM_NODE_NAME_PARAM_TITLE" , "BPM node name" } ,
		{ "BPM_NODE_NAME_PARAM_DESC", "The name of the node where the BPM system is configured. If this parameter is specified, then the bpmServerName parameter must be specified. Do not specify this parameter if the bpmClusterName parameter is specified." } ,
		{ "BPM_SERVER_NAME_PARAM_TITLE" , "BPM server name" } ,
		{ "BPM_SERVER_NAME_PARAM_DESC", "The name of the server where the BPM system is configured. If this parameter is specified, then the bpmNodeName parameter must also be specified. Do not specify this parameter if the bpmClusterName parameter is specified." } ,
		{ "BPM_CLUSTER_NAME_PARAM_TITLE" , "BPM cluster name" } ,
		{ "BPM_CLUSTER_NAME_PARAM_DESC", "The name of the cluster where the BPM system is configured. Do not specify this parameter if the bpmNodeName or bpmServerName parametesr are specified." } ,
		{ "BPM_HOST_NAME_PARAM_TITLE" , "BPM host name" } ,
		{ "BPM_HOST_NAME_PARAM_DESC", "The host name of the BPM system." } ,
		{ "BPM_PORT_PARAM_TITLE" , "BPM port name" } ,
		{ "BPM_PORT_PARAM_DESC", "The port of the BPM system." } ,
		{ "BPM_SYSTEM_TYPE_PARAM_TITLE" , "BPM system type" } ,
		{ "BPM_SYSTEM_TYPE_PARAM_DESC", "The type of the BPM system. Either specify BPEL or BPD." } ,
		{ "BPM_TRANSPORTTYPE_PARAM_TITLE" , "BPM transport type" } ,
		{ "BPM_TRANSPORTTYPE_PARAM_DESC", "The transport type used by the REST calls. Either specify http or https." } ,
		{ "PROCESS_SERVICES_CONTEXT_ROOT_PARAM_TITLE" , "Process services context root" } ,
		{ "PROCESS_SERVICES_CONTEXT_ROOT_PARAM_DESC", "The context root for the process services endpoint. Specify a value here if the context root for the bfmrestapi.war of the BPEContainer application or the context root for the bpmrest.war of the IBM_BPM_Alrano application was changed.  " } ,
		{ "TASK_SERVICES_CONTEXT_ROOT_PARAM_TITLE" , "Task services context root" } ,
		{ "TASK_SERVICES_CONTEXT_ROOT_PARAM_DESC", "The context root for the task services endpoint. Specify a value here if the context root for the taskrestapi.war of the TaskContainer application or the context root for the bpmrest.war of the IBM_BPM_Alrano application was changed. " } ,
		
		/* BPM federation removal command */
		{ "REMOVE_BPM_SYSTEM_COMMAND_TITLE", "Remove BPM System." },
		{ "REMOVE_BPM_SYSTEM_COMMAND_DESC", "Removes an BPM (BPEL or BPD engine) system from the local BPM federated API." },
		
		/* ICM federation configuration command */
		{ "ADD_ICM_SYSTEM_COMMAND_TITLE", "Add ICM System" },
		{ "ADD_ICM_SYSTEM_COMMAND_DESC", "Adds an ICM system to the local BPM federated API." },
		{ "ICM_CELL_NAME_PARAM_TITLE" , "ICM cell name" } ,
		{ "ICM_CELL_NAME_PARAM_DESC", "The name of the ICM cell that is used as the federation target. The federation domain is defined on cell scope." } , 
		{ "ICM_NODE_NAME_PARAM_TITLE" , "ICM node name" } ,
		{ "ICM_NODE_NAME_PARAM_DESC", "The name of the ICM node that is used as the federation target. If this parameter is specified, the federated API will federate across the systems on this server. If this parameter is specified, then the serverName parameter must be specified. Do not specify this parameter if the clusterName parameter is specified." } ,
		{ "ICM_SERVER_NAME_PARAM_TITLE" , "ICM server name" } ,
		{ "ICM_SERVER_NAME_PARAM_DESC", "The name of the ICM server that is used as the federation target. If this parameter is specified, the federated API will federate across the systems on this server. If this parameter is specified, then the nodeName parameter must also be specified. Do not specify this parameter if the clusterName parameter is specified." } ,
		{ "ICM_CLUSTER_NAME_PARAM_TITLE" , "ICM cluster name" } ,
		{ "ICM_CLUSTER_NAME_PARAM_DESC", "The name of the cluster that is used as federation target. If this parameter is specified, the federated API will federate across the systems on this cluster. Do not specify this parameter if the nodeName or serverName parameter are specified." } ,
		
		{ "ICM_HOST_NAME_PARAM_TITLE" , "ICM host name" } ,
		{ "ICM_HOST_NAME_PARAM_DESC", "The host name of the ICM system." } ,
		{ "ICM_PORT_PARAM_TITLE" , "ICM port name" } ,
		{ "ICM_PORT_PARAM_DESC", "The port of the ICM system." } ,
		{ "ICM_TRANSPORTTYPE_PARAM_TITLE" , "ICM transport type" } ,
		{ "ICM_TRANSPORTTYPE_PARAM_DESC", "The transport type used by the REST calls. Either specify http or https." } ,
		{ "ICM_PE_CONNECTION_NAME_PARAM_TITLE" , "PE connection name" } ,
		{ "ICM_PE_CONNECTION_NAME_PARAM_DESC", "The name of the PE connection." },
		
		// federate the system
		{ "FEDERATE_SYSTEM_TITLE" , "Add the system to a federation domain" } ,
		{ "FEDERATE_SYSTEM_DESC", "Specify 'true' to add the system to a federation domain." }
    };

}
