// Stand-in for the engine's start point of a service diagram.
package com.alvilin.client.persistence;

import com.alvilin.bpd.model.impl.BPDControlPointImpl;

public class TWProcessStartPoint implements TWProcessDiagramElement {
	private final TWProcess parent;
	private final BPDControlPointImpl layoutData = new BPDControlPointImpl(0, 0);

	public TWProcessStartPoint(TWProcess parent) {
		this.parent = parent;
	}

	public TWProcess getParent() {
		return parent;
	}

	public int getX() {
		return layoutData.getX();
	}

	public int getY() {
		return layoutData.getY();
	}

	public BPDControlPointImpl getLayoutData() {
		return layoutData;
	}
}
