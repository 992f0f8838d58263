/*
 * Holds the DB2 SQL that reads and writes rows of BPM_INSTANCE_INDEX, keyed by INSTANCE_ID and
 * carrying major and minor event times, a deleted time and optional INSTANCE_DATA. Each static
 * pattern is formatted once per object with the schema name into a final field. The overriding
 * getters hand those fields to AbstractInstanceIndexPM. Patterns with quoted placeholders come out
 * of that step still holding {0} and {1}, so their columns, values or id lists must be filled in
 * by another format step before they run. Event times come from the database clock, not from Java
 * values.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class InstanceIndexPMImplDB2 extends AbstractInstanceIndexPM {

    public static final String COPYRIGHT =
        "Copyright IBM Corporation 2012, 2014.";
    
    // Initialize SQL templates; quoted '{0}' and '{1}' survive the schema formatting as placeholders for a second pass
    private static final String INSERT_MAJOR_CHANGE_PATTERN= "INSERT INTO {0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, '{0}')" +
                                                            " VALUES (current_timestamp-current_timezone, '{1}')";
    
    /**
     * Subtracting current_timezone from current_timestamp gives the server's time as UTC, so
     * stored times do not depend on the server's time zone.
     */
    private static final String INSERT_MINOR_CHANGE_PATTERN= "INSERT INTO {0}.BPM_INSTANCE_INDEX (MINOR_EVENT_DATETIME, '{0}')" +
                                                            " VALUES (current_timestamp-current_timezone, '{1}')";    
    
    /**
     * Both columns are stamped from the same special registers, which DB2 evaluates once per
     * statement, so a new row starts with equal major and minor times.
     */
    private static final String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN= "INSERT INTO {0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}')" +
                                                            " VALUES (current_timestamp-current_timezone, current_timestamp-current_timezone, '{1}')";    
    
    /**
     * For schema BPMIDX this formats to INSERT INTO BPMIDX.BPM_INSTANCE_INDEX ({0}) VALUES ({1}).
     * No timestamp is added, so the later pass supplies every column and value, matching in count
     * and order.
     */
    private static final String INSERT_PATTERN= "INSERT INTO {0}.BPM_INSTANCE_INDEX ('{0}') VALUES ('{1}')";
    
    /**
     * The placeholder follows the timestamp with no separator, so any text put there must be empty
     * or start with a comma, e.g. ", INSTANCE_DATA=?". Parameters it adds bind before the WHERE
     * parameter.
     */
    private static final String UPDATE_MAJOR_CHANGE_PATTERN= "UPDATE {0}.BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp-current_timezone'{0}'" +
                                                            " WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) WITH UR";
    
    private static final String UPDATE_MINOR_CHANGE_PATTERN= "UPDATE {0}.BPM_INSTANCE_INDEX SET MINOR_EVENT_DATETIME=current_timestamp-current_timezone'{0}'" +
                                                            " WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) WITH UR";
    
    /**
     * Both columns get the same statement timestamp, and the trailing placeholder follows the same
     * leading-comma rule.
     */
    private static final String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN= "UPDATE {0}.BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp-current_timezone," +
                                                            " MINOR_EVENT_DATETIME=current_timestamp-current_timezone'{0}'" +
                                                            " WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) WITH UR";
    
    /**
     * Here the placeholder is the whole SET list, so it cannot be empty; WITH UR asks DB2 for
     * uncommitted-read isolation.
     */
    private static final String UPDATE_PATTERN= "UPDATE {0}.BPM_INSTANCE_INDEX SET '{0}' WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) WITH UR";  
    
    /**
     * Upserts one row keyed by the first parameter, cast to DECIMAL(12, 0) so DB2 knows its type
     * inside VALUES. A matching row is updated, otherwise a row is inserted. SOURCE also carries a
     * UTC MAJOR_EVENT_DATETIME, but that column is written only if the {0} and {1} text names it,
     * and that text needs a leading comma in both branches.
     */
    private static final String MERGE_PATTERN= "MERGE INTO {0}.BPM_INSTANCE_INDEX" +
                                                " TARGET USING (VALUES(CAST(? AS DECIMAL(12, 0)),current_timestamp-current_timezone" +
                                                " )) AS SOURCE(INSTANCE_ID, MAJOR_EVENT_DATETIME)" +
                                                " ON SOURCE.INSTANCE_ID = TARGET.INSTANCE_ID" +
                                                " WHEN MATCHED THEN UPDATE SET (TARGET.INSTANCE_ID'{0}') = (SOURCE.INSTANCE_ID'{1}')" +
                                                " WHEN NOT MATCHED THEN INSERT (INSTANCE_ID'{0}') VALUES (SOURCE.INSTANCE_ID'{1}')" +
                                                " WITH UR";
    
    /**
     * After formatting, the select list is just {0}, so the later pass names the columns to read;
     * the single parameter binds the instance id.
     */
    private static final String INDIVIDUAL_COLUMN_LOOKUP_PATTERN= "SELECT '{0}' FROM {0}.BPM_INSTANCE_INDEX" + 
        " WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) WITH UR";
    
    // SELECT <instance_id, major_event_datetime, minor_event_datetime, deleted_datetime> FROM BPM_INSTANCE_INDEX
    // WHERE(BPM_INSTANCE_INDEX.INSTANCE_ID = ?)
    private static final String GET_PATTERN = "SELECT " + 
            "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID, " +
            "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME" + 
            " FROM {0}.BPM_INSTANCE_INDEX WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)" +
            " WITH UR";
    
    // SELECT <instance_id, major_event_datetime, minor_event_datetime, deleted_datetime, instance_data> FROM BPM_INSTANCE_INDEX
    // WHERE(BPM_INSTANCE_INDEX.INSTANCE_ID = ?)
    private static final String GET_WITH_BLOBS_PATTERN = "SELECT " + 
            "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID, " +
            "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.INSTANCE_DATA" +
            " FROM {0}.BPM_INSTANCE_INDEX WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)" +
            " WITH UR";
        
    // SELECT <instance_id, major_event_datetime, minor_event_datetime, deleted_datetime> FROM BPM_INSTANCE_INDEX
    // WHERE(BPM_INSTANCE_INDEX.INSTANCE_ID IN (...))
    private static final String LIST_PATTERN = "SELECT " + 
            "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID, " +
            "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME" + 
            " FROM {0}.BPM_INSTANCE_INDEX" +
            " WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID IN (" +
            "'{0}') )" +
            " WITH UR";
    
    /**
     * True for instances with no BPM_TASK_INDEX row whose MAJOR_EVENT_DATETIME lies between its
     * two parameters. It refers to alias I, so it only fits queries that alias BPM_INSTANCE_INDEX
     * as I. Its {0} is formatted together with the pattern it is joined into, and its trailing
     * space keeps ORDER BY apart from the closing bracket.
     */
    private static final String TASK_INDEX_FILTER_PATTERN = "NOT EXISTS (" +
            "SELECT 1 FROM {0}.BPM_TASK_INDEX T" + 
            " WHERE (T.INSTANCE_ID = I.INSTANCE_ID) AND (T.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) ) ";
    
    /**
     * Returns a page of at most 1000 instances whose major event lies in a window, ordered by id;
     * passing the last id of one page as the third parameter gives the next page, e.g. 0 gives the
     * first. Parameters bind in text order: window start, window end, last id, then the task
     * filter's start and end.
     */
    private static final String LIST_UNOBSERVED_PATTERN = "SELECT I.INSTANCE_ID," +
            " I.MAJOR_EVENT_DATETIME," +
            " I.MINOR_EVENT_DATETIME," +
            " I.DELETED_DATETIME" +
            " FROM {0}.BPM_INSTANCE_INDEX I" + 
            " WHERE (" +
            "(I.MAJOR_EVENT_DATETIME BETWEEN ? AND ?)" +
            " AND (I.INSTANCE_ID>?) )" +
            "  AND " + TASK_INDEX_FILTER_PATTERN +
            "ORDER BY I.INSTANCE_ID FETCH FIRST 1000 ROWS ONLY OPTIMIZE FOR 1000 ROWS WITH UR";
    
    /**
     * Same paging and five parameters as the query above, with INSTANCE_DATA returned as a fifth
     * column.
     */
    private static final String LIST_UNOBSERVED_WITH_BLOBS_PATTERN = "SELECT I.INSTANCE_ID," +
            " I.MAJOR_EVENT_DATETIME," +
            " I.MINOR_EVENT_DATETIME," +
            " I.DELETED_DATETIME," +
            " I.INSTANCE_DATA" +
            " FROM {0}.BPM_INSTANCE_INDEX I" + 
            " WHERE (" +
            "(I.MAJOR_EVENT_DATETIME BETWEEN ? AND ?)" +
            " AND (I.INSTANCE_ID>?) )" +
            "  AND " + TASK_INDEX_FILTER_PATTERN +
            "ORDER BY I.INSTANCE_ID FETCH FIRST 1000 ROWS ONLY OPTIMIZE FOR 1000 ROWS WITH UR";
   
    /**
     * Stamps DELETED_DATETIME with the parameter on each unstamped row whose id has no
     * LSW_BPD_INSTANCE row. The IS NULL test keeps an earlier deletion time from being
     * overwritten. LSW_BPD_INSTANCE has no schema prefix, so DB2 resolves it against the
     * connection's default schema.
     */
    private static final String UPDATE_DELETED_DATE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX I SET DELETED_DATETIME = ?" +
            " WHERE I.DELETED_DATETIME IS NULL AND NOT EXISTS (SELECT 1 FROM LSW_BPD_INSTANCE B" +
            " WHERE I.INSTANCE_ID = B.BPD_INSTANCE_ID" + " WITH UR" + ")";    
                        
    /**
     * Lists rows stamped strictly after the given time, ordered by id; rows with a null
     * DELETED_DATETIME never match.
     */
    private static final String LIST_PENDING_DELETION_PATTERN = "SELECT " +
            "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID, " +
            "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME" + 
            " FROM {0}.BPM_INSTANCE_INDEX" +
            " WHERE {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME > ?" +
            " ORDER BY {0}.BPM_INSTANCE_INDEX.INSTANCE_ID" +
            " WITH UR";
    
    /**
     * BETWEEN includes both ends, so a row stamped exactly at either bound is returned.
     */
    private static final String LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN = "SELECT " +
            "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID, " +
            "{0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, " +
            "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME" + 
            " FROM {0}.BPM_INSTANCE_INDEX" +
            " WHERE {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME BETWEEN ? AND ?" +
            " ORDER BY {0}.BPM_INSTANCE_INDEX.INSTANCE_ID" +
            " WITH UR";
    
    // assign the template SQL to the actual SQL
    private final String sqlUpdate = MessageFormat.format(UPDATE_PATTERN, getSchemaName());  
    /**
     * These initializers run after the superclass constructor returns, so getSchemaName() is read
     * at that point, and each statement is built once per object, not per call.
     */
    private final String sqlUpdateMajor= MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlUpdateMinor= MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlUpdateMajorAndMinor= MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlUpdateDeleted = MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());
    
    private final String sqlInsert= MessageFormat.format(INSERT_PATTERN, getSchemaName());
    private final String sqlInsertMajor= MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlInsertMinor= MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, getSchemaName());
    private final String sqlInsertMajorAndMinor= MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());
    
    private final String sqlMerge= MessageFormat.format(MERGE_PATTERN, getSchemaName());
    private final String sqlGetInstanceIndexWithInstanceData = MessageFormat.format(GET_WITH_BLOBS_PATTERN, getSchemaName());
    private final String sqlGetInstanceIndex = MessageFormat.format(GET_PATTERN, getSchemaName());
    /**
     * Only the schema is filled here. The IN list stays {0} and must become the ids or markers,
     * e.g. 1,2,3, before use; an empty list would leave IN () invalid.
     */
    private final String sqlListInstanceIndexes = MessageFormat.format(LIST_PATTERN, getSchemaName());
    private final String sqlListUnobservedInstanceIndexesWithInstanceData = MessageFormat.format(LIST_UNOBSERVED_WITH_BLOBS_PATTERN, getSchemaName());
    private final String sqlListUnobservedInstanceIndexes = MessageFormat.format(LIST_UNOBSERVED_PATTERN, getSchemaName());
    private final String sqlListPendingDeletions = MessageFormat.format(LIST_PENDING_DELETION_PATTERN, getSchemaName());
    private final String sqlListPendingDeletionBetweenDates = MessageFormat.format(LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN, getSchemaName());
    private final String sqlIndividualColumnLookup = MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, getSchemaName());

	public InstanceIndexPMImplDB2(DataSource ds, String schemaName)
			throws MonitorPersistenceException {
		super(ds, schemaName);
	}

	/**
	 * The getters return the prebuilt strings, so every call yields the same String object and no
	 * formatting is repeated.
	 */
	@Override
	protected String getSqlGetInstanceIndexWithInstanceData() {
		return sqlGetInstanceIndexWithInstanceData;
	}

	@Override
	protected String getSqlGetInstanceIndex() {
		return sqlGetInstanceIndex;
	}

	@Override
	protected String getSqlListUnobservedInstanceIndexesWithInstanceData() {
		return sqlListUnobservedInstanceIndexesWithInstanceData;
	}

	@Override
	protected String getSqlListUnobservedInstanceIndexes() {
		return sqlListUnobservedInstanceIndexes;
	}

	@Override
	protected String getSqlListPendingDeletions() {
		return sqlListPendingDeletions;
	}

	@Override
	protected String getSqlIndividualColumnLookup() {
		return sqlIndividualColumnLookup;
	}

	@Override
	protected String getSqlUpdate() {
		return sqlUpdate;
	}

	@Override
	protected String getSqlInsert() {
		return sqlInsert;
	}

	@Override
	protected String getSqlMerge() {
		return sqlMerge;
	}

	@Override
	public String getSqlUpdateMajor() {
		return sqlUpdateMajor;
	}

	@Override
	public String getSqlUpdateMinor() {
		return sqlUpdateMinor;
	}

	@Override
	public String getSqlUpdateMajorAndMinor() {
		return sqlUpdateMajorAndMinor;
	}

	@Override
	public String getSqlUpdateDeleted() {
		return sqlUpdateDeleted;
	}

	@Override
	public String getSqlInsertMajor() {
		return sqlInsertMajor;
	}

	@Override
	public String getSqlInsertMinor() {
		return sqlInsertMinor;
	}

	@Override
	public String getSqlInsertMajorAndMinor() {
		return sqlInsertMajorAndMinor;
	}

	@Override
	protected String getSqlListPendingDeletionBetweenDates() {
		return sqlListPendingDeletionBetweenDates;
	}

	@Override
	protected String getSqlListInstanceIndexes() {
		return sqlListInstanceIndexes;
	}

	/**
	 * Returns null, so this implementation reports no persistence manager name.
	 */
	public String getPersistenceManagerName() {
		return null;
	}

}
