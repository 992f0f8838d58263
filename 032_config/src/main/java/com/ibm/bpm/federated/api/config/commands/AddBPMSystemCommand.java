/*
 * Registers a BPM system's REST services in the cell configuration. initParameters copies the
 * cell, node, server, cluster, host, port, transport and system type parameters into fields and
 * fills in default context roots by system type; performCommandLogic relies on those fields having
 * been set first. A BPEL system gets two web modules, one for processes and one for tasks, each
 * under its own container name; a BPD system gets one module that carries two endpoints. For each
 * module, createRESTServiceProvider finds or creates the provider under the system's deployment
 * target, then createEndpoint runs addRESTService to register the endpoint. Failures in either
 * helper are logged and rethrown as ConfigCommandExecutionFailedException.
 */
package com.ibm.bpm.federated.api.config.commands;

import com.ibm.bpm.federated.api.config.exception.ConfigCommandExecutionFailedException;
import com.ibm.bpm.federated.api.config.exception.ConfigInvalidParameterException;
import com.ibm.bpm.federated.api.config.exception.FederatedApiConfigException;
import com.ibm.bpm.federated.api.config.util.CommandUtils;
import com.ibm.bpm.federated.api.config.util.ConfigHelper;
import com.ibm.bpm.federated.api.config.util.ConfigServiceUtils;
import com.ibm.bpm.logging.TraceLogger;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.CommandValidationException;
import com.ibm.websphere.management.cmdframework.InvalidParameterNameException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.Collection;

import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Creates and registers the REST service providers and ICM endpoints
 * of a BPM system.
 */
public class AddBPMSystemCommand extends AbstractBPMAdminCommand {

    /** IBM copyright information */
    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2012.\n\n";

    /**
     * Passed as the message argument of every ConfigCommandExecutionFailedException that the two
     * helpers throw.
     */
    private static final String SRC_CLASS = AddBPMSystemCommand.class.getName();

	/** logger variable */
	private final TraceLogger _logger = TraceLogger.newTraceLogger(getClass());

	// BPM specific parameters
	private String _bpmCellName = null;
	private String _bpmNodeName = null;
	private String _bpmServerName = null;
	/**
	 * When _bpmServerName is set, the deployment target is looked up server-scoped, otherwise
	 * cluster-scoped; container names use the cluster when it is set, otherwise node and server
	 * joined by an underscore.
	 */
	private String _bpmClusterName = null;
	private String _bpmHostName = null;
	private String _bpmPort = null;
	private String _bpmProtocol = null;
	private String _processContextRoot = null;
	private String _taskContextRoot = null;
	private String _bpmSystemType = null;

	/**
	 * Constructor
	 * @param data
	 * @throws CommandNotFoundException 
	 */
	public AddBPMSystemCommand(CommandData data) throws CommandNotFoundException {
		super(data);
	}

	/**
	 * Constructor
	 * @param metadata
	 */
	public AddBPMSystemCommand(CommandMetadata metadata) {
		super(metadata);
	}

