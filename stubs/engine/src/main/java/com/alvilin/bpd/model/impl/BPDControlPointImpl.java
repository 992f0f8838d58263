// Stand-in for the engine's point of a process diagram (a bend of a flow line or a step's position).
package com.alvilin.bpd.model.impl;

public class BPDControlPointImpl {
	private final int x;
	private final int y;

	public BPDControlPointImpl(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
