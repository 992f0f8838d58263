package com.ibm.wbimonitor.persistence.base.spi.impl;

import java.util.LinkedHashSet;

/**
 * The contract for an object made up of PersistedValues, whose dirty state decides what must be
 * written.
 */
public interface PersistedObject {

     static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";
     
     /**
      * Determine if there are differences between what I have
      * assigned to me in memory vs. the objects I depend upon
      */
     public boolean isDirty();
     
     /**
      * Determine what PersistedValues within this object that are dirty
      */
     public LinkedHashSet<PersistedValue<?>> getDirtyList();
     
     /**
      * Let this PersistedObject know that it has been persisted
      */
     public void markPersisted();
     
     /**
      * Whether or not this PersistedObject is present in the database
      */
     public boolean isPresentInDatabase();
     
}
