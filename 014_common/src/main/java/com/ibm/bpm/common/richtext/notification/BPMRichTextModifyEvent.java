/*
 * Wraps an SWT ModifyEvent so that text changes reach IBPMRichTextListener through its own
 * processEvent overload.
 */
package com.ibm.bpm.common.richtext.notification;

import org.eclipse.swt.events.ModifyEvent;

/**
 * Event class representing a modification event.
 */
public class BPMRichTextModifyEvent {

	 public static final String copyright = 
				"Licensed Material - Property of Acme  "
						+ "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  "
						+ "(C) Copyright Acme 2011, 2012. All Rights Reserved.  "
						+ "US Government Users Restricted Rights - Use, duplication or "
						+ " disclosure restricted by GSA ADP Schedule Contract with Acme."
								.intern();
	
	
	/**
	 * Package-private field with no getter, so only code in this package can read the wrapped SWT
	 * event.
	 */
	ModifyEvent modifyEvent;

	public BPMRichTextModifyEvent(ModifyEvent modifyEvent) {
		this.modifyEvent = modifyEvent;
	}
}
