package com.ibm.wbimonitor.persistence.base.api;

import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * An object representation of a database type, including major database type, major version, and minor version.
 */
public class DatabaseType {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2011, 2014.";
	
	private static final Logger logger = Logger.getLogger(DatabaseType.class.getName());
	
	/**
	 * The integer database product major version used by SQL Server 2012 (same value returned 
	 * by {@link DatabaseMetaData#getDatabaseMajorVersion()}.
	 */
	public static final int SQL_SERVER_2012_MAJOR_VERSION = 11;
	
	// Cache of JNDI name to database type, filled by getDatabaseType(String) under TYPE_CHECK_LOCK.
	private static final Map<String, DatabaseType> jndiToType = Collections.synchronizedMap(new HashMap<String, DatabaseType>());
	private static final Object TYPE_CHECK_LOCK = new Object();
	
	private final MajorDatabaseType majorDatabaseType;
	private final int majorVersion;
	private final int minorVersion;

	/**
	 * Returns the DatabaseType for the specified datasource, looked up via JNDI.
	 * 
	 * @param dataSourceJNDIName  Full JNDI name of the datasource of interest
	 * @return  the DatabaseType
	 * @throws MonitorPersistenceException  if an error occurs looking up the data source or connecting to the
	 *    database
	 */
	public static DatabaseType getDatabaseType(final String dataSourceJNDIName) throws MonitorPersistenceException {		
		// Fast path reads the synchronized map without the lock; a miss is checked again under
		// TYPE_CHECK_LOCK so only one thread does the JNDI lookup and opens a connection for a
		// given name.
		DatabaseType ret = jndiToType.get(dataSourceJNDIName);
		if (ret == null) {
			synchronized(TYPE_CHECK_LOCK) {
				ret = jndiToType.get(dataSourceJNDIName);
				if (ret == null) {
					try {
						Context ctx = new InitialContext();
						DataSource ds = (DataSource) ctx.lookup(dataSourceJNDIName);
						ctx.close();
						// A connection is opened here under the lock, so a slow database holds up
						// every other uncached lookup. Failures are not cached, so the next call
						// retries.
						ret = getDatabaseType(ds);
						jndiToType.put(dataSourceJNDIName, ret); //Cache the new entry
					}
					catch (NamingException e) {
						// Only naming failures are reported to FFDC here; SQL failures from the
						// DataSource overload propagate as MonitorPersistenceException without an
						// FFDC record.
						FFDCFilter.processException(e, DatabaseType.class.getName(), "0001", new Object[] {dataSourceJNDIName});
						throw new MonitorPersistenceException(e);
					}
				} // else use it
			} // end synch block
		}
		
		if (logger.isLoggable(Level.FINER))
			logger.logp(Level.FINER, DatabaseType.class.getName(), "getDatabaseType", "Exit: ret=" + ret); //$NON-NLS-1$ //$NON-NLS-2$
		return ret;
	}
	
	/**
	 * Returns the DatabaseType for the specified datasource.
	 * 
	 * @param ds  The DataSource for which we want the DatabaseType
	 * @return  the DatabaseType
	 * @throws MonitorPersistenceException  if an error occurs connecting to the database
	 */
	public static DatabaseType getDatabaseType(final DataSource ds) throws MonitorPersistenceException {
		try {
			try (Connection conn = ds.getConnection()){
				DatabaseMetaData meta = conn.getMetaData();
				
				DatabaseType ret;
				final String prodName = meta.getDatabaseProductName();
				// The order matters: an exact "DB2" or a "DSN" prefix means z/OS and must be
				// tested before the broader "DB2" prefix, which would otherwise claim it. A null
				// product name throws NullPointerException here.
				if (prodName.equals("DB2") || prodName.startsWith("DSN")) //$NON-NLS-1$ //$NON-NLS-2$
					ret = new DatabaseType(MajorDatabaseType.DB2_Z, meta.getDatabaseMajorVersion(), meta.getDatabaseMinorVersion());
				else if (prodName.startsWith("DB2")) //$NON-NLS-1$
					ret = new DatabaseType(MajorDatabaseType.DB2, meta.getDatabaseMajorVersion(), meta.getDatabaseMinorVersion());
				else if (prodName.startsWith("Oracle")) //$NON-NLS-1$
					ret = new DatabaseType(MajorDatabaseType.ORACLE, meta.getDatabaseMajorVersion(), meta.getDatabaseMinorVersion());
				else if (prodName.equals("Microsoft SQL Server")) //$NON-NLS-1$
					ret = new DatabaseType(MajorDatabaseType.SQL_SRV, meta.getDatabaseMajorVersion(), meta.getDatabaseMinorVersion());
				else
					ret = new DatabaseType(MajorDatabaseType.JDBC, meta.getDatabaseMajorVersion(), meta.getDatabaseMinorVersion());
				
				return ret;
			}
		} catch (SQLException e) {
			throw new MonitorPersistenceException(e);
		}
	}
	
	/** Private constructor */
	private DatabaseType(final MajorDatabaseType majorDatabaseType, final int majorVersion, final int minorVersion) {
		// Every instance has a non-null major type, so getMajorDatabaseType and toString never
		// yield null.
		if (majorDatabaseType == null)
			throw new IllegalArgumentException("majorDatabaseType may not be null!"); //$NON-NLS-1$
		
		this.majorDatabaseType = majorDatabaseType;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
	}
	
	@Override
	public String toString() {
		// Produces, for example, "DB2::11.5" for major type DB2, version 11, minor 5.
		return getMajorDatabaseType() + "::" + getMajorVersion() + '.' + getMinorVersion(); //$NON-NLS-1$
	}
	
	/**
	 * @return the majorDatabaseType
	 */
	public MajorDatabaseType getMajorDatabaseType() {
		return majorDatabaseType;
	}

	/**
	 * @return the majorVersion
	 */
	public int getMajorVersion() {
		return majorVersion;
	}

	/**
	 * @return the minorVersion
	 */
	public int getMinorVersion() {
		return minorVersion;
	}
	
	/**
	 * Returns true if the major and minor versions of this DatabaseType are the same as, or above, the
	 * specified major and minor versions.
	 * 
	 * @param majorVersion  The major version to test
	 * @param minorVersion  The minor version to test
	 * @return  True if the major and minor versions of this DatabaseType are the same as, or above, the
	 *    specified major and minor versions
	 */
	public boolean isAtLeastLevel(final int majorVersion, final int minorVersion) {
		// Compares major first, then minor; equal versions count as at least. For example, 11.0 is
		// at least 10.5, and 10.4 is not at least 10.5.
		if (this.majorVersion > majorVersion)
			return true;
		else if (this.majorVersion < majorVersion)
			return false;
		else if (this.minorVersion > minorVersion)
			return true;
		else if (this.minorVersion < minorVersion)
			return false;
		else
			return true;
	}
}
