/*
 * Hands out one TaskIndexPersistenceManager per pair of JDBC JNDI name and schema, building it on
 * the first request and reusing it afterwards. To build one, it looks up the DataSource through
 * JNDI and picks a database-specific implementation from the DatabaseType of the JNDI name. The
 * result goes into a static concurrent map keyed by both strings. Cached managers are read without
 * locking, while creation runs under a single lock so two threads cannot build managers for the
 * same key.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexPMImplDB2;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexPMImplDB2Z;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexPMImplOracle;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class TaskIndexPersistenceManagerFactory {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$

    /**
     * One lock covers creation for every key, not each key separately: a slow JNDI lookup for one
     * pair holds up creation for all others, though reads of entries already cached do not wait on
     * it.
     */
    private static Object DEFAULT_LOCK = new Object();

    // Maps a String in the form jdbcJndiName??schemaName
    // to a TaskIndexPersistenceManager
    private static final Map<String, TaskIndexPersistenceManager> pmCache = new ConcurrentHashMap<String, TaskIndexPersistenceManager>();

    public static TaskIndexPersistenceManager getTaskIndexPersistenceManager(String jdbcJndi, String schema) throws MonitorPersistenceException {

        // These checks sit outside the try block, so null or empty inputs reach the caller as
        // IllegalArgumentException rather than wrapped in MonitorPersistenceException.
        if (jdbcJndi == null)
            throw new IllegalArgumentException("jdbcJndi may not be null!"); //$NON-NLS-1$
        if ("".equals(jdbcJndi)) //$NON-NLS-1$
            throw new IllegalArgumentException("jdbcJndi may not be empty!"); //$NON-NLS-1$
        if (schema == null)
            throw new IllegalArgumentException("schema may not be null!"); //$NON-NLS-1$
        if ("".equals(schema)) //$NON-NLS-1$
            throw new IllegalArgumentException("schema may not be empty!"); //$NON-NLS-1$

        try {
            
            // See if we already have a persistence manager for this JDBC JNDI/schema combo
            TaskIndexPersistenceManager result = pmCache.get(new StringBuilder(jdbcJndi).append("??").append(schema).toString()); //$NON-NLS-1$

            if (result == null) {

                synchronized (DEFAULT_LOCK) {

                    // Second lookup under the lock: another thread may have stored a manager
                    // between the first miss and taking the lock, and without this check a
                    // duplicate would replace it. For example, jdbcJndi jdbc/idx with schema S1
                    // gives the key jdbc/idx??S1 in both lookups and in the put.
                    result = pmCache.get(new StringBuilder(jdbcJndi).append("??").append(schema).toString()); //$NON-NLS-1$
                    if (result == null) {
                        
                        // Need to create the persistence manager implementation.  
                        // First, get the database type for this JDBC JNDI name.
                        DatabaseType dbType = DatabaseType.getDatabaseType(jdbcJndi);

                        // Get the DataSource
                        DataSource ds;
                        try {
                            Context ic = new InitialContext();
                            ds = (DataSource) ic.lookup(jdbcJndi);
                            // Only the DataSource reference and the schema go on to the
                            // implementation constructors; the naming context is not needed after
                            // the lookup.
                            ic.close();
                        }
                        catch (NamingException e) {
                            throw new MonitorPersistenceException(e);
                        }

                        // Create the persistence manager impl, based on the result
                        // from the JDBC JNDI database connection lookup
                        switch (dbType.getMajorDatabaseType()) {
                        case ORACLE:
                            result = new TaskIndexPMImplOracle(ds, schema);
                            break;
                        case DB2:
                            result = new TaskIndexPMImplDB2(ds, schema);
                            break;
                        case DB2_Z:
                            result = new TaskIndexPMImplDB2Z(ds, schema);
                            break;
                        case SQL_SRV:
                            result = new TaskIndexPMImplSQLServer(ds, schema);
                            break;
                        // Any major type other than the four handled here stops creation before
                        // the put, so nothing is cached for the key and a later call tries again.
                        default:
                            throw new IllegalStateException("Unrecognized database type: " + dbType + "!"); //$NON-NLS-1$
                        }

                        // Cache the new persistence manager
                        pmCache.put(new StringBuilder(jdbcJndi).append("??").append(schema).toString(), result); //$NON-NLS-1$
                    }

                }

            }
            return result;
        }
        catch (Exception e) {
            // Every failure inside the try is wrapped in a new MonitorPersistenceException,
            // including the IllegalStateException above and the MonitorPersistenceException thrown
            // for a naming failure, which therefore arrives nested twice.
            throw new MonitorPersistenceException(e);
        }
    }
}
