/*
 * Sets up the Performance Data Warehouse in an application server cell through an admin session:
 * datasources and SQL scripts, a messaging bus with queue destinations and JMS resources, a shared
 * library, system applications, server or cluster tuning, and configuration files.
 * configurePerformanceDW is the entry point and calls the other methods in a fixed order. It reads
 * cluster, node and server names from the application target scope and the messaging engine (ME)
 * settings from the db design file, then hands them to the private bus and configuration-file
 * methods. In every method a non-null cluster name selects the cluster form of each call, and a
 * null one selects the node/server form. No state is kept between calls apart from the static
 * logger and constants.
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
import com.ibm.wbi.utils.configservice.WBIConfigAppHelper;
import com.ibm.wbi.utils.configservice.WBIConfigDatasourceHelper;
import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.wbi.utils.configservice.WBIConfigJMSHelper;
import com.ibm.wbi.utils.configservice.WBIConfigMessagingHelper;
import com.ibm.wbi.utils.configservice.WBIConfigServiceHelper;
import com.ibm.wbi.utils.db.WBIDBKeysHelper;
import com.ibm.websphere.management.Session;

import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * Performance DW helper class
 * 
 */
public class PerformanceDWConfigHelper {

	/**
	 * Passed as the source class name to every logp, entering and exiting call in this class.
	 */
	static final String CLASS_NAME = PerformanceDWConfigHelper.class.getName();

	/**
	 * Shares the logger of ConfigLombardiUtils, so that logger's level decides whether the FINEST
	 * traces below are written.
	 */
	static final Logger logger = ConfigLombardiUtils.logger;

	public static final String PERFDW_DBDESIGN_SPEC_FILE_NAME = "perfdw.metadata.properties";
	
