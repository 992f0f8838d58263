// Stand-in for the designer's support of Advanced Integration Services: a service whose implementation is an SCA service (the SCA module itself is outside this program).
package com.ibm.scaservice;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

public final class SCAServiceUtil {
	private SCAServiceUtil() {
	}

	/**
	 * Gives the service its id (the SCA export names it) and its implementation item, named after the
	 * service; with generateFlow the diagram runs start -> implementation -> end.
	 */
	public static TWProcessItem createSCAServiceImplementation(TWProcess service, boolean generateFlow, VersioningContext context) throws AlraNoException {
		if (service.getId() == null)
			service.setId(TWUUID.newID(POType.TWProcess));
		TWProcessItem implementation = service.createProcessItemForTWComponent("SCAService", service.getName());
		if (generateFlow) {
			service.setStartProcessItem(implementation);
			service.createProcessLink(implementation, service.createProcessItemForTWComponent("ExitPoint", "End"));
		}
		return implementation;
	}
}
