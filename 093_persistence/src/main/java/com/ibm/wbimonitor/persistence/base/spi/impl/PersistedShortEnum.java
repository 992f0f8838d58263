package com.ibm.wbimonitor.persistence.base.spi.impl;

/**
 * Implemented by enums that are stored as a SMALLINT key.
 */
public interface PersistedShortEnum {
     
     static final String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$
     
     /**
      * Get a short key that represents the value of this enum for persistence operations
      */
     public short getShortPersistenceKey();
     
}
