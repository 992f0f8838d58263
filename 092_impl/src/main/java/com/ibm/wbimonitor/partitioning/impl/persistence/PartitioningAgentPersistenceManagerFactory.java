/*
 * Picks and builds the database-specific PartitioningAgentPersistenceManager for a data source. It
 * asks DatabaseType which database sits behind the data source, switches on its major type, and
 * passes the same four constructor arguments to the matching subclass of
 * PartitioningAgentPersistenceManagerImplGeneric. An unrecognised type is logged at SEVERE and
 * gets the DB2 implementation. Tracing at FINER and FINEST is wrapped in level checks, so log
 * arguments are only built when those levels are on.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Provide a factory which will return the correct
 * {@link PartitioningAgentPersistenceManager}.
 * @see PartitioningAgentPersistenceManager
 * 
 * 
 */
public abstract class PartitioningAgentPersistenceManagerFactory {
    
  /**
   * Specify the copyright notice: {@value}.
   */
  public static final String COPYRIGHT = "Copyright IBM Corporation 2007, 2011.";    

  private static final String CLASS_NAME = PartitioningAgentPersistenceManagerFactory.class.getName();
  /**
   * The logger is bound to the partitioning message bundle, so the SEVERE call below passes a
   * message key rather than literal text.
   */
  private static final Logger logger = Logger.getLogger(CLASS_NAME, "com.ibm.wbimonitor.partitioning.impl.nls.Messages");

  /**
   * @param dataSource is the DataSource to access the partitioning database
   * @param partitioningSchemaName is the schema name of the partitioning tables
   * @param controllerGroupId is the group ID of the controller set
   * @param persistenceExpirySeconds is the lease time of an agent entry in seconds
   * @return The PartitioningAgentPersistenceManager specific to the type of persistence store indicated
   *         by the provided data source.
   */
  public static PartitioningAgentPersistenceManager create(DataSource dataSource,
                                                          String partitioningSchemaName,
                                                          String controllerGroupId,
                                                          int persistenceExpirySeconds) throws MonitorPersistenceException
                                                                                                        {
    // The level check comes first so the argument array is only allocated when FINER tracing is
    // enabled.
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(CLASS_NAME, "create", new Object[]{partitioningSchemaName});
    }

    PartitioningAgentPersistenceManagerImplGeneric result = null;
        
    if (result== null) {
      if (logger.isLoggable(Level.FINEST)) {
        logger.logp(Level.FINEST, CLASS_NAME, "create", "persistence type was not forced");
      }
      DatabaseType dtype;
      
      // The type is read from the data source itself, so the caller never names the database.
      dtype = DatabaseType.getDatabaseType(dataSource);

      if (logger.isLoggable(Level.FINEST)) {
        logger.logp(Level.FINEST, CLASS_NAME, "create", "db type is "+dtype);
      }
      
      // Only the major type decides the branch; the DB2_Z case also checks the level.
      switch (dtype.getMajorDatabaseType()) {
        case DB2:
          result= new PartitioningAgentPersistenceManagerImplDB2(
              dataSource, 
              partitioningSchemaName, 
              controllerGroupId, 
              persistenceExpirySeconds);
          break;
        case DB2_Z:
          // A DB2_Z type that reports level 9.1 or later gets its own subclass, and earlier levels
          // get the plain DB2ForZ one.
          if (dtype.isAtLeastLevel(9,1)) {
            result = new PartitioningAgentPersistenceManagerImplDB2_91ForZ(
                   dataSource, 
                   partitioningSchemaName, 
                   controllerGroupId, 
                   persistenceExpirySeconds);
          } else {
            result= new PartitioningAgentPersistenceManagerImplDB2ForZ(
                   dataSource, 
                   partitioningSchemaName, 
                   controllerGroupId, 
                   persistenceExpirySeconds);
          }
          break;

        case ORACLE:
          result= new PartitioningAgentPersistenceManagerImplOracle(
              dataSource, 
              partitioningSchemaName, 
              controllerGroupId, 
              persistenceExpirySeconds);
          break;
        case SQL_SRV:
          result = new PartitioningAgentPersistenceManagerImplSQLServer(
                   dataSource, 
                   partitioningSchemaName, 
                   controllerGroupId, 
                   persistenceExpirySeconds);
          break;
        // An unmatched type logs UNSUPPORTED_DBMS_DETECTED with the type, an empty string and the
        // schema name, then falls back to the DB2 SQL.
        default:
          if (logger.isLoggable(Level.SEVERE)) {
            logger.logp(Level.SEVERE, CLASS_NAME, "create",
                        "UNSUPPORTED_DBMS_DETECTED", 
                        new Object[]{dtype, "", partitioningSchemaName});
          }
          result= new PartitioningAgentPersistenceManagerImplDB2(
                  dataSource, partitioningSchemaName, 
                  controllerGroupId, 
                  persistenceExpirySeconds);
          break;
      }
    }
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(CLASS_NAME, "create", result);
    }  
    
    // Each switch branch assigns result, so the returned manager has always been built from the
    // detected type.
    return result;
  }
}
