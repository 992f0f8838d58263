package com.ibm.bpm.common.richtext.notification;

/**
 * Interface definition for classes wishing to listen on rich text-related
 * events.
 */
public interface IBPMRichTextListener
{
  
	/**
	 * The three overloads are chosen at compile time by the argument's static type. An implementer
	 * must handle each one; there is no shared supertype for the events.
	 */
	public static final String copyright = 
			"Licensed Material - Property of Acme  "
					+ "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  "
					+ "(C) Copyright Acme 2011, 2012. All Rights Reserved.  "
					+ "US Government Users Restricted Rights - Use, duplication or "
					+ " disclosure restricted by GSA ADP Schedule Contract with Acme."
							.intern();	
	/**
	 * A rich text event has occurred.
	 * 
	 * @param event
	 */
	public void processEvent(BPMRichTextEvent event);

	
	/**
	 * A change in the text has been made.
	 * 
	 * @param event
	 */
	public void processEvent(BPMRichTextModifyEvent event);
	
	/**
	 * A generic event has occurred.
	 * 
	 * @param event
	 */
	public void processEvent(BPMRichTextGenericEvent event);

}
