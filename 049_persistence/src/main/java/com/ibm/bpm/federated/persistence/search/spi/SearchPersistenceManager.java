package com.ibm.bpm.federated.persistence.search.spi;

import com.ibm.bpm.federated.persistence.PFSPersistenceException;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * This manager contains methods to retrieve and store saved search objects;
 * as such, it acts as the primary persistence manager for the Search persistence of the federated platform locations.
 *
 */
public interface SearchPersistenceManager {

    /**
     * Contract for storing and reading saved searches; every data access method may fail with
     * PFSPersistenceException.
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015."; //$NON-NLS-1$

    /**
     * Create a saved search object.
     * @param searchName
     * @param searchOwner
     * @param organization
     * @param isShared
     * @param query
     * @return
     */
    public SavedSearchObject createNewSavedSearchObject (final String searchName,
                            final String searchOwner,
                            final OrganizationType organization,
                            final boolean isShared,
                            final String query);

    /**
     * Insert or update a saved search. The key on the saved searche has to match the one that the saved search is thought to exist with.
     * @param savedSearch to be stored
     * @throws PFSPersistenceException in case object is not successfully persisted in the underlying data store
     */
    public void persist(SavedSearchObject savedSearch) throws PFSPersistenceException;

    /**
     * Remove a saved search.
     * @param searchId That gets removed.
     * @return  an integer that indicates if the save search was remove
     *          0 : no saved search matching the <code>searchId</code> is found. 
     *          1 : a row has been removed            
     * @throws PFSPersistenceException in case object is not removed
     */
    public int delete(final long searchId) throws PFSPersistenceException;

    /**
     * Looks up a saved search object by its searchId
     * @param searchId of the saved search
     * @return saved search matching <code>searchId</code> if exists null otherwise.
     * @throws PFSPersistenceException
     */
    public SavedSearchObject getSavedSearch(Long searchId) throws PFSPersistenceException;

    /**
     * Retrieve all saved search objects
     * @return all instances found, an empty list is returned where there are no instances. Never null.
     * @throws PFSPersistenceException
     */
    public List<SavedSearchObject> listSavedSearches() throws PFSPersistenceException;

    /**
     * Retrieve all saved search for a user (owner & shared) 
     * @param owner
     * @return all instances found, an empty list is returned where there are no instances. Never null.
     * @throws PFSPersistenceException
     */
    public List<SavedSearchObject> listSavedSearchesByUser(String owner) throws PFSPersistenceException;
    
    /**
     * Retrieve the saved searches appropriate for the interesting owner and saved search name
     * @param searchName
     * @param owner
     * @return appropriate saved searches for the owner and requested saved search name
     * @throws PFSPersistenceException
     */
    public List<SavedSearchObject> listSavedSearchesByBySearchNameAndUser(String searchName, String owner) throws PFSPersistenceException;
    
    /**
     * Get the current time from the database server to which we are connected.
     * @return the current database time. Null is returned if there is no database connectivity at this time.
     * @throws PFSPersistenceException 
     */
    public GregorianCalendar getCurrentDatabaseTime() throws PFSPersistenceException;

    /**
     * Retrieve the value of the column specified.
     * 
     * @param <R> return type of the method. This should match as much as possible the return type of the <param>columnName</param>
     * @param columnName  to be retrieved
     * @param clazz expected class (or Superclass) of the column specified.
     * @param searchId of the saved search 
     *             no instance matching the <code>searchId</code> is found. Null is returned.                                                      
     * @return ultimately requested object
     * @throws PFSPersistenceException
     */
    public <R> R retrieveColumnValue(final String columnName, final Class<R> clazz, long searchId) throws PFSPersistenceException;
    
}
