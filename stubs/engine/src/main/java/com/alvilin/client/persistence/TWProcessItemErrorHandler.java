// Stand-in for the engine's error handler of an item of a service diagram.
package com.alvilin.client.persistence;

public class TWProcessItemErrorHandler implements TWProcessDiagramElement {
	private final TWProcessItem parent;

	public TWProcessItemErrorHandler(TWProcessItem parent) {
		this.parent = parent;
	}

	public TWProcessItem getParent() {
		return parent;
	}
}
