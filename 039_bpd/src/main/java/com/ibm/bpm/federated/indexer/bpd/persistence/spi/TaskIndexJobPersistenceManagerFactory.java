package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexJobPMImplDB2;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexJobPMImplDB2Z;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexJobPMImplOracle;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl.TaskIndexJobPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Hands out one persistence manager per JDBC JNDI name and schema pair, created lazily and shared
 * by all callers for the life of the class.
 */
public class TaskIndexJobPersistenceManagerFactory {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
	
	// Lock for controlling creation of entries in the persistence managers cache
	private static Object DEFAULT_LOCK = new Object();

	// Maps a String in the form jdbcJndiName??schemaName
	// to a TaskIndexJobPersistenceManager
	private static final Map<String, TaskIndexJobPersistenceManager> pmCache = new ConcurrentHashMap<String, TaskIndexJobPersistenceManager>();
	
	public static TaskIndexJobPersistenceManager getTaskIndexJobPersistenceManager(String jdbcJndi, String schema) throws MonitorPersistenceException {
		
		// Validate the inputs
		if (jdbcJndi == null) throw new IllegalArgumentException("jdbcJndi may not be null!"); //$NON-NLS-1$
		if ("".equals(jdbcJndi)) throw new IllegalArgumentException("jdbcJndi may not be empty!"); //$NON-NLS-1$
		if (schema == null) throw new IllegalArgumentException("schema may not be null!"); //$NON-NLS-1$
		if ("".equals(schema)) throw new IllegalArgumentException("schema may not be empty!"); //$NON-NLS-1$
		
		try {
		
			// See if we already have a persistence manager for this 
			// JDBC JNDI/schema combo
			TaskIndexJobPersistenceManager result = pmCache.get(new StringBuilder(jdbcJndi).append("??").append(schema).toString());
			
			if (result == null) {
				
				// Double-checked locking: the unlocked read above is only a fast path, and the
				// second lookup under the lock keeps two threads from each building and caching a
				// manager for the same key.
				synchronized (DEFAULT_LOCK) { // safeguard against other threads creating the value
					
					// Check in the cache again
					result = pmCache.get(new StringBuilder(jdbcJndi).append("??").append(schema).toString());
					
					// If it's now there, return it
					if (result == null) {
					
						// Need to create the persistence manager implementation.  First, get
						// the database type for this JDBC JNDI name.
						DatabaseType dbType = DatabaseType.getDatabaseType(jdbcJndi);
						
						// Get the DataSource
						DataSource ds;
						// Only a JNDI lookup failure is wrapped here; a type mismatch on the cast
						// is caught by the outer handler and wrapped the same way.
						try {
							Context ic = new InitialContext();
							ds = (DataSource) ic.lookup(jdbcJndi);
							ic.close();
						} catch (NamingException e) {
							throw new MonitorPersistenceException(e);
						}
						
						// Create the persistence manager impl, based on the result
						// from the JDBC JNDI database connection lookup
						switch (dbType.getMajorDatabaseType()) {
						case ORACLE:
							result = new TaskIndexJobPMImplOracle(ds, schema);	
							break;
						case DB2:
							result = new TaskIndexJobPMImplDB2(ds, schema);
							break;
						case DB2_Z:
							result = new TaskIndexJobPMImplDB2Z(ds, schema);
							break;
						case SQL_SRV:
							result = new TaskIndexJobPMImplSQLServer(ds, schema);
							break;
						// Any major database type other than these four ends creation, and nothing
						// is cached for that key, so every later call retries and fails again.
						default:
							throw new IllegalStateException("Unrecognized database type: " + dbType + "!"); //$NON-NLS-1$
						}
						
						// Cache the new persistence manager
						pmCache.put(new StringBuilder(jdbcJndi).append("??").append(schema).toString(), result);
					}
				}
			}
			
			// Return the result
			return result;
		}
		catch (Exception e) {
			
			// Every failure, including the wrapped naming exception and the unrecognized type, is
			// printed and then wrapped again in a MonitorPersistenceException; argument checks run
			// before the try and escape unwrapped.
			e.printStackTrace();
			throw new MonitorPersistenceException(e);
		}
	}
	
}
