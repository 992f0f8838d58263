/*
 * Swaps in a DB2 for z/OS timestamp query and inherits every other statement from the DB2
 * implementation.
 */
package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * This is the DB2z specific persistence manager implementation
 */
public class SearchPMImplDB2Z extends SearchPMImplDB2 {

    public static final String COPYRIGHT = "Copyright Example Vendor 2015."; //$NON-NLS-1$

    /**
     * z/OS form of the UTC-time query, selecting from the one-row sysibm.sysdummy1 table; it is
     * returned as is because it has no schema placeholder.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE FROM sysibm.sysdummy1"; //$NON-NLS-1$


    public SearchPMImplDB2Z(DataSource constructionDataSource, String constructionSchemaName) throws MonitorPersistenceException {
        super(constructionDataSource, constructionSchemaName);
    }

    @Override
    protected String getSqlGetCurrentDateTime() {
        return GET_CURRENT_TIMESTAMP_PATTERN;
    }

}
