/*
 * Supplies the DB2 SQL for the BPEL change log persistence manager. Each statement pattern is
 * formatted once with the schema name when an instance is built, and the overridden getters return
 * that text. Several patterns quote a placeholder such as '{0}', which MessageFormat keeps as a
 * literal {0}, so the column name or row limit must be supplied by a later format. The one method
 * with its own JDBC work, getChangeLogOperation, reads a row of the change log utility table,
 * optionally under a FOR UPDATE lock, and maps it through buildChangeLogOperation.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogOjbectType;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceException;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelTaskAssignmentType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogStatus;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.OperationType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Instance field initializers in this class run only after the super constructor has returned, in
 * declaration order, so each SQL field is formatted during construction.
 */
public class BpelChangeLogPMDB2 extends BpelChangeLogPMGeneric {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; //$NON-NLS-1$

    private static final String sourceClass = BpelChangeLogPMDB2.class
        .getName();

    private static final Logger logger = Logger.getLogger(sourceClass);

    /**
     * Level for logging the chosen SQL text in getChangeLogOperation; entry and exit tracing test
     * FINER directly.
     */
    private static final Level logLevel = Level.FINER;

    /**
     * DB2 VALUES statement giving the current timestamp minus the current timezone offset, that
     * is, a UTC time; it has no placeholder, so formatting leaves it unchanged.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN =
        "VALUES(current_timestamp-current_timezone)"; //$NON-NLS-1$

    /**
     * Grouping by object type and id and keeping MAX(EVENT_KIND) yields one row per object
     * carrying its highest event kind. The quoted '{0}' survives the schema format as {0}, naming
     * a column that a later format supplies. The three parameters are that column's value and an
     * inclusive partition range. WITH UR reads uncommitted rows.
     */
    private static final String LIST_TASK_CHANGES_PATTERN =
        "SELECT BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID, MAX(BPELCL.EVENT_KIND) EVENT_KIND FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ? ) GROUP BY BPELCL.OBJECT_TYPE, BPELCL.OBJECT_ID WITH UR"; //$NON-NLS-1$

    /**
     * Uses the same filter as the listing query but counts raw rows, not grouped objects, so an
     * object with three matching events counts as three.
     */
    private static final String COUNT_TASK_CHANGES_PATTERN =
        "SELECT COUNT(1) FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE BPELCL.'{0}' = ? AND BPELCL.PARTITION BETWEEN ? AND ?  WITH UR"; //$NON-NLS-1$

    /**
     * Rows with a null CONSUMER_ID are excluded, and each remaining row pairs a column name with a
     * consumer id, ordered by consumer id.
     */
    private static final String LIST_REGISTERED_CONSUMERS_PATTERN =
        "SELECT BPELCLC.COLUMN_NAME, BPELCLC.CONSUMER_ID FROM {0}.PFS_BPEL_CHANGE_LOG_CONSUMER BPELCLC WHERE (BPELCLC.CONSUMER_ID IS NOT NULL ) ORDER BY BPELCLC.CONSUMER_ID WITH UR"; //$NON-NLS-1$

