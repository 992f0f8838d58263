package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;

/**
 * Label that marks a part of its text, such as the part matching a type-ahead filter, with its
 * background color.
 */
public class SubstringHighlightLabel extends Label {

	private int offset;
	private int length;

	public SubstringHighlightLabel(String text) {
		super(text);
	}

	/** Marks the length characters from offset; a length of 0 marks nothing. */
	public void setHighlight(int offset, int length) {
		if (this.offset != offset || this.length != length) {
			this.offset = offset;
			this.length = length;
			repaint();
		}
	}

	protected void paintFigure(Graphics g) {
		String text = getText();
		if (length > 0 && offset + length <= text.length()) {
			Point p = getTextLocation().getTranslated(getBounds().getLocation());
			int x = FigureUtilities.getTextWidth(text.substring(0, offset), getFont());
			int w = FigureUtilities.getTextWidth(text.substring(offset, offset + length), getFont());
			g.setBackgroundColor(getBackgroundColor());
			g.fillRectangle(p.x + x, p.y, w, getTextSize().height);
		}
		super.paintFigure(g);
	}
}
