// Stand-in for the engine's script (JavaScript) date.
package com.alvilin.core.script.js.objects;

import java.util.Calendar;

public class TWDateSCR {
	private final Calendar calendar;

	public TWDateSCR(Calendar calendar) {
		this.calendar = calendar;
	}

	public Calendar getCalendar() {
		return calendar;
	}
}
