package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * DB2 for z/OS persistence manager class for the search data.
 */
public class SearchDataPMImplDB2Z extends SearchDataPMImplDB2 {
	public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$
	public SearchDataPMImplDB2Z(DataSource dataSource, String schemaName, String tableNamePrefix)
			throws MonitorPersistenceException {
        super(dataSource, schemaName, tableNamePrefix);
	}
}
