/*
 * Supplies DB2 SQL text for saved searches: each pattern is resolved once per instance by putting
 * the schema name in place of {0}, and the overridden getters hand those strings to the generic
 * persistence manager it extends. The list queries read with uncommitted-read isolation (WITH UR),
 * so they take no row locks and can return rows from uncommitted transactions.
 */
package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * This is the DB2 specific persistence manager implementation
 */
public class SearchPMImplDB2 extends SearchPMImplGeneric {

    public static final String COPYRIGHT = "Copyright Example Vendor 2015, 2016."; //$NON-NLS-1$

    /**
     * DB2 VALUES statement returning one row, the current timestamp minus the server's time zone
     * offset, which is UTC; it has no {0}, so formatting leaves it unchanged.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "VALUES(current_timestamp-current_timezone)"; //$NON-NLS-1$

    /**
     * All saved searches ordered by SEARCH_ID; the QUERY CLOB is left out, so these seven columns
     * line up with the SavedSearchVO constructor that takes no query bytes.
     */
    private static final String LIST_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES ORDER BY {0}.PFS_SAVED_SEARCHES.SEARCH_ID WITH UR"; //$NON-NLS-1$
    /**
     * One parameter, the owner: returns that user's searches plus every row with SHARED = 1,
     * unordered and again without QUERY.
     */
    private static final String LIST_BY_OWNER_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WHERE (({0}.PFS_SAVED_SEARCHES.OWNER = ?) OR ({0}.PFS_SAVED_SEARCHES.SHARED = 1) ) WITH UR"; //$NON-NLS-1$
    /**
     * Two parameters, name then owner; the only list query here that also selects QUERY, matching
     * the eight-argument SavedSearchVO constructor.
     */
    private static final String LIST_BY_SEARCHNAME_AND_OWNER_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.QUERY, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WHERE ({0}.PFS_SAVED_SEARCHES.SEARCH_NAME = ?) AND (({0}.PFS_SAVED_SEARCHES.OWNER = ?) OR ({0}.PFS_SAVED_SEARCHES.SHARED = 1)) WITH UR"; //$NON-NLS-1$

    /**
     * Field initializers run after the super constructor returns, so getSchemaName() is read once
     * per instance.
     */
    private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
    private final String sqlListSavedSearch = MessageFormat.format(LIST_PATTERN, getSchemaName());
    private final String sqlListSavedSearchByUserId = MessageFormat.format(LIST_BY_OWNER_PATTERN, getSchemaName());
    private final String sqlListSavedSearchBySearchNameAndUserId = MessageFormat.format(LIST_BY_SEARCHNAME_AND_OWNER_PATTERN, getSchemaName());

    public SearchPMImplDB2(DataSource constructionDataSource, String constructionSchemaName) throws MonitorPersistenceException {
        super(constructionDataSource, constructionSchemaName);
    }

    public String getPersistenceManagerName() {

        return null;
    }

    @Override
    protected String getSqlGetCurrentDateTime() {
        return sqlGetCurrentDateTime;
    }

    @Override
    protected String getSqlListSavedSearch() {
        return sqlListSavedSearch;
    }

    @Override
    protected String getSqlListSavedSearchByUserId() {
        return sqlListSavedSearchByUserId;
    }

    @Override
    protected String getSqlListSavedSearchBySearchNameAndUserId() {
        return sqlListSavedSearchBySearchNameAndUserId;
    }

}
