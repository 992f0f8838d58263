package com.ibm.bpm.federated.persistence;

import com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager;

/**
 * This is the interface for a service that will provide access to the
 * Managers that allow retrieving the saved searches.
 */
public interface PersistenceService {

    /**
     * Service that hands out the search persistence manager; callers must be ready for the checked
     * exception when it is not configured.
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015."; //$NON-NLS-1$

	/**
    * Get the search manager.
    * @throws PFSPersistenceException if the manager cannot be provided
    */
     SearchPersistenceManager getSearchManager() throws PFSPersistenceException;

}
