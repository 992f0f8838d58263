package com.ibm.bpm.common.richtext.popup;

/**
 * Listens for changes of the type-ahead string of a {@link TypeAheadControl}. The <code>TypeAheadControl</code> class
 * has a method to add a listener as well as a method to remove one.
 * @see TypeAheadControl#addTypeAheadChangeListener(TypeAheadChangeListener)
 * @see TypeAheadControl#removeTypeAheadChangeListener(TypeAheadChangeListener)
 */
public interface TypeAheadChangeListener {
	/**
	 * Called when the type-ahead string of a {@link TypeAheadControl} changes.
	 * @param toFilter
	 * 		  The new type-ahead string.
	 */
	public void typeAheadChanged(String toFilter);
}
