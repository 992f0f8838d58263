package com.ibm.bpm.common.richtext.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.epf.richtext.IRichText;
import org.eclipse.epf.richtext.RichTextToolBar;
import org.eclipse.epf.richtext.actions.IRichTextAction;
import org.eclipse.epf.richtext.actions.RichTextAction;
import org.eclipse.epf.richtext.actions.RichTextComboAction;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Toolbar that also tracks its own items in actionItems so that updateToolBar can enable or
 * disable them by editable state.
 */
public class BPMRichTextToolbar extends RichTextToolBar {
	public static final String copyright;

	// Toolbar items: tool items, combos and action contribution items
	private List<Object> actionItems = new ArrayList<Object>();

	static {
		StringBuilder sb = new StringBuilder();

		sb.append("Licensed Material - Property of Acme  Restricted Materials of Acme  "); //$NON-NLS-1$

		sb.append("5725-C94, 5725-C95, 5725-C96  "); //$NON-NLS-1$

		sb.append("(C) Copyright Acme Corporation 2011, 2012. All Rights Reserved.  "); //$NON-NLS-1$

		sb.append("US Government Users Restricted Rights - Use, duplication or "); //$NON-NLS-1$

		sb.append(" disclosure restricted by GSA ADP Schedule Contract with Acme Corp."); //$NON-NLS-1$

		copyright = sb.toString();
	}

	public BPMRichTextToolbar(Composite parent, int style, IRichText richText) {
		super(parent, style, richText);
	}

	/**
	 * Add editable combo action to this toolbar
	 * 
	 * @param editableComboAction
	 */
	public void addAction(final RichTextComboAction editableComboAction) {
		if (editableComboAction != null) {
			editableComboAction.init();
			getToolbarMgr().add(editableComboAction);

			// insert the combo action at position 3 of the item list
			actionItems.add(Math.min(3, actionItems.size()), editableComboAction);
		}

	}

	/**
	 * Add the action to this toolbar
	 * 
	 * @param action
	 */
	public void addAction(IAction action) {
		if (action != null) {
			ActionContributionItem item = new ActionContributionItem(action);
			getToolbarMgr().add(item);
			actionItems.add(item);
		}
	}

	/**
	 * Adds a separator to this toolbar.
	 */
	public void addSeparator() {
		super.addSeparator();
	}

	/**
	 * Updates the enabled state of the toolbar items.
	 */
	public void updateToolBar(boolean editable) {
		// the toolbar is always in rich text mode, never in source mode
		boolean flag = true;
		boolean enabled = true;

		// Items are of three kinds: ToolItem carrying an IRichTextAction as data, Combo, or
		// ActionContributionItem wrapping a RichTextAction; any other object is left as it is.
		for (Object item : actionItems) {
			if (item instanceof ToolItem) {
				enabled = true;

				ToolItem it = (ToolItem) item;
				IRichTextAction action = (IRichTextAction) it.getData();

				if (action != null && !editable && action.disableInReadOnlyMode()) {
					enabled = false;
				}
				// With flag fixed at true this source-mode check never disables anything; it takes
				// effect only if flag can become false.
				if (action != null && !flag && action.disableInSourceMode()) {
					enabled = false;
				}
				it.setEnabled(enabled);
			} else if (item instanceof Combo) {
				if (flag && editable)
					((Combo) item).setEnabled(true);
				else
					((Combo) item).setEnabled(false);
			} else if (item instanceof ActionContributionItem) {
				enabled = true;

				// An IAction that is not a RichTextAction, added through addAction(IAction),
				// is left as it is.
				IAction contributed = ((ActionContributionItem) item).getAction();
				if (!(contributed instanceof RichTextAction)) {
					continue;
				}
				RichTextAction ract = (RichTextAction) contributed;
				if (ract != null && !editable && ract.disableInReadOnlyMode()) {
					enabled = false;
				}
				if (ract != null && !flag && ract.disableInSourceMode()) {
					enabled = false;
				}

				// This call is reached only for a contribution item holding a RichTextAction.
				ract.setEnabled(enabled);
			}
		}
	}
}
