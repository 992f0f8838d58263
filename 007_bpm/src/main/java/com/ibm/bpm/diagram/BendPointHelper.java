/*
 * Computes link geometry for diagrams: port points on activity, event and gateway nodes, node
 * top-left corners from stored centre coordinates, and lengths, midpoints and label positions
 * along bend-point lists. Port lookups go by flow object type to a per-shape offset table, and the
 * offset is added to the node's top-left position. Label placement takes the bend points up to the
 * middle of the list and divides that prefix's length by the whole link length. Control points
 * from persisted link layout data are converted into Vectors.
 */
package com.ibm.bpm.diagram;

import com.ibm.bpm.diagram.jview.JViewDiagrammerDataModelHelper;
import com.ibm.bpm.diagram.jview.model.TActivity;
import com.ibm.bpm.diagram.jview.model.TGateway;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.alvilin.client.persistence.TWProcessLinkControlPoint;
import com.alvilin.client.persistence.TWProcessLinkLayoutData;

import java.util.ArrayList;
import java.util.List;

public class BendPointHelper {

	public static double NODE_ACTIVITY_WIDTH = 95;
	/**
	 * Computed once when the class loads, so assigning a new NODE_ACTIVITY_WIDTH later leaves this
	 * half-width unchanged; the same holds for the half-height below.
	 */
	public static double NODE_ACTIVITY_WIDTH_HALF = NODE_ACTIVITY_WIDTH / 2;
	public static double NODE_ACTIVITY_HEIGHT = 70;
	public static double NODE_ACTIVITY_HEIGHT_HALF = NODE_ACTIVITY_HEIGHT / 2;

	public static double NODE_EVENT_WIDTH = 24;
	public static double NODE_EVENT_HEIGHT = 24;

	public static double NODE_GATEWAY_WIDTH = 32;
	public static double NODE_GATEWAY_HEIGHT = 32;

	public static final double LANE_HEADER_WIDTH = 24;
	public static final double MILESTONE_HEADER_HEIGHT = 24;
	public static final double LINK_LABEL_TEXT_MARGIN = 8;

	public enum FlowObjectType {
		ACTIVITY, EVENT, GATEWAY
	}

	/**
	 * nodePos is the node's top-left corner and the result is the absolute port point, e.g. an
	 * activity at (100,200) with rightCenter gives (195,235); an unknown port name adds (0,0) and
	 * returns the corner itself.
	 */
	public Vector getPortVector(Vector nodePos, String portPosition, FlowObjectType flowObjType) {
		Vector portVector = getPortVector(portPosition, flowObjType);
		return Vector.add(nodePos, portVector);
	}
	
	/**
	 * Only activity ports whose name ends with "Top" (leftTop, rightTop) change, moving to y 16
	 * instead of 18 with x kept; topLeft and the other top ports end in another word and are left
	 * as they are.
	 */
	public Vector getPortVectorForService(Vector nodePos, String portPosition, FlowObjectType flowObjType) {
		Vector portVector = getPortVector(portPosition, flowObjType);
		if (flowObjType.equals(FlowObjectType.ACTIVITY) && portPosition.endsWith("Top")){
			portVector =  new Vector(portVector.x, 16);
		}
		return Vector.add(nodePos, portVector);
	}

	/**
	 * Every enum constant has a case, so a non-null type always yields a non-null offset.
	 */
	protected Vector getPortVector(String portPosition, FlowObjectType flowObjType) {
		Vector position = null;
		switch (flowObjType) {
		case ACTIVITY:
			position = getActivityPortPosition(portPosition);
			break;
		case EVENT:
			position = getEventPortPosition(portPosition);
			break;
		case GATEWAY:
			position = getGateWayPortPosition(portPosition);
			break;
		default:
			break;
		}
		return position;
	}

