package com.ibm.bpm.diagram;

/**
 * A point or a direction on the diagram plane. Two vectors are equal when their coordinates are.
 */
public class Vector {

	public final double x;

	public final double y;

	public Vector(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public static Vector add(Vector a, Vector b) {
		return new Vector(a.x + b.x, a.y + b.y);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vector && ((Vector) o).x == x && ((Vector) o).y == y;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
