// Stand-in for the engine's conversion of numeric (legacy) ids to typed ids.
package com.alvilin.client.persistence.common;

public final class LegacyIDHelper {
	private LegacyIDHelper() {
	}

	public static <T> ID<T> fromLong(POType<T> type, long id) {
		return ID.get(type, String.valueOf(id));
	}
}
