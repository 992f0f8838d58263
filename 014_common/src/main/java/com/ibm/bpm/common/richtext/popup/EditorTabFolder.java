/*
 * A tab folder with a fixed horizontal header strip across the top and the selected tab's control
 * below it. doResize places a 35-pixel header canvas and sets the control to start at y 32. Adding
 * the first item selects it. A double click on the header toggles maximize through
 * EditorPartPresentation.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab folder with minimal styling and a fixed-height header.
 */
public class EditorTabFolder extends AbstractEditorTabFolder implements PaintUtils.ITabProvider {

	Figure headerFigure = new HeaderFigure();

	public EditorTabFolder(Composite parent, int style) {
		super(parent, style);
		headerCanvas.setContents(headerFigure);
		headerFigure.addMouseListener((MouseListener) headerFigure);
	}

	@Override
	protected void doResize() {
		// The control starts at y 32, so it overlaps the bottom 3 pixels of the 35-pixel header.
		// Example: a folder 400 pixels high gives the control a height of 368.
		headerCanvas.setBounds(new Rectangle(0, 0, getBounds().width, 35));
		if (selectedTab != null && selectedTab.getControl() != null) {
			selectedTab.getControl().setBounds(
					new Rectangle(0, 32, getBounds().width,
							getBounds().height - 32));
		}
		headerFigure.repaint();
	}

	@Override
	public void createItem(EditorTabItem item, int index) {
		tabs.add(index, item);
		item.folder = this;
		// The first item added is selected automatically, and later items only repaint the header.
		if (selectedTab == null) {
			setSelection(index);
		} else {
			headerFigure.repaint();
		}
	}

	/**
	 * Only the header figure is redrawn, not the folder's control.
	 */
	public void repaint() {
		headerFigure.repaint();
	}

	@Override
	public boolean isCloseable(int index) {
		return false;
	}

	private class HeaderFigure extends Figure implements MouseListener {

		@Override
		protected void paintFigure(Graphics graphics) {
			final org.eclipse.draw2d.geometry.Rectangle bounds = getBounds();
			graphics.setAntialias(SWT.ON);
			final org.eclipse.draw2d.geometry.Rectangle tabAreaRect = new org.eclipse.draw2d.geometry.Rectangle(0, 0, bounds.width + 6, bounds.height + 6);
			graphics.translate(-3, -3);
		}

		public void mouseDoubleClicked(MouseEvent me) {
			// The call goes through a static method, so the toggle does not depend on any
			// particular presentation instance held here.
			EditorPartPresentation.doToggleMaximizeStatic();
		}

		public void mousePressed(MouseEvent me) {
		}

		public void mouseReleased(MouseEvent me) {
		}

	}
}
