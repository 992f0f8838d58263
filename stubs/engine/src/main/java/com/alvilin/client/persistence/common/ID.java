// Stand-in for the engine's typed identifier of a persistent object; external form "<type id>.<value>".
package com.alvilin.client.persistence.common;

import java.io.Serializable;
import java.math.BigDecimal;

public final class ID<T> implements Comparable<ID<?>>, Serializable {
	private static final long serialVersionUID = 1L;

	private final POType<T> type;
	private final String value;

	private ID(POType<T> type, String value) {
		if (type == null || value == null) {
			throw new IllegalArgumentException("An ID needs a type and a value");
		}
		this.type = type;
		this.value = value;
	}

	public static <T> ID<T> get(POType<T> type, String value) {
		return new ID<T>(type, value);
	}

	public static <T> ID<T> get(POType<T> type, BigDecimal value) {
		return new ID<T>(type, value.toPlainString());
	}

	public static String toExternalString(ID<?> id) {
		return id.type.getId() + "." + id.value;
	}

	@SuppressWarnings("unchecked")
	public static <T> ID<T> fromExternalString(String external) {
		int dot = external.indexOf('.');
		POType<?> type = null;
		try {
			type = dot > 0 ? POType.forId(Integer.parseInt(external.substring(0, dot))) : null;
		} catch (NumberFormatException e) {
			// not an external ID
		}
		if (type == null) {
			throw new IllegalArgumentException("Not an external ID: " + external);
		}
		return new ID(type, external.substring(dot + 1));
	}

	public static String getUUID(ID<?> id) {
		return id.value;
	}

	/** The value as the database keeps it: a number when it is one, else the text. */
	public static Object getDBValue(ID<?> id) {
		return id.value.matches("-?\\d+") ? getBigDecimal(id) : id.value;
	}

	public static BigDecimal getBigDecimal(ID<?> id) {
		return new BigDecimal(id.value);
	}

	@SuppressWarnings("rawtypes")
	public POType getType() {
		return type;
	}

	public int compareTo(ID<?> other) {
		int c = type.getId() - other.type.getId();
		return c != 0 ? c : value.compareTo(other.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ID && ((ID<?>) o).type == type && ((ID<?>) o).value.equals(value);
	}

	@Override
	public int hashCode() {
		return type.getId() * 31 + value.hashCode();
	}

	@Override
	public String toString() {
		return toExternalString(this);
	}
}
