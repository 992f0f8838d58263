/*
 * Supplies SQL Server-specific statement text for the saved-search persistence inherited from
 * SearchPMImplGeneric, formatting each pattern once per instance with the schema name. Every read
 * carries the WITH(NOLOCK) table hint, so it takes no shared locks and may see uncommitted rows.
 * The insert statement is not overridden here, so the superclass's version is used.
 */
package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class SearchPMImplSQLServer extends SearchPMImplGeneric {
    /**
     * copyright
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016.";/* @non_NLS */

    /**
     * Lists every saved search ordered by SEARCH_ID, without the QUERY column.
     */
    private final static String LIST_PATTERN                      = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WITH(NOLOCK) ORDER BY {0}.PFS_SAVED_SEARCHES.SEARCH_ID"; /* @non_NLS */
    /**
     * Binds one owner parameter and matches owned or shared rows; unlike the full list it has no
     * ORDER BY.
     */
    private final static String LIST_BY_OWNER_PATTERN             = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WITH(NOLOCK) WHERE (({0}.PFS_SAVED_SEARCHES.OWNER = ?) OR ({0}.PFS_SAVED_SEARCHES.SHARED = 1) ) "; /* @non_NLS */
    /**
     * Binds search name first, then owner; it is the only read here that also fetches QUERY.
     */
    private final static String LIST_BY_SEARCHNAME_AND_OWNER_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.QUERY, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WITH(NOLOCK) WHERE ({0}.PFS_SAVED_SEARCHES.SEARCH_NAME = ?) AND (({0}.PFS_SAVED_SEARCHES.OWNER = ?) OR ({0}.PFS_SAVED_SEARCHES.SHARED = 1))"; /* @non_NLS */

    /**
     * GETUTCDATE() returns UTC time, like the '+00:00' zone the Oracle variant asks for; with no
     * placeholders or quotes, formatting leaves this string unchanged.
     */
    private final static String GET_CURRENT_TIMESTAMP_PATTERN = "select GETUTCDATE()";

    /**
     * Field initializers run after super(...) completes, so getSchemaName() reads the state set by
     * the superclass constructor.
     */
    private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
    private final String sqlListSavedSearch    = MessageFormat.format(LIST_PATTERN, getSchemaName());
    private final String sqlListSavedSearchByUserId             = MessageFormat.format(LIST_BY_OWNER_PATTERN, getSchemaName());
    private final String sqlListSavedSearchBySearchNameAndUserId = MessageFormat.format(LIST_BY_SEARCHNAME_AND_OWNER_PATTERN, getSchemaName());

    public SearchPMImplSQLServer(final DataSource pDs, final String pSchemaName) throws MonitorPersistenceException {
        super(pDs, pSchemaName);
    }

    /**
     * Each getter returns the string formatted at construction rather than formatting again.
     */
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

    public String getPersistenceManagerName() {
        return null;
    }

}
