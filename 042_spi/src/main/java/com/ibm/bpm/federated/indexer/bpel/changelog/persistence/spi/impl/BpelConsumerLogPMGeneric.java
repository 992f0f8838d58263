/*
 * Builds the SQL statements that every supported database shares for the BPEL change log consumer
 * log table. The constructor formats each pattern once with the schema name from the abstract
 * parent, caches the results in final fields, and the getters return them. Subclasses add the
 * timestamp and list queries and may override any statement getter with their own cached text.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public abstract class BpelConsumerLogPMGeneric extends AbstractBpelConsumerLogPM {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	// the quoted '{0}' and '{1}' stay literal placeholders after the schema is formatted in
	private static final String INSERT_PATTERN =
	    "INSERT INTO {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG ('{0}') VALUES ('{1}')";
	// the quoted '{0}' stays a literal placeholder after the schema is formatted in
	private static final String UPDATE_PATTERN =
      "UPDATE {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL"
        + " SET '{0}'"
        + " WHERE (BPELCLCL.SOURCE_ID=? AND BPELCLCL.CONSUMER_ID=? AND BPELCLCL.START_TIME=? ) " ;
	/**
	 * The three ? markers bind SOURCE_ID, CONSUMER_ID and START_TIME in that order, the same key
	 * the update pattern uses.
	 */
	private static final String GET_PATTERN =
	    "SELECT BPELCLCL.SOURCE_ID, BPELCLCL.CONSUMER_ID, BPELCLCL.END_TIME, BPELCLCL.START_TIME,"
	    + " BPELCLCL.PROCESSED_TASKS, BPELCLCL.PROCESSED_INSTANCES,"
	    + " BPELCLCL.FAILED_TASKS, BPELCLCL.FAILED_INSTANCES, BPELCLCL.MESSAGE" 
        + " FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL"
        + " WHERE (BPELCLCL.SOURCE_ID=? AND BPELCLCL.CONSUMER_ID=? AND BPELCLCL.START_TIME=? ) ";
	/**
	 * Filters only on CONSUMER_ID, so one bound value returns rows of that consumer for every
	 * source and start time.
	 */
	private static final String LIST_BY_INDEX_ID_PATTERN = 
	    "SELECT BPELCLCL.SOURCE_ID, BPELCLCL.CONSUMER_ID, BPELCLCL.END_TIME, BPELCLCL.START_TIME,"
	    + " BPELCLCL.PROCESSED_TASKS, BPELCLCL.PROCESSED_INSTANCES,"
	    + " BPELCLCL.FAILED_TASKS, BPELCLCL.FAILED_INSTANCES, BPELCLCL.MESSAGE"
	    + " FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL"
	    + " WHERE (BPELCLCL.CONSUMER_ID=?) ";

	/**
	 * Removes a consumer's rows whose START_TIME is at or before the bound time; a row equal to
	 * the bound time is deleted too.
	 */
	private static final String DELETE_BEFORE_PATTERN =
	    "DELETE FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL" 
	        + " WHERE (BPELCLCL.CONSUMER_ID=? AND BPELCLCL.START_TIME<=? ) ";

    /**
     * Has no WHERE clause, so the statement empties the table for all consumers.
     */
    private static final String PURGE_CHANGELOG_CONSUMERlOG = 
    	"DELETE FROM {0}.PFS_BPEL_CHANGE_LOG_CONSMR_LOG";
    
	private final String sqlDeleteBefore;
	private final String sqlUpdate;
	private final String sqlInsert;
	private final String sqlGetBpelConsumerLog;
	private final String sqlListBpelConsumerLogByIndexId;
	private final String sqlPurgeBpelConsumerLog;

	public BpelConsumerLogPMGeneric(DataSource dataSource, String schemaName) throws MonitorPersistenceException {
		
		// The parent constructor must finish first so that getSchemaName() returns the schema used
		// below.
		super(dataSource, schemaName);
		
        sqlDeleteBefore = MessageFormat.format(
                DELETE_BEFORE_PATTERN, getSchemaName());
        // With schema S this yields UPDATE S.PFS_BPEL_CHANGE_LOG_CONSMR_LOG BPELCLCL SET {0} WHERE
        // ..., since MessageFormat drops the quotes around '{0}'.
        sqlUpdate = MessageFormat.format(
            UPDATE_PATTERN, getSchemaName());
        // With schema S the result is INSERT INTO S.PFS_BPEL_CHANGE_LOG_CONSMR_LOG ({0}) VALUES
        // ({1}); the quotes are removed while the braces stay.
        sqlInsert = MessageFormat.format(
            INSERT_PATTERN, getSchemaName());
        sqlGetBpelConsumerLog = MessageFormat.format(
            GET_PATTERN, getSchemaName());
        sqlListBpelConsumerLogByIndexId = MessageFormat.format(
            LIST_BY_INDEX_ID_PATTERN, getSchemaName());
        sqlPurgeBpelConsumerLog = MessageFormat.format(
            PURGE_CHANGELOG_CONSUMERlOG, getSchemaName());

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
	public String getSqlInsert() {
        return sqlInsert;
    }

    @Override
	public String getSqlGetBpelConsumerLog() {
        return sqlGetBpelConsumerLog;
    }

    @Override
	public String getSqlListBpelConsumerLogByIndexId() {
		return sqlListBpelConsumerLogByIndexId;
	}


    @Override
	public String getSqlPurgeBpelConsumerLog() {
		return sqlPurgeBpelConsumerLog;
	}
    
	/**
	 * Returns null; each subclass in this package overrides it and also returns null.
	 */
	public String getPersistenceManagerName() {
    	return null;
    	
    }
}
