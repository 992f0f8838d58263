/*
 * Picks the controller persistence manager that matches the database behind the given DataSource.
 * It detects the database type and switches on its major type, and every branch passes the same
 * four arguments (data source, schema, controller group id, expiry) to a platform subclass. DB2
 * for z/OS is further split by level, and any type without a case falls back to the DB2 manager.
 * The caller gets a manager with its SQL already prepared for that schema.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

abstract public class PartitioningControllerPersistenceManagerFactory {

	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2007, 2011.";
	
	private static final String CLASS_NAME = PartitioningControllerPersistenceManagerFactory.class.getName();
	
	/**
	 * The logger is bound to the Messages bundle, so the SEVERE message key below is looked up
	 * there rather than printed literally.
	 */
	private static final Logger logger = Logger.getLogger(CLASS_NAME,
			"com.ibm.wbimonitor.partitioning.impl.nls.Messages");


	/**
	 * Creates a new persistence manager for <code>dataSource</code>
	 * @param dataSource
	 * @return the persistence manager; unsupported database types fall back to DB2
	 * @throws MonitorPersistenceException 
	 */
	public static PartitioningControllerPersistenceManager
		create(DataSource dataSource, String schema, String controllerGroupId,
				int expiry) throws MonitorPersistenceException 
	{
	    if (logger.isLoggable(Level.FINER)) {
	    	logger.entering(CLASS_NAME, "create", new Object[] { dataSource, schema });  //$NON-NLS-1$
	    }

	    PartitioningControllerPersistenceManagerImplGeneric pm = null;
	    
	    if (pm == null) {
	        // DB persistence
	    	if (logger.isLoggable(Level.FINEST)) {
	    		logger.logp(Level.FINEST, CLASS_NAME, "create", "persistence type was not forced");
	    	}
	
	        // The database type comes from the DataSource itself, so the choice can change if the
	        // data source points at a different database.
	        DatabaseType dbType = DatabaseType.getDatabaseType(dataSource);
	
	        if (logger.isLoggable(Level.FINEST)) {
	            logger.logp(Level.FINEST, CLASS_NAME, "create", "db type is " +  //$NON-NLS-1$ //$NON-NLS-2$
	                                                            dbType);
	        }

			switch (dbType.getMajorDatabaseType()) {
			
	        	case ORACLE: {
	                    // The expiry is passed on unchanged; the DB2 manager, for example, takes
	                    // it as a count of seconds.
	                    pm = new PartitioningControllerPersistenceManagerImplOracle(dataSource, 
	                    		schema, controllerGroupId, expiry);
	                     
	        		break;
	        	}
	        	
	        	case DB2: {
	                    pm = new PartitioningControllerPersistenceManagerImplDB2(dataSource,
	                    						schema, controllerGroupId, expiry); 
	                    
	        		break;
	            }
	            
	            case DB2_Z: {
                    // When the reported level satisfies isAtLeastLevel(9, 1), the 9.1 z/OS variant
                    // is chosen; otherwise the older DB2ForZ manager is used.
                    if (dbType.isAtLeastLevel(9, 1)) {
                        pm = new PartitioningControllerPersistenceManagerImplDB2_91ForZ(dataSource,
                				schema, controllerGroupId, expiry);
                    } else {
                        pm = new PartitioningControllerPersistenceManagerImplDB2ForZ(dataSource,
                				schema, controllerGroupId, expiry);  
                    }
	        		break;
	            }

	        	case SQL_SRV: {
	        			pm = new PartitioningControllerPersistenceManagerImplSQLServer(dataSource,
	                				schema, controllerGroupId, expiry);
	        			
	        			break;
	        	}
	        	
	        	// Any other major type logs the key with dbType, an empty string and the schema,
	        	// then builds a DB2 manager, so this branch never leaves pm null.
	        	default:
	                // Unsupported database type: log it and fall back
	                if (logger.isLoggable(Level.SEVERE)) {
	                    logger.logp(Level.SEVERE, CLASS_NAME, "create", "UNSUPPORTED_DBMS_DETECTED", //$NON-NLS-1$
	                                                          new Object[] { dbType, "", schema });  //$NON-NLS-1$
	                }
	                // Assume DB2
	                pm = new PartitioningControllerPersistenceManagerImplDB2(dataSource,
    						schema, controllerGroupId, expiry);

	                break;
	        }
	    }
	    
	    if (logger.isLoggable(Level.FINER)) {
	        logger.exiting(CLASS_NAME, "create", pm);    //$NON-NLS-1$
	    }
	    
        return pm;		
	}
	    
}
