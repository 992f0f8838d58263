/*
 * Supplies the SQL Server text for the consumer log table. It replaces the generic update and
 * delete-before statements with forms that name the alias after UPDATE or DELETE and give the
 * table in a FROM clause. The constructor builds these two and the timestamp and list queries
 * once, after the generic constructor has run. Its getters override the parent's, so the generic
 * forms of those statements are still built but are not returned here.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelConsumerLogPMSQLServer extends BpelConsumerLogPMGeneric {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	/**
	 * GETUTCDATE() already returns UTC, so no time zone arithmetic is needed.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN =
	    "select GETUTCDATE()";
	// the quoted '{0}' stays a literal placeholder after the schema is formatted in
	private static final String UPDATE_PATTERN =
          "UPDATE BPELCLCL SET '{0}' FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL"
            + " WHERE (BPELCLCL.CONSUMER_ID=? AND BPELCLCL.START_TIME=? ) " ;

	/**
	 * Names the alias after DELETE and the table in FROM; the filter matches the generic one and
	 * deletes rows at or before the bound START_TIME.
	 */
	private static final String DELETE_BEFORE_PATTERN =
        "DELETE BPELCLCL FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL"
            + " WHERE (BPELCLCL.CONSUMER_ID=? AND BPELCLCL.START_TIME<=? ) ";
    
    /**
     * WITH(NOLOCK) reads without taking shared locks, so rows from uncommitted transactions can
     * appear; the result is ordered by CONSUMER_ID.
     */
    private static final String LIST_PATTERN =
        "SELECT BPELCLCL.SOURCE_ID, BPELCLCL.CONSUMER_ID, BPELCLCL.END_TIME, BPELCLCL.START_TIME, BPELCLCL.PROCESSED_TASKS, BPELCLCL.PROCESSED_INSTANCES, BPELCLCL.FAILED_TASKS, BPELCLCL.FAILED_INSTANCES, BPELCLCL.MESSAGE FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL WITH(NOLOCK)  ORDER BY BPELCLCL.CONSUMER_ID";
    
	private final String sqlGetCurrentDateTime;
	private final String sqlDeleteBefore;
	private final String sqlUpdate;
	private final String sqlListBpelConsumerLog;
	
	public BpelConsumerLogPMSQLServer(DataSource ds,
			 String schema) throws MonitorPersistenceException {
		
		super(ds, schema);
		
        sqlGetCurrentDateTime = MessageFormat.format(
            GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());

        sqlDeleteBefore = MessageFormat.format(
                DELETE_BEFORE_PATTERN, getSchemaName());

        // With schema S this yields UPDATE BPELCLCL SET {0} FROM S.PFS_BPEL_CHANGE_LOG_CONSMR_LOG
        // BPELCLCL WHERE ...; it binds two values, CONSUMER_ID then START_TIME, and has no
        // SOURCE_ID marker.
        sqlUpdate = MessageFormat.format(
                UPDATE_PATTERN, getSchemaName());
             
        sqlListBpelConsumerLog = MessageFormat.format(
            LIST_PATTERN, getSchemaName());

	}
	
    @Override
    public String getSqlGetCurrentDateTime() {
    	return sqlGetCurrentDateTime;
    }

    @Override
	public String getSqlDeleteBefore() {
    	return sqlDeleteBefore;
    }
    
    @Override
	public String getSqlUpdate() {
    	return sqlUpdate;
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
