// Stand-in for the engine's string helpers: replacing every occurrence of a text.
package com.lombardi.langutil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtilities {
	private StringUtilities() {
	}

	/** The text with every occurrence of from replaced by to, matched ignoring case when ignoreCase. */
	public static String replaceString(String text, String from, String to, boolean ignoreCase) {
		if (text == null || from.isEmpty()) {
			return text;
		}
		Pattern pattern = Pattern.compile(Pattern.quote(from), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
		return pattern.matcher(text).replaceAll(Matcher.quoteReplacement(to));
	}
}
