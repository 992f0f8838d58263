/*
 * Hands out search persistence managers matched to the database behind a data source. The JNDI
 * overload looks up the data source by name and caches one manager per name and schema pair, using
 * a double-checked lock so that concurrent first calls build only one. The data source overload
 * does the real work: it checks its arguments, detects the database type and builds the matching
 * implementation, with no caching of its own. Naming and type-detection failures surface as
 * PFSPersistenceException, while bad arguments and unknown database types surface as unchecked
 * exceptions.
 */
package com.ibm.bpm.federated.persistence.search.spi;

import com.ibm.bpm.federated.persistence.PFSPersistenceException;
import com.ibm.bpm.federated.persistence.search.spi.impl.SearchPMImplDB2;
import com.ibm.bpm.federated.persistence.search.spi.impl.SearchPMImplDB2Z;
import com.ibm.bpm.federated.persistence.search.spi.impl.SearchPMImplGeneric;
import com.ibm.bpm.federated.persistence.search.spi.impl.SearchPMImplOracle;
import com.ibm.bpm.federated.persistence.search.spi.impl.SearchPMImplSQLServer;
import com.ibm.wbimonitor.persistence.base.api.DatabaseType;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This is a factory for obtaining instances of {@link SearchPersistenceManager}s.
 *
 */
public class SearchPersistenceManagerFactory {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2015."; //$NON-NLS-1$

    public static final String CLASSNAME = "BpdIndexLogPersistenceManagerFactory"; //$NON-NLS-1$
    
    /**
     * Guards creation and insertion into pmCache so each key gets a single manager.
     */
    private static Object DEFAULT_LOCK = new Object();
    /**
     * Keyed by the JNDI name and the schema joined with "??". Entries are never removed, so a
     * cached manager lives as long as the class.
     */
    private static final Map<String, SearchPersistenceManager> pmCache = new ConcurrentHashMap<String, SearchPersistenceManager>();
    
    public static SearchPersistenceManager getSavedSearchPersistenceManager(final String jdbcJndi, final String schema) 
    throws PFSPersistenceException {
        
        if(jdbcJndi == null) throw new IllegalArgumentException("jdbcJndi may not be null!"); //$NON-NLS-1$
        if("".equals(jdbcJndi)) throw new IllegalArgumentException("jdbcJndi may not be empty!"); //$NON-NLS-1$ //$NON-NLS-2$
        if(schema == null) throw new IllegalArgumentException("schema may not be null!"); //$NON-NLS-1$
        
        // For name jdbc/pfs and schema PFS the key is "jdbc/pfs??PFS".
        final String key = jdbcJndi + "??" + schema; //$NON-NLS-1$
        
        // The first read takes no lock, so only a miss takes the lock. The second read inside the
        // lock finds a manager that another thread put there in the meantime.
        SearchPersistenceManager outPm = pmCache.get(key);
        
        if(outPm == null) {
            synchronized (DEFAULT_LOCK) {
                outPm = pmCache.get(key);
                if(outPm == null) {
                    try {
                        final Context jndiContext = new InitialContext();
                        final DataSource jdbcDs = (DataSource) jndiContext.lookup(jdbcJndi);
                        // The context is closed once the data source is found, before the manager
                        // is built.
                        jndiContext.close();
                        // An empty schema passes the checks above but is rejected here with
                        // IllegalArgumentException, which the NamingException handler does not
                        // catch, so nothing is cached.
                        outPm = getSavedSearchPersistenceManager(jdbcDs, schema);
                        // The data source overload either returns a manager or throws, so only
                        // real managers are cached.
                        pmCache.put(key, outPm);
                    }catch (NamingException ne) {
                        FFDCFilter.processException(ne, CLASSNAME, "getBpmIndexLogPersistenceManager", "0001", //$NON-NLS-1$ //$NON-NLS-2$                                                          
                                                    new Object[]{jdbcJndi, schema});
                        throw new PFSPersistenceException(ne);                    
                    }
                }
            }
        
        }
        return outPm;
}
    
    public static SearchPersistenceManager getSavedSearchPersistenceManager(final DataSource dataSource, final String schema) 
    throws PFSPersistenceException {
        
        if(dataSource == null) throw new IllegalArgumentException("dataSource may not be null!"); //$NON-NLS-1$
        if(schema == null) throw new IllegalArgumentException("schema may not be null!"); //$NON-NLS-1$
        if("".equals(schema)) throw new IllegalArgumentException("schema may not be empty!"); //$NON-NLS-1$ //$NON-NLS-2$
        
        SearchPMImplGeneric pm = null;
        
        try {
        // Detects the vendor from the data source. Each major type maps to one implementation, and
        // all of them share the SearchPMImplGeneric base.
        final DatabaseType databaseType = DatabaseType.getDatabaseType(dataSource);
        switch (databaseType.getMajorDatabaseType()) {
        case ORACLE:
            pm = new SearchPMImplOracle(dataSource, schema);
            break;
        case DB2:
            pm = new SearchPMImplDB2(dataSource, schema);
            break;
        case DB2_Z:
            pm = new SearchPMImplDB2Z(dataSource, schema);
            break;
        case SQL_SRV:
            pm = new SearchPMImplSQLServer(dataSource, schema);
            break;
        default:
            // Any other type ends here, and because IllegalStateException is not a
            // MonitorPersistenceException it leaves the method unwrapped.
            throw new IllegalStateException("Unrecognized database type: " + databaseType + "!"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        }catch(MonitorPersistenceException e) {
            // A failure to detect the database type is passed on as a persistence exception.
            throw new PFSPersistenceException(e);
        }
        return pm;
    }
}
