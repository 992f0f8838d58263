/*
 * Builds the SQL that the change-log persistence layer runs against the change log, its consumer
 * table and its utility-operation table. The constructor formats each static pattern once with
 * MessageFormat, putting the schema name in place of {0}, and keeps the results in final fields.
 * Each overridden getter then returns its stored string unchanged. Because formatting runs in the
 * constructor right after super, getSchemaName must already work once the superclass constructor
 * returns.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Generic SQL statements for the index change log, its consumers and its utility operations,
 * formatted once with the schema name.
 */
public abstract class IndexChangePMImplGeneric extends AbstractIndexChangePM {
    public static final String COPYRIGHT =
            "Copyright IBM Corporation 2014.";

    /**
     * MessageFormat treats quoted text as literal, so with schema S this becomes INSERT INTO
     * S.PFS_BPD_CHANGE_LOG ({0}) VALUES ({1}). The schema is filled in, but the column list and
     * value list stay as literal {0} and {1} in the stored SQL.
     */
    private static final String INSERT_PATTERN = "INSERT INTO {0}.PFS_BPD_CHANGE_LOG ('{0}') VALUES ('{1}')";

    /**
     * The quoted '{0}' survives formatting as a literal {0} where the SET assignments belong,
     * while table and column references get the schema. The row is chosen by COLUMN_NAME.
     */
    private static final String UPDATE_CHANGE_LOG_CONSUMER_PATTERN =
        "UPDATE {0}.PFS_BPD_CHANGE_LOG_CONSUMER SET '{0}' WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSUMER.COLUMN_NAME=?) ) ";

    /**
     * Nothing here is quoted, so every {0} becomes the schema. The statement reads one change-log
     * entry by its ID.
     */
    private static final String GET_PATTERN =
        "SELECT {0}.PFS_BPD_CHANGE_LOG.TASK_ID, {0}.PFS_BPD_CHANGE_LOG.INSTANCE_ID, {0}.PFS_BPD_CHANGE_LOG.TYPE, {0}.PFS_BPD_CHANGE_LOG.PARTITION, {0}.PFS_BPD_CHANGE_LOG.ENTRY_TIME FROM {0}.PFS_BPD_CHANGE_LOG WHERE (({0}.PFS_BPD_CHANGE_LOG.ID=?) ) ";

    /**
     * The target column name stays a literal {0}. The parameters are, in order: the new value, the
     * value the column must currently hold, an inclusive PARTITION range, and an inclusive TASK_ID
     * range, so six in all.
     */
    private static final String UPDATE_CONSUMER_PATTERN =
        "UPDATE {0}.PFS_BPD_CHANGE_LOG SET {0}.PFS_BPD_CHANGE_LOG.'{0}'=?"
            + " WHERE (({0}.PFS_BPD_CHANGE_LOG.'{0}'=?)"
            + " AND ({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?)"
            + " AND ({0}.PFS_BPD_CHANGE_LOG.TASK_ID >= ?)"
            + " AND ({0}.PFS_BPD_CHANGE_LOG.TASK_ID <= ?)) ";

    /**
     * This is the same conditional update for rows with no TASK_ID, so only four parameters
     * remain: the new value, the expected value, and the partition low and high bounds.
     */
    private static final String UPDATE_CONSUMER_INSTANCES_PATTERN =
        "UPDATE {0}.PFS_BPD_CHANGE_LOG SET {0}.PFS_BPD_CHANGE_LOG.'{0}'=?"
            + " WHERE (({0}.PFS_BPD_CHANGE_LOG.'{0}'=?)"
            + " AND ({0}.PFS_BPD_CHANGE_LOG.PARTITION BETWEEN ? AND ?)"
            + " AND ({0}.PFS_BPD_CHANGE_LOG.TASK_ID IS NULL) ) ";

    /**
     * Looks up a consumer row and the change-log column assigned to it, by CONSUMER_ID.
     */
    private static final String GET_CONSUMER_PATTERN =
        "SELECT {0}.PFS_BPD_CHANGE_LOG_CONSUMER.COLUMN_NAME, {0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID"
            + " FROM {0}.PFS_BPD_CHANGE_LOG_CONSUMER WHERE (({0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID=?) ) ";

    /**
     * MIN without GROUP BY always returns one row: the lowest COLUMN_NAME that has no CONSUMER_ID,
     * or NULL when every column is taken.
     */
    private static final String GET_NEXT_CONSUMER_PATTERN =
        // Get the first available Consumer
        "SELECT MIN({0}.PFS_BPD_CHANGE_LOG_CONSUMER.COLUMN_NAME) AS COLUMN_NAME FROM {0}.PFS_BPD_CHANGE_LOG_CONSUMER"
            + " WHERE ({0}.PFS_BPD_CHANGE_LOG_CONSUMER.CONSUMER_ID IS NULL ) ";