    /**
     * Finds tasks that have no change log row of the task object type, leaving out parallel
     * assignment types. After the schema format, FETCH FIRST holds {0}, leaving the row limit to a
     * later format.
     */
    private static final String MISSING_TASK_INDEX_CHANGES_PATTERN =
        "SELECT TKIV.TKIID, TKIV.STATE, TKIV.KIND FROM {0}.TASK TKIV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = TKIV.TKIID AND BPELCL.OBJECT_TYPE = '" //$NON-NLS-1$
            + BpelChangeLogOjbectType.BPEL_OBJECT_TKIID.getValue() + "'" + "))" //$NON-NLS-1$ //$NON-NLS-2$
            + " AND " + "TKIV" + "." + "ASSIGNMENT_TYPE" + "<>" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            + BpelTaskAssignmentType.ASSIGNMENT_TYPE_PARALLEL.getValue()
            + " FETCH FIRST '{0}' ROWS ONLY" + " WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Process instance counterpart of the task query, with no assignment type filter, selecting
     * only id and state.
     */
    private static final String MISSING_PROCESS_INSTANCE_INDEX_CHANGES_PATTERN =
        "SELECT PIIV.PIID, PIIV.STATE FROM {0}.PROCESS_INSTANCE PIIV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = PIIV.PIID AND BPELCL.OBJECT_TYPE = '" //$NON-NLS-1$
            + BpelChangeLogOjbectType.BPEL_OBJECT_PIID.getValue() + "'" + ")) " //$NON-NLS-1$ //$NON-NLS-2$
            + "FETCH FIRST '{0}' ROWS ONLY " + "WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Task template counterpart of the task query, selecting id, state and kind.
     */
    private static final String MISSING_TASK_TEMPLATE_INDEX_CHANGES_PATTERN =
        "SELECT TKTV.TKTID, TKTV.STATE, TKTV.KIND FROM {0}.TASK_TEMPL TKTV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = TKTV.TKTID AND BPELCL.OBJECT_TYPE = '" //$NON-NLS-1$
            + BpelChangeLogOjbectType.BPEL_OBJECT_TKTID.getValue() + "'" + "))" //$NON-NLS-1$ //$NON-NLS-2$
            + " FETCH FIRST '{0}' ROWS ONLY" + " WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Process template counterpart of the task query, selecting id and state.
     */
    private static final String MISSING_PROCESS_TEMPLATE_INDEX_CHANGES_PATTERN =
        "SELECT PTTV.PTID, PTTV.STATE FROM {0}.PROCESS_TEMPLATE PTTV WHERE NOT EXISTS (SELECT 1 FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE (BPELCL.OBJECT_ID = PTTV.PTID AND BPELCL.OBJECT_TYPE = '" //$NON-NLS-1$
            + BpelChangeLogOjbectType.BPEL_OBJECT_PTID.getValue() + "'" + ")) " //$NON-NLS-1$ //$NON-NLS-2$
            + "FETCH FIRST '{0}' ROWS ONLY " + "WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Deletes every change log row of an object that has an EVENT_KIND 30 row whose column named
     * by {0} holds the consumed status key and whose id is in the {1} list. Both placeholders
     * remain after the schema format.
     */
    private static final String PURGED_TASKS_PATTERN =
        "DELETE FROM {0}.PFS_BPEL_CHANGE_LOG WHERE OBJECT_ID IN (SELECT DISTINCT BPELCL.OBJECT_ID FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE BPELCL.EVENT_KIND=30 AND BPELCL.'{0}'=" //$NON-NLS-1$
            + ChangeLogStatus.CONSUMED.getShortPersistenceKey() + " AND " + "BPELCL" + "." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + "OBJECT_ID" + " IN ('{1}') WITH UR " + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * Reads the util row for one operation key, bound as the only parameter.
     */
    private static final String GET_OPERATION_PATTERN =
        "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, BPELCLUTIL.COMPLETION_TIME  FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL WHERE (BPELCLUTIL.OPERATION=?)  WITH UR"; //$NON-NLS-1$

    /**
     * Selects every util row FOR UPDATE and has no parameter, so the caller must pick the wanted
     * operation out of the rows.
     */
    private static final String GET_OPERATION_PATTERN_WITH_LOCK =
        "SELECT BPELCLUTIL.OPERATION, BPELCLUTIL.START_TIME, BPELCLUTIL.COMPLETION_TIME  FROM {0}.PFS_BPEL_CHANGE_LOG_UTIL BPELCLUTIL FOR UPDATE "; //$NON-NLS-1$

    /**
     * Makes lock requests in the session fail at once instead of waiting. It has no placeholder,
     * so formatting leaves it unchanged.
     */
    private static final String NOWAIT_PATTERN = "SET CURRENT LOCK TIMEOUT NOT WAIT"; //$NON-NLS-1$

    /**
     * With schema S this becomes UPDATE (SELECT {0} FROM S.PFS_BPEL_CHANGE_LOG WHERE {0} <> 0
     * FETCH FIRST {1} ROWS ONLY ) SET {0}= 0. A later format with a column name and a count then
     * resets that column to 0, at most that many rows per statement.
     */
    private static final String UPDATE_CONSUMER_COLUMN_PATTERN =
        "UPDATE (SELECT '{0}' FROM {0}.PFS_BPEL_CHANGE_LOG WHERE '{0}' <> 0 FETCH FIRST '{1}' ROWS ONLY ) SET '{0}'= 0"; //$NON-NLS-1$

