/*
 * Removes a BPM system's REST web modules from its deployment target, and the target itself when
 * every module found there belongs to the system. initParameters copies cell, node, server,
 * cluster and system type into fields. performCommandLogic resolves the target from them, then
 * calls deleteEndpoints once per container prefix: twice for BPEL (BPEContainer, then
 * TaskContainer) and once for BPD (IBM_BPM_Alrano). A missing target, no modules at all, or no
 * matching module is reported as ConfigGenericErrorException.
 */
package com.ibm.bpm.federated.api.config.commands;

import com.ibm.bpm.federated.api.config.exception.ConfigGenericErrorException;
import com.ibm.bpm.federated.api.config.exception.ConfigInvalidParameterException;
import com.ibm.bpm.federated.api.config.exception.FederatedApiConfigException;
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

import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.ObjectName;

/**
 * 	 Removes the REST endpoint registrations of a BPM system.
 */
public class RemoveBPMSystemCommand extends AbstractBPMAdminCommand {

    /** IBM copyright information */
    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2012.\n\n";

	/** logger variable */
	private final TraceLogger _logger = TraceLogger.newTraceLogger(getClass());

	// BPM specific parameters
	private String _bpmCellName = null;
	private String _bpmNodeName = null;
	private String _bpmServerName = null;
	private String _bpmClusterName = null;
	/**
	 * Host, port and context roots are not needed here, because modules are matched by application
	 * name only.
	 */
	private String _bpmSystemType = null;

	/**
	 * Constructor
	 * @param data
	 * @throws CommandNotFoundException 
	 */
	public RemoveBPMSystemCommand(CommandData data) throws CommandNotFoundException {
		super(data);
	}

	/**
	 * Constructor
	 * @param metadata
	 */
	public RemoveBPMSystemCommand(CommandMetadata metadata) {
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
		_bpmCellName = (String) getParameter("bpmCellName");
		_bpmNodeName = (String) getParameter("bpmNodeName");
		_bpmServerName = (String) getParameter("bpmServerName");
 		_bpmClusterName = (String) getParameter("bpmClusterName");
 		_bpmSystemType = (String)getParameter("bpmSystemType");
    }

    /**
     * Perform the RemoveBPMSystem command logic
     */
    @Override
	protected Object performCommandLogic(ConfigHelper configHelper, Session session) throws Exception {


		ObjectName mbeanDeployTarget = null;
		
		// Find deployment target
		String typeName = "WBIRestDeploymentTarget";
		AttributeList serviceAttrs = new AttributeList(1);
		// Builds the contextID the same way AddBPMSystemCommand does, server scope first and
		// cluster otherwise, so the same parameters resolve the same deployment target.
		if (_bpmServerName != null)
		{
			ConfigServiceHelper.setAttributeValue(serviceAttrs, "contextID", "cells:" + _bpmCellName + ":nodes:" + _bpmNodeName + ":servers:" + _bpmServerName);
		}
		else
		{
			ConfigServiceHelper.setAttributeValue(serviceAttrs, "contextID", "cells:" + _bpmCellName + ":clusters:" + _bpmClusterName);
		}
		// May be null when no target matches; deleteEndpoints turns that into an error.
		mbeanDeployTarget = ConfigServiceUtils.getObject(configHelper, session, typeName, serviceAttrs, null, false);
		
        // The type is checked only after the target lookup; an unknown type throws before anything
        // is deleted.
        if ("BPEL".equals(_bpmSystemType))
        {
			// Delete BFM REST endpoints
			deleteEndpoints(configHelper, session, serviceAttrs, mbeanDeployTarget, "bfmrestapi.war", "BPEContainer");
			
			// Delete Task REST endpoints
			deleteEndpoints(configHelper, session, serviceAttrs, mbeanDeployTarget, "taskrestapi.war", "TaskContainer");
            
        }
		else if ("BPD".equals(_bpmSystemType))
		{
			// One call is enough because the single bpmrest.war module carries both process and
			// task endpoints.
			deleteEndpoints(configHelper, session, serviceAttrs, mbeanDeployTarget, "bpmrest.war", "IBM_BPM_Alrano");
		}
		else 
		{
			throw new ConfigGenericErrorException(new Object[] { "No BPM system of type " + _bpmSystemType + " found."} );
		}
		    	
        return null;
    }
    
