package com.ibm.bpm.common.ui.calendar;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

public class CalendarFactory 
{

	/**
	 * Creates a calendar for the given calendar locale string,
	 * or the default calendar if the string is not a known calendar type.
	 */
	public static Calendar createCalendar(String calendar)
	{
		if( !CalendarConstants.CALENDAR_DEFAULT.equals(calendar) && !CalendarConstants.CALENDAR_GREGORIAN.equals(calendar)
				&& !CalendarConstants.CALENDAR_ISLAMIC.equals(calendar)
				&& !CalendarConstants.CALENDAR_ISLAMIC_CIVIL.equals(calendar))
		{
			return Calendar.getInstance();
		}

		return Calendar.getInstance( new ULocale(calendar) );
	}

	
}
