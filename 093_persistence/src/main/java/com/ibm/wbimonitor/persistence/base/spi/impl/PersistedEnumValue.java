package com.ibm.wbimonitor.persistence.base.spi.impl;

import java.io.Serializable;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersistedEnumValue<T extends PersistedEnum> extends PersistedValue<T> implements Serializable {
     
     /**
      * The copyright statement
      */
     public static final String COPYRIGHT = "Copyright IBM Corporation 2012."; //$NON-NLS-1$
     
     /**
      * Maps the class of values that I can store to the sqlTypes that are appropriate
      */
     private static final Map<Class<?>, ? extends Collection<Integer>> ALLOWED_SQL_TYPES;
     static {
          Map<Class<?>, Collection<Integer>> map = new HashMap<Class<?>, Collection<Integer>>();
          // Only VARCHAR is accepted. The column always holds the result of getPersistenceKey, or
          // null.
          map.put(PersistedEnum.class, Arrays.asList(Types.VARCHAR));
          map.put(String.class, Arrays.asList(Types.VARCHAR));
          ALLOWED_SQL_TYPES = Collections.unmodifiableMap(map);
     }
     
     /**
      * The wrapped value
      */
     private final ColumnValue<String> columnValue;
   
     /**
      * Create a new {@link PersistedEnumValue} as if newly retrieved with the specified
      * initial value.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * @param initialValue the initial value of this object
      * 
      * @see #PersistedEnumValue(String, int)
      * @see #setInitialValue(Object)
      */
     public PersistedEnumValue(String columnName, int sqlType, T initialValue) {
          // The superclass no-argument constructor is used on purpose. The overridden
          // setInitialValue writes to columnValue, which would still be null if it ran from the
          // superclass constructor.
          super();
          this.columnValue = createColumnValue(columnName, sqlType, initialValue);
          // The initial value is set only after columnValue exists, so the override can copy the
          // key into the column.
          this.setInitialValue(initialValue);
     }
   
     /**
      * Create a new {@link PersistedEnumValue} as if it has not yet been retrieved.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * 
      * @see #PersistedEnumValue(String, int, PersistedEnum)
      */
     public PersistedEnumValue(String columnName, int sqlType) {
          super();
          // The instance stays not retrieved. A later setInitialValue call is allowed exactly
          // once.
          this.columnValue = createColumnValue(columnName, sqlType, null);
     }

     /**
      * Do some validation and convert from {@link PersistedEnum} to {@link String}
      */
     private ColumnValue<String> createColumnValue(String columnName,
               int sqlType, T initialValue) {
          if (columnName == null) 
               throw new IllegalArgumentException("columnName may not be null!"); //$NON-NLS-1$
          if (columnName.equals(""))  //$NON-NLS-1$
               throw new IllegalArgumentException("columnName may not be empty!"); //$NON-NLS-1$
          return new ColumnValue<String>(columnName, sqlType, convertToString(initialValue), ALLOWED_SQL_TYPES);
     }

     /**
      * Convert from {@link PersistedEnum} to {@link String}.  Returns null if value == null
      */
     private String convertToString(PersistedEnum value) {
          if (value == null) return null;
          // The column stores whatever getPersistenceKey returns, including null.
          return value.getPersistenceKey();
     }
     
     /**
      * Sets the initial value of this {@link PersistedEnumValue}
      */
     public void setInitialValue(T initialValue) {
          super.setInitialValue(initialValue);
          // The column value is rebuilt from the current value, which the superclass has just set
          // equal to the initial value.
          this.columnValue.setValue(this.convertToString(this.getCurrentValue()));
     }
          
     /**
      * Sets the current value of this persisted value to the given PersistedEnum
      */
     public void setCurrentValue(T currentValue) {
          super.setCurrentValue(currentValue);
          // The column is updated with the key of the new value, and the superclass sets the dirty
          // flag.
          this.columnValue.setValue(convertToString(currentValue));
     }

     /**
      * Get the values that must be persisted for this information
      */
     public List<ColumnValue<?>> getColumnValues() {
          return Arrays.<ColumnValue<?>>asList(this.columnValue);
     }

}
