package com.ibm.bpm.common.richtext.popup;

import com.ibm.bpm.common.richtext.RichTextMessages;

/**
 * An {@link ILibraryGrouper} that groups by type.
 */
public class TypeGrouper implements ILibraryGrouper{

	
	/**
	 * Returns the display name of this {@link ILibraryGrouper}.
	 */
	public String getDisplayName() {
		// The name comes from the message bundle shared with the rich text messages.
		return RichTextMessages.GrouperType;
	}
}
