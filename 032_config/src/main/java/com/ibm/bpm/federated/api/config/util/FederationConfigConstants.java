/*
 * Collects the fixed string values shared by the federated API configuration code. These are
 * command parameter names, type and attribute names of federation configuration objects, and the
 * application, web module, endpoint and context-root values used when adding BPM or ICM systems.
 * The class holds only public static final String fields and no methods or mutable state, so there
 * is no call order to keep. The Java compiler inlines such constants into the classes that use
 * them, so a changed value takes effect there only after those classes are recompiled.
 */
package com.ibm.bpm.federated.api.config.util;

public class FederationConfigConstants {
	
	  /** Copyright statement */
	  public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2011, 2012.\n\n";
	  
	  /**
	   * The fully qualified base name for ResourceBundle.getBundle. It must match a bundle class
	   * or properties file in exactly this package and spelling, or the lookup throws
	   * MissingResourceException.
	   */
	  public static final String CATALOG_PII = "com.ibm.bpm.federated.api.config.resources.federatedApiConfigPIIMessages";
	  public static final String VERSION_INFO = "8.0.0.0";
	  /**
	   * These names match the parameter names that the bundle descriptions refer to. Per those
	   * texts, nodeName and serverName come as a pair and exclude clusterName.
	   */
	  public static final String NODE_NAME_PARM = "nodeName";
	  public static final String SERVER_NAME_PARM = "serverName";
	  public static final String CLUSTER_NAME_PARM = "clusterName";
	  
	  public static final String NAME = "name";
	  
	  /**
	   * Per the bundle texts, target node and server names are given together and exclude a target
	   * cluster name. A target cell name on its own federates across all systems in the cell.
	   */
	  public static final String TARGET_CLUSTER_NAME = "targeClusterName";
	  public static final String TARGET_SERVER_NAME = "targetServerName";
	  public static final String TARGET_NODE_NAME = "targetNodeName";
	  public static final String TARGET_CELL_NAME = "targetCellName";
	  
	  /**
	   * Upper-case values name configuration object types, while bpmApiFederation and domains name
	   * attributes. Targets come in three kinds: server, cluster and cell.
	   */
	  public static final String BPM_FEDERATION_CONFIGURATION = "BPMFederationConfiguration";
	  public static final String BPM_API_FEDERATION = "BPMApiFederation";
	  public static final String BPM_API_FEDERATION_ATTRIBUTE = "bpmApiFederation";
	  public static final String BPM_API_SERVER_TARGET = "BPMApiServerTarget";
	  public static final String BPM_API_CLUSTER_TARGET = "BPMApiClusterTarget";
	  public static final String BPM_API_CELL_TARGET = "BPMApiCellTarget";
	  public static final String BPM_API_DOMAIN = "BPMApiDomain";
	  public static final String DOMAINS = "domains";
	  /**
	   * Per its bundle description, the value 'true' adds the system to a federation domain.
	   */
	  public static final String FEDERATE_SYSTEM = "federateSystem";
	  
	  public static final String ICM_CELL_NAME = "icmCellName";
	  public static final String ICM_NODE_NAME = "icmNodeName";
	  public static final String ICM_SERVER_NAME = "icmServerName";
	  public static final String ICM_CLUSTER_NAME = "icmClusterName";
	  public static final String ICM_HOST_NAME = "icmHostName";
	  public static final String ICM_PORT = "icmPort";
	  /**
	   * The constant name says protocol, but the value is icmTransportType; the BPM transport
	   * constant follows the same pattern.
	   */
	  public static final String ICM_PROTOCOL = "icmTransportType";
	  /**
	   * Unlike the other ICM names, this value has no icm prefix and starts upper-case, so it must
	   * be copied exactly.
	   */
	  public static final String ICM_PE_CONNECTION_NAME = "PEConnectionName";
	  
	  
	  //  ** For internal use. Do NOT localize these constant strings. */
	  public static final String ICM_FEDERATION_DOMAIN_NAME = "BPM_ICM_Federation_Domain";
	  
	  /**
	   * Each ICM application pairs with its own endpoint names and URL. Role goes with "Role -
	   * Tasks", "Role - Processes" and /ICMRole. Personal goes with the two Personal names and
	   * /ICMPersonal.
	   */
	  public static final String ICM_APP_NAME_ROLE = "CaseManager Role";
	  public static final String ICM_APP_NAME_PERSONAL = "CaseManager Personal";
	  public static final String ICM_WEB_MODULE_NAME = "CaseManager.war";
	  public static final String ICM_CONTEXT_ROOT = "/CaseManager/P8BPMREST/p8/bpm";
	  public static final String ICM_ENDPOINT_NAME_ROLE_TASKS = "Role - Tasks";
	  public static final String ICM_ENDPOINT_NAME_ROLE_PROCESSES = "Role - Processes";
	  
	  
	  public static final String ICM_ENDPOINT_NAME_PERSONAL_TASKS = "Personal - Tasks";
	  public static final String ICM_ENDPOINT_NAME_PERSONAL_PROCESSES = "Personal - Processes";
	  public static final String ICM_URL_ROLE = "/ICMRole";
	  public static final String ICM_URL_PERSONAL = "/ICMPersonal";
	  
