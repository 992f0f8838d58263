// Stand-in for the engine's bend point of a link in a service diagram.
package com.alvilin.client.persistence;

public class TWProcessLinkControlPoint {
	private final double x;
	private final double y;

	public TWProcessLinkControlPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
