package com.ibm.bpm.diagram;

import java.util.ArrayList;
import java.util.List;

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

	/**
	 * An orthogonal route from startP, leaving in direction startN, through the control points to endP, entered
	 * against endN: its corner points, both ends included. A link whose other end lies behind a port first leaves
	 * (enters) the port straight for offset. Without control points two ports on the same axis are joined halfway
	 * between them, e.g. (0,0) right to (100,20) left: (0,0) (50,0) (50,20) (100,20).
	 */
	public static List<Vector> route(Vector startP, Vector startN, List<Vector> controlPoints, Vector endP, Vector endN,
			int offset) {
		boolean startH = startN.x != 0 || startN.y == 0;
		boolean endH = endN.x != 0 || endN.y == 0;
		List<Vector> points = new ArrayList<Vector>();
		points.add(startP);
		if (controlPoints.isEmpty()) {
			boolean behind = (endP.x - startP.x) * startN.x + (endP.y - startP.y) * startN.y < 0
					|| (startP.x - endP.x) * endN.x + (startP.y - endP.y) * endN.y < 0;
			if (behind) {
				Vector a = add(startP, new Vector(startN.x * offset, startN.y * offset));
				Vector b = add(endP, new Vector(endN.x * offset, endN.y * offset));
				points.add(a);
				connect(points, a, !startH, b, !endH);
				points.add(endP);
			} else {
				connect(points, startP, startH, endP, endH);
			}
		} else {
			Vector from = startP;
			boolean fromH = startH;
			for (Vector control : controlPoints) {
				connect(points, from, fromH, control, !fromH);
				from = control;
				fromH = true;
			}
			connect(points, from, !endH, endP, endH);
		}
		List<Vector> route = new ArrayList<Vector>();
		for (Vector point : points) {
			int n = route.size();
			if (n > 0 && route.get(n - 1).equals(point)) {
				continue;
			}
			if (n > 1 && ((route.get(n - 2).x == point.x && route.get(n - 1).x == point.x)
					|| (route.get(n - 2).y == point.y && route.get(n - 1).y == point.y))) {
				route.remove(n - 1);
			}
			route.add(point);
		}
		return route;
	}

	// adds the corners from a (left horizontally when aH) to b (entered horizontally when bH), then b
	private static void connect(List<Vector> points, Vector a, boolean aH, Vector b, boolean bH) {
		if (a.x != b.x && a.y != b.y) {
			if (aH != bH) {
				points.add(aH ? new Vector(b.x, a.y) : new Vector(a.x, b.y));
			} else if (aH) {
				points.add(new Vector((a.x + b.x) / 2, a.y));
				points.add(new Vector((a.x + b.x) / 2, b.y));
			} else {
				points.add(new Vector(a.x, (a.y + b.y) / 2));
				points.add(new Vector(b.x, (a.y + b.y) / 2));
			}
		}
		points.add(b);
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
