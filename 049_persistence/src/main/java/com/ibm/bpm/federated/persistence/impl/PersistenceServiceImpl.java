package com.ibm.bpm.federated.persistence.impl;

import com.ibm.bpm.federated.persistence.PFSPersistenceException;
import com.ibm.bpm.federated.persistence.PersistenceService;
import com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager;
import com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManagerFactory;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * This is the implementation of the <code>PersistenceService</code>. This OSGi component is used to
 * provide access to the data tables owned by federated persistence service.
 *
 */

public class PersistenceServiceImpl implements PersistenceService {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2015."; //$NON-NLS-1$

    /** The Constant CLASS_NAME. */
    public static final String CLASS_NAME = PersistenceServiceImpl.class.getName();

    /** The logger. */
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    private static final String SCHEMA = "schemaName";     //$NON-NLS-1$
    
    /**
     * Both schemaName and datasource must be set before getSearchManager can build a manager;
     * either being null makes it throw.
     */
    private String schemaName;
    
    private DataSource datasource;
    
	/**
	 * Activation reuses modified so first configuration and later changes take the same path.
	 */
	private void activate(Map<String, Object> properties) {		
		modified(properties);
	}
    
	private void modified(Map<String, Object> properties){
        final String methodName = "modified"; //$NON-NLS-1$
        logger.entering(CLASS_NAME,methodName,properties);     
        
        // A missing "schemaName" entry leaves the schema null, which getSearchManager treats as
        // unconfigured.
        this.schemaName = (String) properties.get(SCHEMA); 

        logger.exiting(CLASS_NAME,methodName);
	}

	/**
     * Injects the data source
     * @param datasource
     */
    private void bindDataSource(DataSource datasource) {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "bindDataSource", "Injecting DataSource: " + datasource); //$NON-NLS-1$ //$NON-NLS-2$
        }
        this.datasource = datasource;
    }

    
    /**
    * Get the search manager.
    * @throws PFSPersistenceException if the federated persistence is not configured or the manager
    *         could not be created
    */
    @Override
    public SearchPersistenceManager getSearchManager() throws PFSPersistenceException {
         SearchPersistenceManager spm = null;
         try{
             // Checked up front so an unconfigured service fails with a clear message instead of
             // an IllegalArgumentException from the factory.
             if(datasource == null || schemaName == null){
                 FFDCFilter.processException(null,CLASS_NAME,"101", this, new Object[]{"Federated Persistence is not defined"}); //$NON-NLS-1$ //$NON-NLS-2$
                 logger.severe("Federated Persistence is not defined "); //$NON-NLS-1$
                 throw new PFSPersistenceException("missing 'federatedPersistence' configuration", "n/a"); //$NON-NLS-1$ //$NON-NLS-2$
             }
             spm = SearchPersistenceManagerFactory.getSavedSearchPersistenceManager(datasource, schemaName);
         }catch(PFSPersistenceException e){
             // Rethrown as is so the configuration error reaches the caller rather than being
             // logged and wrapped below.
             throw(e);
         }catch(Exception e){
             // Any other failure is recorded and passed on as the checked exception.
             FFDCFilter.processException(e,CLASS_NAME,"100", this, new Object[]{e.getClass().getName(), e});             
             logger.severe(new StringBuilder("Problem with creating a SearchPersistenceManager ::").append(e).toString());           
             throw new PFSPersistenceException(e);
         }
         return spm;
    }
    
}
