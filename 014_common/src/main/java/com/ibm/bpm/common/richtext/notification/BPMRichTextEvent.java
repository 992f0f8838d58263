/*
 * Value object describing one rich text editor action. It holds an event type saying whether the
 * event comes before, during or after the action, an action code, and the selection at that time.
 * All three are set in the constructor and have no setters. Listeners receive it through the
 * IBPMRichTextListener.processEvent(BPMRichTextEvent) overload.
 */
package com.ibm.bpm.common.richtext.notification;

import org.eclipse.epf.richtext.RichTextSelection;

/**
 * 
 * Custom event class that can be used to alert clients when certain rich text
 * events occur.
 */
public class BPMRichTextEvent
{
  
	public static final String copyright = 
			"Licensed Material - Property of Acme  "
					+ "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  "
					+ "(C) Copyright Acme 2011, 2012. All Rights Reserved.  "
					+ "US Government Users Restricted Rights - Use, duplication or "
					+ " disclosure restricted by GSA ADP Schedule Contract with Acme."
							.intern();

	/** Event type constants */
	public static final int EVENT_PRE_EVENT = 0;
	/**
	 * Event types are plain int values, not an enum; the constructor accepts any int without
	 * checking its range.
	 */
	public static final int EVENT_POST_EVENT = 1;
	public static final int EVENT_DURING_EVENT = 2;

	/** Action type constants */
	public final static int ACTION_BOLD = 0;
	/**
	 * Action codes run from 0 to 13 in consecutive order. Nothing ties them to the event type, and
	 * an unlisted value is stored as given.
	 */
	public final static int ACTION_ITALIC = 1;
	public final static int ACTION_UNDERLINE = 2;
	public final static int ACTION_ALIGN_LEFT = 3;
	public final static int ACTION_ALIGN_RIGHT = 4;
	public final static int ACTION_ALIGN_CENTER = 5;
	public final static int ACTION_ALIGN_FULL = 6;
	public final static int ACTION_ORDERED_LIST = 7;
	public final static int ACTION_UNORDERED_LIST = 8;
	public final static int ACTION_OUTDENT = 9;
	public final static int ACTION_INDENT = 10;
	public final static int ACTION_INSERT_LINK = 11;
	public final static int ACTION_UNDO = 12;
	public final static int ACTION_REDO = 13;

	private int eventType;
	private int action;
	/**
	 * May be null; the constructor stores whatever selection it is given.
	 */
	private RichTextSelection richTextSelection = null;

	public BPMRichTextEvent(int eventType, int action,
			RichTextSelection richTextSelection)
	{
		this.eventType = eventType;
		this.action = action;
		this.richTextSelection = richTextSelection;
	}

	public int getEventType()
	{
		return eventType;
	}

	public int getAction()
	{
		return this.action;
	}

	public RichTextSelection getRichTextSelection()
	{
		return this.richTextSelection;
	}

}
