package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * This class differs from the DB2 class only in the current time query.
 */
public class BpelChangeLogPMDB2Z extends BpelChangeLogPMDB2 {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; //$NON-NLS-1$

    /**
     * DB2 for z/OS has no VALUES statement, so the query reads from the one-row sysdummy1 table.
     * It still subtracts the timezone offset to get UTC.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN =
        "SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE FROM sysibm.sysdummy1"; //$NON-NLS-1$

    /** the SQL to use to fetch the current date time of the database server. */
    private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN,
        getSchemaName());


    /**
     * Create an instance where the schema name is passed as well.
     *
     * @param dataSource
     * @param schemaName
     * @throws MonitorPersistenceException
     */
    public BpelChangeLogPMDB2Z(final DataSource dataSource,
        final String schemaName) throws MonitorPersistenceException {
        super(dataSource, schemaName);
    }

    /** {@inheritDoc} */
    @Override
    public String getSqlGetCurrentDateTime() {
        // Returns null if called while the super constructor is still running.
        return sqlGetCurrentDateTime;
    }

}
