package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;

/**
 * Background of a popup's toolbar: the toolbar gradient behind the toolbar's buttons.
 */
public class ToolbarFigure extends Figure {

	public ToolbarFigure() {
		setOpaque(true);
	}

	protected void paintFigure(Graphics g) {
		DrawUtils.drawToolbar(g, getBounds());
	}
}
