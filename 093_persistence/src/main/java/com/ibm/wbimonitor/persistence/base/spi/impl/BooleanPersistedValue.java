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
 * A variant of {@link PersistedValue} that wraps {@link Boolean} information
 */
public class BooleanPersistedValue extends PersistedValue<Boolean> implements Serializable {
     
     /**
      * The copyright statement
      */
     public static final String COPYRIGHT = "Copyright IBM Corporation 2012."; //$NON-NLS-1$
     
     /**
      * Maps the class of values that I can store to the sqlTypes that are appropriate
      */
     private static final Map<Class<?>, ? extends Collection<Integer>> ALLOWED_SQL_TYPES;
     static {
          // The value for a Boolean column value is always 0, 1 or null, so only SMALLINT is
          // accepted.
          Map<Class<?>, Collection<Integer>> map = new HashMap<Class<?>, Collection<Integer>>();
          map.put(Boolean.class, Arrays.asList(Types.SMALLINT));
          map.put(Short.class, Arrays.asList(Types.SMALLINT));
          ALLOWED_SQL_TYPES = Collections.unmodifiableMap(map);
     }
     
     /**
      * The wrapped value
      */
     private final ColumnValue<Short> columnValue;
   
     /**
      * Create a new {@link BooleanPersistedValue} as if newly retrieved with the specified
      * initial value.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * @param initialValue the initial value of this object
      * 
      * @see #BooleanPersistedValue(String, int)
      * @see #setInitialValue(Object)
      */
     public BooleanPersistedValue(String columnName, int sqlType, Boolean initialValue) {
          // The superclass constructor calls setInitialValue, which this class does not override,
          // so it runs before columnValue is assigned without touching it.
          super(initialValue);
          // The column value is validated against ALLOWED_SQL_TYPES here, so a non-SMALLINT
          // sqlType fails construction with IllegalArgumentException.
          this.columnValue = createColumnValue(columnName, sqlType, initialValue);
     }
   
     /**
      * Create a new {@link BooleanPersistedValue} as if it has not yet been retrieved.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * 
      * @see #BooleanPersistedValue(String, int, Boolean)
      */
     public BooleanPersistedValue(String columnName, int sqlType) {
          // With a null initial value, sqlType only has to appear in one of the allowed lists, so
          // any type other than SMALLINT is rejected.
          this.columnValue = createColumnValue(columnName, sqlType, null);
     }

     /**
      * Do some validation and convert from {@link Boolean} to {@link Short}
      */
     private ColumnValue<Short> createColumnValue(String columnName,
               int sqlType, Boolean initialValue) {
          // Null and empty column names are rejected before the ColumnValue is built, so every
          // instance carries a usable name.
          if (columnName == null) 
               throw new IllegalArgumentException("columnName may not be null!"); //$NON-NLS-1$
          if (columnName.equals(""))  //$NON-NLS-1$
               throw new IllegalArgumentException("columnName may not be empty!"); //$NON-NLS-1$
          return new ColumnValue<Short>(columnName, sqlType, convertToShort(initialValue), ALLOWED_SQL_TYPES);
     }

     /**
      * Convert from {@link Boolean} to {@link Short}.  Returns null if value == null
      */
     private Short convertToShort(Boolean value) {
          if (value == null) return null;
          // true is stored as 1 and false as 0. A null value stays null in the column.
          return value ? (short) 1 : (short) 0;
     }
          
     /**
      * Sets the current value of this persisted value to the given boolean
      */
     public void setCurrentValue(Boolean currentValue) {
          // The typed value and the column value are updated together, so the column always
          // mirrors the current value. This also sets the dirty flag.
          super.setCurrentValue(currentValue);
          this.columnValue.setValue(convertToShort(currentValue));
     }

     /**
      * Get the values that must be persisted for this information
      */
     public List<ColumnValue<?>> getColumnValues() {
          // A single column backs this value, so the list always has exactly one element and
          // shares the live ColumnValue.
          return Arrays.<ColumnValue<?>>asList(this.columnValue);
     }
     
}
