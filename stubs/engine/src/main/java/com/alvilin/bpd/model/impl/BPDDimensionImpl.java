// Stand-in for the engine's size of a box on a process diagram (a note or a group).
package com.alvilin.bpd.model.impl;

public class BPDDimensionImpl {
	private final int width;
	private final int height;

	public BPDDimensionImpl(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