	  public static final String BPM_CELL_NAME = "bpmCellName";
	  public static final String BPM_NODE_NAME = "bpmNodeName";
	  public static final String BPM_SERVER_NAME = "bpmServerName";
	  public static final String BPM_CLUSTER_NAME = "bpmClusterName";
	  public static final String BPM_HOST_NAME = "bpmHostName";
	  public static final String BPM_PORT = "bpmPort";
	  public static final String BPM_PROTOCOL = "bpmTransportType";
	  /**
	   * Per the bundle text, this parameter takes BPEL or BPD, matching the two system type values
	   * below.
	   */
	  public static final String BPM_SYSTEM_TYPE = "bpmSystemType";
	  public static final String PROCESS_SERVICES_CONTEXT_ROOT = "processServicesContextRoot";
	  public static final String TASK_SERVICES_CONTEXT_ROOT = "taskServicesContextRoot";
	  
	  //  ** For internal use. Do NOT localize these constant strings. */
	  public static final String BPEL_ENGINE_SYSTEM_TYPE = "BPEL";
	  public static final String BPD_ENGINE_SYSTEM_TYPE = "BPD";
	  
	  //  ** For internal use. Do NOT localize these constant strings. */
	  public static final String DEFAULT_BPEL_PROCESS_SERVCIES_CONTEXT_ROOT = "/rest/bpm/bfm";
	  /**
	   * A BPEL system has separate default roots for process and task services. A BPD system has
	   * the single root below, and the bundle texts tie both of its roots to bpmrest.war.
	   */
	  public static final String DEFAULT_BPEL_TASK_SERVCIES_CONTEXT_ROOT = "/rest/bpm/htm";
	  
	  public static final String DEFAULT_BPD_SERVCIES_CONTEXT_ROOT = "/rest/bpm/wle";
	  
	  //  ** For internal use. Do NOT localize these constant strings. */
	  public static final String ALRANO_APPLICATION_NAME = "IBM_BPM_Alrano";
	  public static final String WLE_WEB_MODULE = "bpmrest.war";
	  public static final String BPD_PROCESS_ENDPOINT_DESCRIPTION = "REST services for processes (Business process definition engine)";
	  public static final String BPD_TASK_ENDPOINT_DESCRIPTION = "REST services for tasks (Business process definition engine)";
	  public static final String BPD_ENDPOINT_NAME = "Business process definition engine REST services";
	  
	  //  ** For internal use. Do NOT localize these constant strings. */
	  public static final String PROCESS_SERVICES_TYPE = "{com.ibm.bpm}BFM";
	  /**
	   * The service types use the {namespace}localPart string form that
	   * javax.xml.namespace.QName.valueOf parses. Each type is followed by its display name.
	   */
	  public static final String PROCESS_SERVICES_TYPE_DISPLAY_NAME = "Process services";
	  public static final String TASK_SERVICES_TYPE = "{com.ibm.bpm}HTM";
	  public static final String TASK_SERVICES_TYPE_DISPLAY_NAME = "Task services";
	  
	  //  ** For internal use. Do NOT localize these constant strings. */
	  public static final String BPC_PROCESS_ENDPOINT_DESCRIPTION = "Business Process Choreographer REST services for Processes";
	  public static final String BPC_TASK_ENDPOINT_DESCRIPTION = "Business Process Choreographer REST services for Tasks";
	  public static final String BPC_ENDPOINT_NAME = "Business Process Choreographer REST services";
	  
	  
	  /**
	   * Application and web module pairs whose context roots the custom root parameters replace:
	   * BPEContainer with bfmrestapi.war, TaskContainer with taskrestapi.war, and
	   * IBM_BPM_Alrano with bpmrest.war.
	   */
	  public static final String BPE_CONTAINER_APPLICATION_NAME = "BPEContainer";
	  public static final String BFM_WAR_NAME = "bfmrestapi.war";
	  
	  /**
	   * This pair and the BPEContainer pair above each give the application whose web module
	   * context root a custom root parameter replaces.
	   */
	  public static final String TASK_CONTAINER_APPLICATION_NAME = "TaskContainer";
	  public static final String HTM_WAR_NAME = "taskrestapi.war";
	  
	  
	  /**
	   * The value includes the leading dot, so appending it to a name such as BPEContainer gives
	   * BPEContainer.ear.
	   */
	  public static final String EAR_EXT = ".ear";
}
