/*
 * Represents the column types as a fixed set of singleton constants with a private constructor, so
 * instances are compared by identity. Each constant carries a "TYPE_" name: valueOf turns that
 * name back into the constant, and getExternalName drops the prefix. Each constant also gets an
 * ordinal in declaration order, which compareTo uses, and VALUES lists the constants in that same
 * order.
 */
package com.ibm.bpm.wle.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Generic representation of column types.
 */
public class ColumnType implements Comparable<ColumnType> {

	public static final String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2011.\n\n";

	private final String name;

	private ColumnType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/**
	 * Drops the five-character "TYPE_" prefix that every constant name carries, so TYPE_STRING
	 * gives "STRING".
	 */
	public String getExternalName() {
		return name.substring(5);
	}

	/**
	 * Matches the exact full name, such as "TYPE_DATE", not the external name; unknown or null
	 * input returns null rather than TYPE_UNKNOWN.
	 */
	public static ColumnType valueOf(String columnType) {
		if (TYPE_UNKNOWN.name.equals(columnType)) {
			return TYPE_UNKNOWN;
		} else if (TYPE_ID.name.equals(columnType)) {
			return TYPE_ID;
		} else if (TYPE_STRING.name.equals(columnType)) {
			return TYPE_STRING;
		} else if (TYPE_NUMBER.name.equals(columnType)) {
			return TYPE_NUMBER;
		} else if (TYPE_TIMESTAMP.name.equals(columnType)) {
			return TYPE_TIMESTAMP;
		} else if (TYPE_BINARY.name.equals(columnType)) {
			return TYPE_BINARY;
		} else if (TYPE_DECIMAL.name.equals(columnType)) {
			return TYPE_DECIMAL;
		} else if (TYPE_BOOLEAN.name.equals(columnType)) {
			return TYPE_BOOLEAN;
		} else if (TYPE_DATA.name.equals(columnType)) {
			return TYPE_DATA;
		} else if (TYPE_DATE.name.equals(columnType)) {
			return TYPE_DATE;
		} else if (TYPE_TIME.name.equals(columnType)) {
			return TYPE_TIME;
		} else if (TYPE_INTEGER.name.equals(columnType)) {
			return TYPE_INTEGER;
		}
		return null;
	}

	/**
	 * Unknown
	 */
	public static final ColumnType TYPE_UNKNOWN = new ColumnType("TYPE_UNKNOWN");

	/**
	 * ID
	 */
	public static final ColumnType TYPE_ID = new ColumnType("TYPE_ID");

	/**
	 * Standard types
	 */
	public static final ColumnType TYPE_STRING = new ColumnType("TYPE_STRING");
	public static final ColumnType TYPE_NUMBER = new ColumnType("TYPE_NUMBER");
	public static final ColumnType TYPE_TIMESTAMP = new ColumnType("TYPE_TIMESTAMP");
	public static final ColumnType TYPE_BINARY = new ColumnType("TYPE_BINARY");

	/**
	 * Extended types
	 */
	public static final ColumnType TYPE_DECIMAL = new ColumnType("TYPE_DECIMAL");
	public static final ColumnType TYPE_BOOLEAN = new ColumnType("TYPE_BOOLEAN");
	public static final ColumnType TYPE_DATA = new ColumnType("TYPE_DATA");
	public static final ColumnType TYPE_DATE = new ColumnType("TYPE_DATE");
	public static final ColumnType TYPE_TIME = new ColumnType("TYPE_TIME");
	public static final ColumnType TYPE_INTEGER = new ColumnType("TYPE_INTEGER");

	/**
	 * Each constant takes the next counter value as it is built, giving TYPE_UNKNOWN 0 through
	 * TYPE_INTEGER 11. The counter starts at its default of zero, and the later reset to 0 runs
	 * only after all constants exist.
	 */
	private final int ordinal = ColumnType.nextOrdinal++;
	private static int nextOrdinal = 0;

	private static final ColumnType[] PRIVATE_VALUES = { TYPE_UNKNOWN, TYPE_ID, TYPE_STRING, TYPE_NUMBER, TYPE_TIMESTAMP, TYPE_BINARY, TYPE_DECIMAL, TYPE_BOOLEAN,
			TYPE_DATA, TYPE_DATE, TYPE_TIME, TYPE_INTEGER };

	public static final List<ColumnType> VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

	/**
	 * Orders by declaration: TYPE_STRING (2) against TYPE_ID (1) gives 1.
	 */
	public int compareTo(ColumnType o) {
		return ordinal - o.ordinal;
	}
}
