// Stand-in for the engine's preferences of the current user for a run: time zone and locale (user attributes timeZone, locale; else the server's).
package com.alvilin.core;

import example.platform.engine.Access;
import example.platform.engine.EngineData;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class UserPreference {
	private final Map<String, String> user;

	public UserPreference() {
		Map<String, String> current = null;
		for (Map<String, String> row : EngineData.get().rows("user"))
			if (row.get("name").equals(Access.currentUserName()))
				current = row;
		this.user = current;
	}

	public TimeZone getTimeZone() {
		return user != null && user.get("attr.timeZone") != null ? TimeZone.getTimeZone(user.get("attr.timeZone")) : TimeZone.getDefault();
	}

	public Locale getLocale() {
		return user != null && user.get("attr.locale") != null ? Locale.forLanguageTag(user.get("attr.locale")) : Locale.getDefault();
	}
}
