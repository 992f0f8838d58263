package alrano.sql;

import java.sql.Types;

/**
 * An SQL type by its java.sql.Types name (e.g. VARCHAR, DECIMAL, NVARCHAR), with the scale of a
 * numeric OUT parameter when one is given.
 */
public class SQLType {
	private final String name;
	private final int value;
	private final Integer scale;

	public SQLType(String name) {
		this(name, null);
	}

	public SQLType(String name, Integer scale) {
		this.name = name.toUpperCase();
		try {
			value = Types.class.getField(this.name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unknown SQL type " + name);
		}
		this.scale = scale;
	}

	public int getValue() {
		return value;
	}

	public Integer getScale() {
		return scale;
	}

	public boolean isNumeric() {
		return value == Types.NUMERIC || value == Types.DECIMAL;
	}

	public boolean isTimestamp() {
		return value == Types.TIMESTAMP;
	}

	/** The national character types, which Oracle binds in its NCHAR form. */
	public boolean isOracleNString() {
		return value == Types.NCHAR || value == Types.NVARCHAR || value == Types.LONGNVARCHAR || value == Types.NCLOB;
	}

	public String toString() {
		return name;
	}
}
