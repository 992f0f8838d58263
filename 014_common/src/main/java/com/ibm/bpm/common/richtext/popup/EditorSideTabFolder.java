/*
 * A vertical tab strip on the left side of a folder, with the selected tab's control filling the
 * remaining width to its right. PaintUtils paints the tab headers inside a scrollable figure
 * canvas and reports the header rectangles it drew. Mouse presses are hit-tested against those
 * rectangles to change the selection. doResize derives the strip width from the tabs' preferred
 * size and lays out the canvas and the selected control side by side.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.Map;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab folder with minimal styling. Used for side tabs.
 */
public class EditorSideTabFolder extends AbstractEditorTabFolder implements PaintUtils.ITabProvider {

	/**
	 * The strip is never narrower than 120 pixels, even when every tab label is short.
	 */
	private static final Dimension minSize = new Dimension(120, 100);

	private final Figure tabAreaFigure = new TabAreaFigure();

	public EditorSideTabFolder(Composite parent, int style) {
		super(parent, style);
		// The figure is both the canvas contents and its own mouse listener, so clicks on the tab
		// area reach TabAreaFigure.mousePressed.
		headerCanvas.setContents(tabAreaFigure);
		headerCanvas.setVerticalScrollBarVisibility(FigureCanvas.AUTOMATIC);
		headerCanvas.setHorizontalScrollBarVisibility(FigureCanvas.AUTOMATIC);
		tabAreaFigure.addMouseListener((MouseListener) tabAreaFigure);
	}

	@Override
	protected void doResize() {
		// Example: a preferred width of 90 is raised to 120, and a 17-pixel vertical scrollbar
		// makes it 137. The canvas then spans x 0 to 137, and the selected control starts at x 137
		// and takes the rest of the folder width.
		Dimension prefSize =PaintUtils.getPartSideTabsPreferredSize(this);
		int newMaxwidth = Math.max(prefSize.width, minSize.width);
		if(headerCanvas.getVerticalBar() != null){
			//adjust for extra scrollbar width when necessary
			newMaxwidth += headerCanvas.getVerticalBar().getSize().x;
		}
		headerCanvas.setBounds(new Rectangle(0, 0, newMaxwidth, getBounds().height));
		if (selectedTab != null && selectedTab.getControl() != null) {
			selectedTab.getControl().setBounds(new Rectangle(newMaxwidth, 0, getBounds().width - newMaxwidth, getBounds().height));
		}
		// Setting the preferred size to the full tab list size lets the automatic scrollbars
		// appear when the list is taller or wider than the strip.
		tabAreaFigure.setPreferredSize(prefSize);
		tabAreaFigure.repaint();
	}

	@Override
	public void createItem(EditorTabItem item, int index) {
		// The first item added to an empty folder becomes selected. Later items only trigger a
		// repaint, so the current selection stays as it is.
		tabs.add(index, item);
		item.folder = this;
		if (selectedTab == null) {
			setSelection(index);
		} else {
			tabAreaFigure.repaint();
		}
	}

	@Override
	public boolean isCloseable(int index) {
		return false;
	}

	/**
	 * The tab text must match exactly, and the first matching tab wins. A null name or a name with
	 * no match selects index 0.
	 */
	public void setActiveTabIfExist(String tabName) {
		if(tabName == null){
			setSelection(0);
			return;
		}
		for(int i = 0; i < tabs.size(); i++){
			if(tabs.get(i).getText().equals(tabName)){
				setSelection(i);
				return;
			}
		}
		setSelection(0);
	}

	public class TabAreaFigure extends Figure implements MouseListener {

		private Map<org.eclipse.draw2d.geometry.Rectangle, Integer> headers;

		@Override
		protected void paintFigure(Graphics graphics) {
			final org.eclipse.draw2d.geometry.Rectangle bounds = getBounds();
			graphics.setAntialias(SWT.ON);
			// Shifting by -3 and enlarging the rectangle by 6 makes the painted area extend 3
			// pixels past each edge of the figure.
			graphics.translate(-3, -3);
			// The header map is rebuilt on every paint, and mousePressed reads it, so hit-testing
			// uses the positions from the last paint.
			headers = PaintUtils.drawPartSideTabs(graphics, new org.eclipse.draw2d.geometry.Rectangle(0, 0, bounds.width + 6, bounds.height + 6), EditorSideTabFolder.this, false);
		}

		public void mouseDoubleClicked(MouseEvent me) {
		}

		public void mousePressed(MouseEvent me) {
			// Only the vertical position is tested, with both ends inclusive. setSelection runs
			// for each header whose span contains the click y.
			for (Map.Entry<org.eclipse.draw2d.geometry.Rectangle, Integer> curHeader : headers.entrySet()) {
				org.eclipse.draw2d.geometry.Rectangle headRect = curHeader.getKey();
				if (me.y >= headRect.y && me.y <= headRect.y + headRect.height) {
					EditorSideTabFolder.this.setSelection(curHeader.getValue());
				}
			}
		}

		public void mouseReleased(MouseEvent me) {
		}

		public Map<org.eclipse.draw2d.geometry.Rectangle, Integer> getHeaders() {
			return headers;
		}

	}

}
