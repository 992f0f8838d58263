/*
 * Registers one ValidatorFactory instance in the OSGi service registry as the ValidatorService
 * when the bundle starts. It tags the registration with a service.pid equal to the interface name;
 * stopping the bundle does nothing.
 */
package com.ibm.bpm.federated.security.service;

import com.ibm.bpm.federated.security.spi.ValidatorService;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	public static final String COPYRIGHT = "Copyright Sample Labs 2014, 2015.";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext
	 * )
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		@SuppressWarnings("rawtypes")
		Hashtable props = new Hashtable();
		props.put("service.pid", ValidatorService.class.getName());
		
		// The first getInstance call builds the factory from this bundle context, and its
		// constructor looks up the location service at that moment.
		context.registerService(ValidatorService.class,
				ValidatorFactory.getInstance(context), props);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
