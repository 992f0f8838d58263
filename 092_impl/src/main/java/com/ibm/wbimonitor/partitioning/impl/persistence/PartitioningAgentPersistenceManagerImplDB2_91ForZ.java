/*
 * Uses every DB2 for z statement of its parent unchanged, since the constructor only forwards its
 * arguments, so the class differs from its parent in type alone.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * db-specific persistence impl for DB2 for z
 * 
 *
 */
public class PartitioningAgentPersistenceManagerImplDB2_91ForZ extends
		PartitioningAgentPersistenceManagerImplDB2ForZ {

	public static final String COPYRIGHT = "Copyright Acme Vendor 2010, 2011.";

	public PartitioningAgentPersistenceManagerImplDB2_91ForZ(DataSource dataSource, String schemaName, String instanceData, int expirySeconds) 
		throws MonitorPersistenceException {
		// All statement building happens in the parent constructor.
		super(dataSource, schemaName, instanceData, expirySeconds );
	}
}
