/*
 * Hands out one database-specific persistence manager for each data source and schema pair,
 * creating it on first request and reusing it afterwards. The major database type that
 * DatabaseType reports for the data source chooses the Oracle, DB2, DB2 on z or SQL Server
 * implementation, and any other type fails. Created managers live in a static concurrent map that
 * all callers share, and a single lock guards their creation.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelConsumerLogPMDB2;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelConsumerLogPMDB2Z;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelConsumerLogPMOracle;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelConsumerLogPMSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class BpelConsumerLogPersistenceManagerFactory
{
  public static final String COPYRIGHT = "Copyright Example Corporation 2014.";
  private static final String sourceClass = BpelConsumerLogPersistenceManagerFactory.class.getName();
  private static final Logger logger = Logger.getLogger(sourceClass);

  /**
   * One lock serves every cache key, so building managers for different data sources is serialized
   * too, while lookups of existing entries never take it.
   */
  private static Object DEFAULT_LOCK = new Object();

  /**
   * Entries are never removed, so each manager stays cached for as long as the class is loaded.
   */
  private static final Map<String, BpelConsumerLogPersistenceManager> pmCache = new ConcurrentHashMap<String, BpelConsumerLogPersistenceManager>();

  public static BpelConsumerLogPersistenceManager getBpmIndexLogPersistenceManager(DataSource dataSource, String schema) throws BpelChangeLogPersistenceException
  {
    // These checks run before the try block, so bad arguments surface as IllegalArgumentException
    // rather than wrapped in the persistence exception.
    if(dataSource == null) {
      throw new IllegalArgumentException("dataSource may not be null!");
    }
    else if("".equals(dataSource)) {
      throw new IllegalArgumentException("dataSource may not be empty!");
    }
    else if(schema == null) {
      throw new IllegalArgumentException("schema may not be null!");
    }
    else if("".equals(schema)){
      throw new IllegalArgumentException("schema may not be empty!");
    }

    logger.entering(sourceClass, "getBpmIndexLogPersistenceManager", "dataSource: "+dataSource + " , schema: "+schema);

    // Data sources whose toString text matches share one cached manager for the same schema; a
    // data source printing as ds1 with schema S gives the key ds1??S.
    String cacheKey = dataSource.toString()+"??"+schema;

    BpelConsumerLogPersistenceManager result;
    try {
      // Double-checked lookup: the unlocked get serves the common case, and the second get under
      // the lock stops two threads that both missed from building two managers for one key.
      if((result = pmCache.get(cacheKey)) == null) {
        synchronized(DEFAULT_LOCK) {
          if((result = pmCache.get(cacheKey)) == null) {

            DatabaseType databaseType = DatabaseType.getDatabaseType(dataSource);
            switch(databaseType.getMajorDatabaseType()) {

              case ORACLE:
                //Oracle
                result = new BpelConsumerLogPMOracle(dataSource, schema);
                break;

              case DB2:
                //DB2
                result = new BpelConsumerLogPMDB2(dataSource, schema);
                break;

              case DB2_Z:
                result = new BpelConsumerLogPMDB2Z(dataSource, schema);
                break;

              case SQL_SRV:
                //SQL SERVER
                result = new BpelConsumerLogPMSQLServer(dataSource, schema);
                break;

              default:
                throw new IllegalStateException("Unrecognized database type: " + databaseType + "!");
            }

            pmCache.put(cacheKey, result);
          }
        }
      }
      logger.exiting(sourceClass, "getBpmIndexLogPersistenceManager", result);
      return result;
    } catch(Exception e) {
      logger.logp(Level.SEVERE, sourceClass, "getBpmIndexLogPersistenceManager", e.getLocalizedMessage());
      FFDCFilter.processException(e, sourceClass, "getBpmIndexLogPersistenceManager", "0001", new Object[] {dataSource, schema});
      throw new BpelChangeLogPersistenceException(e);
    }
  }

}
