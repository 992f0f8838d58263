package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * DB2 for z/OS persistence manager class for the task index job data object.
 */
public class TaskIndexJobPMImplDB2Z extends TaskIndexJobPMImplDB2 {
	public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$
	/**
	 * z/OS has no standalone VALUES statement, so the UTC timestamp is taken from a select on the
	 * one-row dummy table instead.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN="SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE FROM sysibm.sysdummy1"; //$NON-NLS-1$

	public TaskIndexJobPMImplDB2Z(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
		super(dataSource, schemaName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexJobPMImplDB2#getSqlGetCurrentDateTime()
	 */
	@Override
	protected String getSqlGetCurrentDateTime() {
		return GET_CURRENT_TIMESTAMP_PATTERN;
	}
}