    /**
     * Partition-scoped variant of the reset. Its parameters are the current column value, the
     * inclusive partition bounds and the new value, with no row limit.
     */
    private static final String UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN =
        "UPDATE (SELECT '{0}' FROM {0}.PFS_BPEL_CHANGE_LOG BPELCL WHERE '{0}'=? AND (BPELCL.PARTITION BETWEEN ? AND ?) ) SET '{0}'= ?"; //$NON-NLS-1$

    /**
     * Get the current date time of the server
     */
    private final String sqlGetCurrentDateTime =
        MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

    /**
     * Get the changelog event which will only be available for the consumer
     * with the input partition key
     */
    private final String sqlGetUnobservedBpelChangeLog= MessageFormat.format(
        LIST_TASK_CHANGES_PATTERN, getSchemaName());

    /**
     * Count total number of unobserved changelog to be consumed in scope of the
     * input consumer
     */
    private final String sqlCountUnobservedBpelChangeLog =
        MessageFormat.format(COUNT_TASK_CHANGES_PATTERN, getSchemaName());

    /**
     * Get task id from task table which will found "missing" from the changelog
     *
     */
    private final String sqlGetMissingTaskBpelChangeLogEntries =
        MessageFormat.format(MISSING_TASK_INDEX_CHANGES_PATTERN,
            getSchemaName());


    /**
     * Get task template id from task template table which will found "missing" from the changelog
     *
     */
    private final String sqlGetMissingTaskTemplateBpelChangeLogEntries =
        MessageFormat.format(MISSING_TASK_TEMPLATE_INDEX_CHANGES_PATTERN,
            getSchemaName());

    /**
     * Get process instance id from process inst table which will found "missing" from the changelog
     *
     */
    private final String sqlGetMissingProcessInstanceBpelChangeLogEntries =
        MessageFormat.format(MISSING_PROCESS_INSTANCE_INDEX_CHANGES_PATTERN,
            getSchemaName());

    /**
     * Get process template id from process template table which will found "missing" from the changelog
     *
     */
    private final String sqlGetMissingProcessTemplateBpelChangeLogEntries =
        MessageFormat.format(MISSING_PROCESS_TEMPLATE_INDEX_CHANGES_PATTERN,
            getSchemaName());


    /**
     * List all registered consumers
     */
    private final String sqlListChangeLogConsumers = MessageFormat.format(
        LIST_REGISTERED_CONSUMERS_PATTERN, getSchemaName());


    /**
     * Still holds {0} and {1} after this format, as described for PURGED_TASKS_PATTERN.
     */
    private final String sqlGetDeletedTaskEntries = MessageFormat.format(
        PURGED_TASKS_PATTERN, getSchemaName());

    private final String sqlGetOperation = MessageFormat.format(
        GET_OPERATION_PATTERN, getSchemaName());

    private final String sqlGetOperationWithLock = MessageFormat.format(
        GET_OPERATION_PATTERN_WITH_LOCK, getSchemaName());

    /**
     * Equal to NOWAIT_PATTERN, since that pattern has no placeholder.
     */
    private final String sqlNowait = MessageFormat.format(
        NOWAIT_PATTERN, getSchemaName());

    private final String sqlUpdateConsumerColumn = MessageFormat.format(
        UPDATE_CONSUMER_COLUMN_PATTERN, getSchemaName());

    private final String sqlUpdateConsumerColumnWithPartition = MessageFormat.format(
        UPDATE_CONSUMER_COLUMN_WITH_PARTITION_PATTERN, getSchemaName());

    /**
     * Create an instance where the schema name is passed as well.
     *
     * @param dataSource
     * @param schemaName
     * @throws MonitorPersistenceException
     */
    public BpelChangeLogPMDB2(final DataSource dataSource,
        final String schemaName) throws MonitorPersistenceException {
        // The super constructor runs first, and only then are the SQL fields above formatted with
        // getSchemaName().
        super(dataSource, schemaName);
    }


    /**
     * @return the PM name that this persistence manager uses.
     */
    public String getPersistenceManagerName() {
        return null;
    }


    @Override
    public String getSqlGetCurrentDateTime() {
        return sqlGetCurrentDateTime;
    }


