package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.MouseEvent;

/**
 * Per-item mouse callbacks that do nothing by default. A subclass overrides only the events it
 * needs, and each callback receives the figure that got the event.
 */
public class ItemEventAdapter<T> {

	public void mousePressed(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseReleased(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseDoubleClicked(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseDragged(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseEntered(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseExited(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseHover(ItemFigure<T> item, MouseEvent evt) {
	}

	public void mouseMoved(ItemFigure<T> item, MouseEvent evt) {
	}

	/**
	 * A press with button 1 flips the item's expanded state through its tree list control. This
	 * requires the figure to have been added to a control already.
	 */
	public static final ItemEventAdapter<Object> TOGGLE_EXPANDED = new ItemEventAdapter<Object>() {
		public void mousePressed(ItemFigure item, MouseEvent evt) {
			if (evt.button == 1) {
				item.getTreeListControl().expandItem(item, !item.getTreeListControl().isItemExpanded(item));
			}
		}
	};

}
