/*
 * Mirrors OSGi services whose manageable.resource.type property matches PFS* onto the platform
 * MBean server. start subscribes to service events and then registers the services already
 * present, and serviceChanged registers on REGISTERED and unregisters on UNREGISTERING. Each MBean
 * name is built from the domain constant, the ManageableResourceType constant name and the
 * resource name. That name string is kept in a shared static list, which both registration paths
 * update and which stop walks to unregister everything. Resources of the four known types are
 * wrapped so that the self operation is left out of their MBean info.
 */
package com.ibm.bpm.federated.management.impl;

import com.ibm.bpm.federated.management.api.FederatedManagementConstants;
import com.ibm.bpm.federated.management.api.ManageableGenericResource;
import com.ibm.bpm.federated.management.api.ManageableIndexResource;
import com.ibm.bpm.federated.management.api.ManageableIndexerResource;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.bpm.federated.management.api.ManageableResourceType;
import com.ibm.bpm.federated.management.api.ManageableSystemResource;
import com.ibm.ws.ffdc.FFDCFilter;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Descriptor;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Registers the PFS manageable resource services as MBeans on the platform MBean server.
 */

public class PFSMgmtMBeanActivator implements BundleActivator, ServiceListener{

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	private static final String sourceClass = PFSMgmtMBeanActivator.class.getName();
	private static final Logger logger     = Logger.getLogger(sourceClass);
	
    /** The PFS service filter string. */
	private static final String pfsServiceFilter= "(" + ManageableResource.MANAGEABEL_RESOURCE_TYPE +"=PFS*)";

    /** The object names of the resources that have already been registered. */
	private static List<String> registerredManageableResources = Collections.synchronizedList(new ArrayList<String>());
	
	/**
	 * Set by start and read by serviceChanged to resolve service objects, so events are only
	 * handled correctly after start has assigned it.
	 */
	BundleContext bundleCtx = null;

    public void start(final BundleContext context) throws Exception {
		bundleCtx = context;

		final boolean isTraceLoggable = logger.isLoggable(Level.FINER);
		if (isTraceLoggable) {
			final String methodName = "start()";
			logger.entering(sourceClass,methodName);
		}

		try {
       	// The listener is added before the existing services are queried, so a service registered
       	// in between is seen by at least one path. If both paths see it,
       	// registerPFSManageableResource finds the name already listed and replaces the first
       	// MBean.
       	bundleCtx.addServiceListener(this, pfsServiceFilter);

       	// With a null class name the filter alone selects services, and OSGi returns null rather
       	// than an empty array when nothing matches, hence the null check.
       	final ServiceReference[] refs = bundleCtx.getServiceReferences((String) null, pfsServiceFilter);
	    if((refs != null) && (refs.length > 0)) {
	    	for (ServiceReference ref: refs){
		    		ManageableResource mgt = (ManageableResource) bundleCtx.getService(ref);
		    		registerPFSManageableResource(mgt);
	    	}
	     }
		}finally{
		    if (isTraceLoggable) {
		    	final String methodName = "start()";
	        	logger.exiting(sourceClass,methodName);
	        }	
		}
    }

    /**
     * Unregisters every MBean recorded in the static name list and clears the list.
     */
    public void stop(BundleContext context) throws Exception {
    	final boolean isTraceLoggable = logger.isLoggable(Level.FINER);
    	
        if (isTraceLoggable) {
        	final String methodName = "stop()";
        	logger.entering(sourceClass,methodName);
        }

        final MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
        // Iterating a synchronized list must hold its lock, or a concurrent add or remove from
        // serviceChanged could throw ConcurrentModificationException.
        synchronized (registerredManageableResources) {
            for (String name : registerredManageableResources) {
                // A failure for one name is logged only at FINEST and does not stop the loop, so
                // the remaining names are still unregistered.
                try {
                    mbeanServer.unregisterMBean(new ObjectName(name));
                } catch (MBeanRegistrationException|InstanceNotFoundException|MalformedObjectNameException e) {
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.logp(Level.FINEST, sourceClass, "stop", "Failed to unregister " + name, e);
                    }
                }
            }
            // The list is static, so clearing it also empties what a later start of this class
            // sees.
            registerredManageableResources.clear();
        }
       
