package com.ibm.wbimonitor.persistence.base.spi.impl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Holds information about a single column reference
 */
public class ColumnValue<T extends Serializable> implements Serializable {

     /**
      * The copyright statement
      */
     private static final long serialVersionUID = 1L;
     public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
     
     /**
      * The name of the column that I target
      */
     private final String columnName;
     
     /**
      * The sqlType of this column
      */
     private final int sqlType;
     
     /**
      * The value that I represent at the database layer (serializable)
      */
     private T value;
     
     /**
      * Create a new instance of this class, and do some validation before assigning fields
      */
     public ColumnValue(String columnName, int sqlType, T value, Map<Class<?>, ? extends Collection<Integer>> allowedTypeMappings) {
          // Validation runs before any field is assigned, so a rejected mapping leaves no
          // partially built instance.
          this.checkAllowedTypeMappings(sqlType, value, allowedTypeMappings);
          this.columnName = columnName;
          this.sqlType = sqlType;
          // After construction, setValue does no type check, so later values are not validated
          // against sqlType.
          this.setValue(value);
     }

     /**
      * Check to make sure that the sqlType is appropriate for the type of the value.  If
      * the value is null, then check to see if the sqlType is within ANY of the possible
      * sqlTypes.
      */
     private void checkAllowedTypeMappings(int sqlType, T value, Map<Class<?>, ? extends Collection<Integer>> allowedTypeMappings) {
          // A null value has no class to look up, so sqlType only needs to appear in the list of
          // any allowed class.
          if (value == null) {
               boolean found = false;
               for (Collection<Integer> ints : allowedTypeMappings.values()) {
                    if (ints.contains(sqlType)) {
                         found = true;
                         break;
                    }
               }
               if (!found) 
                    throw new IllegalArgumentException(
                              new StringBuilder().append("sqlType must be one of ").append(allowedTypeMappings)
                              .append(" not ").append(sqlType).append('!').toString()
                    );
               return;
          }
          else {
               Class<?> clazz = value.getClass();
               // The lookup uses the exact runtime class. Subclasses and interface implementations
               // of a key class do not match.
               Collection<Integer> ints = allowedTypeMappings.get(clazz);
               if (ints == null)
                    throw new IllegalArgumentException(
                         new StringBuilder().append("values of type ").append(clazz).append(" are not recognizeable!").toString()  
                         );
               else if (!ints.contains(sqlType))
                    throw new IllegalArgumentException(
                              new StringBuilder().append("sqlType must be one of ").append(ints)
                              .append(" for values of type ").append(clazz).append(" not ")
                              .append(sqlType).append('!').toString()  
                    );
          }
     }
     
     /**
      * Nicely format my contents
      */
     public String toString() {
          return new StringBuilder()
          .append("{") //$NON-NLS-1$
          .append("columnName=").append(this.getColumnName()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("sqlType=").append(this.getSqlType()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("value=").append(this.getValue()) //$NON-NLS-1$
          .append("}") //$NON-NLS-1$
          .toString();
     }

     //-------------------------- Generated getters / setters -------------------
     
     public String getColumnName() {
          return columnName;
     }
   
     public int getSqlType() {
          return sqlType;
     }

     public T getValue() {
          return value;
     }

     public void setValue(T value) {
          this.value = value;
     }

}
