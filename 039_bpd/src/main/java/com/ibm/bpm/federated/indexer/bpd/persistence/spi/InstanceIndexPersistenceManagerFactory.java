package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.InstanceIndexPMImplDB2;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.InstanceIndexPMImplDB2Z;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.InstanceIndexPMImplOracle;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.InstanceIndexPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Builds one database-specific InstanceIndexPersistenceManager per data source and schema pair and
 * reuses it afterwards.
 */
public class InstanceIndexPersistenceManagerFactory {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2013, 2014.";

    /**
     * Guards creation only; the map is still read without it.
     */
    private static Object DEFAULT_LOCK = new Object();

    /**
     * A cache of the persistence managers we have created, keyed by
     * JNDI name and schema.
     */
    private static final Map<String, InstanceIndexPersistenceManager> pmCache = new ConcurrentHashMap<String, InstanceIndexPersistenceManager>();

    /**
     * Throws IllegalArgumentException for a null or empty JNDI name or a null schema; an empty
     * schema is allowed.
     */
    public static InstanceIndexPersistenceManager getInstanceIndexPersistenceManager(
            String jdbcJndi, String schema) throws MonitorPersistenceException {

        // Verify that there is a valid jdbcJndi name string.
        if (jdbcJndi == null) {
            throw new IllegalArgumentException("jdbcJndi may not be null!");
        }
        if ("".equals(jdbcJndi)) {
            throw new IllegalArgumentException("jdbcJndi may not be empty!");
        }
        // Verify the schema name while we are at it.
        if (schema == null) {
            throw new IllegalArgumentException("schema may not be null!");
        }
        try {
            InstanceIndexPersistenceManager result = null;
            InitialContext context;
            // Check the cache to see if a persistence manager for the
            // DataSource object has already been produced.
            result = pmCache.get(jdbcJndi + "??" + schema);

            if (result == null) {
                synchronized (DEFAULT_LOCK) {
                    // Check again that a persistence manager for the
                    // DataSource object has not been produced in the time
                    // that we were waiting on this call to proceed.
                    result = pmCache.get(jdbcJndi + "??" + schema);
                    // Second check inside the lock so two callers racing on a miss build only one
                    // manager.
                    if (result == null) {
                        // Check the DatabaseType of the DataSource's
                        // Database to decide what type of persistence
                        // manager to construct.
                        DatabaseType type = DatabaseType
                                .getDatabaseType(jdbcJndi);

                        DataSource ds = null;
                        try {
                            context = new InitialContext();
                            ds = (DataSource) context.lookup(jdbcJndi);
                            // The context is closed only on success; a failed lookup leaves it
                            // open.
                            context.close();
                        } catch (NamingException e) {
                            e.printStackTrace();
                            // Wrapped here, and then wrapped a second time by the outer catch
                            // below.
                            throw new MonitorPersistenceException(e);
                        }

                        switch (type.getMajorDatabaseType()) {
                        case ORACLE:
                            result = new InstanceIndexPMImplOracle(ds, schema);
                            break;
                        case DB2:
                            result = new InstanceIndexPMImplDB2(ds, schema);
                            break;
                        case DB2_Z:
                            result = new InstanceIndexPMImplDB2Z(ds, schema);
                            break;
                        case SQL_SRV:
                            result = new InstanceIndexPMImplSQLServer(ds, schema);
                            break;
                        default:
                            // Any other database type fails; it is wrapped by the outer catch
                            // rather than reaching the caller as IllegalStateException.
                            throw new IllegalStateException(
                                    "Unrecognized database type: " + type + "!");
                        }
                        // Cache the persistence manager.
                        pmCache.put(jdbcJndi + "??" + schema,
                                result);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Every failure, including the type error above, reaches the caller as
            // MonitorPersistenceException.
            throw new MonitorPersistenceException(e);
        }
    }

}
