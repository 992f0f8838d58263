// Stand-in for the engine's common services: the identity of this system (engine data setting systemId, else one made at first use).
package com.alvilin.client.delegate;

import example.platform.engine.EngineData;

import java.util.UUID;

public class CommonServicesDelegate {
	private static UUID systemGuid;

	public synchronized UUID getSystemGuid() {
		if (systemGuid == null) {
			String id = EngineData.get().setting("systemId");
			systemGuid = id != null ? UUID.fromString(id) : UUID.randomUUID();
		}
		return systemGuid;
	}
}
