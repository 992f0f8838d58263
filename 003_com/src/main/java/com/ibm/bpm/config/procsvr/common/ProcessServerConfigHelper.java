/*
 * Configures a WebSphere cell for the process server runtime: configureProcessServer sets up
 * datasources and SQL scripts, builds a messaging bus with its queues, topics, connection
 * factories and activation specs, adds a shared library, tunes the server or cluster, writes
 * configuration files, installs applications and, last, imports web-service policy sets and
 * bindings. Each step resolves its own cluster, node and server names from a scope ObjectName, and
 * a null cluster name selects the single-server branch everywhere. The bus name
 * "PROCSVR.<cell>.Bus" is rebuilt by the same formula in three methods, so those copies must stay
 * identical. The auth alias "PROCSVR_Auth_Alias" is created during bus setup and looked up again
 * by the PAL step.
 */
package com.ibm.bpm.config.procsvr.common;

import com.ibm.bpm.config.procsvr.ConfigLombardiException;
import com.ibm.bpm.config.procsvr.ConfigLombardiUtils;
import com.ibm.bpm.db.config.exceptions.DBddlException;
import com.ibm.bpm.db.config.exceptions.MetadataException;
import com.ibm.bpm.db.config.metadata.MetadataSpecs;
import com.ibm.bpm.db.config.metadata.MetadataSpecsFactory;
import com.ibm.bpm.db.config.metadata.helpers.AppServerMetadataHelper;
import com.ibm.bpm.db.config.utilities.MetadataUtils;
import com.ibm.wbi.utils.WBIPasswordUtil;
import com.ibm.wbi.utils.configservice.WBIAdminCmdUtil;
import com.ibm.wbi.utils.configservice.WBIConfigAppHelper;
import com.ibm.wbi.utils.configservice.WBIConfigAuthAliasHelper;
import com.ibm.wbi.utils.configservice.WBIConfigDatasourceHelper;
import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.wbi.utils.configservice.WBIConfigJMSHelper;
import com.ibm.wbi.utils.configservice.WBIConfigMessagingHelper;
import com.ibm.wbi.utils.configservice.WBIConfigServiceHelper;
import com.ibm.wbi.utils.db.WBIDBKeysHelper;
import com.ibm.websphere.management.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * Helper class for specific Process Server configuration resources
 */
public class ProcessServerConfigHelper {

    /**
     * Passed as the source class to every logp, entering and exiting call in this class.
     */
    static final String CLASS_NAME = ProcessServerConfigHelper.class.getName();
    /**
     * Shared with ConfigLombardiUtils, so the level set on that logger also controls tracing here.
     */
    static final Logger logger = ConfigLombardiUtils.logger;
    static final String testVar = "test";

