/*
 * Shows an integer as bold text on a filled, unoutlined rounded badge whose preferred width
 * follows the text. The constructor and setNumber both recompute the size, and setNumber repaints
 * only when the value actually changes.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

public class NumberFigure extends RoundedRectangle {
	private int number = 0;

	/**
	 * Constructor
	 * 
	 * @param number the number to display
	 */
	public NumberFigure(int number) {
		super();
		this.number = number;
		this.corner = new Dimension(13, 13);
		setFill(true);
		setOutline(false);
		setFont(PopupThemeResources.defaultFontBold);
		setForegroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_BACKGROUND));
		setBackgroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.EDITOR_TOOLBAR_C2));
		updateSize();
	}

	public void updateSize() {
		Dimension textDimension = FigureUtilities.getTextExtents(String.valueOf(number), getFont());
		// Text width plus 8 px padding on each side, matching the x offset of 8 in paintFigure;
		// the height stays 16.
		setPreferredSize(textDimension.width + 16, 16);
	}

	public void setNumber(int number) {
		if (number != this.number) {
			this.number = number;
			updateSize();
			repaint();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.draw2d.RoundedRectangle#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	@Override
	public void paintFigure(Graphics g) {
		g.setAntialias(SWT.ON);
		super.paintFigure(g);
		Rectangle bounds = getBounds();
		// Moves into the figure's own coordinates, one pixel higher, so the text offsets below are
		// relative to the badge.
		g.translate(bounds.x, bounds.y - 1);
		g.drawText(String.valueOf(number), 8, 1);
	}
}
