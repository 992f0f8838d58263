/*
 * One tab in an AbstractEditorTabFolder, holding the control that is shown while the tab is
 * selected, together with visibility, enabled and pre-select flags. Construction registers the
 * item with the folder, and disposal unregisters it.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

public class EditorTabItem extends Item {
	Control control;
	AbstractEditorTabFolder folder;
	boolean visible = true;
	boolean enabled = true;
	Runnable preSelectAction;

	/**
	 * The index is the folder's current tab count, so the new item is appended at the end.
	 */
	public EditorTabItem(AbstractEditorTabFolder parent, String text) {
		this(parent, parent.tabs.size());
		setText(text);
	}

	public EditorTabItem(AbstractEditorTabFolder parent, int index) {
		super(parent, SWT.NONE);
		// createItem sets this item's folder field, so setControl and dispose depend on this
		// constructor having run.
		parent.createItem(this, index);
	}

	public void setControl(Control control) {
		this.control = control;
		// Only the selected tab's control is made visible, and only then is the folder re-laid
		// out. Any other control stays hidden until its tab is selected.
		if (folder.selectedTab == this) {
			control.setVisible(true);
			folder.doResize();
		} else {
			control.setVisible(false);
		}
	}

	public void dispose() {
		// A second dispose call returns at this line. The control is disposed first, then the item
		// is removed from the folder, and the references are cleared last.
		if (isDisposed())
			return;
		if (control != null)
			control.dispose();
		folder.destroyItem(this);
		super.dispose();
		control = null;
		folder = null;
	}

	public Control getControl() {
		return control;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Runnable getPreSelectAction() {
		return preSelectAction;
	}

	public void setPreSelectAction(Runnable preSelectAction) {
		this.preSelectAction = preSelectAction;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
