/*
 * Describes one stored indexing-run record for a consumer and a source;
 * BpdIndexLogPersistenceManager creates it from consumer id, source id and start time.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface BpdIndexLog extends PersistedObject
{
   public static final String COPYRIGHT =
         "Copyright Example Vendor 2014."; //$NON-NLS-1$

   /**
    * Getters
    */
   public String getConsumerId();
   public GregorianCalendar getIndexStartTime();
   public GregorianCalendar getIndexEndTime();
   public String getSourceId();
   public Long getTasksProcessed();
   public Long getInstancesProcessed();
   public Long getTasksFailed();
   public Long getInstancesFailed();
   public String getMessage();

   /**
    * Setters
    */
   public void setIndexEndTime (GregorianCalendar indexEndTime);
   public void setTasksProcessed (Long tasksProcessed);
   public void setInstancesProcessed (Long instancesProcessed);
   public void setTasksFailed (Long tasksFailed);
   public void setInstancesFailed (Long instancesFailed);
   public void setMessage (String message);
}
