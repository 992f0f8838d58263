package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

import com.ibm.bpm.common.richtext.popup.PopupThemeResources.ThemeColor;

/**
 * Small square toolbar button showing a "collapse" mark; a toggle button shows its pressed state.
 */
public class ToolbarSmallButton extends Clickable {

	private static final int SIZE = 20;

	public ToolbarSmallButton(int style, boolean selected) {
		super(new Figure(), style);
		setRolloverEnabled(true);
		setSelected(selected);
		setPreferredSize(new Dimension(SIZE, SIZE));
	}

	protected void paintFigure(Graphics g) {
		Rectangle r = getBounds().getCopy().shrink(2, 2);
		g.setAntialias(SWT.ON);
		if (isSelected() || getModel().isMouseOver()) {
			g.setBackgroundColor(PopupThemeResources.getInstance().color(
					isSelected() ? ThemeColor.PART_SELECTCOLOR : ThemeColor.PART_HIGHLIGHT_SELECTCOLOR));
			g.fillRoundRectangle(r, 5, 5);
		}
		g.setForegroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_BORDER1));
		g.drawRoundRectangle(r.getResized(-1, -1), 5, 5);
		int cx = r.x + r.width / 2;
		int cy = r.y + r.height / 2;
		g.drawLine(cx - 4, cy - 2, cx + 4, cy - 2);
		g.drawLine(cx - 4, cy + 2, cx + 4, cy + 2);
	}
}