    /**
     * Configure the specific Process Server resources
     * 
     * @param session                     - process engine session
     * @param appTargetScope              - application deployment target scope
     * @param meScope                     - messaging engine deployment target scope
     * @param perfDWScope                 - performance data warehouse deployment target scope
     * @param dbDesignFile                - name of the deployment configuration file
     * @param environmentName             - environment name for the runtime server
     * @param environmentType             - environment type for the runtime server
     * @param processCenterURL            - URL of the Process Center to connect to to get shared resources
     * @param processCenterUserId         - User Id for Process Center connect to get shared resources
     * @param processCenterPassword        - Password for the Process Center connection
     * @param configProcCtr               - indicates whether or not this is a Process Center
     * @throws MetadataException
     * @throws WBIConfigException
     * @throws DBddlException
     * @throws ConfigLombardiException
     */
    public static void configureProcessServer(Session session, ObjectName appTargetScope, ObjectName meScope, ObjectName perfDWScope, String dbDesignFile, String environmentName,
                                              String environmentType, String processCenterURL, String processCenterUserId, String processCenterPassword, boolean configProcCtr) throws MetadataException,
                    WBIConfigException, DBddlException, ConfigLombardiException {

        // Used only as the method label in trace output.
        final String methodName = "configureProcessServer";

        // FINEST guards keep the trace calls free when tracing is off.
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASS_NAME, methodName);
        }

        // Starts empty and is set further down, before its first use when the server or cluster is
        // customized.
        String serverType = "";
        // get scope details
        Properties targetProps = WBIConfigServiceHelper.getDeploymentTargetProps(appTargetScope);
        // The target properties carry "cluster", "node" and "server"; whether clusterName is null
        // decides every cluster-versus-server branch later in this method.
        String cellName = WBIConfigServiceHelper.getCellName(session);
        String clusterName = targetProps.getProperty("cluster");
        String nodeName = targetProps.getProperty("node");
        String serverName = targetProps.getProperty("server");

        // Filled in by the cluster or server branch below, then used to build the Process Center
        // auth alias name.
        String deploymentTargetName = "";

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Deployment target details :  " + "cellName - " + cellName + " clusterName - "
                            + clusterName + " nodeName - " + nodeName + " serverName - " + serverName);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Configuring the database for Process Server");
        }

        //Configure datasource
        DatabaseConfigHelper.configureProcSvrDatasources(session, appTargetScope, dbDesignFile);

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Configuring the database for Process Server SIBus");
        }
        // The messaging engine datasources are configured at meScope, which can differ from the
        // application scope used for the main datasources, and this runs before the bus member
        // added at the SIBus step refers to the ME data source by JNDI name.
        DatabaseConfigHelper.configureProcSvrMEDatasources(session, meScope, dbDesignFile);

        // generate the SQL scripts for Process Server
        DatabaseConfigHelper.generateProcSvrSQLFiles(session, dbDesignFile);

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Configuring the SIBus for Process Server");
        }

        // get necessary properties for creating sibus etc from the metadata
        MetadataSpecs dbSpecsForME;
        // Two metadata sources for the same component are combined: the install-root specs supply
        // the JNDI name and auth alias, and the design-file helper supplies schema, createTables
        // and integratedSecurity.
        String wasInstallRoot = System.getProperty("was.install.root");
        dbSpecsForME = MetadataSpecsFactory.INSTANCE.create("BPM_ProcessServer_ME", wasInstallRoot);
        AppServerMetadataHelper meHelper = new AppServerMetadataHelper("BPM_ProcessServer_ME", dbDesignFile);

        String meDSJndiName = dbSpecsForME.getComponentProperty("dsJndiName");
        String meSchema = meHelper.getDatasourceProp("schemaName");
        String meCreateTables = meHelper.getDatasourceProp("createTables");

        // Stays null unless integratedSecurity is missing or equals "false" ignoring case; for
        // example "TRUE" leaves it null, and that null is passed on to the bus member and the data
        // store.
        String meAuthAlias = null;
        String meDBWinAuth = meHelper.getDatasourceProp("integratedSecurity");
        if (null == meDBWinAuth || meDBWinAuth.equalsIgnoreCase("false")) {
            meAuthAlias = dbSpecsForME.getComponentProperty("dsAuthAlias");
        }
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "ME config details :  " + "meDSJndiName - " + meDSJndiName + " meAuthAlias - " + meAuthAlias
                            + " meCreateTables - " + meCreateTables + " meSchema - " + meSchema);
        }

        // The bus must exist before the steps below, since the PAL resources and the binding
        // configuration look it up by the same bus name.
        configureProcessServerSIBus(session, meScope, appTargetScope, meDSJndiName, meSchema, meAuthAlias, meCreateTables);

        // Create shared libraries

        createSharedLibrary(session, clusterName, nodeName);

        // This literal is matched case-insensitively in createProcServerConfigurationFiles to pick
        // the environment type default, so the two strings must agree.
        serverType = "Process Server";
        if (configProcCtr) {
            serverType = "Process Center";
        }
        // For a cluster the target name is the cluster name; otherwise it is node and server
        // joined by a dot, for example node "n1" and server "s1" give "n1.s1".
        if (null != clusterName) {
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, methodName, "Customizing the server configuration for each cluster memebers");
            }
            deploymentTargetName = clusterName;
            ClusterConfigHelper.customizeServerConfiguration(session, cellName, clusterName, ServerConfigHelper.getDefaultInitialHeapSize(),
                            ServerConfigHelper.getDefaultMaxHeapSize(), serverType);
        } else {
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, methodName, "Customizing the server configuration for Process Server");
            }
            deploymentTargetName = nodeName + "." + serverName;
            ServerConfigHelper.customizeServerConfiguration(session, cellName, nodeName, serverName, ServerConfigHelper.getDefaultInitialHeapSize(),
                            ServerConfigHelper.getDefaultMaxHeapSize(), serverType);

        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Creating the configuration files for Process Server");
        }

        // Chosen one of three ways: a fixed runtime alias for a Process Center, a newly created
        // per-target alias when a URL is given, or an empty name.
        String processCenterConnectionAuthAliasName;

        // No alias is created in this branch; the fixed name refers to an alias set up elsewhere,
        // and the name is not traced.
        if (configProcCtr) {
            // use the runtime server auth alias
            processCenterConnectionAuthAliasName = "BPMRuntimeServer_Auth_Alias";
        } else {

            if (processCenterURL != null && !processCenterURL.isEmpty()) {
                // create auth alias that can be used to connect to the Process Center to get shared resources
                processCenterConnectionAuthAliasName = "PROCCTR" + "_" + deploymentTargetName + "_Auth_Alias";
                String description = ConfigLombardiUtils.getNonMessageLocalizedString("processCenterConnectionAuthAliasDesc");
                WBIConfigAuthAliasHelper.createAuthAlias(session, processCenterConnectionAuthAliasName, processCenterUserId, processCenterPassword, description, true);
            } else {
                // no Process Center URL, so leave the auth alias name empty
                processCenterConnectionAuthAliasName = "";
            }
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, methodName, "The processCenterConnectionAuthAliasName is: " + processCenterConnectionAuthAliasName);
            }
        }
        // Writes the general and database configuration files for the same cluster or server
        // chosen above; serverType decides how environmentType is normalized there.
        createProcServerConfigurationFiles(session, appTargetScope, perfDWScope, serverType, environmentName, environmentType, processCenterURL, dbDesignFile, cellName, clusterName, nodeName,
                        serverName, processCenterConnectionAuthAliasName);

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Installing system applications for Process Server");
        }
        // The helper is scoped by the application target's cluster, node and server; Process
        // Server applications are installed for both server types and the Process Center
        // applications are added on top.
        ApplicationConfigHelper appHelper = new ApplicationConfigHelper(session, clusterName, nodeName, serverName);
        appHelper.installProcessServerApplications();

        if (configProcCtr) {
            appHelper.installProcessCenterApplications();
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Importing policy sets for Process Server");
        }

        // Runs after the applications are installed because the policy set and binding steps
        // attach to the scoped WebAPI application by name.
        importWSPolicySetsAndBindings(session, appTargetScope, meScope);
        
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASS_NAME, methodName);
        }
    }

    /**
     * Create the shared library for Process Server
     * 
     * @param session
     * @param clusterName
     * @param nodeName
     * @throws WBIConfigException
     */
    public static void createSharedLibrary(Session session, String clusterName, String nodeName) throws WBIConfigException {

        // The shared library is registered under one fixed name, at cluster scope or at node
        // scope.
        final String methodName = "createSharedLibrary";
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Creating the shared library for Process Server");
        }
        //Create Shared libraries for Process Server and Performance Server
        // Assume paths for bpm and pws are rooted under ${WAS_INSTALL_ROOT}
        ArrayList<String> sharedLibPathList = new ArrayList<String>();
        String fileSeparator = "/";
        // Since fileSeparator is "/", endsWith is true and slash is "/"; forward slashes are used
        // on every platform.
        String slash = (fileSeparator.endsWith("/")) ? fileSeparator : fileSeparator + "/";

        // The first entry is a directory, marked by the trailing slash; the next two are single
        // jar files.
        sharedLibPathList.add("${WAS_INSTALL_ROOT}" + slash + "BPM" + slash + "Lombardi" + slash + "lib" + slash);

        sharedLibPathList.add("${WAS_INSTALL_ROOT}" + slash + "BPM" + slash + "Lombardi" + slash + "process-server" + slash + "lib" + slash + "procsrv_resources.jar");

        sharedLibPathList.add("${WAS_INSTALL_ROOT}" + slash + "BPM" + slash + "Lombardi" + slash + "performance-data-warehouse" + slash + "lib" + slash + "twperfsvrclnt.jar");

        // A cluster target gets the library at cluster scope; otherwise the node scope is looked
        // up from nodeName, and no server-level scope is used.
        if (clusterName != null) {
            WBIConfigAppHelper.configureSharedLibraryForCluster(session, clusterName, "IBM_BPM_Process_Server_Shared_Library", null, Boolean.TRUE, sharedLibPathList);
        } else {
            WBIConfigAppHelper.configureSharedLibrary(session, WBIConfigServiceHelper.getNodeScope(session, nodeName), "IBM_BPM_Process_Server_Shared_Library", null, Boolean.TRUE, sharedLibPathList);
        }
    }

    /**
     * @param session
     * @param meScope
     * @param appTargetScope
     * @param meDSJndiName
     * @param meSchema
     * @param meAuthAlias
     * @param meCreateTables
     * @throws WBIConfigException
     */
    private static void configureProcessServerSIBus(Session session, ObjectName meScope, ObjectName appTargetScope, String meDSJndiName, String meSchema, String meAuthAlias,
                                                    String meCreateTables) throws WBIConfigException {
        // Label for trace output only.
        final String methodName = "configureProcessServerSIBus";
        // create auth alias for JMS resources.
        ConfigLombardiUtils.createBPMJMSAuthAlias(session, "PROCSVR_Auth_Alias", "Process Server JMS authentication alias");

        // get deployment target properties for ME
        Properties meTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(meScope);
        String cellName = WBIConfigServiceHelper.getCellName(session);
        String meClusterName = meTargetProps.getProperty("cluster");
        String meNodeName = meTargetProps.getProperty("node");
        String meServerName = meTargetProps.getProperty("server");

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "meTargetProps : " + meTargetProps);
        }
        // For cell "cell01" this is "PROCSVR.cell01.Bus"; importBinding and
        // configurePALDeployResources build the same name and must match it.
        String procSvrBusName = "PROCSVR." + cellName + ".Bus";
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "procSvrBusName : " + procSvrBusName);
        }

        // The existence check lets the bus creation be skipped when the bus is already present.
        if (!WBIConfigMessagingHelper.isBusExists(session, procSvrBusName)) {
            WBIConfigMessagingHelper.createSIBus(session, procSvrBusName, "PROCSVR_Auth_Alias");
        }

        // A standalone ME adds a node and server as bus member; a clustered ME adds the whole
        // cluster.
        if (null == meClusterName) {
            WBIConfigMessagingHelper.addSIBusMember(session, procSvrBusName, meNodeName, meServerName, "", Boolean.FALSE, meDSJndiName, meSchema, meAuthAlias);
        } else {
            WBIConfigMessagingHelper.addSIBusMember(session, procSvrBusName, meClusterName, "", Boolean.FALSE, meDSJndiName, meSchema, meAuthAlias);
        }

        // Configure ME data store in order to make it use schema name
        WBIConfigMessagingHelper.modifyMEDataStore(session, procSvrBusName, meScope, meAuthAlias, meSchema, Boolean.valueOf(meCreateTables));

        // create sib destinations on the ME
        String PROCESSSERVER_EVENT_QDESTINATION = null;
        String PROCESSSERVER_EVENTERROR_QDESTINATION = null;
        String PROCESSSERVER_CACHE_TOPICDESTINATION = null;
        String PROCESSSERVER_EVENTMGROP_TOPICDESTINATION = null;
        String PROCESSSERVER_EVENTMGRCONTROL_TOPICDESTINATION = null;
        String PROCESSSERVER_TWCLIENT_TOPICDESTINATION = null;
        String PROCESSSERVER_TWSERVER_TOPICDESTINATION = null;

        if (null == meClusterName) {
            PROCESSSERVER_EVENT_QDESTINATION = "eventqueueDestination" + "." + meNodeName + "." + meServerName;
            PROCESSSERVER_EVENTERROR_QDESTINATION = "eventerrorqueueDestination" + "." + meNodeName + "." + meServerName;
            PROCESSSERVER_CACHE_TOPICDESTINATION = "cacheTopicDestination" + "." + meNodeName + "." + meServerName;
            PROCESSSERVER_EVENTMGROP_TOPICDESTINATION = "eventmgrOpTopicDestination" + "." + meNodeName + "." + meServerName;
            PROCESSSERVER_EVENTMGRCONTROL_TOPICDESTINATION = "EventMgrControlTopicDestination" + "." + meNodeName + "." + meServerName;
            PROCESSSERVER_TWCLIENT_TOPICDESTINATION = "TWClientTopicDestination" + "." + meNodeName + "." + meServerName;
            PROCESSSERVER_TWSERVER_TOPICDESTINATION = "TWServerTopicDestination" + "." + meNodeName + "." + meServerName;
        } else {
            PROCESSSERVER_EVENT_QDESTINATION = "eventqueueDestination" + "." + meClusterName;
            PROCESSSERVER_EVENTERROR_QDESTINATION = "eventerrorqueueDestination" + "." + meClusterName;
            PROCESSSERVER_CACHE_TOPICDESTINATION = "cacheTopicDestination" + "." + meClusterName;
            PROCESSSERVER_EVENTMGROP_TOPICDESTINATION = "eventmgrOpTopicDestination" + "." + meClusterName;
            PROCESSSERVER_EVENTMGRCONTROL_TOPICDESTINATION = "EventMgrControlTopicDestination" + "." + meClusterName;
            PROCESSSERVER_TWCLIENT_TOPICDESTINATION = "TWClientTopicDestination" + "." + meClusterName;
            PROCESSSERVER_TWSERVER_TOPICDESTINATION = "TWServerTopicDestination" + "." + meClusterName;
        }

        // The event queue names the error queue as its exception destination by name; the error
        // queue itself is created with no exception destination of its own.
        if (null == meClusterName) {
            WBIConfigMessagingHelper.createQueueSIBDestination(session, procSvrBusName, PROCESSSERVER_EVENT_QDESTINATION, meNodeName, meServerName, PROCESSSERVER_EVENTERROR_QDESTINATION,
                            Integer.valueOf(3));
            WBIConfigMessagingHelper.createQueueSIBDestination(session, procSvrBusName, PROCESSSERVER_EVENTERROR_QDESTINATION, meNodeName, meServerName, null, null);
        } else {
            WBIConfigMessagingHelper.createQueueSIBDestination(session, procSvrBusName, PROCESSSERVER_EVENT_QDESTINATION, meClusterName, PROCESSSERVER_EVENTERROR_QDESTINATION,
                            Integer.valueOf(3));
            WBIConfigMessagingHelper.createQueueSIBDestination(session, procSvrBusName, PROCESSSERVER_EVENTERROR_QDESTINATION, meClusterName, null, null);
        }

        // create JMS objects on server

        WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, procSvrBusName, "eventerrorqueue",
                        "jms/eventerrorqueue", PROCESSSERVER_EVENTERROR_QDESTINATION);
        WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, procSvrBusName, "eventqueue",
                        "jms/eventqueue", PROCESSSERVER_EVENT_QDESTINATION);

        // Topic destinations are created on the bus with no node, server or cluster argument.
        WBIConfigMessagingHelper.createTopicSIBDestination(session, procSvrBusName, PROCESSSERVER_CACHE_TOPICDESTINATION);
        WBIConfigMessagingHelper.createTopicSIBDestination(session, procSvrBusName, PROCESSSERVER_EVENTMGROP_TOPICDESTINATION);
        WBIConfigMessagingHelper.createTopicSIBDestination(session, procSvrBusName, PROCESSSERVER_EVENTMGRCONTROL_TOPICDESTINATION);
        WBIConfigMessagingHelper.createTopicSIBDestination(session, procSvrBusName, PROCESSSERVER_TWCLIENT_TOPICDESTINATION);
        WBIConfigMessagingHelper.createTopicSIBDestination(session, procSvrBusName, PROCESSSERVER_TWSERVER_TOPICDESTINATION);

        //Create CF
        Properties appTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(appTargetScope);
        String appNodeName = appTargetProps.getProperty("node");
        String appServerName = appTargetProps.getProperty("server");

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "appTargetProps : " + appTargetProps);
        }

        // get jms bootstrap endpoints from target scope
        String endpoints = WBIConfigJMSHelper.getJMSEndpoints(session, meClusterName, appNodeName, appServerName, true);

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "endpoints : " + endpoints);
        }

        // All six factories share the bus, the endpoints and the same "InboundSecureMessaging"
        // value; only name, JNDI name and queue or topic type differ.
        WBIConfigJMSHelper.createSIBJMSConnectionFactory(session, appTargetScope, procSvrBusName, "QueueConnectionFactory", // queue
                        "javax.jms.QueueConnectionFactory", "queue", endpoints, "InboundSecureMessaging");
        WBIConfigJMSHelper.createSIBJMSConnectionFactory(session, appTargetScope, procSvrBusName, "TopicConnectionFactory", // topic
                        "javax.jms.TopicConnectionFactory", "topic", endpoints, "InboundSecureMessaging");
        WBIConfigJMSHelper.createSIBJMSConnectionFactory(session, appTargetScope, procSvrBusName, "cacheMessageConnectionFactory", // cache topic
                        "tw.jms.cacheMessageConnectionFactory", "topic", endpoints, "InboundSecureMessaging");
        WBIConfigJMSHelper.createSIBJMSConnectionFactory(session, appTargetScope, procSvrBusName, "eventMgrMessageConnectionFactory", // event mgr
                        "tw.jms.eventMgrMessageConnectionFactory", "topic", endpoints, "InboundSecureMessaging");
        WBIConfigJMSHelper.createSIBJMSConnectionFactory(session, appTargetScope, procSvrBusName, "TWClientConnectionFactory", // TW client topic
                        "jms/TWClientConnectionFactory", "topic", endpoints, "InboundSecureMessaging");
        WBIConfigJMSHelper.createSIBJMSConnectionFactory(session, appTargetScope, procSvrBusName, "TWClientConnectionFactoryNoTX", // TW client topic
                        "jms/TWClientConnectionFactoryNoTX", "topic", endpoints, "InboundSecureMessaging");

        // Each JMS topic binds a JNDI name to one of the topic destinations created above;
        // TWServerTopic is later used by the inter-server activation spec.
        WBIConfigJMSHelper.createSIBJMSTopic(session, appTargetScope, procSvrBusName, "eventmgrOpTopic",
                        "jms/eventmgrOpTopic", PROCESSSERVER_EVENTMGROP_TOPICDESTINATION);
        WBIConfigJMSHelper.createSIBJMSTopic(session, appTargetScope, procSvrBusName, "EventMgrControlTopic",
                        "jms/EventMgrControlTopic", PROCESSSERVER_EVENTMGRCONTROL_TOPICDESTINATION);
        WBIConfigJMSHelper.createSIBJMSTopic(session, appTargetScope, procSvrBusName, "cacheTopic", "jms/cacheTopic",
                        PROCESSSERVER_CACHE_TOPICDESTINATION);
        WBIConfigJMSHelper.createSIBJMSTopic(session, appTargetScope, procSvrBusName, "TWClientTopic", "jms/TWClientTopic",
                        PROCESSSERVER_TWCLIENT_TOPICDESTINATION);
        WBIConfigJMSHelper.createSIBJMSTopic(session, appTargetScope, procSvrBusName, "TWServerTopic", "jms/TWServerTopic",
                        PROCESSSERVER_TWSERVER_TOPICDESTINATION);

        //create ActivationSpec
        WBIConfigJMSHelper.createSIBJMSActiviationSpecification(session, appTargetScope, procSvrBusName, "EventMgrMessageActivationSpec",
                        "eis/EventMgrMessageActivationSpec", "jms/eventqueue", "Queue",
                        "PROCSVR_Auth_Alias");
        WBIConfigJMSHelper.createSIBJMSActiviationSpecificationAllMDBs(session, appTargetScope, procSvrBusName, "EventMgrControlActivationSpec",
                        "eis/EventMgrControlActivationSpec", "jms/EventMgrControlTopic", "Topic",
                        "PROCSVR_Auth_Alias");
        WBIConfigJMSHelper.createSIBJMSActiviationSpecificationAllMDBs(session, appTargetScope, procSvrBusName, "cacheMessageActivationSpec",
                        "eis/cacheMessageActivationSpec", "jms/cacheTopic", "Topic",
                        "PROCSVR_Auth_Alias");
        WBIConfigJMSHelper.createSIBJMSActiviationSpecificationAllMDBs(session, appTargetScope, procSvrBusName, "InterServerActivationSpec",
                        "eis/InterServerActivationSpec", "jms/TWServerTopic", "Topic",
                        "PROCSVR_Auth_Alias");

        // create JMS objects necessary for the PAL service
        configurePALDeployResources(session, appTargetScope, meScope);

        // Create wasvariable for communication from ME to Server desktop
        String meDestinationLocation = null;
        if (meClusterName == null) {
            // location of the single ME server
            meDestinationLocation = "WebSphere:node=" + meNodeName + ",server=" + meServerName;
        } else { // must be a cluster
            // Need to use cluster location so messages will flow across JVMs
            meDestinationLocation = "WebSphere:cluster=" + meClusterName;
        }
        // Stored as a variable at the application scope, so the server code can read where the ME
        // destinations live.
        WBIConfigServiceHelper.createWasVariable(session, appTargetScope, "PROCSVR_ME_DESTINATION_LOCATION", meDestinationLocation);
    }

    /**
     * Import/Attach Policy Sets and Bindings for BPM
     * 
     * @param session
     * @param appTargetScope
     * @param meScope
     * @throws ConfigLombardiException 
     */
    public static void importWSPolicySetsAndBindings(Session session, ObjectName appTargetScope, ObjectName meScope) throws ConfigLombardiException {
        // Label for trace output only.
        final String methodName = "importWSPolicySetsAndBindings";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASS_NAME, methodName, new Object[] { session, appTargetScope, meScope });
        }

        // Policy set zips are read from BPM/PolicySets under the install root, and binding zips
        // from its bindings subfolder.
        String wasHome = System.getProperty("was.install.root");
        File policies = new File(wasHome, "BPM/PolicySets");
        File bindings = new File(policies, "bindings");

        // The order pairs each policy set with its binding: importBinding looks up attachments of
        // the same attachmentType, so a binding should follow the policy set attachment it is
        // meant to update.
        try {
            // The resource string selects the web service in the WebAPI module that the provider
            // policy set is attached to.
            final String[] providerResources = { "WebService:/bpmjaxws.war:{http://www.ibm.com/xmlns/prod/bpm/ws/services/7.5.1}BPMWSAPISoapService" };
            importPolicySet(session, appTargetScope, new File(policies, "BPMWebServiceAPIPolicySet.zip"), "BPM Web Service API Policy Set", "application", providerResources);

            importBinding(session, appTargetScope, meScope, new File(bindings, "BPMWebServiceAPIProvider.zip"), "BPM Web Service API Provider", "application");

            final String[] clientResources = { "WebService:/bpmjaxwsejb.jar:{http://www.ibm.com/xmlns/prod/bpm/ws/services/7.5.1}BPMCBAPIService" };
            importPolicySet(session, appTargetScope, new File(policies, "BPMWebServiceAPICallbackPolicySet.zip"), "BPM Web Service API Callback Policy Set", "client", clientResources);

            importBinding(session, appTargetScope, meScope, new File(bindings, "BPMWebServiceAPIClient.zip"), "BPM Web Service API Client", "client");
        } catch (WBIConfigException e) {
            // Any failing step is rethrown as ConfigLombardiException with its message, and the
            // remaining imports are skipped.
            throw new ConfigLombardiException(e.getLocalizedMessage(), e);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASS_NAME, methodName);
        }

    }

    /**
     * Import one binding and set it for BPM WebAPI application.
     * 
     * If a binding with the same scoped binding name already exists, no imports will occur.
     * 
     * @param session
     * @param appTargetScope
     * @param meScope
     * @param inputZip
     * @param bindingName
     * @param attachmentType
     * @throws WBIConfigException
     */
    @SuppressWarnings("unchecked")
    private static void importBinding(Session session, ObjectName appTargetScope, ObjectName meScope, File inputZip, String bindingName, String attachmentType) throws WBIConfigException {
        // Label for trace output only.
        final String methodName = "importBinding";

        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASS_NAME, methodName, new Object[] { session, appTargetScope, meScope, inputZip, bindingName, attachmentType });
        }

        Properties appTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(appTargetScope);
        String cellName = WBIConfigServiceHelper.getCellName(session);
        String clusterName = appTargetProps.getProperty("cluster");
        String nodeName = appTargetProps.getProperty("node");
        String serverName = appTargetProps.getProperty("server");

        // For binding "BPM Web Service API Provider" and cluster "C1" this gives "BPM Web Service
        // API Provider_C1", so each target has its own binding.
        final String scopedBindingName = getScopedName(bindingName, clusterName, nodeName, serverName);
        final String webApiApplicationName = getScopedName("IBM_BPM_WebAPI", clusterName, nodeName, serverName);

        // The getBinding query uses an empty location plus the attachment type, and the result's
        // values are searched for the scoped name.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("bindingLocation", new Properties());
        parameters.put("attachmentType", attachmentType);
        Properties installedBindings = (Properties) WBIAdminCmdUtil.invokeAdminCmd("getBinding", parameters, session);

        // When any value of the returned properties equals the scoped name, import, attachment and
        // reliable-messaging setup are all skipped, so a repeat run does nothing.
        if (installedBindings.containsValue(scopedBindingName)) {
            if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                ConfigLombardiUtils.logger.finest("Binding " + scopedBindingName + " already exists");
            }
        } else {
            if (inputZip.exists()) {
                if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                    ConfigLombardiUtils.logger.finest("Importing binding " + inputZip.getAbsolutePath());
                }
                // The zip is imported under the scoped name, not the plain name.
                Map<String, String> importParameters = new HashMap<String, String>();
                importParameters.put("importFile", inputZip.getAbsolutePath()); // input file for binding zip
                importParameters.put("bindingName", scopedBindingName); // scoped binding name
                WBIAdminCmdUtil.invokeAdminCmd("importBinding", importParameters, session);

                // Set bindings for the WebAPI application
                if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                    ConfigLombardiUtils.logger.finest("Updating binding " + scopedBindingName);
                }

                Map<String, Object> getAttachmentParameters = new HashMap<String, Object>();
                getAttachmentParameters.put("applicationName", webApiApplicationName);
                getAttachmentParameters.put("attachmentType", attachmentType);

                // Each Properties entry in the result is expected to hold the attachment "id" used
                // below; an empty list means the loop makes no setBinding calls.
                List<Properties> attachmentList = (List<Properties>) WBIAdminCmdUtil.invokeAdminCmd("getPolicySetAttachments", getAttachmentParameters, session);

                // Call setBinding for each attachment in the list.
                for (Properties properties : attachmentList) {
                    Map<String, Object> applicationUpdateParameters = new HashMap<String, Object>();
                    applicationUpdateParameters.put("bindingScope", "domain");
                    applicationUpdateParameters.put("bindingName", scopedBindingName);

                    Properties applicationLocation = new Properties();
                    applicationLocation.put("application", webApiApplicationName);
                    applicationLocation.put("attachmentId", properties.get("id"));

                    applicationUpdateParameters.put("bindingLocation", applicationLocation);
                    applicationUpdateParameters.put("attachmentType", attachmentType);

                    WBIAdminCmdUtil.invokeAdminCmd("setBinding", applicationUpdateParameters, session);
                }

                // configure binding
                Properties meTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(meScope);
                String meClusterName = meTargetProps.getProperty("cluster");
                String meNodeName = meTargetProps.getProperty("node");
                String meServerName = meTargetProps.getProperty("server");

                // Same bus name formula as configureProcessServerSIBus, so the binding points at
                // the bus created there.
                String procSvrBusName = "PROCSVR." + cellName + ".Bus";

                // find sib engine for Process Server so that we can set the messaging engine name in the binding properties
                Map<String, String> sibEngineParameters = new HashMap<String, String>(4);
                sibEngineParameters.put("bus", procSvrBusName);
                sibEngineParameters.put("node", meNodeName);
                sibEngineParameters.put("server", meServerName);
                sibEngineParameters.put("cluster", meClusterName);

                // this returns results in an array of ObjectName
                ObjectName[] engines = (ObjectName[]) WBIAdminCmdUtil.invokeAdminCmd("listSIBEngines", sibEngineParameters, session);

                String sibEngineName = WBIConfigMessagingHelper.getMessagingEngineName(session, engines[0]);

                ConfigLombardiUtils.logger.finest("procSvrBusName=" + procSvrBusName + ", sibEngineName=" + sibEngineName + ".");

                // This second setBinding fills the WSReliableMessaging policy of the binding with
                // the bus and engine names, using an empty location.
                Map<String, Object> updateParameters = new HashMap<String, Object>();
                updateParameters.put("policyType", "WSReliableMessaging");
                updateParameters.put("bindingName", scopedBindingName);
                Properties location = new Properties();
                updateParameters.put("bindingLocation", location);
                Properties attributes = new Properties();
                attributes.put("busName", procSvrBusName);
                attributes.put("messagingEngineName", sibEngineName);
                updateParameters.put("attributes", attributes);
                updateParameters.put("attachmentType", attachmentType);

                WBIAdminCmdUtil.invokeAdminCmd("setBinding", updateParameters, session);
            } else {
                if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                    ConfigLombardiUtils.logger.finest(inputZip.getAbsolutePath() + " not found");
                }
            }
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASS_NAME, methodName);
        }
    }

    /**
     * Append scope to name
     * 
     * @param resourceName
     * @param clusterName
     * @param nodeName
     * @param serverName
     * @return The scoped name
     */
    private static String getScopedName(String resourceName, String clusterName, String nodeName, String serverName) {
        // A non-empty cluster gives "_cluster"; otherwise "_node_server", for example
        // "IBM_BPM_WebAPI" with node "n1" and server "s1" gives "IBM_BPM_WebAPI_n1_s1". An empty
        // cluster string also takes the node and server branch, and a null node or server is
        // appended as "null".
        StringBuffer buf = new StringBuffer(resourceName);
        if (clusterName != null && clusterName.length() != 0) {
            buf.append("_");
            buf.append(clusterName);
        } else {
            buf.append("_");
            buf.append(nodeName);
            buf.append("_");
            buf.append(serverName);
        }
        return buf.toString();
    }

    /**
     * Import one policyset and attach it to BPM WebAPI application.
     * 
     * If a policy set with the same name already exists, no imports will occur.
     * 
     * @param session
     * @param appTargetScope
     * @param inputZip
     * @param policySetName
     * @param attachmentType
     * @param policySetResources
     * @throws WBIConfigException
     */
    private static void importPolicySet(Session session, ObjectName appTargetScope, File inputZip, String policySetName, String attachmentType, String[] policySetResources)
                    throws WBIConfigException {
        // Label for trace output only.
        final String methodName = "importPolicySet";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASS_NAME, methodName, new Object[] { session, appTargetScope, inputZip, policySetName, attachmentType, policySetResources });
        }

        Properties appTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(appTargetScope);
        WBIConfigServiceHelper.getCellName(session);
        String clusterName = appTargetProps.getProperty("cluster");
        String nodeName = appTargetProps.getProperty("node");
        String serverName = appTargetProps.getProperty("server");

        // The same scoped WebAPI name is built in importBinding, so attachments made here are the
        // ones it later finds.
        final String webApiApplicationName = getScopedName("IBM_BPM_WebAPI", clusterName, nodeName, serverName);

        @SuppressWarnings("unchecked")
        List<String> policySets = (List<String>) WBIAdminCmdUtil.invokeAdminCmd("listPolicySets", null, session);
        if (policySets.contains(policySetName)) {
            if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                ConfigLombardiUtils.logger.finest("PolicySet " + policySetName + " already exists");
            }
        } else {
            // The import runs only when the zip exists; otherwise the missing file is logged at
            // FINEST.
            if (inputZip.exists()) {
                if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                    ConfigLombardiUtils.logger.finest("Importing policy set " + inputZip.getAbsolutePath());
                }
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("importFile", inputZip.getAbsolutePath()); // input file for policyset
                WBIAdminCmdUtil.invokeAdminCmd("importPolicySet", parameters, session);
            } else if (ConfigLombardiUtils.logger.isLoggable(Level.FINEST)) {
                ConfigLombardiUtils.logger.finest(inputZip.getAbsolutePath() + " not found");
            }

            // Reached whenever the set was not in the list, after the import attempt, and attaches
            // the named set to the scoped WebAPI application for the given resources.
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("applicationName", webApiApplicationName);
            parameters.put("attachmentType", attachmentType);
            parameters.put("policySet", policySetName);
            parameters.put("resources", policySetResources);
            WBIAdminCmdUtil.invokeAdminCmd("createPolicySetAttachment", parameters, session);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASS_NAME, methodName);
        }
    }

    /**
     * Create the Process Server/Process Center specific configuration file in 
     * configuration folder
     * 
     * @param session                     - process engine session
     * @param scope                       - application deployment target scope
     * @param perfDWScope                 - performance data warehouse deployment target scope
     * @param serverType                  - indicates the type of server 
     * @param environmentName             - environment name property for Process Server
     * @param environmentType             - environment type property for Process Server
     * @param processCenterURL            - URL of the Process Center
     * @param dbDesignFile                - name of the deployment configuration file
     * @param cellName                    - name of the cell
     * @param clusterName                 - name of the cluster
     * @param nodeName                    - name of the node
     * @param serverName                  - name of the server
     * @param processCenterConnectionAuthAliasName - name of the Process Center auth alias to use, empty string if its unknown
     * @throws MetadataException
     * @throws WBIConfigException
     */
    private static void createProcServerConfigurationFiles(Session session, ObjectName scope, ObjectName perfDWScope, String serverType, String environmentName, String environmentType,
                                                           String processCenterURL, String dbDesignFile, String cellName, String clusterName, String nodeName, String serverName,
                                                           String processCenterConnectionAuthAliasName) throws MetadataException, WBIConfigException {
        // Label only; this method writes no trace of its own.
        final String methodName = "createProcServerConfigurationFiles";

        // Update the environment type to be what is persisted if necessary
        if ("Process Center".equalsIgnoreCase(serverType)) {
            environmentType = ConfigLombardiUtils.EnvironmentType.getProcessCenterDefault().getPersistedName();
        } else {
            if (environmentType != null && !environmentType.isEmpty()) {
                environmentType = ConfigLombardiUtils.EnvironmentType.getPersistedName(environmentType);
            } else {
                environmentType = ConfigLombardiUtils.EnvironmentType.getProcessServerDefault().getPersistedName();
            }
        }

        // The general configuration files get the normalized environment type, written for the
        // cluster or the single server.
        if (null != clusterName) {
            ClusterConfigHelper.createProcServerConfigurationFiles(session, cellName, clusterName, perfDWScope, serverType, processCenterURL, processCenterConnectionAuthAliasName, environmentName,
                            environmentType);
        } else {
            ServerConfigHelper.createProcServerConfigurationFiles(session, cellName, nodeName, serverName, perfDWScope, serverType, processCenterURL, processCenterConnectionAuthAliasName,
                            environmentName, environmentType);
        }

        // Datasource values come from the helper and database-level values from the specs, both
        // for component "BPM_ProcessServer" in the design file.
        AppServerMetadataHelper helper = new AppServerMetadataHelper("BPM_ProcessServer", dbDesignFile);
        MetadataSpecs dbSpecs = MetadataUtils.getMetadataSpecs(dbDesignFile, "BPM_ProcessServer");

        String dbHostName = helper.getDatasourceProp("serverName");
        String dbServerPort = helper.getDatasourceProp("portNumber");
        String databaseSchema = helper.getDatasourceProp("schemaName");
        String providerType = helper.getProviderType();
        String driverName = WBIConfigDatasourceHelper.getDriverClass(providerType);
        // Actual database name and storage group, used on DB2zOS
        String db2zosactualDbName = MetadataUtils.getPropertyValueFromSpecs(dbSpecs, "databaseName");

        String databaseStorageGroup = MetadataUtils.getPropertyValueFromSpecs(dbSpecs, "stogrp1");

        String dbType = helper.getDbType();
        String databaseName = null;
        String databaseType = null;
        // On DB2zOS the name comes from the connection location and the type is the fixed
        // "DB2zOS"; on others both come from the metadata.
        if (WBIDBKeysHelper.isDB2zOS(dbType)) {
            // on DB2zOS the connection location is used as the database name
            databaseName = helper.getDatasourceProp("dbConnectionLocation");
            databaseType = "DB2zOS";
        } else {
            databaseName = MetadataUtils.getPropertyValueFromSpecs(dbSpecs, "databaseName");
            databaseType = helper.getDatabaseType();
        }
        // remove spaces from the database type
        databaseType = databaseType.replaceAll(" ", "");

        // All four start empty, so the integrated-security branch passes an empty user name and
        // empty encrypted password on to the files.
        String databaseURL = "", encryptedDatabasePassword = "", databaseUserName = "", databasePassword = "";
        
        String dbWinAuth = helper.getDatasourceProp("integratedSecurity");
        // Integrated authentication is used only when the database is SQL Server and
        // integratedSecurity equals "true" ignoring case; every other case reads user name and
        // password.
        if (WBIDBKeysHelper.isSQLServer(dbType) && dbWinAuth != null && dbWinAuth.equalsIgnoreCase("true")) {
            // Windows Authentication so don't need user name and password
            // the last argument to getDatabaseURL makes sure to use integrated authentication
            databaseURL = WBIConfigDatasourceHelper.getDatabaseURL(databaseName, dbHostName, dbServerPort, databaseType, providerType, true);

        } else {
            databaseUserName = helper.getUsername();
            databaseURL = WBIConfigDatasourceHelper.getDatabaseURL(databaseName, dbHostName, dbServerPort, databaseType, providerType);

            databasePassword = helper.getPassword();
            // A null, empty or all-blank password leaves encryptedDatabasePassword empty.
            if (null != databasePassword && !databasePassword.trim().equals("")) {
                // The stored password is decoded first and then encrypted with the Alrano
                // cipher instance, so the configuration files hold that form instead of the
                // encoded one.
                encryptedDatabasePassword = CipherHelper.getAlranoInstance().encrypt(WBIPasswordUtil.decode(databasePassword));
            }
        }

        // Database files are written for the cluster or the single server, matching the branch
        // used for the general files.
        if (null != clusterName) {
            ClusterConfigHelper.createProcServerDatabaseConfigurationFiles(session, cellName, clusterName, serverType, databaseType, driverName, databaseURL, databaseUserName,
                            encryptedDatabasePassword, databaseSchema, db2zosactualDbName, databaseStorageGroup);
        } else {
            ServerConfigHelper.createProcServerDatabaseConfigurationFiles(session, cellName, nodeName, serverName, serverType, databaseType, driverName, databaseURL, databaseUserName,
                            encryptedDatabasePassword, databaseSchema, db2zosactualDbName, databaseStorageGroup);
        }

        // Clusters get one more configuration-file call with the shorter argument list, after the
        // database files.
        if (null != clusterName) {
            ClusterConfigHelper.createProcServerConfigurationFiles(session, cellName, clusterName, serverType);
        }

    }

    /**
     * Find the first MBean in the list with an attribute value which matches the specified name 
     * 
     * @param session
     * @param list
     * @param attrName
     * @param attrValue
     * @return the matching MBean, or null if none matches
     * @throws WBIConfigException
     */
    private static ObjectName findByAttributeValue(Session session, ObjectName[] list, String attrName, String attrValue) throws WBIConfigException {
        // A null list skips the loop and returns null; otherwise elements are scanned in order,
        // one attribute read per element through the session, and the first whose attribute equals
        // attrValue is returned. attrValue must be non-null.
        for (int i = 0; list != null && i < list.length; i++) {
            if (attrValue.equals(WBIConfigServiceHelper.getAttribute(session, list[i], attrName))) {
                return list[i];
            }
        }
        return null;
    }

    /**
     * Creates the SIB queue and destination used by the PAL service within the Process Server context.
     * 
     * 
     * @param session
     * @param appTargetScope
     * @param meScope
     * @throws WBIConfigException
     */
    public static void configurePALDeployResources(Session session, ObjectName appTargetScope, ObjectName meScope) throws WBIConfigException {
        // Label for trace output only.
        final String methodName = "configurePALDeployResources";

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "appTargetScope : " + appTargetScope + " meScope: " + meScope);

        }

        // get deployment target properties for ME
        Properties meTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(meScope);
        String cellName = WBIConfigServiceHelper.getCellName(session);
        String meClusterName = meTargetProps.getProperty("cluster");
        String meNodeName = meTargetProps.getProperty("node");
        String meServerName = meTargetProps.getProperty("server");

        // For ease of locating artifacts, append resource names with cluster or node/server names of the ME.
        String resourceSuffix = "";
        if (meClusterName == null) {
            resourceSuffix = "_" + meNodeName + "_" + meServerName;
        } else {
            resourceSuffix = "_" + meClusterName;
        }

        // Same formula as configureProcessServerSIBus, so the PAL destinations land on the bus
        // created there.
        final String procSvrBusName = "PROCSVR." + cellName + ".Bus";

        // Bus object names carry the ME suffix to keep them apart per target, while the JNDI names
        // stay fixed and are unique only within the application scope.
        String PAL_DEPLOY_DESTINATION = "bpm.pal.service.deployDestination" + resourceSuffix;
        String PAL_DEPLOY_DESTINATION_JNDI = "bpm/pal/service/deployDestination";
        String PAL_DEPLOY_DESTINATION_BUS = procSvrBusName;
        String PAL_DEPLOY_DESTINATION_SIB = "bpm.pal.service.deployDestination_SIB" + resourceSuffix;
        String PAL_DEPLOY_DESTINATION_SIB_ERROR = "bpm.pal.service.SIB_ERROR" + resourceSuffix;
        String PAL_DEPLOY_ACTIVATION_SPEC = "bpm.pal.service.deployAS" + resourceSuffix;
        String PAL_DEPLOY_ACTIVATION_SPEC_JNDI = "bpm/pal/service/deployActivationSpec";
        String PAL_DEPLOY_CF = "bpm.pal.service.deployCF" + resourceSuffix;
        String PAL_DEPLOY_CF_JNDI = "bpm/pal/service/deployCF";

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, methodName, "Creating PAL SIB Destination:  \nBUS: " + PAL_DEPLOY_DESTINATION_BUS + "\nSIB Destination: " + PAL_DEPLOY_DESTINATION_SIB
                            + "\nNode: " + meNodeName + "\nServer " + meServerName);
        }

        // Destinations are listed once, so both checks below see the bus as it was before either
        // creation.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("bus", PAL_DEPLOY_DESTINATION_BUS);
        ObjectName[] destinations = (ObjectName[]) WBIAdminCmdUtil.invokeAdminCmd("listSIBDestinations", parameters, null, session);

        // The error destination is created first because the deploy destination below names it as
        // its exception destination.
        if (findByAttributeValue(session, destinations, "identifier", PAL_DEPLOY_DESTINATION_SIB_ERROR) == null) {
            if (null == meClusterName) {
                WBIConfigMessagingHelper.createQueueSIBDestination(session, PAL_DEPLOY_DESTINATION_BUS, PAL_DEPLOY_DESTINATION_SIB_ERROR, meNodeName, meServerName, null, null);
            } else {
                WBIConfigMessagingHelper.createQueueSIBDestination(session, PAL_DEPLOY_DESTINATION_BUS, PAL_DEPLOY_DESTINATION_SIB_ERROR, meClusterName, null, null);
            }
        }

        if (findByAttributeValue(session, destinations, "identifier", PAL_DEPLOY_DESTINATION_SIB) == null) {
            if (null == meClusterName) {
                WBIConfigMessagingHelper
                                .createQueueSIBDestination(session, PAL_DEPLOY_DESTINATION_BUS, PAL_DEPLOY_DESTINATION_SIB, meNodeName, meServerName, PAL_DEPLOY_DESTINATION_SIB_ERROR, new Integer(0));
            } else {
                WBIConfigMessagingHelper.createQueueSIBDestination(session, PAL_DEPLOY_DESTINATION_BUS, PAL_DEPLOY_DESTINATION_SIB, meClusterName, PAL_DEPLOY_DESTINATION_SIB_ERROR, new Integer(0));
            }

        }

        // The JMS queue is matched by JNDI name among queues at the application scope, so an
        // existing queue is kept.
        ObjectName[] queues = (ObjectName[]) WBIAdminCmdUtil.invokeAdminCmd("listSIBJMSQueues", null, appTargetScope, session);
        if (findByAttributeValue(session, queues, "jndiName", PAL_DEPLOY_DESTINATION_JNDI) == null) {
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, methodName, "Creating PAL SIB Destination:  \n" + "BUS: " + PAL_DEPLOY_DESTINATION_BUS + "\n" + "Destination: " + PAL_DEPLOY_DESTINATION
                                + "\n" + "SIB Destination: " + PAL_DEPLOY_DESTINATION_SIB);
            }
            WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, PAL_DEPLOY_DESTINATION_BUS, PAL_DEPLOY_DESTINATION, PAL_DEPLOY_DESTINATION_JNDI, PAL_DEPLOY_DESTINATION_SIB);
        }

        // Falls back to null when the alias is not defined, so this public method also works where
        // the bus setup alias has not been created.
        String authAlias = "PROCSVR_Auth_Alias";
        if (WBIConfigAuthAliasHelper.getAuthAlias(session, authAlias) == null) {
            authAlias = null;
        }

        // The activation spec and connection factory are created without an existence check here,
        // using the ME node, server and cluster as read, any of which may be null.
        WBIConfigJMSHelper.createJMSActivationSpec(session, appTargetScope, PAL_DEPLOY_ACTIVATION_SPEC, PAL_DEPLOY_ACTIVATION_SPEC_JNDI, PAL_DEPLOY_DESTINATION_JNDI, PAL_DEPLOY_DESTINATION_BUS, authAlias,
                        meNodeName, meServerName, meClusterName);
        WBIConfigJMSHelper.createJMSConnectionFactory(session, appTargetScope, PAL_DEPLOY_CF, PAL_DEPLOY_CF_JNDI, authAlias, PAL_DEPLOY_DESTINATION_BUS, meNodeName, meServerName, meClusterName);
    }

}
