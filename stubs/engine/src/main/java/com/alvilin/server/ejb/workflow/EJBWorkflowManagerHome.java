// Stand-in for the engine's home of workflow managers (EJB home).
package com.alvilin.server.ejb.workflow;

import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

public interface EJBWorkflowManagerHome {
	/** A manager for tasks' services. */
	EJBWorkflowManagerInterface create() throws AlraNoException;

	/** A manager running the service. */
	EJBWorkflowManagerInterface create(VersioningContext context, BasedReference<POType.TWProcess> service) throws AlraNoException;
}
