/*
 * Returns one shared data access manager per data source and schema pair, creating the
 * database-specific subclass on first request and caching it for the life of the class. The key is
 * the data source's toString, then '??', then the schema. Two data source objects with the same
 * string form therefore share a manager.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

public class BpelDataAccessManagerFactory {
    public final static String COPYRIGHT = "Copyright Example Vendor 2013, 2014.";
    
    private static Object DEFAULT_LOCK = new Object();

    private final static Map<String, BpelDataAccessManager> amCache = new ConcurrentHashMap<String, BpelDataAccessManager>();

    /**
     * Argument checks run before the try block, so their IllegalArgumentExceptions reach the
     * caller unwrapped. Any exception inside the try, including the unrecognized-type
     * IllegalStateException, is rethrown as PersistenceException.
     */
    public static BpelDataAccessManager getDatabaseAccessManager(DataSource dataSource, String targetSchema) throws PersistenceException {
        if (dataSource == null) {
            throw new IllegalArgumentException("dataSource may not be null!");
        }
        if ("".equals(dataSource)) {
            throw new IllegalArgumentException("dataSource may not be empty!");
        }
        if (targetSchema == null) {
            throw new IllegalArgumentException("schema may not be null!");
        }

        String key = dataSource.toString() + "??" + targetSchema;

        try {
            BpelDataAccessManager am = amCache.get(key);
            if (am == null) {
                // Double-checked lookup: the unlocked get serves the common cache hit. The second
                // get under the lock stops two threads that both missed from building and caching
                // separate managers for the same key.
                synchronized (DEFAULT_LOCK) {
                    am = amCache.get(key);
                    if (am == null) {
                        // Only the major type chooses the subclass; any major type other than the
                        // four handled below fails.
                        DatabaseType dbType = DatabaseType.getDatabaseType(dataSource);
                        switch (dbType.getMajorDatabaseType()) {
                        case ORACLE:
                            am = new BpelDataAccessManagerOracle(dataSource, targetSchema);
                            break;
                        case DB2:
                            am = new BpelDataAccessManagerDB2(dataSource, targetSchema);
                            break;
                        case DB2_Z:
                            am = new BpelDataAccessManagerDB2Z(dataSource, targetSchema);
                            break;
                        case SQL_SRV:
                            am = new BpelDataAccessManagerSQLServer(dataSource, targetSchema);
                            break;
                        default:
                            throw new IllegalStateException("Unrecognized database type: " + dbType + "!");
                        }

                        amCache.put(key, am);
                    }
                }
            }
            return am;
        } catch (Exception e) {
            throw new PersistenceException(e);
        }
    }
}
