// Stand-in for the engine's lookup of references to library items by name.
package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.AlraNoException;

public final class ReferenceHelper {
	private ReferenceHelper() {
	}

	public static Reference<POType.TWProcess> getServiceByName(VersioningContext context, String name) throws AlraNoException {
		TWProcess service = TWProcessFactory.getInstance().findByName(context, name);
		if (service == null)
			throw new AlraNoException("No service named " + name);
		return Reference.getLocalReference(service.getId());
	}
}
