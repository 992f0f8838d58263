/*
 * Supplies the DB2 for z/OS variant of the change-log persistence class, which inherits everything
 * from the DB2 parent except the SQL returned for the current date and time.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * The DB2Z specific variant of the DB2 IndexChangePM implementation.
 * Only the query for the current date and time differs.
 */
public class IndexChangePMImplDB2Z extends IndexChangePMImplDB2 {
    public static final String COPYRIGHT =
            "Copyright IBM Corporation 2012.";

    /**
     * Subtracting CURRENT TIMEZONE shifts the server's local timestamp to UTC, and
     * sysibm.sysdummy1 is DB2's one-row dummy table, so the query yields a single value.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN =
        "SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE " + "FROM sysibm.sysdummy1";
    
    public IndexChangePMImplDB2Z(DataSource dataSource, String schemaName)
        throws
            TaskIndexPersistenceException,
            MonitorPersistenceException {
        super(dataSource, schemaName);
    }

    @Override
    protected String getSqlGetCurrentDateTime() {
        
        return GET_CURRENT_TIMESTAMP_PATTERN;
    }

}
