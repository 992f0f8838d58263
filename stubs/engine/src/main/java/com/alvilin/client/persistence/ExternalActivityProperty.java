// Stand-in for the engine's custom property of an external activity.
package com.alvilin.client.persistence;

public class ExternalActivityProperty {
	private final String name;
	private final String value;

	public ExternalActivityProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
