package com.ibm.wbimonitor.persistence.base.spi.impl;

/**
 * Implemented by enums that are stored through their string key in a VARCHAR column.
 */
public interface PersistedEnum {
     
     static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
     
     /**
      * Get a string key that represents the value of this enum for persistence operations
      */
     public String getPersistenceKey();
     
}
