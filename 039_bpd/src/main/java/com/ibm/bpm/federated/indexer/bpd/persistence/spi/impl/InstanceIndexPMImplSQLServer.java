package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/*
 ***************************************************************************************************
 *
 * <p><b>Class Description:</b></p>
 *
 * <p>This class is used to dynamic generate the SQL statement for the BPM_INSTANCE_INDEX
 * table.</p>
 *
 * <p><b>Design overview:</b></p>
 *
 * <p>The InstanceIndexPMImplSQLServer object is the GENERATOR of dynamic SQL statement for the BPM_INSTANCE_INDEX
 * table.  It is assumed the values
 * of the individual fields have already been validated - it is not the purpose of this object to validate
 * (other than valiating that data that makes it in IS for that particular row).
 *
 * </p>
 *
 ***************************************************************************************************
 */
public class InstanceIndexPMImplSQLServer extends com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.AbstractInstanceIndexPM {


   public static final String COPYRIGHT = "Copyright Example Corporation 2013, 2014.";
    /** The Patterns used to dynamically generate the SQL statements we need for the BPM_INSTANCE_INDEX table. */

   // Normal update
   private final static String UPDATE_PATTERN =
         "UPDATE {0}.BPM_INSTANCE_INDEX WITH(READPAST) SET '{0}' WHERE ((" + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";

   // Update MAJOR_EVENT_DATETIME
   private final static String UPDATE_MAJOR_CHANGE_PATTERN =
         "UPDATE {0}.BPM_INSTANCE_INDEX WITH(READPAST) SET MAJOR_EVENT_DATETIME=GETUTCDATE()'{0}' WHERE (("
               + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";

   // Update MINOR_EVENT_DATETIME
   private final static String UPDATE_MINOR_CHANGE_PATTERN =
         "UPDATE {0}.BPM_INSTANCE_INDEX WITH(READPAST) SET MINOR_EVENT_DATETIME=GETUTCDATE()'{0}' WHERE (("
               + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";

   // Update both MAJOR and MINOR
   private final static String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN =
         "UPDATE {0}.BPM_INSTANCE_INDEX WITH(READPAST) SET MAJOR_EVENT_DATETIME=GETUTCDATE(), "
               + "MINOR_EVENT_DATETIME=GETUTCDATE()'{0}' WHERE ((" + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";

   // Marks entries whose BPD instance no longer exists as deleted;
   // "DELETED_DATETIME IS NULL" keeps a pending deletion record from being updated again.
   private final static String UPDATE_DELETED_DATE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX SET DELETED_DATETIME = ? WHERE DELETED_DATETIME IS NULL " +
                                                              "AND NOT EXISTS (SELECT 1 FROM LSW_BPD_INSTANCE B " +
                                                             " WITH (NOLOCK) " +
                                                             "WHERE {0}.BPM_INSTANCE_INDEX.INSTANCE_ID = B.BPD_INSTANCE_ID)";
   
   
   // Insert 
   private final static String INSERT_PATTERN =
         "INSERT INTO {0}.BPM_INSTANCE_INDEX ('{0}') VALUES ('{1}')";

   // Same insert, but sets the MAJOR_EVENT_DATETIME column too
   private final static String INSERT_MAJOR_CHANGE_PATTERN =
         "INSERT INTO {0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, '{0}') VALUES (GETUTCDATE(), '{1}')";

   // Same insert, but sets the MINOR_EVENT_DATETIME column too
   private final static String INSERT_MINOR_CHANGE_PATTERN =
         "INSERT INTO {0}.BPM_INSTANCE_INDEX (MINOR_EVENT_DATETIME, '{0}') VALUES (GETUTCDATE(), '{1}')";

   // Same insert, but sets the MAJOR_EVENT_DATETIME and MINOR_EVENT_DATETIME columns too
   private final static String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN = "INSERT INTO "
               + "{0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}') VALUES (GETUTCDATE(), GETUTCDATE(), '{1}')";

