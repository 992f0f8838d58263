/*
 * Applies the tree's current name filter across a two-level-or-deeper grouped tree. It hides
 * groups that have no matching items, updates group counters and deselects items that are no
 * longer visible. The recursive pass returns the first visible item it finds, and
 * updateHiddenItems can select that item. After the pass, a lone selection is scrolled into view
 * on the display thread.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.swt.widgets.Display;

public class GroupedTreeHelper {

	/**
	 * Depth-first recursion returns the first visible filtered item in child order, or null if
	 * there is none. Only direct NameFilteredFigure children count toward this group's total.
	 */
	private static ItemFigure handleOneLevel(final TypeAheadControl tree, final GroupingFigure root) {
		int totalChildren = 0;

		ItemFigure firstHelp = null;
		for (final ItemFigure o : tree.getItemChildren(root)) {
			if (o instanceof NameFilteredFigure) {
				// apply the current filter to this item
				tree.filterItem((NameFilteredFigure) o, tree.getFilterString());
				if (!o.isHidden()) {
					totalChildren++;
					if (o.isVisible() && firstHelp == null) {
						firstHelp = o;
					}
				}
				// unselect items that are no longer visible
				if (!o.isVisible() && tree.isSelected(o.getIdentifier())) {
					tree.select(o.getIdentifier(), false);
				}
			} else if (o instanceof GroupingFigure) {
				final ItemFigure childHelp = handleOneLevel(tree, (GroupingFigure) o);
				if (childHelp != null && firstHelp == null) {
					firstHelp = childHelp;
				}
			}
		}

		final boolean isFiltered = tree.getFilterString() != null && tree.getFilterString().length() > 0;
		// A group with no counted items is hidden unless it is marked show-when-empty and the
		// filter text is empty. Example: show-when-empty with filter "ab" and 0 items still hides
		// the group.
		root.setHidden(totalChildren == 0 && (!root.isShowWhenEmpty() || isFiltered));

		final Figure rightFigure = root.getRightFigure();
		// The right figure, when present, is assumed to be a NumberFigure.
		if (rightFigure != null) {
			((NumberFigure) rightFigure).setNumber(totalChildren);
		}

		return firstHelp;
	}

	public static void updateHiddenItems(final TypeAheadControl tree, final boolean selectOnEmpty) {
		ItemFigure firstHelp = null;
		for (final Object child : tree.getItemChildren(tree.getRootItem())) {
			final ItemFigure c = (ItemFigure) child;
			// Every direct child of the root is cast to GroupingFigure.
			final ItemFigure f = handleOneLevel(tree, (GroupingFigure) c);
			if (firstHelp == null && f != null) {
				firstHelp = f;
			}
		}

		if (selectOnEmpty && tree.getSelection().isEmpty() && firstHelp != null) {
			tree.select(firstHelp.getIdentifier(), true);
		}
		if (tree.getSelection().size() == 1) {
			final Object sel = tree.getSelection().iterator().next();
			// Scrolling is deferred to a later event loop turn, and the deferred code first checks
			// whether the tree is disposed.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					if (!tree.isDisposed()) {
						final ItemFigure newHelp = tree.findNextFigure(null, true, null, sel, true);
						if (newHelp != null) {
							tree.ensureItemVisible(newHelp);
						}
					}
				}
			});
		}
	}
}
