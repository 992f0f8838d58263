package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;

/**
 * Header band of a part, painted as a toolbar; subclasses add and lay out the header's controls.
 */
public class SinglePartHeader extends Figure {

	protected void paintFigure(Graphics g) {
		DrawUtils.drawToolbar(g, getBounds());
	}
}
