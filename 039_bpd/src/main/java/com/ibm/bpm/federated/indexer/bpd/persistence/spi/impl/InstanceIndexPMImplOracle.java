/*
 * Supplies Oracle-specific SQL text for reading and writing rows of a BPM_INSTANCE_INDEX table,
 * and hands it to AbstractInstanceIndexPM through overridden getters. Each pattern goes through
 * MessageFormat once with the schema name when the object is built. The results are kept in final
 * fields, so later calls just return them. In that pass, quoted '{0}' and '{1}' come out as
 * literal {0} and {1}, and each four-quote run comes out as two quotes, so several results are
 * still MessageFormat patterns with open slots.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class InstanceIndexPMImplOracle extends AbstractInstanceIndexPM {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
	
	/**
	 * After the schema pass, for a schema S, this reads INSERT INTO S.BPM_INSTANCE_INDEX
	 * (MAJOR_EVENT_DATETIME, {0}) VALUES (current_timestamp at time zone ''+00:00'', {1}). The
	 * column slot and value slot still need filling, and each '' pair becomes one quote only in a
	 * further MessageFormat pass. The timestamp comes from the database clock at UTC, not from a
	 * bound Java value.
	 */
	private static final String INSERT_MAJOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp at time zone ''''+00:00'''', '{1}')"; //$NON-NLS-1$

	private static final String INSERT_MINOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_INSTANCE_INDEX (MINOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp at time zone ''''+00:00'''', '{1}')"; //$NON-NLS-1$

	private static final String INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN = "INSERT INTO {0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, MINOR_EVENT_DATETIME, '{0}') VALUES (current_timestamp at time zone ''''+00:00'''', current_timestamp at time zone ''''+00:00'''', '{1}')"; //$NON-NLS-1$

	/**
	 * Plain insert with no timestamp column, leaving both the column slot {0} and the value slot
	 * {1} open.
	 */
	private static final String INSERT_PATTERN = "INSERT INTO {0}.BPM_INSTANCE_INDEX ('{0}') VALUES ('{1}')";
	
	/**
	 * The {0} slot sits right after the timestamp assignment with no comma before it, so any text
	 * put there must supply its own leading comma. The single ? binds the instance ID.
	 */
	private static final String UPDATE_MAJOR_CHANGE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''' '{0}' WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";
	
	private static final String UPDATE_MINOR_CHANGE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX SET MINOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''' '{0}' WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";
	
	private static final String UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''', MINOR_EVENT_DATETIME=current_timestamp at time zone ''''+00:00'''' '{0}' WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";
	
	/**
	 * Here the whole SET list is the {0} slot.
	 */
	private static final String UPDATE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX SET '{0}' WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";
	
	/**
	 * Selects the one column named in the {0} slot for a single bound instance ID.
	 */
	private static final String INDIVIDUAL_COLUMN_LOOKUP_PATTERN = "SELECT '{0}' FROM {0}.BPM_INSTANCE_INDEX WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?))";

	private static final String GET_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
			+ "FROM {0}.BPM_INSTANCE_INDEX WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?) ";
	
	/**
	 * The IN list becomes a {0} slot, so the IDs are written into the SQL text rather than bound
	 * as parameters.
	 */
	private static final String LIST_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME FROM {0}.BPM_INSTANCE_INDEX WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID IN ('{0}') ) ";

	private static final String GET_WITH_BLOBS_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, "
			+ "{0}.BPM_INSTANCE_INDEX.DELETED_DATETIME, {0}.BPM_INSTANCE_INDEX.INSTANCE_DATA FROM {0}.BPM_INSTANCE_INDEX WHERE ({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?) ";

	/**
	 * Same NOT EXISTS clause that is written inline in the two list-unobserved patterns below; its
	 * two ? bind the start and end of the task window.
	 */
	private static final String TASK_INDEX_FILTER_PATTERN = "NOT EXISTS (SELECT 1 FROM {0}.BPM_TASK_INDEX T WHERE (T.INSTANCE_ID = I.INSTANCE_ID) AND (T.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) ) "; //$NON-NLS-1$

	/**
	 * Oracle assigns ROWNUM before ORDER BY, so the ordering is done in the subquery and the
	 * 1000-row cap is applied outside it. Together with INSTANCE_ID>?, this pages by key: binding
	 * the last ID of one page fetches the next page of up to 1000 rows. Binds, in order, are
	 * instance window start, instance window end, last ID, task window start and task window end.
	 * Only instances with no task index row whose major event falls in the task window are kept.
	 */
	private static final String LIST_UNOBSERVED_PATTERN = "SELECT * FROM (SELECT I.INSTANCE_ID, I.MAJOR_EVENT_DATETIME, I.MINOR_EVENT_DATETIME, I.DELETED_DATETIME FROM {0}.BPM_INSTANCE_INDEX I WHERE ((I.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (I.INSTANCE_ID>?) )  AND NOT EXISTS (SELECT 1 FROM {0}.BPM_TASK_INDEX T WHERE (T.INSTANCE_ID = I.INSTANCE_ID) AND (T.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) ) ORDER BY I.INSTANCE_ID ) WHERE ROWNUM <= 1000";
	
	/**
	 * Same query as the one above with INSTANCE_DATA added, so any change to the paging or the
	 * filter must be made in both.
	 */
	private static final String LIST_UNOBSERVED_WITH_BLOBS_PATTERN = "SELECT * FROM (SELECT I.INSTANCE_ID, I.MAJOR_EVENT_DATETIME, I.MINOR_EVENT_DATETIME, I.DELETED_DATETIME, I.INSTANCE_DATA FROM {0}.BPM_INSTANCE_INDEX I WHERE ((I.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) AND (I.INSTANCE_ID>?) )  AND NOT EXISTS (SELECT 1 FROM {0}.BPM_TASK_INDEX T WHERE (T.INSTANCE_ID = I.INSTANCE_ID) AND (T.MAJOR_EVENT_DATETIME BETWEEN ? AND ?) ) ORDER BY I.INSTANCE_ID ) WHERE ROWNUM <= 1000";

	/**
	 * Sets the bound time on each row that has no DELETED_DATETIME yet and whose instance ID no
	 * longer appears in LSW_BPD_INSTANCE. Rows already marked keep their date, so running this
	 * again does not move it.
	 */
	private static final String UPDATE_DELETED_DATE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX I SET DELETED_DATETIME = ? WHERE I.DELETED_DATETIME IS NULL AND NOT EXISTS (SELECT 1 FROM LSW_BPD_INSTANCE B WHERE I.INSTANCE_ID = B.BPD_INSTANCE_ID)";

	/**
	 * Uses strict > so a row whose deletion time equals the bound value is left out. The BETWEEN
	 * version below includes both ends.
	 */
	private static final String LIST_PENDING_DELETION_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
			+ "FROM {0}.BPM_INSTANCE_INDEX WHERE {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME > ? ORDER BY "
			+ "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID";

	private static final String LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN = "SELECT {0}.BPM_INSTANCE_INDEX.INSTANCE_ID, {0}.BPM_INSTANCE_INDEX.MAJOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.MINOR_EVENT_DATETIME, {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME "
			+ "FROM {0}.BPM_INSTANCE_INDEX WHERE {0}.BPM_INSTANCE_INDEX.DELETED_DATETIME BETWEEN ? AND ? ORDER BY "
			+ "{0}.BPM_INSTANCE_INDEX.INSTANCE_ID";

	/**
	 * Field initializers run after the superclass constructor returns, so getSchemaName() here
	 * sees whatever the super call set. Making these fields static would run them before any
	 * schema is known.
	 */
	private final String sqlUpdate = MessageFormat.format(UPDATE_PATTERN, getSchemaName());
	private final String sqlUpdateMajor = MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());
	private final String sqlUpdateMinor = MessageFormat.format(UPDATE_MINOR_CHANGE_PATTERN, getSchemaName());
	private final String sqlUpdateMajorAndMinor = MessageFormat.format(UPDATE_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());
	private final String sqlUpdateDeleted = MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());
	private final String sqlInsert = MessageFormat.format(INSERT_PATTERN, getSchemaName());
	private final String sqlInsertMajor = MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());
	private final String sqlInsertMinor = MessageFormat.format(INSERT_MINOR_CHANGE_PATTERN, getSchemaName());
	private final String sqlInsertMajorAndMinor = MessageFormat.format(INSERT_MAJOR_AND_MINOR_CHANGE_PATTERN, getSchemaName());
	private final String sqlGetInstanceIndexWithInstanceData = MessageFormat.format(GET_WITH_BLOBS_PATTERN, getSchemaName());
	private final String sqlGetInstanceIndex = MessageFormat.format(GET_PATTERN, getSchemaName());
	private final String sqlListInstanceIndexes = MessageFormat.format(LIST_PATTERN, getSchemaName());
	private final String sqlListUnobservedInstanceIndexesWithInstanceData = MessageFormat.format(LIST_UNOBSERVED_WITH_BLOBS_PATTERN, getSchemaName());
	private final String sqlListUnobservedInstanceIndexes = MessageFormat.format(LIST_UNOBSERVED_PATTERN, getSchemaName());
	private final String sqlListPendingDeletions = MessageFormat.format(LIST_PENDING_DELETION_PATTERN, getSchemaName());
	private final String sqlListPendingDeletionBetweenDates = MessageFormat.format(LIST_PENDING_DELETION_BETWEEN_DATES_PATTERN, getSchemaName());
	private final String sqlIndividualColumnLookup = MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, getSchemaName());
	
	/**
	 * Apart from the super call, all work happens in the field initializers above. An exception
	 * from super stops construction before any SQL is built.
	 */
	public InstanceIndexPMImplOracle(DataSource persistencePMDataSource, String schemaName) throws MonitorPersistenceException {
		super(persistencePMDataSource, schemaName);
		
	}

	/**
	 * This getter and those below return strings fixed at construction, so no formatting happens
	 * per call and every call uses the same schema.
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
	 * Returns null; this class supplies no name of its own.
	 */
	public String getPersistenceManagerName() {

		return null;
	}

}
