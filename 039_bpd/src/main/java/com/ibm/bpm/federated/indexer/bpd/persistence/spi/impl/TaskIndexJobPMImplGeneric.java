package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * This is a generic implementation for the TaskIndexJobPersistenceManager. Specific products
 * (ex: Oracle, SQL Server) will have their own implementation classes that extend this one and override
 * the default methods pertinent to them.
 */
public abstract class TaskIndexJobPMImplGeneric extends AbstractTaskIndexJobPM
{
   
   /**
    * The same text appears in every file of this package. It is never read by the logic here.
    */
   public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";
    
   /**
    * The prefix to apply to qualify tables.
    */
   private static final String SCHEMA_NAME_PREFIX = "{0}";

   // The qualified table name.
   private static final String QUALIFIED_TABLE_NAME_TEMPLATE = SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB";

   // Quoted placeholder for the updatable column names; it survives the schema formatting.
   private static final String UPDATABLE_COLUMN_NAMES = "{0}";

   // ====================================
   // Templates for the SQL used
   // ====================================
   // The qualified column names. This is the list of all columns present in the table.
   private static final String ALL_COLUMN_NAMES_TEMPLATE = "{0}.BPM_TASK_INDEX_JOB.INDEX_ID, {0}.BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}.BPM_TASK_INDEX_JOB.LAST_RETENTION_DAYS, {0}.BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}.BPM_TASK_INDEX_JOB.RESULT_VALUE";

   //The qualified column names. The primary key column names.
   private static final String PRIMARY_KEY_COLUMN_NAMES_TEMPLATE = "(({0}.BPM_TASK_INDEX_JOB.INDEX_ID=?) AND ({0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME=?) ) ";

   /**
    * The column list and values are quoted as '{0}' and '{1}', so the schema formatting outputs
    * them as literal {0} and {1}. For example, with schema S this becomes "INSERT INTO
    * S.BPM_TASK_INDEX_JOB ({0}) VALUES ({1})", which a second format fills in. Removing the quotes
    * would put the schema name into the column list.
    */
   private static final String INSERT_PATTERN = "INSERT INTO " + QUALIFIED_TABLE_NAME_TEMPLATE + " ('"
      + UPDATABLE_COLUMN_NAMES + "') VALUES ('{1}')";
   /**
    * The quoted '{0}' survives the schema formatting as {0}, the slot for the SET assignments. The
    * two ? markers bind INDEX_ID and then INDEX_START_TIME, in that order.
    */
   private static final String UPDATE_PATTERN = "UPDATE " + QUALIFIED_TABLE_NAME_TEMPLATE + " SET '"
   + UPDATABLE_COLUMN_NAMES + "'" + " WHERE " + PRIMARY_KEY_COLUMN_NAMES_TEMPLATE;

   /**
    * Parameters are INDEX_ID and then INDEX_START_TIME. This is the same key clause that the
    * update uses.
    */
   private static final String GET_PATTERN = "SELECT " + ALL_COLUMN_NAMES_TEMPLATE + " FROM "
      + QUALIFIED_TABLE_NAME_TEMPLATE + " WHERE " + PRIMARY_KEY_COLUMN_NAMES_TEMPLATE;

