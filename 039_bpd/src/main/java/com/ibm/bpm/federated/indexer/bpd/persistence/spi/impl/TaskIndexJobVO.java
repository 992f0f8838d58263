package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

/**
 * Implementation of the TaskIndexJob interface. This class is accessed by the persistence manager
 * implementation for the TaskIndexJobPersistence layer. This is NOT an implementation of data
 * storage and retrieval logic. It contains only the mapping of the task index job data
 * to the SQL query and results.
 * 
 */
public class TaskIndexJobVO implements TaskIndexJob
{

/**
 * Only a marker string. It has no effect on mapping.
 */
public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";
   /**
    * Identifies the index process.
    */
   private final SimplePersistedValue<String> indexId;

   /**
    * The date the process index was started.
    */
   private final CalendarPersistedValue indexStartTime;

   /**
    * The date the process index was completed.
    */
   private final CalendarPersistedValue indexEndTime;
   
   /**
    * The date that the last purge was performed by this persistence manager.
    */
   private final CalendarPersistedValue indexLastPurgeTime;
   
   /**
    * The retention period used for performing the last purge to process instances.
    */
   private final SimplePersistedValue<Long> lastRetentionDays;

   /**
    * The number of records indexed by this job process.
    */
   private final SimplePersistedValue<Long> recordsIndexed;

   /**
    * The result of this index job.
    */
   private final SimplePersistedValue<String> result;

   // === Members not persisted === //

   /**
    * A set of persisted values that are changed.
    */
   private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

   /**
    * Flag set for defining whether this TaskIndexJob currently exists in the database
    */
   private boolean presentInDatabase;

   /**
    * Constructor to be used for inserting new instances of TaskIndexJob. This constructor
    * initializes the dirty set so that insertions will occur.
    */
   protected TaskIndexJobVO(String indexIdValue, GregorianCalendar startTime)
   {
      // For new rows: INDEX_ID must be non-null and non-empty, and the start time must be
      // non-null, because together they form the key used by update and get.
      super();

      // Check pre-conditions. The indexId and the start time must be defined.
      if (indexIdValue == null || indexIdValue.isEmpty())
      {
         throw new IllegalArgumentException(
               "indexId must have a non-empty value!");
      }
      if (startTime == null)
      {
         throw new IllegalArgumentException(
               "indexStartTime may not be null!");
      }
      this.indexId = new SimplePersistedValue<String>("INDEX_ID", Types.VARCHAR,
            indexIdValue);
      this.indexStartTime = new CalendarPersistedValue("INDEX_START_TIME", Types.TIMESTAMP,
            startTime);
      
      // All other columns are initially null until updates occur. Only update operations can set values into these columns.
      this.indexEndTime = new CalendarPersistedValue("INDEX_END_TIME", Types.TIMESTAMP);
      // The end time, purge time, retention days, record count and result start out with no value.
      // They enter the dirty set only when a setter is called.
      this.indexLastPurgeTime = new CalendarPersistedValue("INDEX_LAST_PURGE_TIME", Types.TIMESTAMP);
      this.lastRetentionDays = new SimplePersistedValue<Long>("LAST_RETENTION_DAYS", Types.BIGINT);
      this.recordsIndexed = new SimplePersistedValue<Long>("RECORDS_INDEXED",
            Types.BIGINT);
      this.result = new SimplePersistedValue<String>("RESULT_VALUE", Types.VARCHAR);

      // Since we're being constructed for an insert, we're not currently present in the database.
      // We need to add all fields defined at construct to our dirty list.
      setPresentInDatabase(false);
      // These two are marked dirty so that the first insert writes the key columns. The insertion
      // order of the LinkedHashSet fixes the column order, so the id comes first, then the start
      // time, then any later setters.
      dirtySet.add(indexId);
      dirtySet.add(indexStartTime);
   }

   /**
    * Constructor loading all values passed from the database.
    */
   protected TaskIndexJobVO(
         String indexIdValue, 
         GregorianCalendar startTime,
         GregorianCalendar endTime,
         GregorianCalendar lastPurgeTime,
         Long lastRetentionDaysValue,
         Long recordsIndexedValue,
         String resultValue)
   {
      // For loaded rows, only INDEX_ID is checked. The start time and all other values may be
      // null, as the database returned them.
      super();

      // Check pre-conditions. The indexId must be defined.
      if (indexIdValue == null || indexIdValue.isEmpty())
      {
         throw new IllegalArgumentException(
               "indexId must have a non-empty value!");
      }

      // Construct the values passed to us from the database.
      this.indexId = new SimplePersistedValue<String>("INDEX_ID", Types.VARCHAR, indexIdValue);
      this.indexStartTime = new CalendarPersistedValue("INDEX_START_TIME", Types.TIMESTAMP, startTime);
      this.indexEndTime = new CalendarPersistedValue("INDEX_END_TIME", Types.TIMESTAMP, endTime);
      this.indexLastPurgeTime = new CalendarPersistedValue("INDEX_LAST_PURGE_TIME", Types.TIMESTAMP, lastPurgeTime);
      this.lastRetentionDays = new SimplePersistedValue<Long>("LAST_RETENTION_DAYS", Types.BIGINT, lastRetentionDaysValue);
      this.recordsIndexed = new SimplePersistedValue<Long>("RECORDS_INDEXED", Types.BIGINT, recordsIndexedValue);
      this.result = new SimplePersistedValue<String>("RESULT_VALUE", Types.VARCHAR, resultValue);

      // Since the row has been initialized from the database values, the entity is marked
      // as persisted and the dirty set is left empty.
      setPresentInDatabase(true);
   }

