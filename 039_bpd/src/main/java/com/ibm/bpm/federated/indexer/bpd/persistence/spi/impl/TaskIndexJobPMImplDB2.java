/*
 * DB2 variant of the task index job persistence manager. It builds two SQL statements once, at
 * construction, with the schema name filled in: one reads the current timestamp shifted by the
 * server time zone, and the other fetches the newest job row for an index id. The overridden
 * getters return these strings to the members declared in TaskIndexJobPMImplGeneric.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 *
 * DB2 persistence manager class for the task index job data object.
 */
public class TaskIndexJobPMImplDB2 extends TaskIndexJobPMImplGeneric {
    public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$

    /**
     * A DB2 VALUES statement; subtracting current_timezone turns the server's local timestamp into
     * UTC. It has no placeholder, so formatting leaves it unchanged.
     */
    private final static String GET_CURRENT_TIMESTAMP_PATTERN = "VALUES(current_timestamp-current_timezone)"; //$NON-NLS-1$
    /**
     * {0} becomes the schema name, and the single ? takes INDEX_ID. Sorting by start time, newest
     * first, with FETCH FIRST 1 ROWS ONLY returns just the latest run, or no row if none exists.
     */
    private final static String GET_LAST_PATTERN = "SELECT {0}.BPM_TASK_INDEX_JOB.INDEX_ID, {0}.BPM_TASK_INDEX_JOB.INDEX_END_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME, {0}.BPM_TASK_INDEX_JOB.INDEX_LAST_PURGE_TIME, {0}.BPM_TASK_INDEX_JOB.LAST_RETENTION_DAYS, {0}.BPM_TASK_INDEX_JOB.RECORDS_INDEXED, {0}.BPM_TASK_INDEX_JOB.RESULT_VALUE FROM {0}.BPM_TASK_INDEX_JOB WHERE ({0}.BPM_TASK_INDEX_JOB.INDEX_ID=?) ORDER BY {0}.BPM_TASK_INDEX_JOB.INDEX_START_TIME DESC FETCH FIRST 1 ROWS ONLY"; //$NON-NLS-1$

    private final String sqlGetCurrentDateTime;

    private final String sqlGetLastTaskIndexJob;

    public TaskIndexJobPMImplDB2(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
        super(dataSource, schemaName);
        // Runs after super(), so getSchemaName() already returns the schema stored by the base
        // constructor.
        this.sqlGetLastTaskIndexJob = MessageFormat.format(GET_LAST_PATTERN, getSchemaName());
        this.sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
    }

    @Override
    protected String getSqlGetLastTaskIndexJob() {
        return sqlGetLastTaskIndexJob;
    }

    @Override
    protected String getSqlGetCurrentDateTime() {
        return sqlGetCurrentDateTime;
    }

    public String getPersistenceManagerName() {
        return null;
    }
}