   /**
    * Unlike LIST_PATTERN, this has no ORDER BY, so the database chooses the row order.
    */
   private static final String LIST_BY_INDEX_ID_PATTERN = "SELECT " + ALL_COLUMN_NAMES_TEMPLATE + " FROM "
   + QUALIFIED_TABLE_NAME_TEMPLATE + " WHERE (" + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_ID=?) ";
   
   /**
    * The ordering is by INDEX_ID only. Rows that share an INDEX_ID come back in no fixed order.
    */
   private static final String LIST_PATTERN = "SELECT " + ALL_COLUMN_NAMES_TEMPLATE + " FROM "
      + QUALIFIED_TABLE_NAME_TEMPLATE + " ORDER BY " + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_ID ";

   // The SQL template used to delete the rows of an index started at or before a given time
   private static final String DELETE_BEFORE_PATTERN = "DELETE FROM " + QUALIFIED_TABLE_NAME_TEMPLATE + " WHERE (("
   + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_ID=?) AND (" + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_START_TIME<=?) ) ";

   /** The SQL template used to get the last index completion */
   private static final String GET_LAST_INDEX_COMPLETION_PATTERN = "SELECT MAX(" + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_END_TIME) INDEX_END_TIME FROM "
   + QUALIFIED_TABLE_NAME_TEMPLATE + " WHERE " + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_ID = ?";
   
   /** The SQL template used to get the last index start time */
   private static final String GET_LAST_INDEX_START_PATTERN = "SELECT MAX(" + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_START_TIME) INDEX_START_TIME FROM "
   + QUALIFIED_TABLE_NAME_TEMPLATE + " WHERE " + SCHEMA_NAME_PREFIX + ".BPM_TASK_INDEX_JOB.INDEX_ID = ?";
   
   /** The sql statement used to delete TaskIndexJobs before a given date */
   private final String sqlDeleteBefore = MessageFormat.format(DELETE_BEFORE_PATTERN, getSchemaName());

   /** The SQL statement used to update by primary key */
   private final String sqlUpdate = MessageFormat.format(UPDATE_PATTERN, getSchemaName());

   /** The SQL statement used to insert a new TaskIndexJob */
   private final String sqlInsert = MessageFormat.format(INSERT_PATTERN, getSchemaName());

   /** The sql statement used to get a single instance by its primary key. */
   private final String sqlGetTaskIndexJob = MessageFormat.format(GET_PATTERN, getSchemaName());
   
   /** The sql statement used to return a list of TaskIndexJobs. */
   private final String sqlListTaskIndexJobs = MessageFormat.format(LIST_PATTERN, getSchemaName());
   
   /** The sql statement used to return a list of TaskIndexJobs by indexId. */
   private final String sqlListTaskIndexJobsByIndexId= MessageFormat.format(LIST_BY_INDEX_ID_PATTERN, getSchemaName());
   
   /** the sql statement used to get the last completion time of an index */
   private final String sqlGetIndexLastCompletionTime = MessageFormat.format(GET_LAST_INDEX_COMPLETION_PATTERN, getSchemaName());

   /** the sql statement used to get the last start time of an index */
   private final String sqlGetIndexLastStartTime = MessageFormat.format(GET_LAST_INDEX_START_PATTERN, getSchemaName());

   /**
    * The SQL fields above are initialised after this super call returns, because they call
    * getSchemaName(). Whatever that method reads must already be set by the superclass
    * constructor.
    */
   public TaskIndexJobPMImplGeneric(DataSource nonJtaDataSource, String dsLabel) throws MonitorPersistenceException
   {
      super(nonJtaDataSource, dsLabel);
   }

   /**
    * Return the sql statement for updating an instance in the database.
    */
   @Override
   protected String getSqlUpdate()
   {
      // The SET slot is still an unfilled {0} placeholder. Callers must format it with the
      // assignments for the dirty columns before executing it.
      return sqlUpdate;
   }

   /**
    * Return the sql statement for inserting an instance into the database.
    * 
    * @return The SQL statement used to insert a new TaskIndexJob.
    */
   @Override
   protected String getSqlInsert()
   {
      // The {0} column slot and the {1} value slot are still unfilled. Callers must format both,
      // with the columns and values in matching order.
      return sqlInsert;
   }

   /**
    * @return Return the sql statement used to load an instance from the database.
    */
   @Override
   protected String getSqlGetTaskIndexJob()
   {
      return sqlGetTaskIndexJob;
   }

   /**
    * Return the sql statement for listing all TaskIndexJobs ordered by indexId.
    */
   @Override
   protected String getSqlListTaskIndexJobs()
   {
      return sqlListTaskIndexJobs;
   }
   
   /**
    * Return the sql statement for listing the TaskIndexJobs of a given indexId.
    */
   @Override
   protected String getSqlListTaskIndexJobsByIndexId()
   {
      return sqlListTaskIndexJobsByIndexId;
   }

   /**
    * The sql statement used to delete TaskIndexJobs before a given date
    */
   @Override
   protected String getSqlDeleteBefore()
   {
      // This deletes every row of one INDEX_ID whose start time is at or before the bound time.
      // The row exactly at that time is included.
      return sqlDeleteBefore;
   }

   /** Return the SQL statement used to get the last index completion time */
   @Override
   protected String getSqlGetIndexLastCompletionTime() {
      // MAX returns one row even when no job exists for the INDEX_ID. In that case the
      // INDEX_END_TIME value is SQL NULL.
      return sqlGetIndexLastCompletionTime;
   }

   /** Return the SQL statement used to get the last index start time */
   @Override
   protected String getSqlGetIndexLastStartTime() {
      // As with the completion query, an INDEX_ID with no rows gives a single NULL
      // INDEX_START_TIME.
      return sqlGetIndexLastStartTime;
   }

   
}
