/*
 * Declares one public static String per message key and lets NLS fill each field from the
 * properties bundle named by BUNDLE_NAME when the class is first loaded, matching field names to
 * keys. Callers read the fields directly, such as Messages.AbstractDurationWidget_DurationHours
 * for a spinner label. A renamed field therefore needs the matching key renamed in every
 * translated bundle.
 */
package com.ibm.bpm.common.ui;

import org.eclipse.osgi.util.NLS;

/*
 * This class is the central point for access to strings 
 * that are contained in external message catalogs
 */

public final class Messages extends NLS {

	/**
	 * Base name of the message bundle, looked up as properties files in the com/ibm/bpm/common/ui
	 * package, with locale suffixes for translations.
	 */
	private static final String BUNDLE_NAME = "com.ibm.bpm.common.ui.messages"; //$NON-NLS-1$
	
	
	public static String Calendar_gregorian;
    public static String Calendar_islamic_civil;
    public static String Calendar_islamic_religious;
    
	public static String SimpleCalendarWidget_DurationDay;
	public static String SimpleCalendarWidget_DateTime;
	public static String SimpleCalendarWidget_DurationHour;
	public static String SimpleCalendarWidget_DurationMinute;
	public static String SimpleCalendarWidget_DurationSecond;
	public static String SimpleCalendarWidget_DateTimeFormat;

	/**
	 * Texts for the six duration spinners. Each text is used both as the label beside its spinner
	 * and as that spinner's tooltip.
	 */
	public static String AbstractDurationWidget_DurationYears;
	public static String AbstractDurationWidget_DurationMonths;
	public static String AbstractDurationWidget_DurationDays;	
	public static String AbstractDurationWidget_DurationHours;
	public static String AbstractDurationWidget_DurationMinutes;
	public static String AbstractDurationWidget_DurationSeconds;
	
	public static String CalendarPopup_todayButton_text;
	public static String CalendarPopup_noneButton_text;
	
	public static String DatePicker_noDateSelected;
	public static String DatePicker_button_text;
	public static String CalendarControl_title;

	public static String DateTimeCalendar_DateGroup;
	public static String DateTimeCalendar_TimeGroup;
	public static String DateTimeCalendar_TimeZone;
	public static String DateTimeCalendar_Hours;
	public static String DateTimeCalendar_Minutes;
	public static String DateTimeCalendar_Seconds;
	public static String DateTimeCalendar_Millis;
	public static String DateTimeCalendar_CurrentTime;
	public static String DateTimeCalendar_ParseError;
	public static String DateTimeCalendar_TimeZoneError;

	public static String DurationWidget_islamic_note_title;
	public static String DurationWidget_islamic_note_text;
	public static String DurationWidget_islamic_note_text2;
	
	
	public static String More_Link;
	
    public static String Insufficient_permission_file_error;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
