package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * SQL Server Implementation of persistence logic of the TaskIndexJobPersistenceManager.
 */
public class TaskIndexJobPMImplSQLServer extends TaskIndexJobPMImplGeneric
{
   /**
    * Only a marker string. It is not used in building any SQL.
    */
   public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";
   
   /**
    * An SQL statement that uses a special function that returns the current date/time in UTC.
    */
   private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select GETUTCDATE()";

   // this is the last task index job pattern for SQL Server.
   private static final String GET_LAST_PATTERN = "SELECT TOP 1 {0}.BPM_TASK_INDEX_JOB.INDEX_ID, {0}.BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}.BPM_TASK_INDEX_JOB.LAST_RETENTION_DAYS, {0}.BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}.BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}.BPM_TASK_INDEX_JOB WHERE ({0}.BPM_TASK_INDEX_JOB.INDEX_ID=?) ORDER BY {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME DESC ";
   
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
   public TaskIndexJobPMImplSQLServer(DataSource nonJtaDataSource, String dsLabel) throws MonitorPersistenceException
   {
      super(nonJtaDataSource, dsLabel);
      // The pattern has no placeholders or quotes, so format returns it unchanged. Any single
      // quote added later would have to be doubled.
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
      // TOP 1 with START_TIME DESC gives the newest job for the INDEX_ID. When two rows share the
      // latest start time, either one may be returned.
      return sqlGetLastTaskIndexJob;
   }
   
   @Override
   protected String getSqlGetCurrentDateTime()
   {
      return sqlGetCurrentDateTime;
   }

   
   public String getPersistenceManagerName() {
      return null;
   }

}
