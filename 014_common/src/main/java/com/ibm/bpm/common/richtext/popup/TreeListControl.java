package com.ibm.bpm.common.richtext.popup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A specific kind of {@link ActivatableFigureCanvas}. A <code>TreeListControl</code> is like a {@link org.eclipse.swt.widgets.Tree Tree}
 * control in SWT but uses {@link ItemFigure}s as the tree items instead of {@link org.eclipse.swt.widgets.TreeItem TreeItems}.
 * The structure of the control is represented along with information about
 * which items are selected and some state information about each item such as indentation.
 * @see ItemFigure
 */
public class TreeListControl extends ActivatableFigureCanvas implements ItemState{
	/**
	 * The {@link Figure} which serves as the contents of this {@link Canvas}.
	 * 
	 */
	private RootFigure figure;
	
	// TODO: Is it necessary to track selection? We could add that to ItemFigures instead.
	// TODO: Are the children List or Collection? We can preserver ordering information with a list but it seems unnecessary.
	/**
	 * Holds information about each {@link ItemFigure} in the {@link TreeListControl}.
	 */
	private class ItemInfo {
		/**
		 * The parent {@link ItemFigure} of this item.
		 */
		private ItemFigure parent;
		/**
		 * The list of children for this item. 
		 */
		private List<ItemFigure> children = new ArrayList<ItemFigure>();
		/**
		* Whether or not this item is expanded to show its children. 
		*/
		private boolean expanded = true;
		/**
		 * How much this {@link ItemFigure} is indented.
		 */
		private int indent;
		
		public ItemInfo(ItemFigure parent, int indent) {
			this.parent = parent;
			this.indent = indent;
		}
		public ItemFigure getParent() {
			return parent;
		}
		/**
		*This tells if an {@link ItemFigure} is expanded or not so its children can be shown or hidden.
		*/
		public boolean isExpanded() {
			return expanded;
		}
		public void setExpanded(boolean expanded, boolean visible) {
			// Only a real change recomputes descendant visibility, so repeated calls with the same
			// value do no work.
			if (this.expanded != expanded) {
				this.expanded = expanded;
				updateChildVisibility(expanded, visible);
			}
		}

		/**
		 * Filters each of the children of the item.
		 * @param filter
		 * 		  {@link String}
		 *        The filter text.
		 * @return int
		 * 		   The number of children which are visible, or 0 if the item is filtered out and the item should be hidden.
		 */
		protected int setNameFilter(String filter) {
			int filteredChildren = 0;
			for (ItemFigure child : children) {
				filterItem((NameFilteredFigure)child, filter);
				// Children hidden by the filter are not counted, so the result is 0 exactly when
				// every child was filtered out.
				filteredChildren += child.isHidden() ? 0 : 1;
			}
			return filteredChildren;
		}

		/**
		 * Updates the visibility of all of the descendants of this item.
		 */
		protected void updateChildVisibility(boolean parentExpanded, boolean ancestorsVisible) {
			for (ItemFigure child : children) {
				// A child is hidden when this item is collapsed, when its own parent is collapsed,
				// or when an ancestor is not visible; the flag passed down combines both expansion
				// states.
				child.setInherritedHidden(!parentExpanded || !expanded || !ancestorsVisible);
				itemInfo.get(child).updateChildVisibility(parentExpanded && expanded, ancestorsVisible);
			}
		}
		
		public List<ItemFigure> getChildren() {
			return children;
		}
		
		public int getIndent() {
			return indent;
		}
		
		public void setIndent(int indent) {
			this.indent = indent;
		}
	}
	
	/**
	 * The {@link ItemFigure} which serves as the root of the tree of items. The root item is not actually
	 * added to the graphical contents of this {@link Canvas} and therefore need not be an {@link ItemFigure}
	 * for display purposes.
	 */
	private ItemFigure rootItem;
	/**
	 * A {@link Map} of from the items in this tree to the information about each item.
	 */
	private Map<ItemFigure, ItemInfo> itemInfo;
	/**
	 * A {@link Set} of all of the selected items in this tree.
	 */
	private Set selection;
	private static final int DEFAULT_INDENT = 16;
	private int indent = DEFAULT_INDENT;
	private int marginHeight = 0;
	private int verticalSpacing = 0;

