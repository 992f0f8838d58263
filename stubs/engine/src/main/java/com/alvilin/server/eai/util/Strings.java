// Stand-in for the engine's delimited-list helpers.
package com.alvilin.server.eai.util;

/**
 * Splitting and joining of delimited lists.
 */
public class Strings {

	/** The parts between the delimiters as given (null for null, none for an empty text). */
	public static String[] parseDelimited(String text, String delimiter) {
		if (text == null) {
			return null;
		}
		return text.isEmpty() ? new String[0] : text.split(java.util.regex.Pattern.quote(delimiter), -1);
	}

	public static String formatIntoDelimitedString(String[] parts, String delimiter) {
		return String.join(delimiter, parts);
	}
}
