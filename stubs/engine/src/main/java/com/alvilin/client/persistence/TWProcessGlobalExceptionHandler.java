// Stand-in for the engine's global exception handler of a service diagram.
package com.alvilin.client.persistence;

import com.alvilin.bpd.model.impl.BPDControlPointImpl;

public class TWProcessGlobalExceptionHandler implements TWProcessDiagramElement {
	private final TWProcess parent;
	private final BPDControlPointImpl layoutData = new BPDControlPointImpl(0, 0);

	public TWProcessGlobalExceptionHandler(TWProcess parent) {
		this.parent = parent;
	}

	public int getX() {
		return layoutData.getX();
	}

	public int getY() {
		return layoutData.getY();
	}

	public TWProcess getParent() {
		return parent;
	}
}