	public TreeListControl(Composite parent) {
		super(parent);
		figure = createRootFigure();
		rootItem = new AbstractItemFigure() {
		};
		itemInfo = new HashMap<ItemFigure, ItemInfo>();
		selection = new HashSet();

		addActivationListener(new IActivationListener() {
			public void startActivation() {
				update();
			}
			
			public void endActivation() {
				update();
			}
			
			private void update() {
				for (ItemFigure figure : getItemFigures()) {
					figure.fireItemStateChanged("active");
				}
			}
		});
		
		rootItem.addCallback(this);
		setHorizontalScrollBarVisibility(NEVER);
		setVerticalScrollBarVisibility(AUTOMATIC);
		itemInfo.put(rootItem, new ItemInfo(null, 0));
		setContents(figure);

	}

	/**
	 * Determines if an {@link ItemFigure} is expanded or not given an {@link ItemFigure} to represent the item.
	 * @param item
	 * 		 {@link Figure}
	 * 		 The figure that represents the item.
	 * @return
	 * 		 boolean
	 * 	     If the item is expanded.
	 */
	public boolean isItemExpanded(ItemFigure item) {
		checkOwner(item);
		return itemInfo.get(item).isExpanded();
	}

	public int getItemIndent(ItemFigure item) {
		checkOwner(item);
		return itemInfo.get(item).getIndent();
	}
	
	public Collection<ItemFigure> getItemChildren(ItemFigure parent) {
		checkOwner(parent);
		return itemInfo.get(parent).getChildren();
	}

	/**
	 * Expands or collapses an {@link ItemFigure} to show or hide the children of the item.
	 * @param item
	 * 		  {@link Figure}
	 * 	      The figure that represents the item.
	 * @param expanded
	 * 		  {@link boolean}
	 *        Whether or not the children of the item should be shown.
	 */
	public void expandItem(ItemFigure item, boolean expanded) {
		checkOwner(item);
		itemInfo.get(item).setExpanded(expanded, item.isVisible());
		item.fireItemStateChanged("expanded");
	}

	/**
	 * Applies a name filter to an item. An item with children is hidden when none of its
	 * children pass the filter, otherwise it is shown and expanded.
	 * @param item
	 * 		  {@link Figure}
	 * 	      The figure to filter.
	 * @param namefilter
	 * 		  {@link String}
	 *        The filter text.
	 */
	public void filterItem(NameFilteredFigure item, String namefilter) {
		// A leaf filters on its own name; a parent's visibility depends only on whether any
		// descendant passes.
		if (itemInfo.get(item).children.size() == 0) {// has no children, try to filter it
			item.setNameFilter(namefilter);
		} else if (itemInfo.get(item).setNameFilter(namefilter) == 0) {
			item.setHidden(true);
		} else {
			item.setHidden(false);
			// Expanding a parent that has matches makes sure the matching children are not left
			// hidden by a collapsed parent.
			expandItem(item, true);
		}
	}
	
	/**
	 * Returns a collection of all of the {@link ItemFigure}s in the {@link TreeListControl}, including the root item.
	 * @return
	 * Collection
	 * The collection of {@link ItemFigure}s.
	 */

	public Collection<ItemFigure> getItemFigures() {
		return itemInfo.keySet();
	}

	public void clearSelection() {
		Set oldSelection = selection;
		selection = new HashSet();
		for (ItemFigure figure : getItemFigures()) {
			// Selection holds identifiers, not figures, so an item is notified when its identifier
			// was in the old selection.
			if (oldSelection.contains(figure.getIdentifier())) {
				figure.fireItemStateChanged("selected");
			}
		}
	}
	
	public boolean isItemSelected(ItemFigure item) {
		return isSelected(item.getIdentifier());
	}

	public boolean isSelected(Object userModelObject) {
		// Passing a figure here would always be false, since the selection only holds identifiers.
		if (userModelObject instanceof ItemFigure) {
			throw new IllegalArgumentException("Use isItemSelected to determine if an item is selected");
		}
		return selection.contains(userModelObject);
	}

	public void select(Object userModelObject, boolean selected) {
		select(Collections.singletonList(userModelObject), selected);
	}
	
	public void select(Collection userModelObjects, boolean selected) {
		// Null is rejected up front because items without an identifier would otherwise match it.
		if (userModelObjects.contains(null)) {
			throw new IllegalArgumentException("May not select null");
		}
		for (ItemFigure figure : getItemFigures()) {
			if (userModelObjects.contains(figure.getIdentifier())) {
				if (selected) {
					selection.add(figure.getIdentifier());
				} else {
					selection.remove(figure.getIdentifier());
				}
				figure.fireItemStateChanged("selected");
			}
		}
	}

	public Collection getSelection() {
		return selection;
	}

