/*
 * Supplies the Oracle SQL text for the consumer log table on top of the generic statements. The
 * constructor formats a UTC timestamp query and an ordered list query once, after the superclass
 * has built the shared statements, and the getters return the cached text.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelConsumerLogPMOracle extends BpelConsumerLogPMGeneric {


	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	/**
	 * MessageFormat turns each doubled '' into one quote, so this runs as at time zone '+00:00'
	 * from dual; the one-row DUAL table gives the select a source.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN =
	    "select current_timestamp at time zone ''+00:00'' from dual";
	
	/**
	 * Unlike the DB2 list query this has no isolation clause, so it reads under the connection's
	 * default; rows are ordered by CONSUMER_ID.
	 */
	private static final String LIST_PATTERN =
	    "SELECT BPELCLCL.SOURCE_ID, BPELCLCL.CONSUMER_ID, BPELCLCL.END_TIME, BPELCLCL.START_TIME, BPELCLCL.PROCESSED_TASKS, BPELCLCL.PROCESSED_INSTANCES, BPELCLCL.FAILED_TASKS, BPELCLCL.FAILED_INSTANCES, BPELCLCL.MESSAGE FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL ORDER BY BPELCLCL.CONSUMER_ID";	

	private final String sqlGetCurrentDateTime;
	private final String sqlListBpelConsumerLog;
	
	public BpelConsumerLogPMOracle(DataSource ds, 
			String schema) throws MonitorPersistenceException {
		
		super(ds, schema);
		
        sqlGetCurrentDateTime = MessageFormat.format(
            GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

        sqlListBpelConsumerLog = MessageFormat.format(
            LIST_PATTERN, getSchemaName());

	}	
	
    @Override
	public String getSqlGetCurrentDateTime() {
    	return sqlGetCurrentDateTime;
	}

    @Override
	public String getSqlListBpelConsumerLog() {
    	return sqlListBpelConsumerLog;    
	}
    
    @Override
    public String getPersistenceManagerName() {
    	return null;
    }

}
