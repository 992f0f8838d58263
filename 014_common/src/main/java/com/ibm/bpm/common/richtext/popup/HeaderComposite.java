/*
 * A double-buffered SWT composite that draws a rounded panel with a drop shadow, a 32-pixel header
 * band and a lighter client area below it. A draw2d FigureCanvas along the top shows the header
 * figure that createHeader supplies. getClientArea is narrowed so that child controls fall inside
 * the painted client area. The header canvas is resized with the composite.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class HeaderComposite extends Composite implements PaintListener, ControlListener {

	public static final int HEADER_HEIGHT = 32;
	/**
	 * The field is public and mutable. paintControl reloads it from the theme if the current color
	 * has been disposed.
	 */
	public Color clientAreaColor = PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_ALT_BACKGROUND);

	private FigureCanvas header;

	private Figure headerFigure;

	public HeaderComposite(Composite parent, AbstractPartPresentation presentation) {
		super(parent, SWT.DOUBLE_BUFFERED);
		parent.setBackground(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.BACKGROUND));
		setBackground(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.BACKGROUND));
		addPaintListener(this);

		// The header canvas never scrolls and takes the composite's background.
		header = new FigureCanvas(this, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
		header.setScrollBarVisibility(FigureCanvas.NEVER);
		header.setBackground(getBackground());

		headerFigure = createHeader(presentation, header);
		header.setContents(headerFigure);

		this.addControlListener(this);
	}

	/**
	 * A subclass can override this factory to supply its own header figure. The default ignores
	 * both arguments.
	 */
	protected Figure createHeader(Object presentation, FigureCanvas aheader) {
		return new SinglePartHeader();
	}

	/**
	 * The area is inset 4 pixels on every side, plus the header height at the top. Example: a 200
	 * by 150 composite gives x 4, y 36, width 192 and height 110.
	 */
	@Override
	public Rectangle getClientArea() {
		Rectangle rect = super.getClientArea();
		rect.x += 4;
		rect.y += 4 + HEADER_HEIGHT;
		rect.width -= 4 * 2;
		rect.height -= 4 * 2 + HEADER_HEIGHT;
		return rect;
	}

	/**
	 * The layers are painted from back to front: the shadow, then the border below the header,
	 * then the client area, each inset one pixel further.
	 */
	public void paintControl(PaintEvent pe) {
		if (clientAreaColor.isDisposed())
			clientAreaColor = PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_ALT_BACKGROUND);
		GC gc = pe.gc;
		final Rectangle bounds = new Rectangle(0, 0, getSize().x, getSize().y);
		gc.setAntialias(SWT.ON);
		// drop shadow color
		gc.setBackground(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_BORDER1));
		gc.fillRoundRectangle(bounds.x + 2, bounds.y + 2, bounds.width - 4, bounds.height - 4, 7, 7);
		gc.setBackground(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_BORDER2));
		gc.fillRoundRectangle(bounds.x + 3, bounds.y + HEADER_HEIGHT + 3, bounds.width - 6, bounds.height - 6 - HEADER_HEIGHT, 7, 7);
		// The plain rectangle covers the top 7 pixels of the rounded shape, which squares off its
		// upper corners where it meets the header.
		gc.fillRectangle(bounds.x + 3, bounds.y + HEADER_HEIGHT + 3, bounds.width - 6, 7);
		// client area below the header
		gc.setBackground(clientAreaColor);
		gc.fillRoundRectangle(bounds.x + 4, bounds.y + HEADER_HEIGHT + 4, bounds.width - 8, bounds.height - 8 - HEADER_HEIGHT, 7, 7);
		gc.fillRectangle(bounds.x + 4, bounds.y + HEADER_HEIGHT + 4, bounds.width - 8, 7);
	}

	public void controlMoved(ControlEvent e) {
	}

	public void controlResized(ControlEvent e) {
		// The header canvas is 35 pixels high, 3 more than HEADER_HEIGHT.
		header.setBounds(new Rectangle(0, 0, getBounds().width, 35));

	}
}
