// Stand-in for the engine's layout of a link in a service diagram: its bend points.
package com.alvilin.client.persistence;

import java.util.ArrayList;
import java.util.List;

public class TWProcessLinkLayoutData {
	private final List<TWProcessLinkControlPoint> controlPoints = new ArrayList<TWProcessLinkControlPoint>();
	private boolean showName = true;
	private boolean showEndState;

	/** Bend points written "x,y;x,y" (empty: none). */
	public TWProcessLinkLayoutData(String controlPoints) {
		for (String point : controlPoints == null ? new String[0] : controlPoints.split(";")) {
			if (!point.trim().isEmpty()) {
				String[] xy = point.split(",");
				this.controlPoints.add(new TWProcessLinkControlPoint(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim())));
			}
		}
	}

	public List<TWProcessLinkControlPoint> getControlPoints() {
		return controlPoints;
	}

	public boolean isShowName() {
		return showName;
	}

	public boolean isShowEndState() {
		return showEndState;
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}

	public void setShowEndState(boolean showEndState) {
		this.showEndState = showEndState;
	}
}