	/**
	 * Creates / configures the needed pre-requisite artifacts for Performance Data Warehouse :
	 * - Data sources (existing + ME + bus member)
	 * - SIBus objects: Bus and members, buses, destinations, queues, connection factories, activation specs
	 * - Shared Library for Peformance Data Warehouse
	 * - System Applications for Peformance Data Warehouse
	 * @param session  session object for all the Wrapper commands
	 * @param appTargetScope targetscope (cell/node/server/cluster details) of the server that contains the app
	 * @param meScope targetscope (cell/node/server/cluster details) of the server that contains the ME
	 * @param dbDesignFile db data that is used to create database configuration 
	 * @throws MetadataException 
	 * @throws WBIConfigException 
	 * @throws DBddlException 
	 * @throws ConfigLombardiException
	 */
	public static void configurePerformanceDW(Session session, ObjectName appTargetScope, ObjectName meScope, 
	                                            String dbDesignFile) 
	                                                          throws MetadataException, WBIConfigException, DBddlException, ConfigLombardiException {
		
		// Used only as the method label in the trace records.
		final String methodName = "configurePerformanceDW";
		
		// The level check stops trace work from being done when FINEST is off. Further down it
		// also keeps the message strings from being built.
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASS_NAME, methodName);
		}
		
		//Get the deployment target related info
		Properties targetProps = WBIConfigServiceHelper.getDeploymentTargetProps(appTargetScope);
		// The cell name comes from the session, not from the target properties. It is used later
		// for the server or cluster tuning and for the configuration files.
		String cellName = WBIConfigServiceHelper.getCellName(session);
		// getProperty returns null for a missing key. A null cluster therefore means a
		// single-server target, and every later branch in this method, and in the methods it calls
		// with clusterName, takes the node/server path.
		String clusterName = targetProps.getProperty("cluster"); 
		String nodeName = targetProps.getProperty("node"); 
		String serverName = targetProps.getProperty("server");
		
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST,
				                CLASS_NAME,
				                methodName,
				                "Deployment target details :  clusterName - " + clusterName +
				                " nodeName - " + nodeName +
				                " serverName - " + serverName);
		}
		
		// Returns null if the system property is not set, and that null is passed as is to the
		// specs factory.
		String wasInstallRoot = System.getProperty("was.install.root");
		// Two views of the same "BPM_PerformanceDW_ME" component are used. meHelper reads
		// datasource properties from the design file. dbSpecsForME is built from specs found under
		// the install root and supplies the JNDI name and auth alias further down.
		AppServerMetadataHelper meHelper = new AppServerMetadataHelper("BPM_PerformanceDW_ME", dbDesignFile);
		MetadataSpecs dbSpecsForME =
				                            MetadataSpecsFactory.INSTANCE.create("BPM_PerformanceDW_ME",
				                                                                wasInstallRoot);
		
		// Datasources for the warehouse itself are configured first, against the application
		// target scope.
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, methodName, "Configuring the database for Performance Data Warehouse");
		}
		
		//Configure the buffer db components and tables
		DatabaseConfigHelper.configurePerfDWDatasources(session, appTargetScope, dbDesignFile);
		
		// The ME datasource is set up against meScope, which may be a different server or cluster
		// from the application target. This happens before the bus is built, because the bus
		// member refers to that datasource by its JNDI name.
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, methodName, "Configuring the database for Performance DW SIBus");
		}
		
		//Configure the ME data souce and database and tables if necessary
		DatabaseConfigHelper.configurePerfDWMEDatasources(session, meScope, dbDesignFile);
		
		//Generate db script files
		DatabaseConfigHelper.generatePerfDWSQLFiles(session, dbDesignFile);
		
		// The SQL script files have already been generated from the same design file at this
		// point.
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, methodName, "Configuring the SIBus for Performance DW");
		}
		
		//Get ME datasource details
		String meDSJndiName = dbSpecsForME.getComponentProperty("dsJndiName");
		// The schema and the createTables flag come from the design file through meHelper, while
		// the JNDI name above comes from the specs.
		String meSchema = meHelper.getDatasourceProp("schemaName");
		// This value is later passed through Boolean.valueOf, so only the text "true", in any
		// case, turns table creation on. A null value or any other text gives false.
		String meCreateTables = meHelper.getDatasourceProp("createTables");
		//TO_DO: encrypt this database details.
		String meAuthAlias = null;
		// The auth alias is looked up only when integratedSecurity is missing or equals "false" in
		// any case. For "true", or any other text, meAuthAlias stays null, and that null goes to
		// both the bus member and the ME data store.
		String meDBWinAuth = meHelper.getDatasourceProp("integratedSecurity");
		if (null == meDBWinAuth || meDBWinAuth.equalsIgnoreCase("false")) {
			meAuthAlias = dbSpecsForME.getComponentProperty("dsAuthAlias");
		}
		
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST,
				                CLASS_NAME,
				                methodName,
				                "ME config details :  meDSJndiName - " + meDSJndiName +
				                " meAuthAlias - " + meAuthAlias +
				                " meCreateTables - " + meCreateTables +
				                " meSchema - " + meSchema);
		}
		
		// Both scopes are passed on. The bus member and the destinations are placed on the ME
		// target, and the JMS resources are created at the application target.
		configurePerformanceDWSIBus(session, meScope, appTargetScope, meDSJndiName, meSchema, meAuthAlias,
		                         		        meCreateTables);
		
		// create shared library for BPM Performance Data Warehouse
		createSharedLibrary(session, clusterName, nodeName);
		
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, methodName, "Installing system applications for Performance Data Warehouse");
		}
		
		//Install the system applications for Performance Data Warehouse.
		ApplicationConfigHelper appHelper = new ApplicationConfigHelper(session, clusterName, nodeName, serverName);
		// The shared library is created just before this step, so it already exists in the
		// configuration when the applications are installed.
		appHelper.installPerfDWApplications();
		
		// For a cluster, each member is tuned with the default initial and maximum heap sizes that
		// ServerConfigHelper supplies.
		if (null != clusterName) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASS_NAME, methodName, "Customizing the server configuration for each cluster memebers");
			}
			//Customize the server configuration for each cluster members
			ClusterConfigHelper.customizeServerConfiguration(session,
				                                                cellName,
				                                                clusterName,
				                                                ServerConfigHelper.getDefaultInitialHeapSize(), 
				                                                ServerConfigHelper.getDefaultMaxHeapSize(),
				                                                "Performance Data Warehouse");
		}
		else {
			// Without a cluster, only the one server named by nodeName and serverName is tuned,
			// with the same default heap sizes.
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASS_NAME, methodName, "Customizing the server configuration for Performance Data Warehouse");
			}
			//Customize the server configuration for non-clustered environment
			ServerConfigHelper.customizeServerConfiguration(session,
				                                               cellName,
				                                               nodeName,
				                                               serverName,
				                                               ServerConfigHelper.getDefaultInitialHeapSize(),
				                                               ServerConfigHelper.getDefaultMaxHeapSize(),
				                                               "Performance Data Warehouse");
		}
		
		//Create PerfDW related important configuration files
		createPerfDWConfigurationFiles(session, 
		                                             appTargetScope,
		                                             "Performance Data Warehouse", 
		                                             dbDesignFile, 
		                                             cellName, 
		                                             clusterName, 
		                                             nodeName, 
		                                             serverName);
		
		// Matches the entering trace at the start of the method. No trace is written on the
		// exception paths, because any exception from the steps above leaves the method before
		// this point.
		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASS_NAME, methodName);
		}
	}

	/**
	 * Creates Shared Library object for Performance DW
	 * @param session
	 * @param clusterName
	 * @param nodeName
	 * 
	 * @throws WBIConfigException
	 */
	public static void createSharedLibrary(Session session, String clusterName, String nodeName) throws WBIConfigException {
		
		// Used only as the label in the trace message.
		final String methodName = "createSharedLibrary";
		
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST,
				                CLASS_NAME,
				                methodName,
				                "Creating the shared library for Performance Data Warehouse");
		}
		
		// Collects 23 jar paths: four from the warehouse lib folder, followed by nineteen from the
		// shared lib folder. They are passed in this insertion order to the shared-library call at
		// the end of the method.
		ArrayList<String> sharedLibPathList = new ArrayList<String>();
		
		// Jar locations for Performance Data Warehouse.
		String fileSeparator = "/";
		// ${WAS_INSTALL_ROOT} is left unexpanded in the string, and "/" is used instead of the
		// platform separator, so the same path text is written on every operating system.
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"performance-data-warehouse"+fileSeparator+"lib"
		                         +fileSeparator+"perfdw_resources.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"performance-data-warehouse"+fileSeparator+"lib"
		                         +fileSeparator+"twperfsvr.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"performance-data-warehouse"+fileSeparator+"lib"
		                         +fileSeparator+"twperfsvrclnt.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"performance-data-warehouse"+fileSeparator+"lib"
		                         +fileSeparator+"twperfsvrweb.jar");
		
		// Jar locations for Process Server.
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                          +fileSeparator+"lib"+fileSeparator+"castor.jar");
		// The jars from here to the end of the list come from the shared lib folder one level up,
		// not from the performance-data-warehouse folder.
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                          +fileSeparator+"lib"+fileSeparator+"commons-beanutils.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"commons-digester.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"commons-fileupload.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"commons-validator.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"google-collect.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"harmony-concurrent-locks.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"jaxen.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"jdom.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"js.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"langutil.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"log4j.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"oro.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"spring.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"struts.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"svrcore.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"svrcoreclnt.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"utility.jar");
		sharedLibPathList.add("${WAS_INSTALL_ROOT}"+fileSeparator+"BPM"+fileSeparator+"Lombardi"
		                         +fileSeparator+"lib"+fileSeparator+"xbean.jar");

		// With a cluster, the library is defined at cluster scope. Otherwise it is defined at the
		// node scope found from nodeName. Both calls use the same library name, null for the third
		// value, TRUE and the same path list.
		if (clusterName != null) {
			WBIConfigAppHelper.configureSharedLibraryForCluster(session,
			                                                           clusterName,
			                                                           "IBM_BPM_PerformanceDW_Shared_Library",
			                                                           null, Boolean.TRUE,
			                                                           sharedLibPathList);
		} else {
			// The node scope is looked up through the session at this point. This branch depends
			// on nodeName and ignores the server name.
			WBIConfigAppHelper.configureSharedLibrary(session,
				                                             WBIConfigServiceHelper.getNodeScope(session,
				                                                                                    nodeName),
				                                             "IBM_BPM_PerformanceDW_Shared_Library",
				                                             null, Boolean.TRUE, sharedLibPathList);
		}
	}
	
	/**
	 * Configures sibus objects for performance DW
	 * @param session
	 * @param meScope
	 * @param appTargetScope
	 * @param meDSJndiName
	 * @param meSchema
	 * @param meAuthAlias
	 * @param meCreateTables
	 * @throws WBIConfigException
	 */
	private static void configurePerformanceDWSIBus(Session session,
	                                                  ObjectName meScope, 
	                                                  ObjectName appTargetScope,
	                                                  String meDSJndiName,
	                                                  String meSchema,
	                                                  String meAuthAlias,
	                                                  String meCreateTables) throws WBIConfigException {
		
		// Used only as the label in the trace messages.
		final String methodName = "configurePerformanceDWSIBus";
		
		//Create j2c auth alis for Performance Data Warehouse
		ConfigLombardiUtils.createBPMJMSAuthAlias(session, "PERFDW_Auth_Alias", "Performance Data Warehouse JMS authentication alias");

		
		// The ME target can differ from the application target. The ME names decide the bus
		// member, the destination names and the destination location variable, while the
		// application node and server below are used only to work out the JMS endpoints.
		Properties meTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(meScope);
		// The cell name is read again here because it becomes part of the bus name.
		String cellName = WBIConfigServiceHelper.getCellName(session);
		String meClusterName = meTargetProps.getProperty("cluster"); 
		String meNodeName = meTargetProps.getProperty("node"); 
		String meServerName = meTargetProps.getProperty("server");
		
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST,
				                CLASS_NAME,
				                methodName,
    		                "meTargetProps : " + meTargetProps);
		}
		
		// Only node and server are read from the application target. Its cluster name is not used
		// in this method, and the endpoint lookup takes the ME cluster name instead.
		Properties appTargetProps = WBIConfigServiceHelper.getDeploymentTargetProps(appTargetScope);
		String appNodeName = appTargetProps.getProperty("node"); 
		String appServerName = appTargetProps.getProperty("server");
		
		//Bus name includes the cell name
		String perfDWBusName = "PERFDW" + "." + cellName + ".Bus";
		
		// One bus per cell. For example, with a cell named C1 the bus name is "PERFDW.C1.Bus".
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST,
				                CLASS_NAME,
				                methodName,
    		                "perfDWBusName : " + perfDWBusName);
		}

		// The bus is created only if one with this name does not exist yet, so a second run reuses
		// the existing bus. The member, destination and JMS steps that follow have no such check
		// in this method. The auth alias created at the top of the method is named here as the bus
		// alias.
		if (!WBIConfigMessagingHelper.isBusExists(session, perfDWBusName)) {
			WBIConfigMessagingHelper.createSIBus(session, perfDWBusName,
			                                        "PERFDW_Auth_Alias");
		}
		
		//Add ME as the member
		if (null == meClusterName) {
			// A single-server ME is added by node and server name. The cluster branch below uses
			// the form that takes a cluster name instead. Both forms pass the ME datasource JNDI
			// name, schema and auth alias read by the caller.
			WBIConfigMessagingHelper.addSIBusMember(session, perfDWBusName, meNodeName, meServerName, "", 
			                                                         Boolean.FALSE, meDSJndiName, meSchema, meAuthAlias);
		} else {
			WBIConfigMessagingHelper.addSIBusMember(session, perfDWBusName, meClusterName, "", Boolean.FALSE,  
        			                                             meDSJndiName, meSchema, meAuthAlias);
		}
		
		//Modify the ME data store
		WBIConfigMessagingHelper.modifyMEDataStore(session,  perfDWBusName, meScope, meAuthAlias, meSchema,
		                                                         Boolean.valueOf(meCreateTables));
		
		// Each of the five destination names is built from a fixed stem plus the ME location, so
		// the names differ from one server or cluster to another.
		String PERFSERVER_DATADEFLOADER_QDESTINATION = null;
		String PERFSERVER_DATADEFLOADERERROR_QDESTINATION = null;
		String PERFSERVER_VIEWMANAGER_QDESTINATION = null;
		String PERFSERVER_POSTLOADCALCULATION_QDESTINATION = null;
		String PERFSERVER_REPRESENTATIONMANAGER_QDESTINATION = null;

		if (null == meClusterName) { // non-cluster
			// For example, node N1 and server S1 give "DataDefLoaderQueueDestination.N1.S1". The
			// other four names follow the same pattern.
			PERFSERVER_DATADEFLOADER_QDESTINATION = "DataDefLoaderQueueDestination"+"."+meNodeName+"."+meServerName;
			PERFSERVER_DATADEFLOADERERROR_QDESTINATION = "DataDefLoaderErrorQueueDestination"+"."+meNodeName+"."+meServerName;
			PERFSERVER_VIEWMANAGER_QDESTINATION = "ViewManagerQueueDestination"+"."+meNodeName+"."+meServerName;
			PERFSERVER_POSTLOADCALCULATION_QDESTINATION = "PostLoadCalculationQueueDestination"+"."+meNodeName+"."+meServerName;
			PERFSERVER_REPRESENTATIONMANAGER_QDESTINATION = "RepresentationManagerQueueDestination"+"."+meNodeName+"."+meServerName;
		} else { //cluster
			// For example, cluster CL gives "DataDefLoaderQueueDestination.CL". The node and
			// server names are not used in this branch.
			PERFSERVER_DATADEFLOADER_QDESTINATION = "DataDefLoaderQueueDestination"+"."+meClusterName;
			PERFSERVER_DATADEFLOADERERROR_QDESTINATION = "DataDefLoaderErrorQueueDestination"+"."+meClusterName;
			PERFSERVER_VIEWMANAGER_QDESTINATION = "ViewManagerQueueDestination"+"."+meClusterName;
			PERFSERVER_POSTLOADCALCULATION_QDESTINATION = "PostLoadCalculationQueueDestination"+"."+meClusterName;
			PERFSERVER_REPRESENTATIONMANAGER_QDESTINATION = "RepresentationManagerQueueDestination"+"."+meClusterName;
		}
		
		//Destination creation
		if (null == meClusterName) {
			// Only the data def loader destination passes an error destination name and the value
			// 3. The four destinations after it pass null for both. The error destination named
			// here is created by the next call.
			WBIConfigMessagingHelper.createQueueSIBDestination(session, 
	        			                                                perfDWBusName, 
	        			                                                PERFSERVER_DATADEFLOADER_QDESTINATION,
	        			                                                meNodeName,
	        			                                                meServerName,
	        			                                                PERFSERVER_DATADEFLOADERERROR_QDESTINATION,
	        			                                                Integer.valueOf(3));
			//Error queue
			WBIConfigMessagingHelper.createQueueSIBDestination(session, 
	        			                                                perfDWBusName, 
	        			                                                PERFSERVER_DATADEFLOADERERROR_QDESTINATION,
	        			                                                meNodeName,
	        			                                                meServerName,
	        			                                                null,
	        			                                                null);
			//Viewmanager destination
			WBIConfigMessagingHelper.createQueueSIBDestination(session, 
	        			                                                perfDWBusName, 
	        			                                                PERFSERVER_VIEWMANAGER_QDESTINATION,
	        			                                                meNodeName,
	        			                                                meServerName,
	        			                                                null,
	        			                                                null);
			//Post load calculation
			WBIConfigMessagingHelper.createQueueSIBDestination(session, 
	        			                                                perfDWBusName, 
	        			                                                PERFSERVER_POSTLOADCALCULATION_QDESTINATION,
	        			                                                meNodeName,
	        			                                                meServerName,
	        			                                                null,
	        			                                                null);
			//Representation manager
			WBIConfigMessagingHelper.createQueueSIBDestination(session, 
	        			                                                perfDWBusName, 
	        			                                                PERFSERVER_REPRESENTATIONMANAGER_QDESTINATION,
	        			                                                meNodeName,
	        			                                                meServerName,
	        			                                                null,
	        			                                                null);
		} else {
			// This is the cluster form of the same five calls, with the same argument pattern: the
			// cluster name replaces node and server, and the extra pair is again set only on the
			// first destination.
			WBIConfigMessagingHelper.createQueueSIBDestination(session, perfDWBusName, PERFSERVER_DATADEFLOADER_QDESTINATION,
	        			                                                meClusterName, PERFSERVER_DATADEFLOADERERROR_QDESTINATION, Integer.valueOf(3));
			//Error queue
			WBIConfigMessagingHelper.createQueueSIBDestination(session, perfDWBusName, PERFSERVER_DATADEFLOADERERROR_QDESTINATION,
	        			                                                meClusterName, null,  null);
			//Viewmanager destination
			WBIConfigMessagingHelper.createQueueSIBDestination(session, perfDWBusName, PERFSERVER_VIEWMANAGER_QDESTINATION, meClusterName, 
	        			                                                null,  null);
			//Post load calculation
			WBIConfigMessagingHelper.createQueueSIBDestination(session, perfDWBusName, PERFSERVER_POSTLOADCALCULATION_QDESTINATION, meClusterName,
	        			                                                null,  null);
			//Representation manager
			WBIConfigMessagingHelper.createQueueSIBDestination(session, perfDWBusName, PERFSERVER_REPRESENTATIONMANAGER_QDESTINATION, meClusterName,
	        			                                                null,  null);
		}
		
		// Create SIB JMS Queues and Connection Factories
		//SIB JMS Queues 
		WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, perfDWBusName, "DataDefLoaderQueue",
			                                        "jms/DataDefLoaderQueue",
			                                        PERFSERVER_DATADEFLOADER_QDESTINATION);
		// Each JMS queue is created at the application target on the PERFDW bus and bound under a
		// "jms/" JNDI name to the matching ME destination built above. For example,
		// "jms/ViewManagerQueue" maps to ViewManagerQueueDestination plus the ME location suffix.
		WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, perfDWBusName, "DataDefLoaderErrorQueue",
		                                        "jms/DataDefLoaderErrorQueue",
		                                        PERFSERVER_DATADEFLOADERERROR_QDESTINATION);
		WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, perfDWBusName, "ViewManagerQueue",
		                                        "jms/ViewManagerQueue",
		                                        PERFSERVER_VIEWMANAGER_QDESTINATION);
		WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, perfDWBusName, "PostLoadCalculationQueue",
		                                        "jms/PostLoadCalculationQueue",
		                                        PERFSERVER_POSTLOADCALCULATION_QDESTINATION);
		WBIConfigJMSHelper.createSIBJMSQueue(session, appTargetScope, perfDWBusName, "RepresentationManagerQueue",
		                                        "jms/RepresentationManagerQueue",
		                                        PERFSERVER_REPRESENTATIONMANAGER_QDESTINATION);
		//SIBJMS Connection factories
		String endpoints = WBIConfigJMSHelper.getJMSEndpoints(session, meClusterName, appNodeName, appServerName, true);
		// The endpoint string computed just before is shared by all four connection factories. It
		// comes from the ME cluster name, the application node and server, and true. The error
		// queue gets a JMS queue but no connection factory in this method.
		WBIConfigJMSHelper.createSIBJMSConnectionFactory(session,
		                                                        appTargetScope,
		                                                        perfDWBusName,
		                                                        "DataDefLoaderConnectionFactory",
		                                                        "jms/DataDefLoaderConnectionFactory",
		                                                        "queue", 
		                                                        endpoints, 
		                                                        "InboundSecureMessaging");
		
		// Same form as the factory above. Only the name and the "jms/" JNDI name change.
		WBIConfigJMSHelper.createSIBJMSConnectionFactory(session,
		                                                        appTargetScope,
		                                                        perfDWBusName,
		                                                        "ViewManagerConnectionFactory",
		                                                        "jms/ViewManagerConnectionFactory",
		                                                        "queue", 
		                                                        endpoints, 
		                                                        "InboundSecureMessaging");
		
		// Same form again, for post load calculation.
		WBIConfigJMSHelper.createSIBJMSConnectionFactory(session,
		                                                        appTargetScope,
		                                                        perfDWBusName,
		                                                        "PostLoadCalculationConnectionFactory",
		                                                        "jms/PostLoadCalculationConnectionFactory",
		                                                        "queue", 
		                                                        endpoints, 
		                                                        "InboundSecureMessaging");
		
		// The last of the four factories. All four are of type "queue" and all pass
		// "InboundSecureMessaging" as the last value.
		WBIConfigJMSHelper.createSIBJMSConnectionFactory(session,
		                                                        appTargetScope,
		                                                        perfDWBusName,
		                                                        "RepresentationManagerConnectionFactory",
		                                                        "jms/RepresentationManagerConnectionFactory",
		                                                        "queue", 
		                                                        endpoints, 
		                                                        "InboundSecureMessaging");
		//Activation specifications
		WBIConfigJMSHelper.createSIBJMSActiviationSpecification(session,
		                                                               appTargetScope,
		                                                               perfDWBusName,
		                                                               "DataDefLoaderActivationSpec",
		                                                               "eis/DataDefLoaderActivationSpec",
		                                                               "jms/DataDefLoaderQueue",
		                                                               "Queue",
		                                                               "PERFDW_Auth_Alias");
		
		// Each activation spec gets an "eis/" JNDI name and points at the "jms/" queue of the same
		// stem created above. All of them use the PERFDW_Auth_Alias created at the start of this
		// method. No activation spec is created for the error queue.
		WBIConfigJMSHelper.createSIBJMSActiviationSpecification(session,
		                                                               appTargetScope,
		                                                               perfDWBusName,
		                                                               "ViewManagerActivationSpec",
		                                                               "eis/ViewManagerActivationSpec",
		                                                               "jms/ViewManagerQueue",
		                                                               "Queue",
		                                                               "PERFDW_Auth_Alias");
		
		// Same form as the spec above, for post load calculation.
		WBIConfigJMSHelper.createSIBJMSActiviationSpecification(session,
		                                                               appTargetScope,
		                                                               perfDWBusName,
		                                                               "PostLoadCalculationActivationSpec",
		                                                               "eis/PostLoadCalculationActivationSpec",
		                                                               "jms/PostLoadCalculationQueue",
		                                                               "Queue",
		                                                               "PERFDW_Auth_Alias");
		
		// The fourth and last activation spec, for representation manager.
		WBIConfigJMSHelper.createSIBJMSActiviationSpecification(session,
		                                                               appTargetScope,
		                                                               perfDWBusName,
		                                                               "RepresentationManagerActivationSpec",
		                                                               "eis/RepresentationManagerActivationSpec",
		                                                               "jms/RepresentationManagerQueue",
		                                                               "Queue",
		                                                               "PERFDW_Auth_Alias");
		
		//Set the performance DW ME destination location as WasVariable
		
		String meDestinationLocation = null;
		
		// The value names the ME target. For example, node N1 and server S1 give
		// "WebSphere:node=N1,server=S1", and cluster CL gives "WebSphere:cluster=CL".
		if(meClusterName == null){
			meDestinationLocation = "WebSphere:node="+meNodeName+",server="+meServerName;
		}
		else{
			meDestinationLocation = "WebSphere:cluster="+meClusterName;
		}
		
		// The variable is created at the application target scope, so resources there can refer to
		// the ME location by the name PERFDW_ME_DESTINATION_LOCATION.
		WBIConfigServiceHelper.createWasVariable(session, appTargetScope, "PERFDW_ME_DESTINATION_LOCATION", meDestinationLocation);		
	}

	/**
	 * To create the important configuration files for the Performance DW
	 * @param session
	 * @param scope
	 * @param serverType
	 * @param dbDesignFile
	 * @param cellName
	 * @param clusterName
	 * @param nodeName
	 * @param serverName
	 * @throws MetadataException
	 * @throws WBIConfigException
	 */
	private static void createPerfDWConfigurationFiles(Session session,
	                                                     ObjectName scope, 
	                                                     String serverType,
	                                                     String dbDesignFile,
	                                                     String cellName,
	                                                     String clusterName,
	                                                     String nodeName,
	                                                     String serverName) throws MetadataException,
	                                                                                                  WBIConfigException {
		
		// The label is not used in any log call in this method.
		final String methodName = "createPerfDWConfigurationFiles";
		
		// First, the base configuration files are written for the cluster, or for the single
		// server.
		if (null != clusterName) {
			ClusterConfigHelper.createPerfDWConfigurationFiles(session,
			                                                               cellName,
			                                                               clusterName,
			                                                               serverType);
		} else {
			ServerConfigHelper.createPerfDWConfigurationFiles(session,
			                                                               cellName,
			                                                               nodeName,
			                                                               serverName,
			                                                               serverType);
		}
		
		// Creates the database configuration files
		AppServerMetadataHelper helper = new AppServerMetadataHelper("BPM_PerformanceDW", dbDesignFile);		
		// These settings are for the "BPM_PerformanceDW" component itself, not the ME. The specs
		// here are read from the design file through MetadataUtils, whereas the ME specs in
		// configurePerformanceDW came from the factory under the install root.
		MetadataSpecs dbSpecs = MetadataUtils.getMetadataSpecs(dbDesignFile, "BPM_PerformanceDW");		
		
		// Host, port and schema are read from the design file as they are. The schema is written
		// to the files unchanged.
		String dbHostName = helper.getDatasourceProp("serverName");
		String dbServerPort = helper.getDatasourceProp("portNumber");
		String databaseSchema = helper.getDatasourceProp("schemaName");
		String providerType = helper.getProviderType();
		// The JDBC driver class name is derived from the provider type.
		String driverName = WBIConfigDatasourceHelper.getDriverClass(providerType);
		
		// Both values are read from the specs for every database type. On DB2 for z/OS the actual
		// database name is passed separately, because databaseName below then holds the connection
		// location instead.
		String db2zosactualDbName = MetadataUtils.getPropertyValueFromSpecs(dbSpecs, "databaseName");
		String databaseStorageGroup = MetadataUtils.getPropertyValueFromSpecs(dbSpecs, "stogrp1");
		
		String dbType = helper.getDbType();
		String databaseName = null;
		String databaseType = null;

		// On DB2 for z/OS, the connection location stands in for the database name in the URL, and
		// the type is fixed to "DB2zOS". Every other database uses the specs database name and the
		// helper's type.
		if (WBIDBKeysHelper.isDB2zOS(dbType)) {
			databaseName = helper.getDatasourceProp("dbConnectionLocation");
			databaseType = "DB2zOS";
		} else {
			databaseName = MetadataUtils.getPropertyValueFromSpecs(dbSpecs, "databaseName");
			databaseType = helper.getDatabaseType();
		}

		// All spaces are removed from the type. For example, a type of "SQL Server" becomes
		// "SQLServer". A null type from the helper would throw a NullPointerException here.
		databaseType= databaseType.replaceAll(" ","");
		
		// These values start as empty strings, so the integrated-security path writes an empty
		// user name and an empty encrypted password instead of null.
		String databaseURL = "";
		String encryptedDatabasePassword = "";
		String databaseUserName = "";
		String databasePassword = "";
		
		// The integratedSecurity setting is read from the design file for this component.
		String dbWinAuth = helper.getDatasourceProp("integratedSecurity");
		// The integrated-security URL is used only for SQL Server when the setting is "true" in
		// any case. For other database types the setting is ignored, and the user name and
		// password path below is taken.
		if(WBIDBKeysHelper.isSQLServer(dbType)
				&& dbWinAuth != null
				&& dbWinAuth.equalsIgnoreCase("true")) {
			// Because we are using integrated security for SQL Server, we do not need user name and password here
			databaseURL = WBIConfigDatasourceHelper.getDatabaseURL(databaseName, dbHostName, dbServerPort, databaseType, providerType, true);
		}
		else {
			// The plain URL form is used here, without the integrated-security flag. The user name
			// is written to the files as it is.
			databaseUserName = helper.getUsername();
			databaseURL = WBIConfigDatasourceHelper.getDatabaseURL(databaseName, dbHostName, dbServerPort, databaseType, providerType);
			databasePassword = helper.getPassword();
			// A null, empty or blank-only password is not encrypted, and an empty string is
			// written instead. Otherwise the stored value is first decoded with WBIPasswordUtil
			// and then encrypted with the Alrano cipher, so the files never get the encoded
			// form.
			if (null != databasePassword && !databasePassword.trim().equals("")) {
				encryptedDatabasePassword = CipherHelper.getAlranoInstance().encrypt(WBIPasswordUtil.decode(databasePassword));
			}
		}
		// The database configuration files get the same set of values in both branches. Only the
		// cluster name, or the node and server names, decide where they are written.
		if (null != clusterName) {
			ClusterConfigHelper.createPerfDWDatabaseConfigurationFiles(session,
			                                                               cellName,
			                                                               clusterName,
			                                                               serverType,
			                                                               databaseType,
			                                                               driverName,
			                                                               databaseURL,
			                                                               databaseUserName,
			                                                               encryptedDatabasePassword,
			                                                               databaseSchema,
			                                                               db2zosactualDbName,
			                                                               databaseStorageGroup);
		} else {
			// The single-server form of the same call, with node and server in place of the
			// cluster name.
			ServerConfigHelper.createPerfDWDatabaseConfigurationFiles(session,
			                                                               cellName,
			                                                               nodeName,
			                                                               serverName,
			                                                               serverType,
			                                                               databaseType,
			                                                               driverName,
			                                                               databaseURL,
			                                                               databaseUserName,
			                                                               encryptedDatabasePassword,
			                                                               databaseSchema,
			                                                               db2zosactualDbName,
			                                                               databaseStorageGroup);
		}

		// Creates the cluster configuration files again
		if (null != clusterName) {
			// Only the cluster path writes its base files a second time, after the database files.
			// The single-server path writes them only once, before the database files.
			ClusterConfigHelper.createPerfDWConfigurationFiles(session,
			                                                               cellName,
			                                                               clusterName,
			                                                               serverType);
		} 

	}

}
