package com.ibm.bpm.common.ui.calendar;

public class CalendarUtils 
{

	/**
	 * Replaces every turned comma in the string with an apostrophe.
	 * 
	 * @param fix		the string to fix
	 * @return		fixed string
	 */
	public static String encodeTurnedComma( String fix )
	{
		if( fix != null )
		{
			fix = fix.replace( CalendarConstants.TURNED_COMMA_UNICODE, CalendarConstants.TURNED_COMMA_REPLACEMENT );
		} 
		return fix;
	}

	/**
	 * Replaces every apostrophe in the string with a turned comma.
	 * 
	 * @param fix		the string to de-fix
	 * @return		de-fixed string
	 */
	public static String decodeTurnedComma( String fix )
	{
		if( fix != null )
		{
			fix = fix.replace( CalendarConstants.TURNED_COMMA_REPLACEMENT, CalendarConstants.TURNED_COMMA_UNICODE );
		} 
		return fix;
	}

	
}
