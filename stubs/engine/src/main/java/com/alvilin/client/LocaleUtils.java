// Stand-in for the engine's locale helpers.
package com.alvilin.client;

import java.util.Locale;

public final class LocaleUtils {
	private LocaleUtils() {
	}

	/** "de", "de_CH" or "de-CH" as a locale; null for null or empty text. */
	public static Locale parseLocale(String text) {
		return text == null || text.isEmpty() ? null : Locale.forLanguageTag(text.replace('_', '-'));
	}
}