	public <T> Collection<T> getSelection(Class<T> desiredType) {
		Collection collection = getSelection();
		if (collection.isEmpty()) {
			//short cut the empty case
			return Collections.emptyList();
		}
		Collection<T> list = new ArrayList();
		for (Object o : collection) {
			// Matches subclasses of the desired type too; the empty list returned above cannot be
			// modified.
			if (desiredType.isAssignableFrom(o.getClass())) {
				list.add((T)o);
			}
		}
		return list;
	}

	public ItemFigure getRootItem() {
		return rootItem;
	}

	public void addChildItem(ItemFigure parent, ItemFigure child) {
		if (child.getTreeListControl() != null) {
			throw new IllegalArgumentException("item already added");
		}

		ItemInfo info = itemInfo.get(parent);
		// Children of the root start at indent 0; each deeper level adds the control's indent, so
		// with the default of 16 a grandchild of the root sits at 16.
		itemInfo.put(child, new ItemInfo(parent, parent == rootItem ? 0 : info.getIndent() + indent));
		// The index must be computed before the child joins its parent's list, or the search would
		// see the new child as a sibling.
		int index = getInsertionIndex(parent);
		figure.add(child, index);
		info.getChildren().add(child);
		child.addCallback(this);
		// A child added under a collapsed parent starts out hidden.
		child.setInherritedHidden(!isItemExpanded(parent));
		child.fireItemStateChanged("active");
	}

	/**
	 * Inserts after the parent's whole subtree: the flat figure index of the parent's next
	 * sibling, or, if the parent is the last sibling, the same search one level up, ending at the
	 * end of the list for the root.
	 */
	private int getInsertionIndex(ItemFigure parent) {
		if (parent == rootItem) {
			return figure.getChildren().size();
		}

		ItemFigure grandParent = itemInfo.get(parent).getParent();
		boolean foundOffset = false;
		for (ItemFigure sibling : itemInfo.get(grandParent).getChildren()) {
			if (sibling == parent) {
				foundOffset = true;
			} else if (foundOffset) {
				return figure.getChildren().indexOf(sibling);
			}
		}

		return getInsertionIndex(grandParent);
	}
	
	public void removeChildItem(ItemFigure parent, ItemFigure child) {
		checkOwner( child );
		// Descendants go first so that none of them is left in the map or the figure once their
		// parent is removed.
		clearChildItems( child );

		figure.remove(child);
		child.removeCallback();
		itemInfo.get(parent).getChildren().remove(child);
		itemInfo.remove(child);

		// TODO: Is this code really required?
		Object userModelObject = child.getIdentifier();
		if (userModelObject == null || !selection.contains(child.getIdentifier())) {
			return;
		}
		// The same identifier can belong to several items; it stays selected while any remaining
		// item still carries it.
		boolean itemInTreeList = false;
		for (ItemFigure item : getItemFigures()) {
			if (userModelObject.equals(item.getIdentifier())) {
				itemInTreeList = true;
				break;
			}
		}
		if (!itemInTreeList) {
			selection.remove(userModelObject);
		}
	}
	
	protected void checkOwner(ItemFigure item) {
		if (item.getTreeListControl() != this) {
			throw new IllegalArgumentException( "item not in this tree" );
		}
	}
	
	public void clearChildItems( ItemFigure parent ) {
		checkOwner( parent );
		// The child list is read again after each removal because removeChildItem changes it, so
		// this loop always takes the first remaining child.
		for (ItemInfo info = itemInfo.get(parent); 
			 !info.getChildren().isEmpty();
			 info = itemInfo.get(parent)) {
			removeChildItem(parent, info.getChildren().get(0));
		}
	}
	
	@Override
	public void dispose() {
		clearChildItems(rootItem);
		super.dispose();
	}
	
	protected RootFigure createRootFigure() {
		return new RootFigure();
	}
	
	protected class RootFigure extends Figure {
		public Dimension getPreferredSize(int wHint, int hHint) {		
			int width = wHint;
			// Height is the top and bottom margins plus each visible child's height plus spacing
			// between them; for example three visible rows of 20 with spacing 2 and margin 4 give
			// 8 + 60 + 4 = 72.
			int height = marginHeight * 2;
			int numVisible = 0;
			for (ItemFigure child : (List<ItemFigure>) getChildren()) {
				if (child.isVisible()) {
					height += child.getPreferredSize().height;
					numVisible++;
				}
			}
			if (numVisible > 0) {
				height += (numVisible - 1) * verticalSpacing;
			}
			return new Dimension (width, height);
		}
		
