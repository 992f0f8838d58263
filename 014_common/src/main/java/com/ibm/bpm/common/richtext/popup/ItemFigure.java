package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.IFigure;

/**
 * An extended {@link IFigure} offering some extra features more friendly to trees.
 */
public interface ItemFigure<T> extends IFigure {

	/**
	 * Gets the tree list control if the figure has been added to a control. If not,
	 * this will return a null value.
	 * 
	 * @return the owning control or null
	 */
	public TreeListControl getTreeListControl();

	/**
	 * Adds an item tree control widget as callback
	 * 
	 * @param callback
	 *            the callback
	 * @see #removeCallback()
	 */
	public void addCallback(TreeListControl callback);

	/**
	 * Removes the current callback if it has been set.
	 * 
	 * @see #addCallback(TreeListControl)
	 */
	public void removeCallback();

	/**
	 * Fires an item state changed by the underlying tree control.
	 * 
	 * @param state
	 *            state change
	 */
	public void fireItemStateChanged(String state);

	/**
	 * Sets the event adapter on this figure. Overrides any previous event adapter associated
	 * with this figure.
	 * 
	 * @param eventAdapter
	 *            the new adapter
	 */
	public void setEventAdapter(ItemEventAdapter<? super T> eventAdapter);

	/**
	 * Returns the currently associated event adapter.
	 * 
	 * @return event adapter
	 */
	public ItemEventAdapter<? super T> getEventAdapter();

	/**
	 * Returns {@code true} if this figure is currently active.
	 * 
	 * @return {@code true} if active
	 */
	public boolean isActive();

	/**
	 * Returns {@code true} if the mouse is currently over this figure.
	 * 
	 * @return {@code true} if the mouse is over it
	 */
	public boolean isMouseOver();

	/**
	 * Sets whether, independent of all other state, this item is/should be "hidden." This will
	 * exclude it from any sort of expanding, selection, etc.
	 * 
	 * @param hidden
	 *            whether it's hidden
	 */
	public void setHidden(boolean hidden);

	/**
	 * Whether this item is hidden--see {@link #setHidden(boolean)}
	 * 
	 * @return whether it's hidden.
	 */
	public boolean isHidden();

	/**
	 * Sets whether one of our ancestors is hidden. For internal use only; use {@link #setHidden(boolean)}
	 * 
	 * @param inherritedHidden
	 *            whether an ancestor is hidden
	 */
	public void setInherritedHidden(boolean inherritedHidden);

	/**
	 * Whether one of our ancestors is hidden. For internal use only; use {@link #isHidden()}
	 * 
	 * @return whether an ancestor is hidden
	 */
	public boolean isInherritedHidden();

	/**
	 * Gets the identifier associated with this figure
	 * 
	 * @return identifier
	 */
	public T getIdentifier();
}
