package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.bpm.federated.persistence.search.spi.OrganizationType;
import com.ibm.bpm.federated.persistence.search.spi.SavedSearchObject;
import com.ibm.wbimonitor.persistence.base.spi.impl.BooleanPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnumValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.nio.charset.Charset;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

/**
 * Value object for a saved search; tracks which of its columns have been changed
 * and still need to be persisted.
 */
public class SavedSearchVO implements SavedSearchObject{

    public static final String COPYRIGHT = "Copyright Example Vendor 2015, 2016."; //$NON-NLS-1$

    // member variables to hold database columns
    private final SimplePersistedValue<String> searchName;
    private final SimplePersistedValue<String> owner;
    private final PersistedEnumValue<OrganizationType> organization;
    private final BooleanPersistedValue shared;
    private final SimplePersistedValue<byte[]> query;
    private final CalendarPersistedValue lastUpdated;
    private final SimplePersistedValue<String> lastUpdatedBy;
    /**
     * Not final because a new object has no id until the first save assigns one.
     */
    private SimplePersistedValue<Long> searchId;  //SEARCH_ID will not get known until the object has been saved once

    /**
     * A set, so repeated setter calls on one column mark it dirty only once.
     */
    private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();
    // indicates that the object is present or created in the database; is set for objects constructed when loading the persistent state from the database
    private boolean presentInDatabase;

    /**
     * Constructor, is used to populate searches from a query for persistence
     */
    protected SavedSearchVO(
            final Long searchId,
            final String searchName,
            final String owner,
            final OrganizationType organization,
            final boolean shared,
            final GregorianCalendar lastUpdated,
            final String lastUpdatedBy
    )
    {
        // *INDENT-OFF*
        this.searchId      = new SimplePersistedValue<Long>   ("SEARCH_ID",      Types.BIGINT,    searchId   );
        this.searchName    = new SimplePersistedValue<String> ("SEARCH_NAME",    Types.VARCHAR,   searchName );
        this.owner         = new SimplePersistedValue<String> ("OWNER",          Types.VARCHAR,   owner      );
        this.organization  = new PersistedEnumValue<OrganizationType>("ORGANIZATION",   Types.VARCHAR,   organization);
        this.shared        = new BooleanPersistedValue        ("SHARED",         Types.SMALLINT,  shared );

        // This constructor leaves QUERY without a value, matching the list queries that never
        // select it; getQuery on such an object returns whatever the empty value holds rather than
        // the stored text.
        this.query = new SimplePersistedValue<byte[]>("QUERY", Types.CLOB);

        this.lastUpdated   = new CalendarPersistedValue        ("LAST_UPDATED",   Types.TIMESTAMP, lastUpdated );
        this.lastUpdatedBy = new SimplePersistedValue<String> ("LAST_UPDATED_BY", Types.VARCHAR,   lastUpdatedBy );

        // indicate that this object is present in database; this is true if called from our loading mechanisms
        setPresentInDatabase(true);
        // *INDENT-ON*
    }


    /**
     * Constructor, is used to populate searches from a query for persistence
     */
    protected SavedSearchVO(
            final Long searchId,
            final String searchName,
            final String owner,
            final OrganizationType organization,
            final boolean shared,
            final byte[] query,
            final GregorianCalendar lastUpdated,
            final String lastUpdatedBy
    )
    {
        // *INDENT-OFF*
        this.searchId      = new SimplePersistedValue<Long>   ("SEARCH_ID",      Types.BIGINT,    searchId   );
        this.searchName    = new SimplePersistedValue<String> ("SEARCH_NAME",    Types.VARCHAR,   searchName );
        this.owner         = new SimplePersistedValue<String> ("OWNER",          Types.VARCHAR,   owner      );
        this.organization  = new PersistedEnumValue<OrganizationType>("ORGANIZATION",   Types.VARCHAR,   organization);
        this.shared        = new BooleanPersistedValue        ("SHARED",         Types.SMALLINT,  shared );

        // The full row, including QUERY, comes from the lookups by id or by name and owner, so the
        // query text is available here.
        this.query = new SimplePersistedValue<byte[]>("QUERY", Types.CLOB, query);

        this.lastUpdated   = new CalendarPersistedValue        ("LAST_UPDATED",   Types.TIMESTAMP, lastUpdated );
        this.lastUpdatedBy = new SimplePersistedValue<String> ("LAST_UPDATED_BY", Types.VARCHAR,   lastUpdatedBy );

        // indicate that this object is present in database; this is true if called from our loading mechanisms
        setPresentInDatabase(true);
        // *INDENT-ON*
    }

