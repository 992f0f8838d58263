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
 * A {@link PersistedValue} that persists enums as their shorts
 */
public class PersistedShortEnumValue<T extends PersistedShortEnum> extends PersistedValue<T> implements Serializable {
     
     /**
      * The copyright statement
      */
     public static final String COPYRIGHT = "Copyright IBM Corporation 2011."; //$NON-NLS-1$
     
     /**
      * Maps the classes of values that I can store to the sqlTypes that are appropriate
      */
     private static final Map<Class<?>, ? extends Collection<Integer>> ALLOWED_SQL_TYPES;
     static {
          Map<Class<?>, Collection<Integer>> map = new HashMap<Class<?>, Collection<Integer>>();
          // Only SMALLINT is accepted. The column holds getShortPersistenceKey, or null.
          map.put(PersistedShortEnum.class, Arrays.asList(Types.SMALLINT));
          map.put(Short.class, Arrays.asList(Types.SMALLINT));
          ALLOWED_SQL_TYPES = Collections.unmodifiableMap(map);
     }
     
     /**
      * The wrapped value
      */
     private final ColumnValue<Short> columnValue;
   
     /**
      * Create a new {@link PersistedShortEnumValue} as if newly retrieved with the specified
      * initial value.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * @param initialValue the initial value of this object
      * 
      * @see #PersistedShortEnumValue(String, int)
      * @see #setInitialValue(Object)
      */
     public PersistedShortEnumValue(String columnName, int sqlType, T initialValue) {
          // setInitialValue is overridden and uses columnValue, so it cannot run from the
          // superclass constructor. It is called explicitly below instead.
          super();
          this.columnValue = createColumnValue(columnName, sqlType, initialValue);
          this.setInitialValue(initialValue);
     }
   
     /**
      * Create a new {@link PersistedShortEnumValue} as if it has not yet been retrieved.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * 
      * @see #PersistedShortEnumValue(String, int, PersistedShortEnum)
      */
     public PersistedShortEnumValue(String columnName, int sqlType) {
          super();
          this.columnValue = createColumnValue(columnName, sqlType, null);
     }

     /**
      * Do some validation and convert from {@link PersistedShortEnum} to {@link Short}
      */
     private ColumnValue<Short> createColumnValue(String columnName,
               int sqlType, T initialValue) {
          if (columnName == null) 
               throw new IllegalArgumentException("columnName may not be null!"); //$NON-NLS-1$
          if (columnName.equals(""))  //$NON-NLS-1$
               throw new IllegalArgumentException("columnName may not be empty!"); //$NON-NLS-1$
          return new ColumnValue<Short>(columnName, sqlType, convertToShort(initialValue), ALLOWED_SQL_TYPES);
     }

     /**
      * Convert from {@link PersistedShortEnum} to {@link Short}.  Returns null if value == null
      */
     protected Short convertToShort(PersistedShortEnum value) {
          if (value == null) return null;
          // The primitive short key is autoboxed to Short.
          return value.getShortPersistenceKey();
     }
     
     /**
      * Sets the initial value of this {@link PersistedShortEnumValue}
      */
     public void setInitialValue(T initialValue) {
          super.setInitialValue(initialValue);
          // The column is copied from the current value, which equals the initial value right
          // after the superclass call.
          this.columnValue.setValue(this.convertToShort(this.getCurrentValue()));
     }
          
     /**
      * Sets the current value of this persisted value to the given PersistedShortEnum
      */
     public void setCurrentValue(T currentValue) {
          super.setCurrentValue(currentValue);
          this.columnValue.setValue(convertToShort(currentValue));
     }

     /**
      * Get the values that must be persisted for this information
      */
     public List<ColumnValue<?>> getColumnValues() {
          return Arrays.<ColumnValue<?>>asList(this.columnValue);
     }

}
