// Stand-in for the engine's end state of a component: one way out of it that a link starts from.
package com.alvilin.component.common;

public class EndState {
	private final String id;

	public EndState(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** The name shown for it: its id. */
	public String getDisplayName() {
		return id;
	}
}