   // Used to look up a single column of an entry
   private final static String INDIVIDUAL_COLUMN_LOOKUP_PATTERN =
         "SELECT '{0}' FROM {0}.BPM_INSTANCE_INDEX WITH(NOLOCK) " + "WHERE ((" + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?))";

   // Used for get without with-blobs
   private final static String GET_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, "
                                                   + "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, "
                                                   + "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, "
                                                   + "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
                                                   + "FROM {0}.BPM_INSTANCE_INDEX WITH(NOLOCK) "
                                                   + "WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?) ";

   // This is used for the list search
   private final static String LIST_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, "
                                                    + "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, "
                                                    + "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, "
                                                    + "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
                                                    + "FROM {0}.BPM_INSTANCE_INDEX WITH(NOLOCK) "
                                                    + "WHERE ("
                                                    + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID IN ('{0}') ) ";

   // Used for get with the blobs (which basically means just the instance data)
   private final static String GET_WITH_BLOBS_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, "
                                                              + "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, "
                                                              + "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, "
                                                              + "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME, "
                                                              + "{0}.BPM_INSTANCE_INDEX.INSTANCE_DATA "
                                                              + "FROM {0}.BPM_INSTANCE_INDEX WITH(NOLOCK) "
                                                              + "WHERE ("
                                                              + "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?) ";


   /**
    * Shared subquery concatenated into both unobserved-list patterns. It refers to the outer alias
    * I, so it only works inside a query that aliases BPM_INSTANCE_INDEX as I. Its own {0} is
    * replaced by the schema name in the same format call as the outer pattern. It adds two more
    * date parameters after the outer ones, so the unobserved queries bind five values in order:
    * major start, major end, last instance id, task start, task end.
    */
   private final static String TASK_INDEX_FILTER_PATTERN = "NOT EXISTS (SELECT 1 FROM {0}.BPM_TASK_INDEX T WITH(NOLOCK) "
                                                                 + "WHERE (T.INSTANCE_ID = I.INSTANCE_ID) AND (T.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) ) ";   

   // Used for list with the blobs (which basically means just the instance data)
   private final String sqlListUnobservedInstanceIndexesWithInstanceData;


   // Used for list without the blobs (this is just the standard list)
   private final String sqlListUnobservedInstanceIndexes;


   // The following are the statement patterns used to set the date range filter 
   // when searching for entries that haven't been observed by the Task Observer
   private final static String LIST_UNOBSERVED_PATTERN = "SELECT TOP 1000 I.INSTANCE_ID, I.MAJOR_EVENT_DATETIME, "
                                                               + "I.MINOR_EVENT_DATETIME, I.DELETED_DATETIME "
                                                               + "FROM {0}.BPM_INSTANCE_INDEX I WITH(NOLOCK) "
                                                               + "WHERE ((I.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (I.INSTANCE_ID>?) ) "
                                                               +" AND "
                                                               + TASK_INDEX_FILTER_PATTERN 
                                                               + "ORDER BY I.INSTANCE_ID ";

   /**
    * Same as LIST_UNOBSERVED_PATTERN except it also selects INSTANCE_DATA, so result column five
    * exists only in this variant.
    */
   private final static String LIST_UNOBSERVED_WITH_BLOBS_PATTERN = "SELECT TOP 1000 I.INSTANCE_ID, I.MAJOR_EVENT_DATETIME, "
                                + "I.MINOR_EVENT_DATETIME, I.DELETED_DATETIME, I.INSTANCE_DATA "
                                + "FROM {0}.BPM_INSTANCE_INDEX I WITH(NOLOCK) "
                                + "WHERE ((I.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (I.INSTANCE_ID>?) ) "
                                +" AND "
                                + TASK_INDEX_FILTER_PATTERN 
                                + "ORDER BY I.INSTANCE_ID ";

   private final String sqlListPendingDeletions;

   // The following are the statement patterns used to set the date range filter when searching for entries pending deletion.
   private final static String LIST_PENDING_DELETION_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, "
                                               + "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, "
                                               + "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
                                               + "FROM {0}.BPM_INSTANCE_INDEX WITH (NOLOCK) "
                                               + "WHERE {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME > ? "
                                               + "ORDER BY {0}.BPM_INSTANCE_INDEX.INSTANCE_ID";

   private final String sqlListPendingDeletionBetweenDates;

   /**
    * The lower bound here is inclusive (BETWEEN), unlike LIST_PENDING_DELETION_PATTERN, which
    * takes only rows strictly after its single date.
    */
   private final static String LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, "
                                                            + "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, "
                                                            + "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
                                                            + "FROM {0}.BPM_INSTANCE_INDEX WITH (NOLOCK) "
                                                            + "WHERE {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME BETWEEN ? AND ? "
                                                            + "ORDER BY {0}.BPM_INSTANCE_INDEX.INSTANCE_ID";

   private final String sqlIndividualColumnLookup;

   // Initialized in the constructor, can be referenced from anywhere else
   private final String sqlUpdate;
   private final String sqlUpdateMajor;
   private final String sqlUpdateMinor;
   private final String sqlUpdateMajorAndMinor;
   private final String sqlInsert;
   private final String sqlInsertMajor;
   private final String sqlInsertMinor;
   private final String sqlInsertMajorAndMinor;
   private final String sqlGetInstanceIndex;
   private final String sqlUpdateDeleted;
   
   private final String sqlGetInstanceIndexWithInstanceData;

   private final String sqlListInstanceIndexes;


   
   
   
   /**
    * Constructor.
    * Passes the data source and timezone to the superclass and formats the SQL statements
    * with the schema name.
    * 
    * @param dataSource the DataSource to use to get DB connections
    * @param timezone the timezone used to process date objects.
    * 
    * @throws MonitorPersistenceException if the superclass cannot be initialized.
    */
   public InstanceIndexPMImplSQLServer(DataSource dataSource, String timezone) throws MonitorPersistenceException
   {
      // The superclass must be initialized first because getSchemaName() is read right after it.
      // Every statement below is built once here with that schema, so a schema change needs a new
      // instance.
      super(dataSource, timezone);
      // MessageFormat treats text inside single quotes as a literal and drops the quotes, so '{0}'
      // survives here as a bare {0} placeholder, for example "SET '{0}' WHERE" becomes "SET {0}
      // WHERE". The statements built below therefore still hold a second-stage {0} (and {1} for
      // the inserts) for the column list and values to be filled in later. Any real SQL apostrophe
      // added to a pattern must be doubled ('') or MessageFormat will swallow it.
      sqlUpdate = MessageFormat.format(UPDATE_PATTERN, getSchemaName());
      sqlUpdateMajor = MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());
      // In the MAJOR/MINOR update patterns the quoted placeholder sits directly after GETUTCDATE()
      // with no comma, so whatever later replaces that {0} must bring its own leading separator.
      // The INSERT patterns already put a comma before '{0}' and '{1}'.
      sqlUpdateMinor = MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, getSchemaName());
      sqlUpdateMajorAndMinor = MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());
      // Marks rows whose instance no longer exists in LSW_BPD_INSTANCE. The single parameter is
      // the deletion timestamp to store. The IS NULL test keeps a row already marked from getting
      // a newer DELETED_DATETIME. LSW_BPD_INSTANCE is not schema-qualified, so it resolves through
      // the connection's default schema.
      sqlUpdateDeleted = MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());
      sqlInsert = MessageFormat.format(INSERT_PATTERN, getSchemaName());
      sqlInsertMajor = MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());
      sqlInsertMinor = MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, getSchemaName());
      sqlInsertMajorAndMinor = MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());

      // The get and list reads use WITH(NOLOCK), so they can see uncommitted rows. The updates use
      // WITH(READPAST), so they skip rows locked by other sessions instead of waiting; an update
      // against a locked row can therefore affect zero rows.
      sqlGetInstanceIndex = MessageFormat.format(GET_PATTERN, getSchemaName());
      // LIST_PATTERN keeps a quoted '{0}' inside IN (...), so the resulting statement still needs
      // the list of instance ids formatted into it before it can run.
      sqlListInstanceIndexes = MessageFormat.format(LIST_PATTERN, getSchemaName());
      // The unobserved queries page by key. Each call returns at most 1000 rows ordered by
      // INSTANCE_ID, and the caller passes the last INSTANCE_ID it saw as the third parameter to
      // fetch the next page. Removing the ORDER BY or changing the > comparison would skip or
      // repeat rows.
      sqlListUnobservedInstanceIndexesWithInstanceData = MessageFormat.format(LIST_UNOBSERVED_WITH_BLOBS_PATTERN, getSchemaName());
      sqlListUnobservedInstanceIndexes = MessageFormat.format(LIST_UNOBSERVED_PATTERN, getSchemaName());   

      sqlListPendingDeletions = MessageFormat.format(LIST_PENDING_DELETION_PATTERN, getSchemaName());   
      sqlListPendingDeletionBetweenDates = MessageFormat.format(LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN, getSchemaName());
      
      // The selected column name is left as a {0} placeholder and must be supplied before
      // execution. Only the instance id is bound as a parameter.
      sqlIndividualColumnLookup = MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, getSchemaName());
      // Same as the plain get, with INSTANCE_DATA added as the fifth column.
      sqlGetInstanceIndexWithInstanceData = MessageFormat.format(GET_WITH_BLOBS_PATTERN, getSchemaName());
  
   }


   /**
    * Returns the sql query to obtain the instance index with instance data for a given instance id
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlGetInstanceIndexWithInstanceData(){
      return sqlGetInstanceIndexWithInstanceData;
   }

   /**
    * Returns the sql query to obtain the instance index for a given instance id
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlGetInstanceIndex(){
      return sqlGetInstanceIndex;
   }

   /**
    * Returns the sql query to obtain list of all unobserved instance indexes with data
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlListUnobservedInstanceIndexesWithInstanceData(){
      // Returns the statement built from LIST_UNOBSERVED_WITH_BLOBS_PATTERN, limited to 1000 rows
      // per call and taking five parameters.
      return sqlListUnobservedInstanceIndexesWithInstanceData;
   }
   /**
    * Returns the sql query to obtain the list of all unobserved instance indexes.
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlListUnobservedInstanceIndexes(){
      // Returns the statement built from LIST_UNOBSERVED_PATTERN, limited to 1000 rows per call
      // and taking five parameters.
      return sqlListUnobservedInstanceIndexes;
   }
   /**
    * Returns the sql query to obtain the list of pending deletion instances
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlListPendingDeletions(){
      // The one parameter is an exclusive lower bound on DELETED_DATETIME. Rows come back ordered
      // by INSTANCE_ID.
      return sqlListPendingDeletions;
   }
 
   /**
    * Returns the sql query to fetch a single column
    * 
    * @return Returns the sql query
    */
   @Override
   protected  String getSqlIndividualColumnLookup(){
      return sqlIndividualColumnLookup;
   }
   /**
    * Return the sql statement to for performing an update operation on the BPM_INSTANCE_INDEX table.
    * 
    * @return Return the sql statement to for performing an update operation on the BPM_INSTANCE_INDEX
    * table.
    */
   @Override
   public String getSqlUpdate()
   {
      // The returned text still holds a {0} for the SET clause, and its only bound parameter is
      // INSTANCE_ID.
      return sqlUpdate;
   }
   /**
    * Return the sql statement to for performing an insert operation into the BPM_INSTANCE_INDEX table.
    * 
    * @return Return the sql statement to for performing an insert operation into the
    * BPM_INSTANCE_INDEX table
    */
   @Override
   public String getSqlInsert()
   {
      // The returned text still holds {0} for the column names and {1} for the values.
      return sqlInsert;
   }

   /**
    * Returns null instead of the persistence manager name
    */
   public String getPersistenceManagerName()
   {
      return null;
   }


   /**
    * The {0} left in the text follows MAJOR_EVENT_DATETIME=GETUTCDATE() directly, so the
    * replacement must begin with its own separator.
    */
   @Override
   public String getSqlUpdateMajor()
   {
      return sqlUpdateMajor;
   }


   /**
    * Sets MINOR_EVENT_DATETIME from the server's UTC clock and leaves the same trailing {0}
    * placeholder as getSqlUpdateMajor.
    */
   @Override
   public String getSqlUpdateMinor()
   {
      return sqlUpdateMinor;
   }


   /**
    * Sets both timestamps from GETUTCDATE() within one statement, followed by the same trailing
    * {0} placeholder.
    */
   @Override
   public String getSqlUpdateMajorAndMinor()
   {
      return sqlUpdateMajorAndMinor;
   }


   /**
    * Takes one parameter, the DELETED_DATETIME value to write.
    */
   @Override
   public String getSqlUpdateDeleted(){
      return sqlUpdateDeleted;
   }

   /**
    * The server supplies MAJOR_EVENT_DATETIME, so {0} and {1} hold only the remaining columns and
    * values.
    */
   @Override
   public String getSqlInsertMajor()
   {
      return sqlInsertMajor;
   }


   /**
    * The server supplies MINOR_EVENT_DATETIME, so {0} and {1} hold only the remaining columns and
    * values.
    */
   @Override
   public String getSqlInsertMinor()
   {
      return sqlInsertMinor;
   }


   /**
    * The server supplies both timestamps, so {0} and {1} hold only the remaining columns and
    * values.
    */
   @Override
   public String getSqlInsertMajorAndMinor()
   {
      return sqlInsertMajorAndMinor;
   }


   /**
    * Returns the sql query to obtain the list pending deletion instances within a given between two dates.
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlListPendingDeletionBetweenDates(){
      // Takes two parameters, and both bounds are inclusive.
      return sqlListPendingDeletionBetweenDates;
   }
   /**
    * Returns the sql query to obtain instance indexes for given instance ids
    * 
    * @return Returns the sql query
    */
   @Override
   protected String getSqlListInstanceIndexes(){
      return sqlListInstanceIndexes;
   }
}
