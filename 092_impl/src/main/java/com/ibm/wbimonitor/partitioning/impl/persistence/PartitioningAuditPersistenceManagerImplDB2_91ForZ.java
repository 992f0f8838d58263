package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.sql.DataSource;

/**
 * 
 * DB2 for z/OS 9.1+
 * 
 * The implementation is the same as for DB2 for z/OS.
 */
public class PartitioningAuditPersistenceManagerImplDB2_91ForZ
    extends PartitioningAuditPersistenceManagerImplDB2ForZ {

	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2010, 2011.";


    /**
     * Adds no behaviour of its own; DB2 for z/OS 9.1 and later reuse the DB2 for z/OS audit SQL
     * unchanged.
     */
    public PartitioningAuditPersistenceManagerImplDB2_91ForZ(DataSource dataSource, String schema, String groupId) throws MonitorPersistenceException {
        super(dataSource, schema, groupId);
    }
}
