// Stand-in for the engine's locale preferences of a user.
package com.alvilin.core;

import java.io.Serializable;

public class UserLocalePreferences implements Serializable {
	private static final long serialVersionUID = 1L;
	private String locale;
	private boolean fallback;

	public UserLocalePreferences(String locale, boolean fallback) {
		this.locale = locale;
		this.fallback = fallback;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	/** True when the user chose no locale of their own, so the client's is used. */
	public boolean isFallback() {
		return fallback;
	}

	public void setFallback(boolean fallback) {
		this.fallback = fallback;
	}
}