	/**
	 * Offsets from the top-left of the 95 by 70 activity box: side ports sit at y 18, 35 and 52,
	 * top and bottom ports at x 20, 47.5 and 75. Names are matched case-sensitively and anything
	 * else gives (0,0).
	 */
	protected Vector getActivityPortPosition(String portPosition) {
		Vector position = null;
		if (portPosition.equals("leftTop")) {
			position = new Vector(0, 18);
		} else if (portPosition.equals("leftCenter")) {
			position = new Vector(0, 35);
		} else if (portPosition.equals("leftBottom")) {
			position = new Vector(0, 52);
		} else if (portPosition.equals("rightTop")) {
			position = new Vector(95, 18);
		} else if (portPosition.equals("rightCenter")) {
			position = new Vector(95, 35);
		} else if (portPosition.equals("rightBottom")) {
			position = new Vector(95, 52);
		} else if (portPosition.equals("topLeft")) {
			position = new Vector(20, 0);
		} else if (portPosition.equals("topCenter")) {
			position = new Vector(47.5, 0);
		} else if (portPosition.equals("topRight")) {
			position = new Vector(75, 0);
		} else if (portPosition.equals("bottomLeft")) {
			position = new Vector(20, 70);
		} else if (portPosition.equals("bottomCenter")) {
			position = new Vector(47.5, 70);
		} else if (portPosition.equals("bottomRight")) {
			position = new Vector(75, 70);
		} else {
			position = new Vector(0, 0);
		}
		return position;
	}

	/**
	 * Events have only the four centre ports, e.g. rightCenter gives (24,12).
	 */
	protected Vector getEventPortPosition(String portPosition) {
		Vector position = null;
		if (portPosition.equals("leftCenter")) {
			position = new Vector(0, NODE_EVENT_HEIGHT / 2);
		} else if (portPosition.equals("rightCenter")) {
			position = new Vector(NODE_EVENT_WIDTH, NODE_EVENT_HEIGHT / 2);
		} else if (portPosition.equals("topCenter")) {
			position = new Vector(NODE_EVENT_WIDTH / 2, 0);
		} else if (portPosition.equals("bottomCenter")) {
			position = new Vector(NODE_EVENT_WIDTH / 2, NODE_EVENT_HEIGHT);
		} else {
			position = new Vector(0, 0);
		}
		return position;
	}

	/**
	 * Same scheme as events on the 32 by 32 gateway, e.g. bottomCenter gives (16,32).
	 */
	protected Vector getGateWayPortPosition(String portPosition) {
		Vector position = null;
		if (portPosition.equals("leftCenter")) {
			position = new Vector(0, NODE_GATEWAY_HEIGHT / 2);
		} else if (portPosition.equals("rightCenter")) {
			position = new Vector(NODE_GATEWAY_WIDTH, NODE_GATEWAY_HEIGHT / 2);
		} else if (portPosition.equals("topCenter")) {
			position = new Vector(NODE_GATEWAY_WIDTH / 2, 0);
		} else if (portPosition.equals("bottomCenter")) {
			position = new Vector(NODE_GATEWAY_WIDTH / 2, NODE_GATEWAY_HEIGHT);
		} else {
			position = new Vector(0, 0);
		}
		return position;
	}

	/**
	 * Returns a unit direction from the port name's leading word only: leftTop gives (-1,0),
	 * topCenter gives (0,-1), and any other start gives (0,0).
	 */
	public static Vector getPortVector(String nodePort) {
		int x = 0;
		if (nodePort.indexOf("left") == 0) {
			x = -1;
		} else if (nodePort.indexOf("right") == 0) {
			x = 1;
		}

		int y = 0;
		if (nodePort.indexOf("top") == 0) {
			y = -1;
		} else if (nodePort.indexOf("bottom") == 0) {
			y = 1;
		}

		return new Vector(x, y);
	}

	/**
	 * Each segment is measured as horizontal or vertical: equal x uses the y distance, otherwise
	 * only the x distance counts. (0,0),(0,10),(5,10) gives 15; fewer than two points gives 0.
	 */
	public static double getLinkLength(List<Vector> bendPoints) {
		double length = 0;
		for (int i = 0; i < bendPoints.size() - 1; i++) {
			Vector point1 = bendPoints.get(i);
			Vector point2 = bendPoints.get(i + 1);
			if (point1.x == point2.x) {
				length += Math.abs(point1.y - point2.y);
			} else {
				length += Math.abs(point1.x - point2.x);
			}
		}
		return length;
	}

	/**
	 * Stored x and y are the node's centre, so half the shape size is subtracted; an activity at
	 * (100,100) gives (52.5,65). Any node that is neither activity nor gateway is sized as an
	 * event.
	 */
	public static Vector getNodeTopLeftPosition(TJViewNode node) {
		double x = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(node, "x");
		double y = JViewDiagrammerDataModelHelper.getPropertyDoubleValue(node, "y");
		if (node instanceof TActivity) {
			x -= NODE_ACTIVITY_WIDTH_HALF;
			y -= NODE_ACTIVITY_HEIGHT_HALF;

		} else if (node instanceof TGateway) {
			x -= (NODE_GATEWAY_WIDTH / 2);
			y -= (NODE_GATEWAY_HEIGHT / 2);

		} else {
			x -= (NODE_EVENT_WIDTH / 2);
			y -= (NODE_EVENT_HEIGHT / 2);
		}

		return new Vector(x, y);
	}
	