       if (isTraceLoggable){
    	   final String methodName = "stop()";
       	   logger.exiting(sourceClass,methodName);
       }
    }

	/**
	 * Handles events that match the PFS filter. The service object is fetched before the switch,
	 * and event types other than REGISTERED and UNREGISTERING are ignored.
	 */
	public void serviceChanged(ServiceEvent event) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(sourceClass, "serviceChanged", event); //$NON-NLS-1$
		}

		final ServiceReference serviceRef = event.getServiceReference();
		final ManageableResource managedService = (ManageableResource) bundleCtx.getService(serviceRef);

		// Only look into the newly registered or unregistered PFS resources. 
		switch (event.getType()) {
			case ServiceEvent.REGISTERED:{
				registerPFSManageableResource(managedService);
			}
			break;
			case ServiceEvent.UNREGISTERING:{
				unRegisterredPFSManageableResource(managedService);
			}
			break;
		}
	}

	/**
	 * Rebuilds the same object name that registration used, from the resource's current type and
	 * name. Unregistration therefore only finds the MBean if both values are unchanged since
	 * registration.
	 */
	private void unRegisterredPFSManageableResource(final ManageableResource managedService){
		
	    final boolean isTraceLoggable = logger.isLoggable(Level.FINER);
        String objectNameString = null;
        try{
		  final ManageableResourceType type = ManageableResourceType.getByValue(managedService.getType());
		  objectNameString = FederatedManagementConstants.FEDERATED_MGMT_MBEAN_DOMAIN_IDENTIFIER + ":type="+
		                    type.toString()+",name="+managedService.getName();
		  
		  if (isTraceLoggable) {
		    logger.entering(sourceClass, "unRegisterredPFSManageableResource", new Object[] { type, objectNameString, managedService.getName() }); //$NON-NLS-1$
		  }
        
		  final ObjectName objectName =  new ObjectName(objectNameString);
		  final MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
		  
		  mbeanServer.unregisterMBean(objectName);
		  // The name is removed only after unregisterMBean returns. A failed unregistration leaves
		  // the name listed, and stop will try it again.
		  registerredManageableResources.remove(objectNameString);
		  logger.info(NlsHelper.getNonLocalizedMessage("CWMFS6000I",objectName));
		  
		}catch(MBeanRegistrationException|InstanceNotFoundException|MalformedObjectNameException e){
			FFDCFilter.processException(e, sourceClass, "unRegisterredPFSManageableResource", "0002" , new Object[] {e});
		    if (logger.isLoggable(Level.SEVERE) ){
		    	logger.logp(Level.SEVERE, sourceClass,"unRegisterredPFSManageableResource",
	                NlsHelper.getLocalizedMessage(
                    "CWMFS6001E", objectNameString, e));
	      }
		}finally{
		  if (isTraceLoggable) {
				logger.exiting(sourceClass, "unRegisterredPFSManageableResource" ); //$NON-NLS-1$
		  }
		}
    }
	
	/**
	 * Builds the object name domain:type=<enum constant>,name=<resource name>. For example, type
	 * code 0 and name idx1 give com.ibm.bpm.federated.management:type=PFS_TYPE_INDEXER,name=idx1.
	 */
	private void registerPFSManageableResource(final ManageableResource managedService){
		
	    final boolean isTraceLoggable = logger.isLoggable(Level.FINER);
        String objectNameString = null;
        try{
		  final ManageableResourceType type = ManageableResourceType.getByValue(managedService.getType());
		  if (isTraceLoggable) {
		    logger.entering(sourceClass, "registerPFSManageableResource", new Object[] { type, managedService.getName() }); //$NON-NLS-1$
		  }
        
		  // An unknown code such as 7 is logged as severe and nothing is registered. In that case
		  // the finally block still writes the exit trace.
		  if (type == null){
		      logger.severe(NlsHelper.getLocalizedMessage("CWMFS6002E", managedService.getType()));
		      return;
		  }
		  objectNameString = FederatedManagementConstants.FEDERATED_MGMT_MBEAN_DOMAIN_IDENTIFIER + ":type="+
		                    type.toString()+",name="+managedService.getName();
		  final ObjectName objectName =  new ObjectName(objectNameString);
		  final MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
		  
		  // A name already in the list is unregistered first, so a service announced twice
		  // replaces its MBean instead of failing with InstanceAlreadyExistsException. A name
		  // registered by other code is not in the list and still conflicts.
		  if (registerredManageableResources.contains(objectNameString)){
              mbeanServer.unregisterMBean(objectName);
              registerredManageableResources.remove(objectNameString);
          }
		  
		  Object serviceMbean = null;
		  // Each known type exposes its own interface through PFSMBeanWrapper. The resource
		  // returned by self() must implement the interface that matches its type code, or the
		  // cast throws ClassCastException, which is not among the caught exceptions.
		  switch(type){
		       case PFS_TYPE_INDEXER:
		    	    serviceMbean = new PFSMBeanWrapper((ManageableIndexerResource) managedService.self(),
	                		ManageableIndexerResource.class);
		    	    break;
		       case PFS_TYPE_INDEX:
		    	    serviceMbean = new PFSMBeanWrapper((ManageableIndexResource) managedService.self(),
		    	    		ManageableIndexResource.class);
		    	    break;
		       case PFS_TYPE_SYSTEM:
		    	   serviceMbean = new PFSMBeanWrapper((ManageableSystemResource) managedService.self(),
		    	    		ManageableSystemResource.class);
		    	   break;
		       case PFS_TYPE_GENERIC:
		            serviceMbean = new PFSMBeanWrapper((ManageableGenericResource) managedService.self(),
		            		ManageableGenericResource.class);
		            break;
		       default:
		    	    serviceMbean = new StandardMBean(managedService.self(), ManageableResource.class);
		    	    break;
		       }
		  
		  // The name is added only after registerMBean succeeds, so the list holds only names that
		  // are actually registered.
		  mbeanServer.registerMBean(serviceMbean, objectName);
		  registerredManageableResources.add(objectNameString);
		  logger.info(NlsHelper.getNonLocalizedMessage("CWMFS6003I",objectNameString));
		  
		}catch(InstanceAlreadyExistsException|MBeanRegistrationException|NotCompliantMBeanException|
				                 InstanceNotFoundException|MalformedObjectNameException e){
			FFDCFilter.processException(e, sourceClass, "registerPFSManageableResource", "0001" , new Object[] {e});
		    if (logger.isLoggable(Level.SEVERE) ){
		    	logger.logp(Level.SEVERE, sourceClass,"registerPFSManageableResource",
	                NlsHelper.getLocalizedMessage(
                    "CWMFS6004E", objectNameString));
	      }
		}finally{
		  if (isTraceLoggable) {
				logger.exiting(sourceClass, "registerPFSManageableResource" ); //$NON-NLS-1$
		  }
		}
    }

	/**
	 * StandardMBean wrapper that hides the 'self' operation from the exposed MBeanInfo.
	 */
	@SuppressWarnings("serial")
	class PFSMBeanWrapper extends StandardMBean {

		/**
		 * StandardMBean checks that the object implements the given interface and that the
		 * interface is MBean-compliant, and throws NotCompliantMBeanException otherwise.
		 */
		public <T> PFSMBeanWrapper(T mbean, Class<T> mbeanInterface) throws NotCompliantMBeanException {
			super(mbean, mbeanInterface);
		}

		@Override
		public MBeanInfo getMBeanInfo() {
			final boolean isTraceLoggable = logger.isLoggable(Level.FINER);

			//Try getting cached MBeanInfo
			try {
				final MBeanInfo info = getCachedMBeanInfo();
				if (info != null) {
					return info;
				}
			} catch (RuntimeException ex) {
				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, MBeanServerFactory.class.getName(), "getMBeanInfo", "Failed to get cached MBeanInfo", ex);
				}
			}

			if (isTraceLoggable) {
				logger.logp(Level.FINER, MBeanServerFactory.class.getName(), "getMBeanInfo", "Building MBeanInfo for " + getImplementationClass().getName());
			}

			MBeanInfo result = super.getMBeanInfo();

			String newClassName = result.getClassName();
			String newDescription = result.getDescription();
			MBeanConstructorInfo[] newConstructors = result.getConstructors();
			MBeanAttributeInfo[] newAttributes = result.getAttributes();

			// remove the 'self' operation
			MBeanOperationInfo[] operations = result.getOperations();
			// The array is sized one smaller on the assumption that exactly one operation is named
			// self, which every interface here inherits from ManageableResource. For operations
			// start, stop and self, the new array holds start and stop.
			MBeanOperationInfo[] newOperations = new MBeanOperationInfo[operations.length - 1];
			int pos = 0;
			for (MBeanOperationInfo info : operations) {
				if (info.getName().equals("self")) {
					continue;
				}
				newOperations[pos++] =  info;
			}

			MBeanNotificationInfo[] newNotification = result.getNotifications();
			Descriptor newDescriptor = result.getDescriptor();
			// The class name, description, attributes, constructors, notifications and descriptor
			// are passed through unchanged from the default info.
			MBeanInfo info = new MBeanInfo(newClassName, newDescription, newAttributes, newConstructors, newOperations, newNotification, newDescriptor);

			//try caching MBeanInfo
			try {
				// A caching failure is only logged at FINEST. The built info is still returned,
				// and it is rebuilt on the next call.
				cacheMBeanInfo(info);
			} catch (RuntimeException ex) {
				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, MBeanServerFactory.class.getName(), "getMBeanInfo", "Failed to cache MBeanInfo", ex);
				}
			}
			return info;
		}
	} 
}
