// Stand-in for the engine's variable of a tracking group: its name, type and id in the performance data.
package com.alvilin.client.persistence;

public class TrackedVariable {
	private final String name;
	private final String type;
	private final String externalUniqueId;

	public TrackedVariable(String name, String type, String externalUniqueId) {
		this.name = name;
		this.type = type;
		this.externalUniqueId = externalUniqueId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getExternalUniqueId() {
		return externalUniqueId;
	}
}
