/*
 * Hands out BpdIndexLogPersistenceManager instances picked by database type. The JNDI overload
 * looks up the DataSource, builds a manager through the DataSource overload and caches it per JNDI
 * name and schema, so later calls with the same pair get the same object. The DataSource overload
 * builds a new manager on every call and caches nothing. Creation of cache entries is serialized
 * on DEFAULT_LOCK.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.BpdIndexLogPMImplDB2;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.BpdIndexLogPMImplDB2Z;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.BpdIndexLogPMImplGeneric;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.BpdIndexLogPMImplOracle;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.BpdIndexLogPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class BpdIndexLogPersistenceManagerFactory
{
   public static final String COPYRIGHT =
         "Copyright Example Vendor 2012, 2014."; //$NON-NLS-1$

   public static final String CLASSNAME =
         "BpdIndexLogPersistenceManagerFactory"; //$NON-NLS-1$

   /**
    * Guards only the creation and insertion of cache entries in the JNDI overload.
    */
   private static Object DEFAULT_LOCK = new Object();
   /**
    * ConcurrentHashMap: the read before the lock needs no lock, and only writes happen inside
    * DEFAULT_LOCK.
    */
   private static final Map<String, BpdIndexLogPersistenceManager> pmCache =
         new ConcurrentHashMap<String, BpdIndexLogPersistenceManager>();

   /**
    * An empty schema passes the checks here but is rejected with IllegalArgumentException by the
    * DataSource overload, so nothing is cached for it.
    */
   public static BpdIndexLogPersistenceManager getBpmIndexLogPersistenceManager(String jdbcJndi,
                                                                                String schema)
         throws MonitorPersistenceException
   {
      if (jdbcJndi == null)
         throw new IllegalArgumentException(
                                            "jdbcJndi may not be null!"); //$NON-NLS-1$
      else if ("".equals(jdbcJndi)) //$NON-NLS-1$
         throw new IllegalArgumentException(
                                            "jdbcJndi may not be empty!"); //$NON-NLS-1$

      if (schema == null)
         throw new IllegalArgumentException(
                                            "schema may not be null!"); //$NON-NLS-1$

      // Example: JNDI name jdbc/ds with schema S1 gives the key jdbc/ds??S1, joining both parts
      // into one string key.
      String key = jdbcJndi + "??" + schema; //$NON-NLS-1$
      BpdIndexLogPersistenceManager dpm = pmCache.get(key);

      if (dpm == null)
         synchronized (DEFAULT_LOCK)
         {
            // Read again under the lock because another thread may have filled the entry between
            // the first read and taking the lock; without this, two managers could be built and
            // one overwritten.
            dpm = pmCache.get(key);
            if (dpm == null)
               try
               {
                  Context ctx = new InitialContext();
                  DataSource dataSource = (DataSource) ctx.lookup(jdbcJndi);
                  // The context is needed only for this lookup.
                  ctx.close();

                  dpm = getBpmIndexLogPersistenceManager(dataSource, schema);
                  pmCache.put(key, dpm);
               }
               catch (NamingException e)
               {
                  // The failure is reported to FFDC with the JNDI name and schema, then rethrown
                  // as MonitorPersistenceException; the cache is left unchanged, so a later call
                  // retries the lookup.
                  FFDCFilter.processException(
                                              e,
                                              CLASSNAME,
                                              "getBpmIndexLogPersistenceManager", //$NON-NLS-1$
                                              "0001", //$NON-NLS-1$
                                              new Object[]
                                              {
                                                     jdbcJndi,
                                                     schema });

                  throw new MonitorPersistenceException(e);
               }
         }

      return dpm;
   }

   public static BpdIndexLogPersistenceManager getBpmIndexLogPersistenceManager(DataSource dataSource,
                                                                                String schema)
         throws MonitorPersistenceException
   {
      if (dataSource == null)
         throw new IllegalArgumentException(
                                            "dataSource may not be null!"); //$NON-NLS-1$

      if (schema == null)
         throw new IllegalArgumentException(
                                            "schema may not be null!"); //$NON-NLS-1$
      else if ("".equals(schema)) //$NON-NLS-1$
         throw new IllegalArgumentException(
                                            "schema may not be empty!"); //$NON-NLS-1$

      // Detects the database from the DataSource; only its major type drives the choice below.
      DatabaseType dt = DatabaseType.getDatabaseType(dataSource);

      BpdIndexLogPMImplGeneric dp;
      switch (dt.getMajorDatabaseType())
      {
         case ORACLE:
            dp = new BpdIndexLogPMImplOracle(dataSource,
                                              schema);
            break;
         case DB2:
            dp = new BpdIndexLogPMImplDB2(dataSource,
                                           schema);
            break;
         case DB2_Z:
            dp = new BpdIndexLogPMImplDB2Z(dataSource,
                                            schema);
            break;
         case SQL_SRV:
            dp = new BpdIndexLogPMImplSQLServer(dataSource,
                                                 schema);
            break;
         // Any other major type fails with IllegalStateException naming the detected type.
         default:
            throw new IllegalStateException(
                                            "Unrecognized database type: " + dt + '!'); //$NON-NLS-1$
      }

      return dp;
   }
}
