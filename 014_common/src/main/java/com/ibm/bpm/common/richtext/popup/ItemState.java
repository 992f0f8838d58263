package com.ibm.bpm.common.richtext.popup;

/**
 * Provides state information for items in a tree and callback methods for
 * external components to signal about changes in user interfaces.
 */
public interface ItemState {

	/**
	 * Callbacks for item state changes in a tree
	 */
	public interface ChangeListener {
		/**
		 * Fired when a state has changed
		 * 
		 * @param obj
		 *            figure that changed
		 * @param state
		 *            state that has changed ({@link ItemState#STATE_ACTIVE} for instance)
		 */
		public void stateChanged(ItemFigure obj, String state);

	}

	/**
	 * Expanded state identifier
	 */
	public static final String STATE_EXPANDED = "expanded";

	/**
	 * Selected state identifier
	 */
	public static final String STATE_SELECTED = "selected";

	/**
	 * Active state identifier -- applicable to tabs
	 */
	public static final String STATE_ACTIVE = "active";

	/**
	 * Indent state identifier
	 */
	public static final String STATE_INDENT = "indent";

	/**
	 * Mouseover identifier
	 */
	public static final String STATE_MOUSEOVER = "mouseover";

	/**
	 * Returns true if the given figure is expanded, else false.
	 * 
	 * @param obj
	 *            item figure
	 * @return true if expanded
	 */
	public boolean isItemExpanded(ItemFigure obj);

	/**
	 * Returns true if the given figure is selected, else false.
	 * 
	 * @param obj
	 *            item figure
	 * @return true if selected
	 */
	public boolean isItemSelected(ItemFigure obj);

	/**
	 * Gets the identification indentation of a figure.
	 * 
	 * @param figure
	 *            the item
	 * @return the indentation depth
	 */
	public int getItemIndent(ItemFigure figure);

}
