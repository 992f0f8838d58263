/*
 * Hands out one cached IndexDiagnosticPersistenceManager for each pair of JDBC JNDI name and
 * schema. On first request it builds the implementation that matches the database type resolved
 * from the JNDI name. The cache is read without locking, and only a miss takes the shared lock to
 * build and store the manager.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi;

import com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplDB2;
import com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplDB2Z;
import com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplOracle;
import com.ibm.bpm.search.diagnostic.persistence.spi.impl.IndexDiagnosticPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IndexDiagnosticPersistenceManagerFactory {

	public static final String COPYRIGHT = "Copyright Example Software Ltd. 2015.";

	// --- LOCK(s) -------------------------------------------------------
	private static Object DEFAULT_LOCK = new Object();

	/**
	 * Keys join the JNDI name, "??" and the schema, so "jdbc/x" with schema "S" becomes
	 * "jdbc/x??S". An empty schema passes the checks and gives "jdbc/x??".
	 */
	private static final Map<String, IndexDiagnosticPersistenceManager> pmCache = new ConcurrentHashMap<String, IndexDiagnosticPersistenceManager>();

	public static IndexDiagnosticPersistenceManager getIndexDiagnosticPersistenceManager(String jdbcJNDI, String schema)
			throws com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException {

		if (jdbcJNDI == null) {
			throw new IllegalArgumentException("jdbcJndi may not be null!");
		}

		if ("".equals(jdbcJNDI)) {
			throw new IllegalArgumentException("jdbcJndi may not be empty!");
		}

		if (schema == null) {
			throw new IllegalArgumentException("schema may not be null!");
		}

		try {

			IndexDiagnosticPersistenceManager ret = pmCache.get(jdbcJNDI + "??" + schema);
			if (ret == null) {
				synchronized (DEFAULT_LOCK) {

					// The cache is read again under the lock because another thread may have
					// stored this key after the unlocked miss. Without this second read, two
					// managers could be built for one key.
					ret = pmCache.get(jdbcJNDI + "??" + schema);

					if (ret == null) {

						DatabaseType type = DatabaseType.getDatabaseType(jdbcJNDI);
						switch (type.getMajorDatabaseType()) {
						case DB2:
							ret = new IndexDiagnosticPMImplDB2(jdbcJNDI, null, schema);
							break;
						case SQL_SRV:
							ret = new IndexDiagnosticPMImplSQLServer(jdbcJNDI, null, schema);
							break;
						case DB2_Z:
							ret = new IndexDiagnosticPMImplDB2Z(jdbcJNDI, null, schema);
							break;
						case ORACLE:
							ret = new IndexDiagnosticPMImplOracle(jdbcJNDI, null, schema);
							break;
						default:
							throw new IllegalStateException("Unrecognized database type: " + type + "!");
						}

						pmCache.put(jdbcJNDI+"??"+schema, ret);
					}
				}
			}

			return ret;

		} catch (java.lang.Exception e) {
			// Any failure inside the try, including the IllegalStateException for an unrecognized
			// database type, is wrapped here. The argument checks run before the try, so their
			// IllegalArgumentExceptions escape unwrapped.
			throw new com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException(e);
		}

	}

}