    /**
     * Constructor, is used to populate searches for persistence. These are treated as inserts
     */
    protected SavedSearchVO(final String savedsearchName, final String ownerName, final OrganizationType orgType, final boolean isShared,
            final String currUsername) {
        // *INDENT-OFF*
        //searchId is not set here

        if (savedsearchName == null || savedsearchName.isEmpty()) {
            // An insert needs a name, so null and the empty string are both rejected before any
            // field is set.
            throw new IllegalArgumentException("name must have a non-empty value!");
        } else {
            this.searchName = new SimplePersistedValue<String>("SEARCH_NAME", Types.VARCHAR, savedsearchName);
        }

        // The owner is required too; the empty string is rejected here even though the message
        // only mentions null.
        if (ownerName != null && !ownerName.isEmpty()) {
            this.owner = new SimplePersistedValue<String>("OWNER", Types.VARCHAR, ownerName);
        } else {
            throw new IllegalArgumentException("owner may not be null!");
        }

        this.organization = new PersistedEnumValue<OrganizationType>("ORGANIZATION", Types.VARCHAR, orgType);
        this.shared = new BooleanPersistedValue("SHARED", Types.SMALLINT, isShared);
        // QUERY is not added to the dirty set below, so a new search inserts no query until
        // setQuery is called.
        this.query = new SimplePersistedValue<byte[]>("QUERY", Types.CLOB, null);

        // The timestamp is taken from the local clock at construction, not from the database.
        this.lastUpdated   = new CalendarPersistedValue        ("LAST_UPDATED",   Types.TIMESTAMP, new GregorianCalendar() );
        this.lastUpdatedBy = new SimplePersistedValue<String> ("LAST_UPDATED_BY", Types.VARCHAR,   currUsername );

        // indicate that this object is not present in database; this is true if called from the object creation process
        setPresentInDatabase(false);

        // mark the members representing a field in the database as dirty so that they get persisted
        dirtySet.add(searchName);
        // The dirty set keeps insertion order, so the column order of the insert follows the order
        // of these adds.
        dirtySet.add(owner);
        dirtySet.add(organization);
        dirtySet.add(shared);
        dirtySet.add(lastUpdated);
        dirtySet.add(lastUpdatedBy);
        // *INDENT-ON*
    }

    /**
     * Only the constructors use this; markPersisted writes the field directly.
     */
    private void setPresentInDatabase(boolean presentInDatabase)
    {
        this.presentInDatabase = presentInDatabase;
    }

    @Override
    public boolean isPresentInDatabase()
    {
        return presentInDatabase;
    }

    @Override
    public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList()
    {
        return dirtySet;
    }

    public boolean isDirty()
    {
        return !getDirtyList().isEmpty();
    }

    @Override
    public void markPersisted()
    {
        // Each value is told it was persisted before the set is cleared; clearing first would
        // leave them unnotified.
        for (PersistedValue<? extends Object> value : getDirtyList())
        {
            value.markPersisted();
        }

        getDirtyList().clear();

        // indicate that this object is present in database; this is true for objects that have been put to the
        // database.
        presentInDatabase = true;
    }

    /**
     * Returns null for a new object that has not been saved yet.
     */
    public Long getSearchId() {
        return searchId == null ? null : searchId.getCurrentValue();
    }

    public String getSearchName() {
        return searchName.getCurrentValue();
    }

    public String getOwner() {
        return owner.getCurrentValue();
    }

    public OrganizationType getOrganization() {
        return organization.getCurrentValue();
    }

    public boolean isShared() {
        // Unboxes the stored value, so a null value would throw here.
        return shared.getCurrentValue();
    }

    /**
     * Decodes the stored bytes as UTF-8, the same charset setQuery uses; null stays null.
     */
    public String getQuery() {
        String retVal = null;
        final byte[] rawBytes = query.getCurrentValue();
        if (rawBytes == null)
        {
            retVal = null;
        }
        else
        {
            retVal = new String(rawBytes, Charset.forName("UTF-8"));
        }

        return retVal;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy.getCurrentValue();
    }

    public GregorianCalendar getLastUpdated() {
        return lastUpdated.getCurrentValue();
    }

    /**
     * Setters do not touch lastUpdated or lastUpdatedBy; callers keep those current themselves.
     */
    public void setSearchName(final String savedSearchName){
        searchName.setCurrentValue(savedSearchName);
        dirtySet.add(searchName);
    }

    public void setOwner(final String ownerName){
        owner.setCurrentValue(ownerName);
        dirtySet.add(owner);
    }


    public void setOrganization(final OrganizationType orgType){
        organization.setCurrentValue(orgType);
        dirtySet.add(organization);
    }

    /**
     * Stores the query text as UTF-8 bytes.
     */
    public void setQuery(final String queryName){
        byte[] bytesToStore = null;
        if (queryName == null)
        {
            bytesToStore = null;
        }
        else
        {
            // UTF-8 here must match the decoding in getQuery, or non-ASCII text would not
            // round-trip.
            bytesToStore = queryName.getBytes(Charset.forName("UTF-8"));
        }
        query.setCurrentValue(bytesToStore);
        dirtySet.add(query);
    }

    public void setLastUpdatedBy(final String updatedBy){
        lastUpdatedBy.setCurrentValue(updatedBy);
        dirtySet.add(lastUpdatedBy);
    }

    public void setShared(final boolean erSHARED){
        shared.setCurrentValue(erSHARED);
        dirtySet.add(shared);
    }
}
