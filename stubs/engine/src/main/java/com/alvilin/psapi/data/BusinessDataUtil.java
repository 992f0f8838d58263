// Stand-in for the engine's helpers for business data column names of the form name@TYPE.
package com.alvilin.psapi.data;

public final class BusinessDataUtil {
	private BusinessDataUtil() {
	}

	public static boolean containsType(String name) {
		return extractBDTypeFromName(name) != BusinessDataType.UNKNOWN;
	}

	public static String extractPureName(String name) {
		return name.contains("@") ? name.substring(0, name.lastIndexOf('@')) : name;
	}

	public static BusinessDataType extractBDTypeFromName(String name) {
		try {
			return name.contains("@") ? BusinessDataType.valueOf(name.substring(name.lastIndexOf('@') + 1).toUpperCase()) : BusinessDataType.UNKNOWN;
		} catch (IllegalArgumentException e) {
			return BusinessDataType.UNKNOWN;
		}
	}
}
