// Stand-in for the engine's filter of groups by name: '*' stands for any text, case is ignored, a part of the name matches.
package com.alvilin.server.ejb.persistence;

import java.util.regex.Pattern;

public class FindByGroupNameFilter {
	private final Pattern pattern;

	public FindByGroupNameFilter(String filter) {
		this.pattern = namePattern(filter);
	}

	public boolean matches(String name) {
		return name != null && pattern.matcher(name).find();
	}

	/** The pattern of a filter text. */
	public static Pattern namePattern(String filter) {
		StringBuilder regex = new StringBuilder();
		for (String part : filter.split("\\*", -1)) {
			regex.append(regex.length() > 0 ? ".*" : "").append(Pattern.quote(part));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}
}
