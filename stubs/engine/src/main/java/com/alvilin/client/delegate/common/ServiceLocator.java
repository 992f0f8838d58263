// Stand-in for the engine's locator of its services by name; here the workflow manager home (ejb/EJBWorkflowManager) makes beans in this JVM.
package com.alvilin.client.delegate.common;

import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerBean;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerHome;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerInterface;

public class ServiceLocator {
	private static final ServiceLocator INSTANCE = new ServiceLocator();

	public static ServiceLocator getDefaultInstance() {
		return INSTANCE;
	}

	public Object lookup(String name) throws ServiceLocatorException {
		if (!"ejb/EJBWorkflowManager".equals(name))
			throw new ServiceLocatorException("Nothing is bound to " + name);
		return new EJBWorkflowManagerHome() {
			public EJBWorkflowManagerInterface create() {
				return new EJBWorkflowManagerBean();
			}

			public EJBWorkflowManagerInterface create(VersioningContext context, BasedReference<POType.TWProcess> service) throws AlraNoException {
				EJBWorkflowManagerBean bean = new EJBWorkflowManagerBean();
				bean.ejbCreate(context, service);
				return bean;
			}
		};
	}
}
