// Stand-in for the engine's point of a process diagram (a bend of a flow line or a step's position).
package com.alvilin.bpd.model.impl;

public class BPDControlPointImpl {
	private int x;
	private int y;

	private BPDLaneImpl lane;

	/** A bend of a flow line, at x, y in the lane. */
	public BPDControlPointImpl(int x, int y, BPDLaneImpl lane) {
		this(x, y);
		this.lane = lane;
	}

	public BPDLaneImpl getLane() {
		return lane;
	}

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

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
