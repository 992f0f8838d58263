// Stand-in for the engine's environment services: facts about this server (engine data setting "repository").
package com.alvilin.client.delegate;

import example.platform.engine.EngineData;

public class EnvironmentServicesDelegate {

	/** Whether this server is the repository (authoring) server rather than a runtime server. */
	public boolean isRepository() {
		return Boolean.parseBoolean(EngineData.get().setting("repository"));
	}
}