	/**
	 * Uses the same fallback as getNodeTopLeftPosition, so any other node type counts as an EVENT.
	 */
	public static FlowObjectType getNodeType(TJViewNode node) {
		FlowObjectType flowObjType = null;

		if (node instanceof TActivity) {
			flowObjType = FlowObjectType.ACTIVITY;

		} else if (node instanceof TGateway) {
			flowObjType = FlowObjectType.GATEWAY;

		} else {
			flowObjType = FlowObjectType.EVENT;
		}
		
		return flowObjType;
	}

	/**
	 * Changes the list in place: on a four-point link whose two inner points differ by exactly one
	 * unit in x or y, both inner points are removed, leaving a direct start-to-end segment.
	 */
	public static void adjustBendPoints(List<Vector> bendPoints) {
		if (bendPoints.size() == 4) { // E.g. vertical stretch 1 pixel along the link
			Vector p1 = bendPoints.get(1);
			Vector p2 = bendPoints.get(2);

			if (Math.abs(p1.y - p2.y) == 1 || Math.abs(p1.x - p2.x) == 1) {
				bendPoints.remove(p1);
				bendPoints.remove(p2);
			}
		}
	}

	/**
	 * Copies the first n/2 points (integer division), then the label point: for even n the
	 * midpoint of the two central points, for odd n the middle point itself. With four points it
	 * returns points 0 and 1 plus the midpoint of points 1 and 2. An empty list throws on get(-1).
	 */
	public static List<Vector> getPointsFromStartLabel(List<Vector> totalPoints) {
		int numOfPoints = totalPoints.size();
		List<Vector> pointsFromStartToLabel = new ArrayList<Vector>();
		int i = 0;
		for (; i < numOfPoints / 2; i++) {
			pointsFromStartToLabel.add(totalPoints.get(i));
		}

		boolean isEven = (numOfPoints & 1) == 0;
		Vector point = isEven ? getMidPoint(totalPoints.get(i - 1), totalPoints.get(i)) : totalPoints.get(i);
		pointsFromStartToLabel.add(point);
		return pointsFromStartToLabel;
	}

	/**
	 * Returns the label's fraction of the path length. For (0,0),(0,10),(20,10),(20,20) the total
	 * is 40, the prefix ends at (10,10) with length 20, giving 0.5; a zero-length link gives 0/0,
	 * which is NaN.
	 */
	public static double getLinkLabelPosition(List<Vector> totalPoints) {
		double linkLength = getLinkLength(totalPoints);
		List<Vector> pointsFromStartToLabel = getPointsFromStartLabel(totalPoints);
		double lengthFromStartToLabel = getLinkLength(pointsFromStartToLabel);
		return lengthFromStartToLabel / linkLength;
	}

	/**
	 * Halves the distance along the axis the points share; when x differs, y is taken from point1
	 * on the assumption that the segment is horizontal.
	 */
	public static Vector getMidPoint(Vector point1, Vector point2) {
		double x = 0, y = 0;
		if (point1.x == point2.x) {
			x = point1.x;
			double diffY = Math.abs(point1.y - point2.y);
			double y1 = point1.y;
			double y2 = point2.y;
			if (y1 < y2) {
				y = y1 + diffY / 2;
			} else {
				y = y2 + diffY / 2;
			}
		} else {
			y = point1.y;
			double diffX = Math.abs(point1.x - point2.x);
			double x1 = point1.x;
			double x2 = point2.x;
			if (x1 < x2) {
				x = x1 + diffX / 2;
			} else {
				x = x2 + diffX / 2;
			}
		}
		return new Vector(x, y);
	}
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// code to extract layout from layout data section
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static List<Vector> getTWProcessLInkControlPoints(TWProcessLinkLayoutData layoutData) {
		// One Vector per persisted control point, in the same order.
		List<Vector> controlVectors = new ArrayList<Vector>();
		List<TWProcessLinkControlPoint> controlPoints = layoutData.getControlPoints();
		for (TWProcessLinkControlPoint controlPoint: controlPoints) {
			controlVectors.add(new Vector(controlPoint.getX(), controlPoint.getY()));
		}
		return controlVectors;
	}
	
}
