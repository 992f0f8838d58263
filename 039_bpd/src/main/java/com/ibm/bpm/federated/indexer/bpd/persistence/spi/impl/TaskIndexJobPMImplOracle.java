package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Oracle Implementation of persistence logic of the TaskIndexJobPersistenceManager.
 */
public class TaskIndexJobPMImplOracle extends TaskIndexJobPMImplGeneric
{
   /**
    * Only a marker string. It is not used in building any SQL.
    */
   public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";
   
   /**
    * An SQL statement that returns the current date/time in UTC.
    */
   private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select current_timestamp at time zone ''+00:00'' from dual";

   // this is the last task index job pattern.
   private static final String GET_LAST_PATTERN = "SELECT * FROM (SELECT {0}.BPM_TASK_INDEX_JOB.INDEX_ID, {0}.BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}.BPM_TASK_INDEX_JOB.LAST_RETENTION_DAYS, {0}.BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}.BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}.BPM_TASK_INDEX_JOB WHERE ({0}.BPM_TASK_INDEX_JOB.INDEX_ID=?) ORDER BY {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME DESC ) WHERE ROWNUM <= 1";
   
   /**
    * The SQL statement used to get the current date/time in UTC.
    */
   private final String sqlGetCurrentDateTime;

   /**
    * The SQL statement used to get the last TaskIndexJob for a particular indexId.
    */
   private final String sqlGetLastTaskIndexJob = MessageFormat.format(GET_LAST_PATTERN, getSchemaName());
   
   /**
    * @throws MonitorPersistenceException
    */
   public TaskIndexJobPMImplOracle(DataSource nonJtaDataSource, String dsLabel) throws MonitorPersistenceException
   {
      super(nonJtaDataSource, dsLabel);
      // MessageFormat turns each doubled '' into a single quote, giving "at time zone '+00:00'".
      // The pattern must therefore be run through format even though it does not use the schema
      // name.
      sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
   }

   /**
    * 
    * @return The SQL statement used to list the last TaskIndexJob for a particular indexId.
    * 
    */
   @Override
   protected String getSqlGetLastTaskIndexJob()
   {
      // The inner query sorts newest first, and ROWNUM <= 1 is applied outside it. Moving ROWNUM
      // into the inner query would pick a row before sorting.
      return sqlGetLastTaskIndexJob;
   }
   
   @Override
   protected String getSqlGetCurrentDateTime()
   {
      // Always the formatted text, never the raw pattern, because the raw pattern still holds
      // doubled quotes.
      return sqlGetCurrentDateTime;
   }

   
   public String getPersistenceManagerName() {
      return null;
   }

}