    /**
     * Validate the command-line parameters
     */
    @Override
	protected void validateParameters(ConfigHelper configHelper, Session session)
		throws CommandValidationException, FederatedApiConfigException {

		// Nothing to validate
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected void initParameters(ConfigHelper configHelper, Session session) throws InvalidParameterNameException, ConfigInvalidParameterException
    {
		// Get the BPM system parameters
		_bpmCellName = (String) getParameter("bpmCellName");
		_bpmNodeName = (String) getParameter("bpmNodeName");
		_bpmServerName = (String) getParameter("bpmServerName");
 		_bpmClusterName = (String) getParameter("bpmClusterName");
		_bpmHostName = (String) getParameter("bpmHostName");
		_bpmPort = (String) getParameter("bpmPort");
		String transportType = (String) getParameter("bpmTransportType");
		_bpmProtocol = transportType + "://";
		_bpmSystemType = (String)getParameter("bpmSystemType");
 		// Get processServicesContextRoot parameter if present
		// otherwise set to default value
 		Collection<String> setParams = listSetParams();
 		// listSetParams separates explicitly supplied parameters from unset ones. An explicit
 		// context root is used as given for any system type, so an unknown type gets past this
 		// method only when both roots are supplied, and performCommandLogic rejects it instead.
 		if (setParams.contains("processServicesContextRoot"))
  			_processContextRoot = (String) getParameter("processServicesContextRoot");
  		else
  		{
  			// The system type match is case-sensitive, so "bpel" is rejected; BPEL defaults the
  			// process root to /rest/bpm/bfm and BPD to /rest/bpm/wle.
  			if ("BPEL".equals(_bpmSystemType))
  				_processContextRoot = "/rest/bpm/bfm";
  			else if ("BPD".equals(_bpmSystemType))
  				_processContextRoot = "/rest/bpm/wle";
  			else
  				throw new ConfigInvalidParameterException(new String [] { "bpmSystemType" });
  		}

 		// Get taskServicesContextRoot parameter if present
 		// otherwise set to default value
   		if (setParams.contains("taskServicesContextRoot"))
   			_taskContextRoot =(String) getParameter("taskServicesContextRoot");
   		else
   		{
  			// For BPD the task root defaults to the same /rest/bpm/wle as the process root,
  			// because one module serves both kinds of service.
  			if ("BPEL".equals(_bpmSystemType))
   				_taskContextRoot = "/rest/bpm/htm";
  			else if ("BPD".equals(_bpmSystemType))
  				_taskContextRoot = "/rest/bpm/wle";
  			else
   				throw new ConfigInvalidParameterException(new String [] { "bpmSystemType" });
   		}
    }

    /**
     * Perform the AddBPMSystem command logic
     */
    @Override
	protected Object performCommandLogic(ConfigHelper configHelper, Session session) throws Exception {

        // Container name example: with cluster "c1" it is "BPEContainer_c1"; with no cluster, node
        // "n1" and server "s1" it is "BPEContainer_n1_s1". The container name becomes the
        // application name in both helpers.
        if ("BPEL".equals(_bpmSystemType))
        {
        	// Create and Register BFmRestApi REST Endpoint
	        String containerName = "BPEContainer_" + ((_bpmClusterName != null) ?
						_bpmClusterName : _bpmNodeName + "_" + _bpmServerName);    	
			// The provider is found or created before its endpoint is registered, with the war as
			// web module and the container as application.
			createRESTServiceProvider(configHelper, session, "bfmrestapi.war", containerName, _processContextRoot);			
			String displayName = "Business Process Choreographer REST services";
			String desc = "Business Process Choreographer REST services for Processes";
			String typeName = "Process services";
			// The type values {com.ibm.bpm}BFM and {com.ibm.bpm}HTM tell process endpoints from
			// task endpoints; displayName is reused unchanged for the task endpoint below.
			createEndpoint (configHelper, session, displayName, desc, containerName, "bfmrestapi.war", typeName, "{com.ibm.bpm}BFM");
	
			// Create and Register TaskRestApi REST Endpoint
		    containerName = "TaskContainer_" + ((_bpmClusterName != null) ?
						_bpmClusterName : _bpmNodeName + "_" + _bpmServerName);    	
			createRESTServiceProvider(configHelper, session, "taskrestapi.war", containerName, _taskContextRoot);
			desc = "Business Process Choreographer REST services for Tasks";
			typeName = "Task services";
			createEndpoint (configHelper, session, displayName, desc, containerName, "taskrestapi.war", typeName, "{com.ibm.bpm}HTM");
        }
        else if ("BPD".equals(_bpmSystemType))
		{
			// Create and register the BPD REST Endpoints
        	// For BPD a single rest services app (bpmrest.war) provides both the Process and Task services that
        	// are normally provided separately on BPEL systems (bfmrestapi.war and taskrestapi.war)
			String warName = "bpmrest.war";
			// Uses the same cluster-or-node_server suffix as the BPEL containers, after the fixed
			// prefix IBM_BPM_Alrano.
			String containerName = "IBM_BPM_Alrano" + "_" + ((_bpmClusterName != null) ?
						_bpmClusterName : _bpmNodeName + "_" + _bpmServerName);
			
			// Create the REST service provider
			createRESTServiceProvider(configHelper, session, warName, containerName, _processContextRoot);
			
			// Create the REST endpoint used to look up the ICM endpoint for the Process Services API 
			String displayName = "Business process definition engine REST services";
			String desc = "REST services for processes (Business process definition engine)";
			String typeName = "Process services";
			// Both BPD endpoints point at the same war and container and differ only in
			// description, type label and type value.
			createEndpoint (configHelper, session, displayName, desc, containerName, warName, typeName, "{com.ibm.bpm}BFM");

			// Create the REST endpoint used to look up the ICM endpoint for the Task Services API 
			displayName = "Business process definition engine REST services";
			desc = "REST services for tasks (Business process definition engine)";
			typeName = "Task services";
			createEndpoint (configHelper, session, displayName, desc, containerName, warName, typeName, "{com.ibm.bpm}HTM");
		}
		else 
		{
			// Reached only for an unknown system type when both context roots were supplied
			// explicitly, since initParameters throws otherwise.
			throw new ConfigInvalidParameterException(new Object [] { "bpmSystemType" });
		}
		    	
        // The command produces no result value; success is signalled by returning without an
        // exception.
        return null;
    }
    
    /**
     * Create and register a new ICM endpoint.
     *
     * @param configHelper
     * @param session
     * @param name
     * @param description
     * @param appName
     * @param webModuleName
     * @param typeName
     * @param type
     * @throws FederatedApiConfigException 
     * @throws ConfigCommandExecutionFailedException 
     */
    private void createEndpoint (ConfigHelper configHelper, Session session, String name, String description, String appName, String webModuleName, String typeName, String type) throws FederatedApiConfigException, ConfigCommandExecutionFailedException {
        
    	try
    	{
	    	// Twelve attributes are set below; the constructor argument is only an initial
	    	// capacity.
	    	AttributeList icmAttrs = new AttributeList(13);
			ConfigServiceHelper.setAttributeValue(icmAttrs, "cellName", _bpmCellName);
			ConfigServiceHelper.setAttributeValue(icmAttrs, "serverName", _bpmServerName);			
			ConfigServiceHelper.setAttributeValue(icmAttrs, "nodeName", _bpmNodeName);
			// Server and cluster are both passed even when one is null, so addRESTService receives
			// whichever scope the caller supplied.
			ConfigServiceHelper.setAttributeValue(icmAttrs, "clusterName", _bpmClusterName);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "appName", appName);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "webModuleName", webModuleName);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "type", type);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "version", "8.0.0.0");
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "typeDisplayName", typeName);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "name", name);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "description", description);
	    	ConfigServiceHelper.setAttributeValue(icmAttrs, "relativeURL", "");
	    	
	    	// Unlike createRESTServiceProvider, there is no lookup for an existing endpoint before
	    	// the command runs.
	    	CommandUtils.executeCommand(configHelper, session, "addRESTService", null, icmAttrs);
	    	
    		if (_logger.isLogging(null))
    		{
				_logger.trace(TraceLogger.LEVEL_FINEST, "ICM endpoints sucessfully configured");
    		}
    	}
		catch (ConfigCommandExecutionFailedException e)
		{
    		// Only ConfigCommandExecutionFailedException is caught here; any other
    		// FederatedApiConfigException from the calls above propagates unwrapped. The log
    		// records up to two levels of cause before the exception is wrapped.
    		if (_logger.isLogging(null))
    		{
				_logger.trace(TraceLogger.TYPE_EVENT, "Cannot register ICM endpoints: " + e.getMessage());
				if (e.getCause() != null)
				{
					_logger.trace(TraceLogger.TYPE_EVENT, "Cause: " + e.getCause().getMessage());
					if (e.getCause().getCause() != null)
					{
						_logger.trace(TraceLogger.TYPE_EVENT, "Cause: " + e.getCause().getCause().getMessage());
					}
				}
    		}
    		throw new ConfigCommandExecutionFailedException(new String[] { SRC_CLASS }, e);
		}
    }    
    
	/**
	 * Create a specified rest service provider object
	 * @param session
	 * @param webModuleName
	 * @param appName
	 * @param contextRoot
	 * @throws ConfigCommandExecutionFailedException 
	 */
	private void createRESTServiceProvider(ConfigHelper configHelper, Session session, String webModuleName, String appName, String contextRoot) throws ConfigCommandExecutionFailedException
	{
		try
		{
			// First see if the DeploymentTarget object exists
			String typeName = "WBIRestDeploymentTarget";
			AttributeList serviceAttrs = new AttributeList(1);
			if (_bpmServerName != null)
			{
				// Example contextID for the server scope: cell "C", node "N", server "S" gives
				// "cells:C:nodes:N:servers:S"; when a server is named it wins over any cluster.
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "contextID", "cells:" + _bpmCellName + ":nodes:" + _bpmNodeName + ":servers:" + _bpmServerName);
			}
			else
			{
				// Cluster scope example: cell "C", cluster "K" gives "cells:C:clusters:K".
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "contextID", "cells:" + _bpmCellName + ":clusters:" + _bpmClusterName);
			}
			// The deployment target found here becomes the parent scope for the provider lookup
			// below.
			ObjectName mbeanDeployTarget = ConfigServiceUtils.getObject(configHelper, session, typeName, serviceAttrs, null, false);
			
			// Now see if the REST service provider exists
			typeName = "WBIRestWebModule";
			serviceAttrs = new AttributeList(2);
	    	ConfigServiceHelper.setAttributeValue(serviceAttrs, "applicationName", appName);
	    	ConfigServiceHelper.setAttributeValue(serviceAttrs, "contextRoot", contextRoot);

			// A provider counts as existing when its application name and context root both match
			// under this target. In that case nothing is created, so a rerun with the same values
			// does not add a second provider.
			ObjectName mbeanRestServiceProvider = ConfigServiceUtils.getObject (configHelper, session, typeName, serviceAttrs, mbeanDeployTarget, false);
			if (mbeanRestServiceProvider != null)
			{
	    		if (_logger.isLogging(null))
	    		{
					_logger.trace(TraceLogger.LEVEL_FINEST, "Service provider already exists: " + mbeanRestServiceProvider.getCanonicalName());
	    		}		
			}
			else
			{
		    	serviceAttrs = new AttributeList(10);
		    	ConfigServiceHelper.setAttributeValue(serviceAttrs, "cellName", _bpmCellName);
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "serverName", _bpmServerName);			
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "nodeName", _bpmNodeName);
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "clusterName", _bpmClusterName);
		    	ConfigServiceHelper.setAttributeValue(serviceAttrs, "appName", appName);
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "webModuleName", webModuleName);
		    	ConfigServiceHelper.setAttributeValue(serviceAttrs, "contextRoot", contextRoot);
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "hostName", _bpmHostName);
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "port", _bpmPort);
				ConfigServiceHelper.setAttributeValue(serviceAttrs, "transportType", _bpmProtocol);
				
				// Receives the transport type with its "://" suffix, together with host and port.
				CommandUtils.executeCommand(configHelper, session, "addRESTServiceProvider", null, serviceAttrs);
			}
		}
		catch (Exception e)
		{
    		// Any exception from lookup or creation is caught here, unlike createEndpoint; only
    		// the class name and the first-level cause are logged before wrapping.
    		if (_logger.isLogging(null))
    		{
				_logger.trace(TraceLogger.LEVEL_FINEST, "addRESTServiceProvider failed: " + e.getClass().getName());
				if (e.getCause() != null)
				{
					_logger.trace(TraceLogger.TYPE_EVENT, "Cause: " + e.getCause().getMessage());
				}
    		}
			throw new ConfigCommandExecutionFailedException(new String[] { SRC_CLASS }, e);
		}
	}
}
