package com.ibm.wbimonitor.persistence.base.spi.impl;

import java.io.Serializable;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link PersistedValue} that is persisted as a column within the appropriate
 * table.  The column name and type is read as individual meteadata which can be
 * assigned to the {@link SimplePersistedValue}.
 * 
 * Existing null values in the database are treated as an "initial value" that is
 * null, but has still been retrieved.
 */
public class SimplePersistedValue<T extends Serializable> extends PersistedValue<T> implements Serializable {
     
     /**
      * The copyright statement
      */
     private static final long serialVersionUID = 1L;
     public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
     
     /**
      * Maps the classes of values that I can store to the sqlTypes that are appropriate
      */
     private static final Map<Class<?>, ? extends Collection<Integer>> ALLOWED_SQL_TYPES;
     static {
          Map<Class<?>, Collection<Integer>> map = new HashMap<Class<?>, Collection<Integer>>();
          // Integer values must also be declared as BIGINT. There is no INTEGER mapping.
          map.put(Long.class, Arrays.asList(Types.BIGINT));
          map.put(Integer.class, Arrays.asList(Types.BIGINT));
          map.put(Double.class, Arrays.asList(Types.DOUBLE));
          map.put(Short.class, Arrays.asList(Types.SMALLINT));
          map.put(String.class, Arrays.asList(Types.VARCHAR));
          map.put(byte[].class, Arrays.asList(Types.BLOB, Types.CLOB));
          ALLOWED_SQL_TYPES = Collections.unmodifiableMap(map);
     }
     
     /**
      * The wrapped value
      */
     private final ColumnValue<T> columnValue;

     /**
      * Create a new {@link SimplePersistedValue} as if newly retrieved with the specified
      * initial value.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * @param initialValue the initial value of this object
      * 
      * @see #SimplePersistedValue(String, int)
      * @see #setInitialValue(Object)
      */
     public SimplePersistedValue(String columnName, int sqlType, T initialValue) {
          // The superclass no-argument constructor is used, as the overridden setInitialValue
          // writes to columnValue, which must exist first.
          super();
          this.columnValue = createColumnValue(columnName, sqlType, initialValue);
          this.setInitialValue(initialValue);
     }
     
     /**
      * Create a new {@link SimplePersistedValue} as if it has not yet been retrieved.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * 
      * @see #SimplePersistedValue(String, int, Serializable)
      */
     public SimplePersistedValue(String columnName, int sqlType) {
          // With a null initial value, any sqlType that appears in the map is accepted.
          this.columnValue = createColumnValue(columnName, sqlType, null);
     }
     
     /**
      * Create the {@link ColumnValue}, doing some validation while we are at it
      */
     private ColumnValue<T> createColumnValue(String columnName, int sqlType,
               T initialValue) {
          if (columnName == null) 
               throw new IllegalArgumentException("columnName may not be null!"); //$NON-NLS-1$
          if (columnName.equals(""))  //$NON-NLS-1$
               throw new IllegalArgumentException("columnName may not be empty!"); //$NON-NLS-1$
          // The initial value is stored in the column unconverted, so its runtime class must be an
          // exact key of ALLOWED_SQL_TYPES.
          return new ColumnValue<T>(columnName, sqlType, initialValue, ALLOWED_SQL_TYPES);
     }

     /**
      * Get the values that must be persisted for this information
      */
     public List<ColumnValue<?>> getColumnValues() {
          return Arrays.<ColumnValue<?>>asList(columnValue);
     }
     
     /**
      * Sets the initial value of this {@link SimplePersistedValue}
      */
     public void setInitialValue(T initialValue) {
          super.setInitialValue(initialValue);
          // The column value follows the current value, which the superclass has just set equal
          // to the initial value.
          this.columnValue.setValue(this.getCurrentValue());
     }
     
     /**
      * Sets the current value of this persisted value to the given T.
      */
     public void setCurrentValue(T currentValue) {
          super.setCurrentValue(currentValue);
          // The same object is shared between the current value and the column value, with no copy
          // or conversion.
          this.columnValue.setValue(currentValue);
     }
     
}
