/*
 * Chooses the database-specific audit persistence manager for a data source. create asks
 * DatabaseType for the data source's database and switches on its major type. It then constructs
 * the matching subclass of the generic audit manager. For DB2 on z it picks between two
 * implementations by level. An unrecognised type is logged as severe and falls back to the DB2
 * implementation.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public abstract class PartitioningAuditPersistenceManagerFactory {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2007, 2011."; //$NON-NLS-1$

    private static final String CLASS_NAME = PartitioningAuditPersistenceManagerFactory.class.getName();

    /**
     * The logger is bound to the partitioning message bundle, which is where the
     * UNSUPPORTED_DBMS_DETECTED key below is resolved when the record is formatted.
     */
    private static final Logger logger = Logger.getLogger(CLASS_NAME, "com.ibm.wbimonitor.partitioning.impl.nls.Messages"); //$NON-NLS-1$

    /**
     * Builds a new manager on every call; a MonitorPersistenceException from the chosen
     * constructor propagates to the caller.
     */
    public static PartitioningAuditPersistenceManager create(DataSource dataSource, String schemaName, String loggerName) throws MonitorPersistenceException {

        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASS_NAME, "create", new Object[] { dataSource, schemaName }); //$NON-NLS-1$

        PartitioningAuditPersistenceManagerImplGeneric instance = null;

        if (instance == null) {
            if (logger.isLoggable(Level.FINEST))
                logger.logp(Level.FINEST, CLASS_NAME, "create", "persistence type was not forced"); //$NON-NLS-1$ //$NON-NLS-2$

            DatabaseType dbType = DatabaseType.getDatabaseType(dataSource);
            if (logger.isLoggable(Level.FINEST))
                logger.logp(Level.FINEST, CLASS_NAME, "create", "db type is " + dbType); //$NON-NLS-1$ //$NON-NLS-2$
            switch (dbType.getMajorDatabaseType()) {
                case ORACLE:
                    instance = new PartitioningAuditPersistenceManagerImplOracle(dataSource, schemaName, loggerName);
                    break;
                case DB2:
                    instance = new PartitioningAuditPersistenceManagerImplDB2(dataSource, schemaName, loggerName);
                    break;
                case DB2_Z:
                	// When isAtLeastLevel(9,1) holds, the _91ForZ implementation is used;
                	// otherwise DB2ForZ is used.
                	if(dbType.isAtLeastLevel(9,1)) {
                		instance = new PartitioningAuditPersistenceManagerImplDB2_91ForZ(dataSource, schemaName, loggerName);		
                	}
                	else {
                		instance = new PartitioningAuditPersistenceManagerImplDB2ForZ(dataSource, schemaName, loggerName);
                	}           	
                   break;
                case SQL_SRV:
                    instance = new PartitioningAuditPersistenceManagerImplSQLServer(dataSource, schemaName, loggerName);
                    break;
                default:
                    // Any other major type logs the detected type and schema, then uses the DB2
                    // statements rather than failing, so the caller still gets a manager.
                    if (logger.isLoggable(Level.SEVERE))
                        logger.logp(Level.SEVERE, CLASS_NAME, "create", "UNSUPPORTED_DBMS_DETECTED", new Object[] { dbType, "", schemaName }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    instance = new PartitioningAuditPersistenceManagerImplDB2(dataSource, schemaName, loggerName); // fingers crossed
                    break;
            }
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(CLASS_NAME, "create", instance); //$NON-NLS-1$

        return instance;
    }

}