    @Override
    public String getSqlListUnobservedBpelChangeLog() {
        return sqlGetUnobservedBpelChangeLog;
    }

    @Override
    public String getSqlCountUnobservedBpelChangeLog() {
        return sqlCountUnobservedBpelChangeLog;
    }

    @Override
    public String getSqlGetMissingTaskBpelChangeLogEntries() {
        return sqlGetMissingTaskBpelChangeLogEntries;
    }

    @Override
    public String getSqlGetMissingProcessInstanceBpelChangeLogEntries() {
        return sqlGetMissingProcessInstanceBpelChangeLogEntries;
    }

    @Override
    public String getSqlGetMissingTaskTemplateBpelChangeLogEntries() {
        return sqlGetMissingTaskTemplateBpelChangeLogEntries;
    }

    @Override
    public String getSqlGetMissingProcessTemplateBpelChangeLogEntries() {
        return sqlGetMissingProcessTemplateBpelChangeLogEntries;
    }

    /**
     * Deletes the consumed purge events of the given object ids.
     */
    @Override
    public String getSqlGetDeletedTaskEntries() {
        return sqlGetDeletedTaskEntries;
    }

    @Override
    public String getSqlListChangeLogConsumers() {
        return sqlListChangeLogConsumers;
    }

    @Override
    public String getSqlGetOperation() {
        return sqlGetOperation;
    }

    @Override
    public String getSqlGetOperationWithLock() {
        return sqlGetOperationWithLock;
    }

    /** {@inheritDoc} */
    @Override
    public ChangeLogOperation getChangeLogOperation(
        final OperationType operation, boolean shouldLock)
        throws BpelChangeLogPersistenceException {

        // The check comes before any connection is opened, because the operation's persistence key
        // is read both for binding and for matching.
        if (operation == null) {
            throw new IllegalArgumentException(
                "operation must have a non-empty value!"); //$NON-NLS-1$
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(sourceClass, "getChangeLogOperation()", operation); //$NON-NLS-1$
        }

        // Stays null when no row matches, and null is then returned to the caller.
        ChangeLogOperation result = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sql = null;
        // Locking selects every util row with no operation filter, so the requested operation's
        // row is picked from them.
        if (shouldLock)
        	sql = getSqlGetOperationWithLock();
        else
        	sql = getSqlGetOperation();
        if (logger.isLoggable(logLevel)) {
            logger.logp(logLevel, sourceClass,
                "getChangeLogOperation()", "sql=" + sql); //$NON-NLS-1$ //$NON-NLS-2$
        }
        try {
            conn = getDataSource().getConnection();
            ps = conn.prepareStatement(sql);
            // The unlocked statement has exactly one parameter, the operation key, and the locked
            // one has none.
            if (!shouldLock)
            	ps.setString(1, operation.getPersistenceKey());
            rset = ps.executeQuery();
            while (rset.next()) {
                // The stored OPERATION value is trimmed before comparison, so leading or trailing
                // blanks do not prevent a match. Rows for other operations are skipped.
                if (shouldLock && !operation.getPersistenceKey().equals(rset.getString("OPERATION").trim())) {
                    continue;
                }
                // Only the first matching row is mapped, and break ends the loop there.
                result = buildChangeLogOperation(rset);
                break;
            }

            if (logger.isLoggable(Level.FINER)) {
                logger.exiting(sourceClass, "getChangeLogOperation()", result); //$NON-NLS-1$
            }
            return result;

        } catch (SQLException e) {
        	// No FFDC when the lock could not be acquired
        	if (!shouldLock)
	            FFDCFilter.processException(e, this.getClass().getName(),
	                "0005", this, new Object[] { //$NON-NLS-1$
	                    sql, operation });
            // Each SQLException, including a failed lock attempt, is rethrown wrapped together
            // with the SQL text.
            throw new BpelChangeLogPersistenceException(e, sql);
        } finally {
            // Runs on success and on failure. Any of the three resources may still be null if an
            // earlier step threw.
            cleanupJDBCResources(conn, ps, rset);
        }
    }

    @Override
    public String getSqlUpdateConsumerColumn() {
        return sqlUpdateConsumerColumn;
    }

    @Override
    public String getSqlUpdateConsumerColumnWithPartition() {
        return sqlUpdateConsumerColumnWithPartition;
    }

}
