/*
 * Back/forward buttons for the editor stack, keeping a capped back stack, a forward stack and the
 * current part. handleStateChanged records each part change that the presentation reports. Mouse
 * motion sets hoverOver to choose a button, and mousePressed moves between the stacks and asks the
 * presentation to select the part. localPressed marks a selection made here so the change event
 * that may follow is not recorded as new navigation.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.Stack;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.presentations.IPresentablePart;

public class EditorNavigator extends Figure implements ChangeListener,
		MouseMotionListener, MouseListener {

	/**
	 * Loaded once and shared by every instance; it is drawn at the figure's top-left corner.
	 */
	private static final Image BUTTONS = Activator.getImageDescriptor(
			"icons/editor/editor-nav.png").createImage();

	private EditorPartPresentation presentation;

	private Stack<IPresentablePart> backHistory = new Stack<IPresentablePart>();

	private Stack<IPresentablePart> forwardHistory = new Stack<IPresentablePart>();

	private IPresentablePart current;

	/**
	 * 1 means the back half is under the mouse, 2 the forward half; 0 (initial) and -1 (after
	 * exit) highlight nothing.
	 */
	private int hoverOver;

	private boolean localPressed;

	public EditorNavigator(EditorPartPresentation presentation, Canvas canvas) {

		presentation.addChangeListener(this);
		this.presentation = presentation;
		addMouseListener(this);
		addMouseMotionListener(this);
		current = presentation.getCurrent();
		setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_HAND));
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {

		return new Dimension(45, 21);
	}

	@Override
	protected void paintFigure(Graphics g) {

		g.setAntialias(SWT.ON);
		g.setAlpha(255);
		g.drawImage(BUTTONS, bounds.x, bounds.y);
		if (hoverOver > 0) {
			g.setAlpha(30);
			// The highlight circle's x is 17 for back and 42 for forward (17 + 25 * 1), drawn at
			// alpha 30.
			g.fillOval(17 + 25 * (hoverOver - 1), 9, 20, 20);
		}
	}

	/**
	 * Only a change not caused by this figure's own press and with a different current part is
	 * recorded. The old part goes on the back stack, the forward stack is emptied, and parts
	 * closed meanwhile are pruned.
	 */
	public void handleStateChanged(ChangeEvent event) {

		if (!localPressed) {
			if (current != presentation.getCurrent()) {
				// new part
				backHistory.push(current);
				// drop the oldest entries beyond the limit
				while (backHistory.size() > 6) {
					// Index 0 is the bottom of the Stack, so the oldest entries go first and at
					// most 6 remain.
					backHistory.remove(0);
				}
				forwardHistory = new Stack<IPresentablePart>();
				current = presentation.getCurrent();
				// remove parts that are no longer present from the stack
				backHistory.retainAll(presentation.getParts());
			}
		}
		// Cleared on every event, so only the first notification after a press is skipped.
		localPressed = false;
	}

	public void mouseDragged(MouseEvent me) {

	}

	public void mouseEntered(MouseEvent me) {

	}

	public void mouseExited(MouseEvent me) {
		hoverOver = -1;
		repaint();
	}

	public void mouseHover(MouseEvent me) {

	}

	public void mouseMoved(MouseEvent me) {
		// Split at 25 pixels from the left edge: x offsets up to 25 pick back, anything further
		// picks forward.
		if (me.x - bounds.x > 25)
			hoverOver = 2;
		else
			hoverOver = 1;
		repaint();
	}

	public void mouseDoubleClicked(MouseEvent event) {

	}

	public void mousePressed(MouseEvent me) {
		if (hoverOver == 1) {
			if (backHistory.size() > 0) {
				// back
				localPressed = true;
				IPresentablePart part = backHistory.pop();
				forwardHistory.push(current);
				current = part;
				presentation.doSelectPart(part);
			}
		} else if (hoverOver == 2) {
			// remove parts that are no longer present from the stack
			forwardHistory.retainAll(presentation.getParts());
			if (forwardHistory.size() > 0) {
				// forward
				localPressed = true;
				IPresentablePart part = forwardHistory.pop();
				backHistory.push(current);
				current = part;
				presentation.doSelectPart(part);
			}
		}
	}

	public void mouseReleased(MouseEvent event) {

	}

}
