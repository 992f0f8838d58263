/*
 * Supplies the DB2 LUW SQL text for the consumer log table on top of the generic statements. The
 * constructor fills the schema name into the timestamp and list patterns once, after the
 * superclass constructor has built the shared statements, and the getters return the cached
 * strings.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Persistence manager for DB2 LUW.
 *
 */
public class BpelConsumerLogPMDB2 extends BpelConsumerLogPMGeneric {
	
	//-------------------------------------------------------------
	// Static data
	//-------------------------------------------------------------	

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	/**
	 * Has no {0}, so formatting returns it unchanged; the VALUES clause yields the server
	 * timestamp minus the server time zone offset, giving UTC.
	 */
	private static final String GET_CURRENT_TIMESTAMP_PATTERN =
	    "VALUES(current_timestamp-current_timezone)";	
	
	/**
	 * WITH UR reads uncommitted rows, so the listing does not wait on row locks; rows come back
	 * ordered by CONSUMER_ID.
	 */
	private static final String LIST_PATTERN =
	    "SELECT BPELCLCL.SOURCE_ID, BPELCLCL.CONSUMER_ID, BPELCLCL.END_TIME, BPELCLCL.START_TIME, BPELCLCL.PROCESSED_TASKS, BPELCLCL.PROCESSED_INSTANCES, BPELCLCL.FAILED_TASKS, BPELCLCL.FAILED_INSTANCES, BPELCLCL.MESSAGE FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL ORDER BY BPELCLCL.CONSUMER_ID WITH UR";

	private final String sqlGetCurrentDateTime;
	private final String sqlListBpelConsumerLog;

	//-------------------------------------------------------------
	// Constructors and initialization
	//-------------------------------------------------------------
    public BpelConsumerLogPMDB2(DataSource ds, 
    					String schema) throws MonitorPersistenceException {
        super(ds, schema);

        // getSchemaName() is usable here because the superclass constructor has already run; with
        // schema S the list query reads FROM S.PFS_BPEL_CHANGE_LOG_CONSMR_LOG.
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
    
    /**
     * Returns null, like every other manager class in this package.
     */
    @Override
    public String getPersistenceManagerName() {
    	return null;
    	
    }
    
}
