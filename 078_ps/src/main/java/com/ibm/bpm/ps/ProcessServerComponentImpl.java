/*
 * Decides at server startup whether the process server component runs in this process. initialize
 * disables the component by throwing ComponentDisabledException on a deployment manager, a node
 * agent, any server type other than APPLICATION_SERVER, a cluster whose capability list lacks
 * Application, or an AdvancedOnly deployment environment. A ConfigException while reading the
 * environment type is logged through FFDC and rethrown as ConfigurationError. When every check
 * passes, it adds the condition AlraNoApplication to the shared event manager startup
 * ConditionActionManager, so that manager's waiting actions cannot fire until that name is
 * resolved.
 */
package com.ibm.bpm.ps;

import com.ibm.bpm.config.model.simpleType.CapabilityType;
import com.ibm.bpm.config.model.simpleType.DeType;
import com.ibm.bpm.config.spi.ConfigurationSpi;
import com.ibm.bpm.config.util.ConfigException;
import com.ibm.bpm.ps.eventmgr.EventManagerStartup;
import com.ibm.ffdc.Manager;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.exception.ConfigurationError;
import com.ibm.ws.exception.ConfigurationWarning;
import com.ibm.wsspi.runtime.component.WsComponentImpl;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProcessServerComponentImpl extends WsComponentImpl {
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2014.\n\n";
  private static final String CLASS_NAME = ProcessServerComponentImpl.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
  
	public void initialize(Object config) throws ComponentDisabledException, ConfigurationWarning, ConfigurationError {
	  final String METHOD_NAME = "initialize";
	  
	  if (LOGGER.isLoggable(Level.FINE)) {
	    LOGGER.entering(CLASS_NAME, "initialize");
	  }
	  
    // Determine if we should be running
    AdminService adminService = AdminServiceFactory.getAdminService();
    if (adminService.getProcessType().equals("DeploymentManager")) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.exiting(CLASS_NAME, "initialize", "EmbeddedECMInitializerComponentImpl not started on Dmgr");
      }
      throw new ComponentDisabledException();
    }
    else if (adminService.getProcessType().equals("NodeAgent")) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.exiting(CLASS_NAME, "initialize", "EmbeddedECMInitializerComponentImpl not started on NodeAgent");
      }
      throw new ComponentDisabledException();
    }
    // Check the server type
    else if (!"APPLICATION_SERVER".equals(adminService.getServerType())) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.exiting(CLASS_NAME, "initialize", "EmbeddedECMInitializerComponentImpl not started on server type '" + adminService.getServerType() + "'.");
      }
      throw new ComponentDisabledException();
    }
    // Run if there are any issues reading the cluster capabilities
    else {
      List<CapabilityType> capabilities = ConfigurationSpi.getClusterCapabilities();
      // A null capability list is treated like one that includes Application, so the component
      // still starts when capabilities cannot be read.
      if ((capabilities == null) || capabilities.contains(CapabilityType.Application)) {
        // ok
      }
      // Else the cluster lacks the Application capability
      else {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.exiting(CLASS_NAME, "initialize", "EmbeddedECMInitializerComponentImpl not started on cluster without Application capability.");
        }
        throw new ComponentDisabledException();
      }
    }
      
    // Start up only if the deployment environment is not AdvancedOnly
    try {
      // The check runs after the process and cluster checks, so only an application server that
      // passed them reaches the environment lookup.
      if (ConfigurationSpi.getDeploymentEnvironmentType(null) == DeType.AdvancedOnly) {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.exiting(CLASS_NAME, "initialize", "EmbeddedECMInitializerComponentImpl not started on AdvancedOnly");
        }
        throw new ComponentDisabledException();
      }
    }
    // Surface any config exceptions as a configuration error instead of a component disabled exception.
    catch (ConfigException e) {
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.log(Level.FINE, e.getClass().getName() + " (" + e.getMessage() + ")", e);
      }
      // The exception goes to FFDC with this class and method as its source before it is wrapped,
      // so the failure is recorded even when FINE logging is off.
      Manager.Ffdc.log(e, ProcessServerComponentImpl.class, CLASS_NAME + "." + METHOD_NAME, "0x01");
      throw new ConfigurationError(e);
    }

    // addCondition throws IllegalStateException if the shared manager has already resolved, or if
    // this name is already waiting or resolved. Running initialize a second time against the same
    // manager therefore fails here instead of registering the condition twice.
    EventManagerStartup.getEventManagerStartupConditionActionManager().addCondition("AlraNoApplication");
	  
	  if (LOGGER.isLoggable(Level.FINE)) {
	    LOGGER.exiting(CLASS_NAME, "initialize");
	  }
	}
}