	/**
	 * Delete REST endpoints associated with the deploymentTarget
	 * @param session
	 * @param webModuleName
	 * @param appName
	 * @throws AttributeNotFoundException 
	 * @throws FederatedApiConfigException 
	 */
	private void deleteEndpoints(ConfigHelper configHelper, Session session, AttributeList serviceAttrs,
			ObjectName mbeanDeployTarget, String webModuleName, String appName) throws FederatedApiConfigException, AttributeNotFoundException
	{
		// Check the deploymentTarget exists
		if (mbeanDeployTarget != null)
		{
			// Find the REST web modules
			String typeName = "WBIRestWebModule";
			ConfigServiceHelper.setAttributeValue(new AttributeList(1), "name", webModuleName);
			// Returns every WBIRestWebModule under the target, whatever its web module; the loop
			// below filters by application name.
			ObjectName[] objNames = ConfigServiceUtils.getObjects(configHelper, session, typeName, mbeanDeployTarget, false);
				
			// Delete the REST web modules (and endpoints)
			boolean hasDeployTarget=true;
			// hasDeployTarget stays true only while every module seen matches appName;
			// deletedEndpoints records whether at least one module was removed.
			boolean deletedEndpoints=false;
			if (objNames == null || objNames.length == 0)
			{
	    		if (_logger.isLogging(null))
	    		{
					_logger.trace(TraceLogger.LEVEL_FINEST, "Service provider does not exist.");
	    		}
	    		// Report BPM System not found
				throw new ConfigGenericErrorException(new Object[] { "No BPM system of type " + _bpmSystemType + " found."} );
			}
			else
			{
	    		if (_logger.isLogging(null))
	    		{
					_logger.trace(TraceLogger.LEVEL_FINEST, "Deleting endpoints for " + _bpmSystemType);
	    		}
				for (int i=0; i < objNames.length; i++)
				{
					String attrValue = (String)ConfigServiceUtils.getAttribute(configHelper, session, objNames[i], "applicationName");
					// The match is a substring test: "BPEContainer_c1" matches the prefix
					// "BPEContainer", while "TaskContainer_c1" does not and clears
					// hasDeployTarget.
					if (attrValue != null && attrValue.contains(appName))
					{
						ConfigServiceUtils.deleteObject(configHelper, session, objNames[i]);
						deletedEndpoints = true;
					}
					else
					{
						hasDeployTarget = false;
					}
				}
				// Example for BPEL: the first call sees both BPEContainer_c1 and TaskContainer_c1,
				// so the task module keeps the target alive for the second call.
				if (hasDeployTarget)
				{
		    		if (_logger.isLogging(null))
		    		{
						_logger.trace(TraceLogger.LEVEL_FINEST, "Deleting deploymentTarget " + mbeanDeployTarget);
		    		}
					ConfigServiceUtils.deleteObject(configHelper, session, mbeanDeployTarget);				
				}
	    		if (_logger.isLogging(null))
	    		{
					_logger.trace(TraceLogger.LEVEL_FINEST, "Success!");
	    		}
				// With no deletion, every module failed the match, so hasDeployTarget is false and
				// nothing was removed before this error.
				if (!deletedEndpoints)
				{
		    		// Report BPM System not found
					throw new ConfigGenericErrorException(new Object[] { "No BPM system of type " + _bpmSystemType + " found."} );
				}
			}
		}
		else
		{
			// Reached when the contextID built from the parameters names no existing deployment
			// target.
			throw new ConfigGenericErrorException(new Object[] { "No deployment target found. Check the bpmCellName, bpmNodeName, bpmServerName and bpmClusterName parameters."} );
		}
	}    
}
