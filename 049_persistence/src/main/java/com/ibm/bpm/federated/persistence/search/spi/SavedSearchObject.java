package com.ibm.bpm.federated.persistence.search.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

/**
 * This class represents a persisted saved search.
 * 
 */
public interface SavedSearchObject extends PersistedObject {

    /**
     * A persisted saved search; the search id and last-updated fields have getters only, so they
     * are not set through this interface.
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016."; //$NON-NLS-1$

    /**
     * Get the searchId for this saved search object.
     * @return
     */
    public Long getSearchId();
    
    /**
     * @return the name
     */
    public String getSearchName();

    /**
     * @return the owner
     */
    public String getOwner();

    /**
     * @return the organization
     */
    public OrganizationType getOrganization();

    /**
     * Return a boolean flag indicating whether the search is shared. SHared searches are visible to all users.
     * @return
     */
    public boolean isShared();
    
    /**
     * @return the query
     */
    public String getQuery();

    /**
     * Get the last updated time stamp.
     * @return
     */
    public GregorianCalendar getLastUpdated();

    /**
     * Return the name of the last updated for the saved search.
     * @return
     */
    public String getLastUpdatedBy();

    /**
     * Set the search Name
     * @param name
     */
    void setSearchName(final String name);
    
    /**
     * Set the name of the owner 
     * @param owner
     */
    void setOwner(final String owner);

    /**
     * Set the the organization by
     * @param organization
     */
    void setOrganization(final OrganizationType organization);

    /**
     * Set the type of search (shared or private)
     * @param isShared
     */
    void setShared(final boolean isShared);
    
    /**
     * Set the Query string
     * @param query
     */
    void setQuery(final String query);

    /**
     * Set the name of the last updated on the saved search
     * @param lastUpdatedBy
     */
    void setLastUpdatedBy(final String lastUpdatedBy);

}
