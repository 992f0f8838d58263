package com.ibm.bpm.common.richtext.notification;

/**
 * Event class representing a generic event.
 */
public class BPMRichTextGenericEvent
{
  
	public static final String copyright = 
			"Licensed Material - Property of Acme  "
					+ "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  "
					+ "(C) Copyright Acme 2011, 2012. All Rights Reserved.  "
					+ "US Government Users Restricted Rights - Use, duplication or "
					+ " disclosure restricted by GSA ADP Schedule Contract with Acme."
							.intern();
	
	/**
	 * Any int is accepted; this class does not restrict the values.
	 */
	private int eventType;
	
	public BPMRichTextGenericEvent(int eventType)
	{
		super();
		this.eventType = eventType;
	}
	
	/**
	 * Returns the type of generic event.
	 * @return the event type
	 */
	public int getEventType()
	{
		return eventType;
	}
	

}
