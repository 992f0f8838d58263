/*
 * Supplies the DB2-on-z audit INSERT to the generic audit manager; it is formatted once with the
 * schema name and returned by getSQLAddEntry.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class PartitioningAuditPersistenceManagerImplDB2ForZ extends
	PartitioningAuditPersistenceManagerImplGeneric {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2010, 2011."; //$NON-NLS-1$
	/**
	 * As in the DB2 version, the database supplies ENTRY_TIME, and the parameters are controller
	 * group id, target and message.
	 */
	private static final String ADD_ENTRY_PATTERN =
		"INSERT INTO {0}.PFS_PARTITIONING_AUDIT (" + "CONTROLLER_GROUP_ID" + ", " + "ENTRY_TIME" + ", " + "TARGET" + ", " + "MESSAGE" + ") VALUES (?, (current_timestamp), ?, ?)"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    private final String addEntry;

    public PartitioningAuditPersistenceManagerImplDB2ForZ(DataSource dataSource, String schemaName, String loggerName)
        throws MonitorPersistenceException {
        super(dataSource, schemaName, loggerName);
        // Formatting follows super, so getSchemaName returns the schema the base class stored.
        addEntry = MessageFormat.format(ADD_ENTRY_PATTERN,
            getSchemaName());
    }

    @Override
	protected String getSQLAddEntry() {
		return addEntry;
	}
}
