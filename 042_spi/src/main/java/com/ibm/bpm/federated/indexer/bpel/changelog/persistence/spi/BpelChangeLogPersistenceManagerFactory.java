/*
 * Returns a change-log persistence manager for a data source and schema. It caches one manager per
 * key and builds the implementation that matches the database's major type. Creation is guarded by
 * double-checked locking around a concurrent map, so concurrent callers share a single instance
 * for each key.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelChangeLogPMDB2;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelChangeLogPMDB2Z;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelChangeLogPMOracle;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.impl.BpelChangeLogPMSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class BpelChangeLogPersistenceManagerFactory {

	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	private final static String sourceClass = BpelChangeLogPersistenceManagerFactory.class.getName();
	private final static Logger logger = Logger.getLogger(BpelChangeLogPersistenceManagerFactory.sourceClass);

	/**
	 * This is the single monitor for every key, so creating a manager for one key blocks creation
	 * for all other keys.
	 */
	private static Object DEFAULT_LOCK = new Object();
	private final static Map<String, BpelChangeLogPersistenceManager> pmCache = new ConcurrentHashMap<String, BpelChangeLogPersistenceManager>();

	public static BpelChangeLogPersistenceManager getBpelChangeLogPersistenceManager(DataSource datasource, String schema)
			throws BpelChangeLogPersistenceException {
		// These argument checks come before the try block, so they throw IllegalArgumentException
		// directly instead of the wrapped persistence exception.
		if (datasource == null) {
			throw new IllegalArgumentException("datasource may not be null!");
		}

		if ("".equals(datasource)) {
			throw new IllegalArgumentException("datasource may not be empty!");
		}

		if (schema == null) {
			throw new IllegalArgumentException("schema may not be null!");
		}

		logger.entering(sourceClass, "getBpelChangeLogPersistenceManager", "datasource: " + datasource + " , schema: "
				+ schema);

		// one cached manager per data source and schema
		String key = new StringBuilder().append(datasource.toString()).append("??").append(schema).toString();

		try {
			// This first read takes no lock; the concurrent map lets it run at the same
			// time as a put made under the lock.
			BpelChangeLogPersistenceManager persistenceManager = pmCache.get(key);
			if (persistenceManager == null) {
				synchronized (DEFAULT_LOCK) {
					// Reading again under the lock means two threads that both saw null create
					// only one manager.
					persistenceManager = pmCache.get(key);
					if (persistenceManager == null) {
						DatabaseType databaseType = DatabaseType.getDatabaseType(datasource);
						switch (databaseType.getMajorDatabaseType()) {
						case ORACLE:
							persistenceManager = new BpelChangeLogPMOracle(datasource, schema);
							break;
						case DB2:
							persistenceManager = new BpelChangeLogPMDB2(datasource, schema);
							break;
						case DB2_Z:
							persistenceManager = new BpelChangeLogPMDB2Z(datasource, schema);
							break;
						case SQL_SRV:
							persistenceManager = new BpelChangeLogPMSQLServer(datasource, schema);
							break;
						default:
							// This exception, and any failure while finding the type or
							// constructing the manager, reaches the catch below and is rethrown
							// wrapped.
							throw new IllegalStateException("Unrecognized database type: " + databaseType + "!");
						}
						// The put happens only after construction succeeds, so a failed attempt
						// leaves no entry and the next call tries again.
						pmCache.put(key, persistenceManager);
					}
				}
			}

			logger.exiting(sourceClass, "getBpelChangeLogPersistenceManager", persistenceManager);

			return persistenceManager;
		} catch (Exception e) {
			logger.logp(Level.SEVERE, sourceClass, "getBpelChangeLogPersistenceManager", e.getLocalizedMessage());
			FFDCFilter.processException(e, sourceClass, "getBpelChangeLogPersistenceManager", "0001", new Object[] {
					datasource, schema });
			throw new BpelChangeLogPersistenceException(e);
		}
	}
}
