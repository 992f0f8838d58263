package com.ibm.bpm.search.diagnostic.persistence.spi.impl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Value for a table column.
 * 
 */
public class ColumnValue<T extends Serializable> implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String COPYRIGHT = "Copyright Example Vendor 2012.";

    /** The name of the table column to update. */
    private final String columnName;

    /** The {@link java.sql.Types} type of the table column to update. */
    private final int sqlType;

    /** The value to assign to the column. */
    private T value;

    /**
     * Create a ColumnValue object with the given parameters.
     * 
     * @param columnName The name of the table column to update.
     * @param sqlType The {@link java.sql.Types} type of the table column to update.
     * @param value The value to assign to the column.
     * @param allowedTypeMappings The allowed type mappings.
     */
    public ColumnValue(String columnName, int sqlType, T value,
                       Map<Class<?>, ? extends Collection<Integer>> allowedTypeMappings) {
        super();
        // Validation runs before any field is set, so an invalid combination never produces an
        // object.
        checkAllowedTypeMappings(sqlType, value, allowedTypeMappings);
        this.columnName = columnName;
        this.sqlType = sqlType;
        setValue(value);
    }

    /**
     * Check the allowed type mappings.
     * 
     * @param sqlType The {@link java.sql.Types} type of the table column to update.
     * @param value The value to assign to the column.
     * @param allowedTypeMappings The allowed type mappings.
     */
    private void checkAllowedTypeMappings(int sqlType, T value,
            Map<Class<?>, ? extends Collection<Integer>> allowedTypeMappings) {
        // A null value has no class to check, so the SQL type only needs to appear in some
        // mapping.
        if (value == null) {
            boolean allowed = false;
            for (Collection<Integer> typeLists : allowedTypeMappings.values()) {
                if (typeLists.contains(sqlType)) {
                    allowed = true;
                    break;
                }
            }
            if (!allowed) {
                throw new IllegalArgumentException("sqlType must be one of " + allowedTypeMappings
                                + " not " + sqlType + "!");
            }
        }
        else {
            Class<?> valueType = value.getClass();
            // The lookup uses the exact runtime class; subclasses of a mapped type are not
            // matched.
            Collection<Integer> allowedTypes = allowedTypeMappings.get(valueType);
            if (allowedTypes == null) {
                throw new IllegalArgumentException("values of type " + valueType
                                + " are not recognizeable!");
            }
            if (!allowedTypes.contains(sqlType)) {
                throw new IllegalArgumentException("sqlType must be one of " + allowedTypes
                                + " for values of type " + valueType + " not "
                                + sqlType + "!");
            }
        }
    }

    /**
     * Return a String representation of this ColumnValue.
     * 
     * @return A String representation of this ColumnValue.
     */
    public String toString() {
        return "{columnName=" + getColumnName()
                        + ", sqlType=" + getSqlType()
                        + ", value=" + getValue() + "}";
    }

    /**
     * @return the columnName
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @return the sqlType
     */
    public int getSqlType() {
        return sqlType;
    }

    /**
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(T value) {
        this.value = value;
    }
}
