/*
 * Adapts the DB2 manager for DB2 on z/OS by replacing only the current-timestamp query; the list
 * query and every statement built by the parent constructors are inherited unchanged.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelConsumerLogPMDB2Z extends BpelConsumerLogPMDB2 {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	/**
	 * Reads from the one-row sysibm.sysdummy1 table; the pattern has no {0}, so formatting leaves
	 * it as is.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN =
	    "SELECT CURRENT TIMESTAMP-CURRENT TIMEZONE FROM sysibm.sysdummy1";

	/**
	 * Separate from the parent's private field of the same name; the override below returns this
	 * one.
	 */
	private final String sqlGetCurrentDateTime;

	public BpelConsumerLogPMDB2Z(DataSource dataSource, String schema) throws MonitorPersistenceException {
		super(dataSource, schema);

        sqlGetCurrentDateTime = MessageFormat.format(
            GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

	}
	
    @Override
	public String getSqlGetCurrentDateTime() {
        return sqlGetCurrentDateTime;
    }
    
    @Override
    public String getPersistenceManagerName() {
    	return null;
    }

}
