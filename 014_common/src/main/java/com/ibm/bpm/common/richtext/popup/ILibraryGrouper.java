package com.ibm.bpm.common.richtext.popup;

/**
 * Implementers supply the display name shown for a library grouping.
 */
public interface ILibraryGrouper {
	 public String getDisplayName();
}