   // ==========================================================
   // Methods to get data from the mapping to the database row.
   // ==========================================================

   /**
    * @return Get index id.
    */
   @Override
   public String getIndexId()
   {
      return indexId.getCurrentValue();
   }

   /**
    * @return the result of the task index job.
    */
   @Override
   public String getResult()
   {
      return result.getCurrentValue();
   }

   /**
    * @return the number of records indexed by the task index job.
    */
   @Override
   public Long getRecordsIndexed()
   {
      return recordsIndexed.getCurrentValue();
   }

   /**
    * @return start time of the task index job.
    */
   @Override
   public GregorianCalendar getIndexStartTime()
   {
      return indexStartTime.getCurrentValue();
   }

   /**
    * @return end time of the task index job.
    */
   @Override
   public GregorianCalendar getIndexEndTime()
   {
      return indexEndTime.getCurrentValue();
   }

   /**
    * 
    * Sets the number of records indexed by this job.
    * 
    * @param recordsIndexedValue
    *            the recordsIndexed to set
    */
   @Override
   public void setRecordsIndexed(Long recordsIndexedValue)
   {
      // The set holds each value at most once, so calling this setter again updates the value
      // without adding a duplicate column to the SQL.
      recordsIndexed.setCurrentValue(recordsIndexedValue);
      dirtySet.add(recordsIndexed);
   }

   /**
    * Sets the result code provided
    * 
    * @param resultValue
    */
   @Override
   public void setResult(String resultValue)
   {
      result.setCurrentValue(resultValue);
      dirtySet.add(result);
   }

   /**
    * Sets the time when this job finished.
    * 
    * @param endTime
    *            the indexEndTime to set
    */
   @Override
   public void setIndexEndTime(GregorianCalendar endTime)
   {
      indexEndTime.setCurrentValue(endTime);
      dirtySet.add(indexEndTime);
   }
   /**
    * @return the indexLastPurgeTime
    */
   @Override
   public GregorianCalendar getIndexLastPurgeTime() {
      return indexLastPurgeTime.getCurrentValue();
   }
   /**
    * @param lastPurgeTime the indexLastPurgeTime to set
    */
   @Override
   public void setIndexLastPurgeTime(GregorianCalendar lastPurgeTime)
   {
      indexLastPurgeTime.setCurrentValue(lastPurgeTime);
      dirtySet.add(indexLastPurgeTime);
   }

   // ==========================================================
   // State management methods used exclusively by the persistence mgr.
   // ==========================================================

   /**
    * Set this entity to be persisted or not persisted.
    * 
    * @param persisted
    */
   private void setPresentInDatabase(boolean persisted)
   {
      // This is private. After construction, only markPersisted changes the flag, and only to
      // true.
      presentInDatabase = persisted;
   }

   /**
    * @return true if this TaskIndexJob currently is persisted.
    */
   @Override
   public boolean isPresentInDatabase()
   {
      return presentInDatabase;
   }

   /**
    * @return dirtyList
    */
   @Override
   public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList()
   {
      // This returns the live set, not a copy. Changes made by callers alter what will be written,
      // and markPersisted clears this same set.
      return dirtySet;
   }

   /**
    * @return true if this entity is marked (dirty).
    */
   public boolean isDirty()
   {
      // A new instance is always dirty, because its id and start time are in the set. A loaded
      // instance stays clean until a setter runs.
      return !this.getDirtyList().isEmpty();
   }

   /**
    * Marks all changed values as persisted and clears the dirty list.
    */
   public void markPersisted()
   {
      // Each value's markPersisted runs before the set is cleared. If the order were reversed, the
      // loop would have nothing to visit.
      for (PersistedValue<? extends Object> dirtyField : getDirtyList())
      {
         dirtyField.markPersisted();
      }

      // Clear the dirty list.
      getDirtyList().clear();

      // Set flag to highlight this instance is present in the database.
      presentInDatabase = true;
   }

   /**
    * @return String representation of this object
    */
   public String toString()
   {

      StringBuilder sb = new StringBuilder();
      sb.append("{indexId=").append(getIndexId()).append(", ");
      // Start and end times go through getDisplayString rather than Calendar.toString, whose
      // output is long.
      sb.append("indexStartTime=").append(AbstractPersistenceManager.getDisplayString(getIndexStartTime())).append(", ");
      sb.append("indexEndTime=").append(AbstractPersistenceManager.getDisplayString(getIndexEndTime())).append(", ");
      sb.append("lastRetentionDays=").append(getLastRetentionDays()).append(", ");
      sb.append("recordsIndexed=").append(getRecordsIndexed()).append(", ");
      sb.append("result=").append(getResult()).append(", ");
      sb.append("presentInDatabase=").append(isPresentInDatabase()).append(", \n\t");
      sb.append("dirtySet=").append(getDirtyList()).append("}");

      return sb.toString();
   }

   /**
    * @return the lastRetentionDays
    */
   @Override
   public Long getLastRetentionDays() {
      return lastRetentionDays.getCurrentValue();
   }

   /**
    * @param lastRetentionDaysValue the lastRetentionDays to set
    */
   @Override
   public void setLastRetentionDays(Long lastRetentionDaysValue)
   {
      // Retention days becomes dirty even when the new value equals the old one. Every setter here
      // behaves the same way.
      lastRetentionDays.setCurrentValue(lastRetentionDaysValue);
      dirtySet.add(lastRetentionDays);
   }

}
