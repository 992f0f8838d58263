package com.ibm.bpm.diagram.jview;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.ibm.bpm.diagram.jview.model.TLane;
import com.ibm.bpm.diagram.jview.model.TLink;

import java.util.List;

/**
 * Reads and writes the named properties of the diagram data model's elements (see TJViewNode).
 */
public class JViewDiagrammerDataModelHelper {

	/** The property as a number; 0 when the element has no such property. */
	public static double getPropertyDoubleValue(TJViewNode node, String name) {
		String value = node.getProperty(name);
		return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	/** Sets the property to the value's text, replacing a value it has. */
	public static void addProperty(TJViewNode node, String name, Object value) {
		node.setProperty(name, String.valueOf(value));
	}

	public static void addBooleanProperty(TJViewNode node, String name, boolean value) {
		addProperty(node, name, value);
	}

	public static void changeProperty(TJViewNode node, String name, Object value) {
		addProperty(node, name, value);
	}

	/**
	 * Sets where the link's label sits: labelPosition, the share of the link's length up to the label point (the
	 * last of pointsFromStartToLabel); a given position is taken as it is.
	 */
	public static void setLablePosition(TLink link, List<Vector> pointsFromStartToLabel, double linkLength, Double position) {
		addProperty(link, "labelPosition",
				position != null ? position.doubleValue() : BendPointHelper.getLinkLength(pointsFromStartToLabel) / linkLength);
	}

	/** As above, and the link's Lane is the name of the lane that holds the label point. */
	public static void setLablePosition(TLink link, List<Vector> pointsFromStartToLabel, double linkLength, List<TLane> lanes) {
		setLablePosition(link, pointsFromStartToLabel, linkLength, (Double) null);
		double y = pointsFromStartToLabel.get(pointsFromStartToLabel.size() - 1).y;
		for (TLane lane : lanes) {
			double laneY = getPropertyDoubleValue(lane, "y");
			if (y >= laneY && y < laneY + getPropertyDoubleValue(lane, "height")) {
				addProperty(link, "Lane", lane.getProperty("name"));
			}
		}
	}
}
