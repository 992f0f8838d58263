package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.SearchDataPMImplDB2;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.SearchDataPMImplDB2Z;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.SearchDataPMImplOracle;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.SearchDataPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Creates database-specific SearchDataPersistenceManager instances; only the JNDI overload caches
 * them.
 */
public class SearchDataPersistenceManagerFactory {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014.";

    /**
     * Held only while a manager is constructed, never around cache access.
     */
    private static Object DEFAULT_LOCK = new Object();

    /**
     * A cache of the persistence managers we have created, keyed by
     * JNDI name and schema.
     */
    private static final Map<String, SearchDataPersistenceManager> pmCache = new HashMap<String, SearchDataPersistenceManager>();

    /**
     * Gets the SearchDataPersistenceManager registered to access the database
     * in the specified schema using the {@link DataSource} object registered
     * under the JNDI name jdbcJndi. If a SearchDataPersistenceManager has not
     * previously been produced for the databased accessed by this
     * {@link DataSource} in this schema, a new {@link SearchDataPersistenceManager}
     * will be constructed.
     * 
     * @param jdbcJndi the JNDI name with which the JDBC DataSource object was
     *        registered.
     * @param schema the schema name under which that database tables have been
     *        deployed.
     * @param dbInfoVersion the version of the database.
     * @return a persistence manager that can be used to access and manipulate 
     *      persisted data in the database, in the specified schema, that is 
     *      accessed by this data source.
     * @throws MonitorPersistenceException may be thrown if failure to 
     *      construct an {@link SearchDataPersistenceManager}.
     */
    public static SearchDataPersistenceManager getSearchDataPersistenceManager(
            String jdbcJndi, String schema, String dbInfoVersion)
                    throws MonitorPersistenceException {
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

        // Example: "jdbc/search" and "BPMDB" give "jdbc/search??BPMDB". dbInfoVersion is not in
        // the key, so a later call with another version gets the manager cached for the first.
        String cacheKey = jdbcJndi + "??" + schema;

        SearchDataPersistenceManager result = null;

        // Check the cache to see if a persistence manager for the
        // schema in the DB accessed by the given DataSource has already been
        // produced.
        synchronized (pmCache) {
        result = pmCache.get(cacheKey);

        // The check and the put below are made under the cache lock, so only one manager is
        // built per key.
        if (result == null) {
            try {
                // The context is closed only when the lookup succeeds.
                InitialContext context = new InitialContext();

                DataSource ds = (DataSource) context.lookup(jdbcJndi);

                context.close();

                result = getSearchDataPersistenceManager(ds, schema, dbInfoVersion);

                // Cache the persistence manager.
                pmCache.put(cacheKey, result);
            } catch (NamingException e) {
                // Logs the failure with the JNDI name and schema as data before rethrowing.
                FFDCFilter.processException(
                        e,
                        SearchDataPersistenceManagerFactory.class.getName(),
                        "getSearchDataPersistenceManager", "0001",
                        new Object[] { jdbcJndi, schema });
                // Only naming failures are caught here; MonitorPersistenceException from
                // construction passes through unchanged.
                throw new MonitorPersistenceException(e);
            }
        }
        }

        return result;
    }

    /**
     * Constructs a new SearchDataPersistenceManager to access the database
     * in the specified schema using the given {@link DataSource} object.
     * 
     * @param dataSource the JDBC DataSource object to be used to access the
     *        database.
     * @param schema the schema name under which that database tables have been
     *        deployed.
     * @param dbInfoVersion the version of the database.
     * @return a persistence manager that can be used to access and manipulate 
     *      persisted data in the database, in the specified schema, that is 
     *      accessed by this data source.
     * @throws MonitorPersistenceException may be thrown if failure to 
     *      construct an {@link SearchDataPersistenceManager}.
     */
    public static SearchDataPersistenceManager getSearchDataPersistenceManager(
            DataSource dataSource, String schema, String dbInfoVersion)
                    throws MonitorPersistenceException {

        // Verify that there is a valid DataSource object.
        if (dataSource == null) {
            throw new IllegalArgumentException("dataSource may not be null!");
        }
        // Verify the schema name while we are at it.
        if (schema == null) {
            throw new IllegalArgumentException("schema may not be null!");
        }

        try {
            SearchDataPersistenceManager result;

            // No cache is consulted here; a new instance is always
            // constructed.
            synchronized (DEFAULT_LOCK) {
                // Check the DatabaseType of the DataSource's Database to
                // decide what type of persistence manager to construct.
                DatabaseType type = DatabaseType.getDatabaseType(dataSource);

                switch (type.getMajorDatabaseType()) {
                case ORACLE:
                    result = new SearchDataPMImplOracle(dataSource, schema, dbInfoVersion);
                    break;
                case DB2:
                    result = new SearchDataPMImplDB2(dataSource, schema, dbInfoVersion);
                    break;
                case DB2_Z:
                    result = new SearchDataPMImplDB2Z(dataSource, schema, dbInfoVersion);
                    break;
                case SQL_SRV:
                    result = new SearchDataPMImplSQLServer(dataSource, schema, dbInfoVersion);
                    break;
                default:
                    // Wrapped by the catch below, so callers see MonitorPersistenceException.
                    throw new IllegalStateException(
                            "Unrecognized database type: " + type + "!");
                }

            }

            return result;
        } catch (Exception e) {
            throw new MonitorPersistenceException(e);
        }
    }
}
