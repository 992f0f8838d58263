// Stand-in for the engine's process preferences of a user, read from and written to the user's attributes.
package com.alvilin.core;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class ProcessUserPreferences implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String TASK_NOTIFICATION = "taskNotification";
	public static final String TASK_EMAIL = "taskEmail";
	public static final String ALERT_ON_ASSIGN_AND_RUN = "alertOnAssignAndRun";
	public static final String LOCALE = "locale";
	public static final String LOCALE_FALLBACK = "localeFallback";

	private final Map<String, String> attributes;
	private final UserLocalePreferences localePreferences;

	/** The preferences held in a user's attributes; a user without a locale falls back to the client's. */
	public ProcessUserPreferences(Map<String, String> attributes) {
		this.attributes = new TreeMap<String, String>(attributes);
		this.localePreferences = new UserLocalePreferences(attributes.get(LOCALE),
				attributes.get(LOCALE) == null || Boolean.parseBoolean(attributes.get(LOCALE_FALLBACK)));
	}

	public void setTaskNotification(boolean notify) {
		attributes.put(TASK_NOTIFICATION, String.valueOf(notify));
	}

	public void setTaskEmail(String email) {
		attributes.put(TASK_EMAIL, email);
	}

	public void setAlertOnAssignAndRun(boolean alert) {
		attributes.put(ALERT_ON_ASSIGN_AND_RUN, String.valueOf(alert));
	}

	public UserLocalePreferences getLocalePreferences() {
		return localePreferences;
	}

	/** The attributes these preferences stand for; without a locale there is nothing to fall back from. */
	public Map<String, String> toAttributes() {
		Map<String, String> result = new TreeMap<String, String>(attributes);
		result.put(LOCALE, localePreferences.getLocale());
		result.put(LOCALE_FALLBACK, localePreferences.getLocale() == null ? null : String.valueOf(localePreferences.isFallback()));
		return result;
	}
}
