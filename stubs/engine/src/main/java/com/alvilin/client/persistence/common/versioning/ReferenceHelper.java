// Stand-in for the engine's lookup of references to library items by name.
package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.Map;

public final class ReferenceHelper {
	private ReferenceHelper() {
	}

	public static Reference<POType.TWProcess> getServiceByName(VersioningContext context, String name) throws AlraNoException {
		TWProcess service = TWProcessFactory.getInstance().findByName(context, name);
		if (service == null)
			throw new AlraNoException("No service named " + name);
		return Reference.getLocalReference(service.getId());
	}

	/** The coach layout with the name ("layout" rows: name, snapshot) seen in the context, or null. */
	public static Reference<POType.Layout> getLayoutByName(VersioningContext context, String name) {
		for (Map<String, String> row : EngineData.get().rows("layout"))
			if (name.equals(row.get("name")) && context.contains(row.get("snapshot")))
				return Reference.getLocalReference(ID.get(POType.Layout, row.get("id")));
		return null;
	}
}
