/*
 * Hands out IndexChangePersistenceManager instances picked by database type, reporting failures as
 * TaskIndexPersistenceException. The JNDI overload is synchronized on the class, looks up the
 * DataSource, delegates to the DataSource overload and caches the result per JNDI name and schema
 * in a plain HashMap. The DataSource overload creates a new manager on each call, with detection
 * and construction done under DEFAULT_LOCK.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplDB2;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplDB2Z;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplGeneric;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplOracle;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl.IndexChangePMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class IndexChangePersistenceManagerFactory {
    public static final String COPYRIGHT = "Copyright Example Vendor 2014."; //$NON-NLS-1$

    public static final String CLASSNAME = "IndexChangePersistenceManagerFactory"; //$NON-NLS-1$

    /**
     * Serializes database detection and manager construction in the DataSource overload, including
     * calls that do not come through the JNDI overload.
     */
    private static Object DEFAULT_LOCK = new Object();
    /**
     * Read and put here are guarded by the class lock, so concurrent first calls share one
     * manager.
     */
    private static final Map<String, IndexChangePersistenceManager> pmCache = new HashMap<String, IndexChangePersistenceManager>();

    /**
     * Because the whole method holds the class lock, the cache read and put need no further
     * locking; a second caller with the same key waits and then finds the cached manager.
     */
    public static synchronized IndexChangePersistenceManager getIndexChangePersistenceManager(
            String jdbcJndi,
            String schema)
                    throws TaskIndexPersistenceException {
        if (jdbcJndi == null) {
            throw new IllegalArgumentException("jdbcJndi may not be null!"); //$NON-NLS-1$
        } else if ("".equals(jdbcJndi)) { //$NON-NLS-1$
            throw new IllegalArgumentException("jdbcJndi may not be empty!"); //$NON-NLS-1$
        }

        if (schema == null) {
            throw new IllegalArgumentException("schema may not be null!"); //$NON-NLS-1$
        }

        // Example: jdbc/ds and S1 give the key jdbc/ds??S1.
        String key = jdbcJndi + "??" + schema; //$NON-NLS-1$
        IndexChangePersistenceManager dpm = pmCache.get(key);

        if (dpm == null) {
            try {
                Context ctx = new InitialContext();
                DataSource dataSource = (DataSource) ctx.lookup(jdbcJndi);
                ctx.close();

                dpm = getIndexChangePersistenceManager(dataSource, schema);
                pmCache.put(key, dpm);
            } catch (NamingException e) {
                // On a failed lookup nothing is cached; the failure goes to FFDC with both inputs
                // and is rethrown as TaskIndexPersistenceException.
                FFDCFilter.processException(e, CLASSNAME, "getIndexChangePersistenceManager", "0001", //$NON-NLS-1$ //$NON-NLS-2$
                        new Object[] { jdbcJndi, schema });

                throw new TaskIndexPersistenceException(e);
            }
        }
        return dpm;
    }

    public static IndexChangePersistenceManager getIndexChangePersistenceManager(DataSource dataSource,
                                                                                 String schema)
                                                                                         throws TaskIndexPersistenceException {
        if (dataSource == null) {
            throw new IllegalArgumentException("dataSource may not be null!"); //$NON-NLS-1$
        }

        // Unlike BpdIndexLogPersistenceManagerFactory, an empty schema is not rejected here.
        if (schema == null) {
            throw new IllegalArgumentException("schema may not be null!"); //$NON-NLS-1$
        }

        IndexChangePMImplGeneric dp = null;

        try {
            synchronized (DEFAULT_LOCK) {
                DatabaseType dt = DatabaseType.getDatabaseType(dataSource);

                switch (dt.getMajorDatabaseType()) {
                case ORACLE:
                    dp = new IndexChangePMImplOracle(dataSource, schema);
                    break;
                case DB2:
                    dp = new IndexChangePMImplDB2(dataSource, schema);
                    break;
                case DB2_Z:
                    dp = new IndexChangePMImplDB2Z(dataSource, schema);
                    break;
                case SQL_SRV:
                    dp = new IndexChangePMImplSQLServer(dataSource, schema);
                    break;
                default:
                    throw new IllegalStateException("Unrecognized database type: " + dt + '!'); //$NON-NLS-1$
                }
            }

            return dp;
        } catch (MonitorPersistenceException e) {
            throw new TaskIndexPersistenceException(e);
        }
    }
}
