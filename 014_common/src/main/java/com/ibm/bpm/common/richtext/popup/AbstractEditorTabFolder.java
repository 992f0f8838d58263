package com.ibm.bpm.common.richtext.popup;

import java.util.ArrayList;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Tab folder where each tabItem takes up some contiguous area of the folder's client
 * area. Only one of the items' controls will be visible. The others must be stacked under 
 * the current tab item's Control.
 *
 */

public abstract class AbstractEditorTabFolder extends Composite {
	/**
	 * List order defines the index used by every int-taking method. get(i) throws
	 * IndexOutOfBoundsException outside 0..size()-1.
	 */
	ArrayList<EditorTabItem> tabs = new ArrayList<EditorTabItem>();
	EditorTabItem selectedTab;
	
	protected FigureCanvas headerCanvas;
	
	
	public AbstractEditorTabFolder(Composite parent, int style) {
		super(parent, style);
		setBackground(ColorConstants.blue);
		headerCanvas = new FigureCanvas(this, SWT.DOUBLE_BUFFERED | SWT.NO_BACKGROUND);
		headerCanvas.setVerticalScrollBarVisibility(FigureCanvas.NEVER);
		headerCanvas.setHorizontalScrollBarVisibility(FigureCanvas.NEVER);
		// Every resize of the folder goes to doResize, so subclasses can lay out the header and
		// the tab controls.
		addControlListener(controlListener);
	}

	protected abstract void doResize();
	private ControlListener controlListener = new ControlListener() {
		public void controlMoved(ControlEvent e) {}
		public void controlResized(ControlEvent e) {
			doResize();
		}
	};
	
	public void addSelectionListener(SelectionListener listener) {
		if (listener != null) {
			// One TypedListener wrapper is registered for both Selection and DefaultSelection. A
			// null listener is ignored.
			TypedListener typedListener = new TypedListener(listener);
			addListener(SWT.Selection, typedListener);
			addListener(SWT.DefaultSelection, typedListener);
		}
	}
	
	public void removeSelectionListener(SelectionListener listener) {
		if (listener != null) {
			// Undoes both registrations made by addSelectionListener.
			removeListener(SWT.Selection, listener);
			removeListener(SWT.DefaultSelection, listener);
		}
	}
	
	public void setSelection(int i) {
		EditorTabItem newTab = tabs.get(i);
		// A disabled tab leaves the selection and the visible control unchanged.
		if (!newTab.isEnabled()) {
			//The tab that the user clicked on is disabled so do nothing
			return;
		}
		
		if (selectedTab != null && selectedTab.getControl() != null) {
			selectedTab.getControl().setVisible(false);
		}
		EditorTabItem oldTab = selectedTab;
		selectedTab = newTab;
		
		// On the first selection only the field is set. The new control is not shown, doResize is
		// not called and no Selection event is sent.
		if (oldTab == null) return;
		
		// Redraw and layout stay suspended while the pre-select action and the visibility change
		// run, so the swap paints once. The finally blocks restore both even if the action throws.
		this.setRedraw(false);
		try {
			setLayoutDeferred(true);
			try {
				
				Runnable preSelectAction = selectedTab.getPreSelectAction();
				if (preSelectAction != null) {
					preSelectAction.run();
				}
				
				if (selectedTab.getControl() != null) {
					selectedTab.getControl().setVisible(true);
					doResize();
				}
			} finally {
				setLayoutDeferred(false);
			}
		} finally {
			this.setRedraw(true);
		}
		
		// Listeners are notified only after the new control is shown and resized. e.item carries
		// the new tab.
		Event e = new Event();
		e.item = selectedTab;
		notifyListeners(SWT.Selection, e);
	}
	
	public String getName(int i) {
		return tabs.get(i).getText();
	}
	
	public boolean isSelected(int i) {
		 if(tabs.get(i)==selectedTab) {
			 return true;
		 }
		return false;
	}
	
	public boolean isVisible(int i) {
		return tabs.get(i).isVisible();
	}

	public boolean isEnabled(int i) {
		return tabs.get(i).isEnabled();
	}
	
	public int size() {
		return tabs.size();
	}

	public ArrayList<EditorTabItem> getTabs() {
		return tabs;
	}

	/**
	 * selectedTab is left as it is, even if it is not in the new list.
	 */
	public void setTabs(ArrayList<EditorTabItem> tabs) {
		this.tabs = tabs;
	}

	public EditorTabItem getSelectedTab() {
		return selectedTab;
	}

	public void setSelectedTab(EditorTabItem selectedTab) {
		this.selectedTab = selectedTab;
	}
	
	public int indexOf(EditorTabItem item) {
		return tabs.indexOf(item);
	}

	/**
	 * Returns -1 when nothing is selected or the selected tab is not in tabs.
	 */
	public int getSelectionIndex() {
		return indexOf(selectedTab);
	}

	public EditorTabItem getItem(int index) {
		return tabs.get(index);
	}

	public abstract void createItem(EditorTabItem item, int index);
	
	public void destroyItem(EditorTabItem item) {
		// Unknown items are ignored. If the removed tab was selected and others remain, the tab
		// now at the same index is chosen, or the one before it if the last was removed: removing
		// index 2 of 3 selects index 1. If the selected tab was the only one, the selection is
		// cleared; removing an unselected tab keeps the current selection.
		int idx = tabs.indexOf(item);
		if (idx >= 0) {
			tabs.remove(item);
			if ( selectedTab ==item && tabs.size() > 0) {
				if (idx >= tabs.size() ) {
					idx--;
				}
				setSelection(idx);
			}
			else {
				if (selectedTab == item) {
					selectedTab = null;
				}
				redraw();
			}
		}
	}
}
