// Stand-in for the engine's option of a choice type: a label and its value.
package com.alvilin.core;

public class Option {
	private final String label;
	private final String value;

	public Option(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
