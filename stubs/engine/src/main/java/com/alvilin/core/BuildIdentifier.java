// Stand-in for the engine's build identity (engine data settings version and buildId).
package com.alvilin.core;

import example.platform.engine.EngineData;

public final class BuildIdentifier {
	private BuildIdentifier() {
	}

	public static String getVersion() {
		return EngineData.get().setting("version");
	}

	public static String getBuildId() {
		return EngineData.get().setting("buildId");
	}
}
