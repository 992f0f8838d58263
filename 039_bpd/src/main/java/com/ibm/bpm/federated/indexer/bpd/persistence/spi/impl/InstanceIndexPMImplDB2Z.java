/*
 * A DB2 for z/OS variant that keeps all DB2 statements except three: the major-change insert and
 * update, written with the spaced current timestamp and current timezone registers, and the
 * deleted-date update. It also offers no MERGE. Statements it does not override, such as the
 * minor-change ones, keep the parent's underscore spelling and WITH UR.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class InstanceIndexPMImplDB2Z extends InstanceIndexPMImplDB2 {

    public static final String COPYRIGHT =
        "Copyright IBM Corporation 2012, 2014.";
    
    // Initialize SQL templates     
    private static final String INSERT_MAJOR_CHANGE_PATTERN= "INSERT INTO {0}.BPM_INSTANCE_INDEX (MAJOR_EVENT_DATETIME, '{0}')" +
                                                            " VALUES (current timestamp-current timezone, '{1}')";
    
    /**
     * Unlike the parent's form, this update ends with no WITH UR clause.
     */
    private static final String UPDATE_MAJOR_CHANGE_PATTERN= "UPDATE {0}.BPM_INSTANCE_INDEX SET MAJOR_EVENT_DATETIME=current timestamp-current timezone'{0}'" +
                                                            " WHERE (({0}.BPM_INSTANCE_INDEX.INSTANCE_ID=?)) ";    
    
    /**
     * Unlike the parent's version, the subquery has no WITH UR.
     */
    private static final String UPDATE_DELETED_DATE_PATTERN = "UPDATE {0}.BPM_INSTANCE_INDEX I SET DELETED_DATETIME = ?" +
            " WHERE I.DELETED_DATETIME IS NULL AND NOT EXISTS (SELECT 1 FROM LSW_BPD_INSTANCE B" +
            " WHERE I.INSTANCE_ID = B.BPD_INSTANCE_ID)";    

    // assign the template SQL to the actual SQL
    private final String sqlUpdateMajor = MessageFormat.format(UPDATE_MAJOR_CHANGE_PATTERN, getSchemaName());
    /**
     * These fields shadow the parent's private fields of the same names, so only the getters below
     * make them visible.
     */
    private final String sqlUpdateDeleted = MessageFormat.format(UPDATE_DELETED_DATE_PATTERN, getSchemaName());
    private final String sqlInsertMajor= MessageFormat.format(INSERT_MAJOR_CHANGE_PATTERN, getSchemaName());
    
	public InstanceIndexPMImplDB2Z(DataSource ds, String schemaName)
			throws MonitorPersistenceException {
		super(ds, schemaName);
	}

	/**
	 * Returns null instead of the inherited MERGE statement.
	 */
	@Override
	public String getSqlMerge() {	
		return null;
	}

	@Override
	public String getSqlUpdateMajor() {
		return sqlUpdateMajor;
	}

	@Override
	public String getSqlInsertMajor() {
		return sqlInsertMajor;
	}
	
	@Override
	public String getSqlUpdateDeleted() {
		return sqlUpdateDeleted;
	}

}
