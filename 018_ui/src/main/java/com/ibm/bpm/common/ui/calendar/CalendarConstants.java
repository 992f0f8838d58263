/*
 * Collects shared values for the calendar widgets: time zone choices, preference keys, locale
 * calendar keywords and the turned-comma substitution.
 */
package com.ibm.bpm.common.ui.calendar;

public interface CalendarConstants 
{
	public static final String copyright =
		"Licensed Material - Property of Acme " +  //$NON-NLS-1$
        " 5724-I66 (C) Copyright Acme Ltd 2005, 2010 - All Rights Reserved. " +   //$NON-NLS-1$
		"Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Acme Ltd".intern(); //$NON-NLS-1$
	
	public static final String TIMEZOME_UTC = "utc"; //$NON-NLS-1$ 
	public static final String TIMEZOME_LOCAL = "local"; //$NON-NLS-1$
	
	public static final String PREFERENCE_CALENDAR_TYPE_KEY = "calendarType"; //$NON-NLS-1$
	public static final String PREFERENCE_FIRST_DAY_KEY = "firstDayOfWeek"; //$NON-NLS-1$
	public static final String PREFERENCE_AM_PM_KEY = "useAMPM"; //$NON-NLS-1$

	/**
	 * Same value as CALENDAR_GREGORIAN, so the default calendar is Gregorian. CalendarFactory
	 * accepts these four strings and falls back to Calendar.getInstance() for anything else.
	 */
	public static final String CALENDAR_DEFAULT = "@calendar=gregorian"; //$NON-NLS-1$ 
	public static final String CALENDAR_GREGORIAN = "@calendar=gregorian"; //$NON-NLS-1$ 
	public static final String CALENDAR_ISLAMIC = "@calendar=islamic"; //$NON-NLS-1$
	public static final String CALENDAR_ISLAMIC_CIVIL = "@calendar=islamic-civil"; //$NON-NLS-1$

	/**
	 * CalendarUtils swaps this character for TURNED_COMMA_REPLACEMENT when encoding and back again
	 * when decoding.
	 */
	public static final char TURNED_COMMA_UNICODE = '\u02BB';	
	public static final char TURNED_COMMA_REPLACEMENT = '\'';	
}