		public void layout() {		
			int width = getBounds().width;
			int y = marginHeight;
			int numVisible = 0;
			for (ItemFigure child : (List<ItemFigure>) getChildren()) {
				if (!child.isVisible()) {
					continue;
				}
				Dimension childSize = child.getPreferredSize();
				// Every visible row takes the full width of the figure; hidden rows get no bounds
				// and take no space.
				child.setBounds(new Rectangle(0, y, width, childSize.height));
				y+= childSize.height + verticalSpacing;
				numVisible ++;
			}
			
			y += marginHeight;
			if (numVisible > 0) {
				y-= verticalSpacing;
			}
		}
	}
	
	/**
	 * @return the root figure of the {@link TreeListControl}.
	 * The root figure of the {@link TreeListControl}.
	 */
	protected Figure getFigure() {
		return figure;
	}

	/**
	 * Sets a new indent of the {@link TreeListControl}.
	 * @param newIndent
	 * 		  int
	 *        The new indent.
	 */
	public void setIndent(int newIndent) {
		indent = newIndent;
	}
	
	public void setMarginHeight(int newMarginHeight) {
		if (marginHeight != newMarginHeight) {
			marginHeight = newMarginHeight;
			if (figure != null) {
				figure.invalidate();
			}
		}
	}
	
	public void setVerticalSpacing(int newVerticalSpacing) {
		if (verticalSpacing != newVerticalSpacing) {
			verticalSpacing = newVerticalSpacing;
			if (figure != null) {
				figure.invalidate();
			}
		}
	}

	public int indexOf(ItemFigure item) {
		return figure.getChildren().indexOf(item);
	}
	
	public ItemFigure getFigureAt(int index) {
		return (ItemFigure) figure.getChildren().get(index);
	}
	
	/**
	 * Finds an item by using a combination type and identifier or a combination of both type and identifier of a {@link ItemFigure}.
	 * @param startFigure
	 * 		  {@link ItemFigure}
	 *        The selected item to start the search with
	 * @param forward
	 * 	      {@link boolean}
	 *        Indicates if the search is forward (down) or backward (up).
	 * @param identifierType
	 * 	      {@link Class}
	 * 	      the type to match for indicating an identifier search
	 * @param identifier
	 * 	      {@link Object}
	 * 	      the identifier to match for indicating an identifier search
	 * @param matchVisibleOnly
	 * 	      {@link boolean}
	 * 	      whether only visible items may match
	 * @return ItemFigure
	 * 	       the figure that satisfies the given criteria.
	 */
	// TODO: Might want to pass in a Predicate if we really need this function instead.
	public ItemFigure findNextFigure(ItemFigure startFigure, boolean forward, Class identifierType, Object identifier, boolean matchVisibleOnly) {
		List children = figure.getChildren();
		int remaining = children.size();
		int i = children.indexOf(startFigure);
		if (i >= 0) {
			remaining -= 1;
		} else {
			// With no start figure the search begins just before the first item going forward, or
			// just after the last going backward, so every item is examined once.
			i = forward ? -1 : remaining;
		}
		while (remaining > 0) {
			if (forward) {
				// Indexes wrap around, so the search continues from the other end and stops after
				// one full pass without revisiting the start figure.
				i = (i + 1) % children.size();
			} else {
				i = (i + children.size() - 1) % children.size();				
			}
			remaining--;
			ItemFigure candidate = (ItemFigure) children.get(i);
			if (matchVisibleOnly && !candidate.isVisible()) {
				continue;
			}
			if (identifierType != null) {
				if (candidate.getIdentifier() == null || !identifierType.isAssignableFrom(candidate.getIdentifier().getClass())) {
					continue;
				}
			}
			if (identifier != null && !identifier.equals(candidate.getIdentifier())) {
				continue;
			}
			return candidate;
		}
		return null;
	}
	
	public void ensureItemVisible(ItemFigure item) {
		checkOwner(item);
		ScrollBar vscrollbar = getVerticalBar();
		Rectangle itemBounds = item.getBounds();
		org.eclipse.swt.graphics.Rectangle clientArea = getClientArea();
		// Scrolls only as far as needed: down so the item's bottom is at the lower edge, or up so
		// its top is at the upper edge.
		if (vscrollbar.getSelection() + clientArea.height < itemBounds.y + itemBounds.height) {
			scrollToY(itemBounds.y + itemBounds.height - clientArea.height);
		} else if (itemBounds.y < vscrollbar.getSelection()) {
			scrollToY(itemBounds.y);
		}
	}
}
