/*
 * A small triangle figure that indicates expanded or collapsed state, with a fixed preferred size
 * of 9 by 12. It paints a filled polygon chosen by the flag, offset 2 pixels down inside its
 * bounds.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class ExpanderButtonFigure extends Figure {
	private boolean expanded;

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		// A repaint happens only when the flag actually changes.
		if (this.expanded != expanded) {
			this.expanded = expanded;
			repaint();
		}
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return new Dimension(9, 12);
	}

	@Override
	public void paintFigure(Graphics g) {
		final Rectangle bounds = getBounds();
		// The polygon coordinates are relative to the figure's top-left corner plus a 2-pixel
		// downward offset. The translation is undone afterwards so the rest of the paint is
		// unaffected.
		g.translate(bounds.x, bounds.y + 2);
		if (expanded) {
			// down-pointing triangle
			g.fillPolygon(EXPANDED_POINTS);
		} else {
			// right-pointing triangle
			g.fillPolygon(UNEXPANDED_POINTS);
		}
		g.translate(-bounds.x, -bounds.y - 2);
	}

	// down-pointing triangle
	private static final int[] EXPANDED_POINTS = new int[] { 0, 2, 9, 2, 5, 7 };
	// right-pointing triangle
	private static final int[] UNEXPANDED_POINTS = new int[] { 3, 0, 3, 9, 8, 5 };
}