    /**
     * As with the change-log insert, the column and value lists remain literal {0} and {1} after
     * formatting.
     */
    private static final String INSERT_PATTERN_OPERATION =
        "INSERT INTO {0}.PFS_BPD_CHANGE_LOG_UTIL ('{0}') VALUES ('{1}')";

    private static final String GET_OPERATION_PATTERN =
        "SELECT {0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION, {0}.PFS_BPD_CHANGE_LOG_UTIL.START_TIME,"
            + " {0}.PFS_BPD_CHANGE_LOG_UTIL.COMPLETION_TIME"
            + " FROM {0}.PFS_BPD_CHANGE_LOG_UTIL WHERE (({0}.PFS_BPD_CHANGE_LOG_UTIL.OPERATION=?) ) ";

    /**
     * The SET clause stays a literal {0}, and the row is picked by OPERATION.
     */
    private static final String UPDATE_OPERATION_PATTERN =
        "UPDATE {0}.PFS_BPD_CHANGE_LOG_UTIL SET '{0}' WHERE ((OPERATION=?) ) ";

    private final String sqlInsert;

    private final String sqlGetIndexChange;

    private final String sqlGetConsumerUpdate;

    private final String sqlGetConsumerInstancesUpdate;

    private final String sqlGetChangeLogConsumer;

    private final String sqlGetNextChangeLogConsumer;

    private final String sqlGetUpdateChangeLogConsumer;

    private final String sqlGetOperation;

    private final String sqlUpdateOperation;

    private final String sqlInsertOperation;

    public IndexChangePMImplGeneric(DataSource dataSource, String schemaName)
        throws
            TaskIndexPersistenceException,
            MonitorPersistenceException {
        super(dataSource, schemaName);
        // All ten statements are formatted here, once per instance, using the schema name that
        // super has already stored.
        this.sqlInsert = MessageFormat.format(INSERT_PATTERN, getSchemaName());
        this.sqlGetIndexChange = MessageFormat.format(GET_PATTERN, getSchemaName());
        this.sqlGetConsumerUpdate = MessageFormat.format(UPDATE_CONSUMER_PATTERN, getSchemaName());
        this.sqlGetConsumerInstancesUpdate = MessageFormat.format(UPDATE_CONSUMER_INSTANCES_PATTERN, getSchemaName());
        this.sqlGetChangeLogConsumer = MessageFormat.format(GET_CONSUMER_PATTERN, getSchemaName());
        this.sqlGetNextChangeLogConsumer = MessageFormat.format(GET_NEXT_CONSUMER_PATTERN, getSchemaName());
        this.sqlGetUpdateChangeLogConsumer = MessageFormat.format(UPDATE_CHANGE_LOG_CONSUMER_PATTERN, getSchemaName());
        this.sqlInsertOperation = MessageFormat.format(INSERT_PATTERN_OPERATION, getSchemaName());
        this.sqlGetOperation = MessageFormat.format(GET_OPERATION_PATTERN, getSchemaName());
        this.sqlUpdateOperation = MessageFormat.format(UPDATE_OPERATION_PATTERN, getSchemaName());
    }

    @Override
    protected String getSqlInsert() {
        return sqlInsert;
    }

    @Override
    protected String getSqlGetIndexChange() {
        return sqlGetIndexChange;
    }

    @Override
    protected String getSqlGetConsumerUpdate() {
        return sqlGetConsumerUpdate;
    }

    @Override
    protected String getSqlGetConsumerInstancesUpdate() {
        return sqlGetConsumerInstancesUpdate;
    }

    @Override
    protected String getSqlGetChangeLogConsumer() {
        return sqlGetChangeLogConsumer;
    }

    @Override
    protected String getSqlGetNextChangeLogConsumer() {
        return sqlGetNextChangeLogConsumer;
    }

    @Override
    protected String getSqlUpdateChangeLogConsumer() {
        // Returns the consumer-table update formatted from UPDATE_CHANGE_LOG_CONSUMER_PATTERN.
        return sqlGetUpdateChangeLogConsumer;
    }

    @Override
    protected String getSqlInsertOperation() {
        return sqlInsertOperation;
    }

    @Override
    protected String getSqlGetOperation() {
        return sqlGetOperation;
    }

    @Override
    protected String getSqlUpdateOperation() {
        return sqlUpdateOperation;
    }
}
