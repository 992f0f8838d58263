package com.ibm.wbimonitor.persistence.base.spi.impl;

import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;

import java.io.Serializable;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A variant of {@link PersistedValue} that wraps {@link GregorianCalendar} information
 */
public class CalendarPersistedValue extends PersistedValue<GregorianCalendar> implements Serializable {
     
     /**
      * The copyright statement
      */
     private static final long serialVersionUID = 1L;       
     public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
     
     /**
      * Maps the class of values that I can store to the sqlTypes that are appropriate
      */
     private static final Map<Class<?>, ? extends Collection<Integer>> ALLOWED_SQL_TYPES;
     static {
          // Both entries map to TIMESTAMP only. At runtime the stored value is always a Timestamp,
          // because the calendar is converted first.
          Map<Class<?>, Collection<Integer>> map = new HashMap<Class<?>, Collection<Integer>>();
          map.put(GregorianCalendar.class, Arrays.asList(Types.TIMESTAMP));
          map.put(Timestamp.class, Arrays.asList(Types.TIMESTAMP));
          ALLOWED_SQL_TYPES = Collections.unmodifiableMap(map);
     }
     
     /**
      * The wrapped value
      */
     private final ColumnValue<Timestamp> columnValue;
   
     /**
      * Create a new {@link CalendarPersistedValue} as if newly retrieved with the specified
      * initial value.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * @param initialValue the initial value of this object
      * 
      * @see #CalendarPersistedValue(String, int)
      * @see #setInitialValue(Object)
      */
     public CalendarPersistedValue(String columnName, int sqlType, GregorianCalendar initialValue) {
          // setInitialValue is not overridden here, so calling it from the superclass constructor
          // before columnValue exists is harmless.
          super(initialValue);
          this.columnValue = createColumnValue(columnName, sqlType, initialValue);
     }
   
     /**
      * Create a new {@link CalendarPersistedValue} as if it has not yet been retrieved.
      * 
      * @param columnName the name of the database column that this information will persist
      * within
      * @param sqlType the type of this property according to {@link java.sql.Types}
      * 
      * @see #CalendarPersistedValue(String, int, GregorianCalendar)
      */
     public CalendarPersistedValue(String columnName, int sqlType) {
          // A null initial value passes validation as long as sqlType is TIMESTAMP.
          this.columnValue = createColumnValue(columnName, sqlType, null);
     }

     /**
      * Do some validation and convert from {@link GregorianCalendar} to {@link Timestamp}
      */
     private ColumnValue<Timestamp> createColumnValue(String columnName,
               int sqlType, GregorianCalendar initialValue) {
          // Null and empty column names are rejected with IllegalArgumentException before any
          // conversion is done.
          if (columnName == null) 
               throw new IllegalArgumentException("columnName may not be null!"); //$NON-NLS-1$
          if (columnName.equals(""))  //$NON-NLS-1$
               throw new IllegalArgumentException("columnName may not be empty!"); //$NON-NLS-1$
          return new ColumnValue<Timestamp>(columnName, sqlType, convertToTimestamp(initialValue), ALLOWED_SQL_TYPES);
     }

     /**
      * Do some conversion from {@link GregorianCalendar} to {@link Timestamp}
      */
     private Timestamp convertToTimestamp(GregorianCalendar value) {
          if (value == null) return null;
          // Only the instant in epoch milliseconds survives. The calendar's time zone and locale
          // are not carried into the Timestamp. For example, a calendar at 1000 ms becomes new
          // Timestamp(1000).
          return new Timestamp(value.getTimeInMillis());
     }
          
     /**
      * Sets the current value of this persisted value to the given GregorianCalendar
      */
     public void setCurrentValue(GregorianCalendar currentValue) {
          // The calendar is kept as the typed current value, and a fresh Timestamp copy goes into
          // the column on every call.
          super.setCurrentValue(currentValue);
          this.columnValue.setValue(convertToTimestamp(currentValue));
     }

     /**
      * Get the values that must be persisted for this information
      */
     public List<ColumnValue<?>> getColumnValues() {
          return Arrays.<ColumnValue<?>>asList(this.columnValue);
     }

     /**
      * Nicely format my contents
      */
     public String toString() {
          // Initial and current values go through getDisplayString instead of the calendar's own
          // toString.
          return new StringBuilder()
          .append("{") //$NON-NLS-1$
          .append("initialValue=").append(AbstractPersistenceManager.getDisplayString(this.getInitialValue())).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("retrieved=").append(this.isRetrieved()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("dirty=").append(this.isDirty()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("currentValue=").append(AbstractPersistenceManager.getDisplayString(this.getCurrentValue())).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("columnValues=").append(this.getColumnValues()) //$NON-NLS-1$
          .append("}") //$NON-NLS-1$
          .toString();
     }
}
