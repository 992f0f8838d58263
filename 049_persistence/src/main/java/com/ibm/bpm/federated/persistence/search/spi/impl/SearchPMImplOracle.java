/*
 * Supplies Oracle-specific SQL text for the saved-search persistence inherited from
 * SearchPMImplGeneric, which reads statements through the overridden getters below. Each pattern
 * is formatted once per instance, with the schema name put in for every {0}, and the result is
 * kept in a final field. The reads select from PFS_SAVED_SEARCHES, the clock query asks the
 * database for the current UTC time, and inserts draw SEARCH_ID from a schema sequence.
 */
package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class SearchPMImplOracle extends SearchPMImplGeneric {
    /**
     * copyright
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016.";/* @non_NLS */

    /**
     * Lists every saved search ordered by SEARCH_ID; the QUERY column is not fetched here.
     */
    private final static String LIST_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES ORDER BY {0}.PFS_SAVED_SEARCHES.SEARCH_ID"; /* @non_NLS */
    /**
     * Binds one ? parameter, the owner, and matches rows that user owns plus any row with SHARED =
     * 1, in no stated order.
     */
    private final static String LIST_BY_OWNER_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WHERE (({0}.PFS_SAVED_SEARCHES.OWNER = ?) OR ({0}.PFS_SAVED_SEARCHES.SHARED = 1) )"; /* @non_NLS */
    /**
     * Binds two ? parameters in order, search name then owner; it is the only read that also
     * returns QUERY.
     */
    private final static String LIST_BY_SEARCHNAME_AND_OWNER_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.QUERY, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WHERE ({0}.PFS_SAVED_SEARCHES.SEARCH_NAME = ?) AND (({0}.PFS_SAVED_SEARCHES.OWNER = ?) OR ({0}.PFS_SAVED_SEARCHES.SHARED = 1))"; /* @non_NLS */

    /**
     * MessageFormat turns each doubled quote into one, so the SQL reads at time zone '+00:00'; the
     * pattern has no {0}, so the schema name goes unused.
     */
    private static final String GET_CURRENT_TIMESTAMP_PATTERN = "select current_timestamp at time zone ''+00:00'' from dual"; /* @non_NLS */
    // the quoted '{0}' and '{1}' survive formatting as placeholders for a later pass
    private static final String INSERT_PATTERN = "INSERT INTO {0}.PFS_SAVED_SEARCHES (SEARCH_ID, '{0}') VALUES ({0}.PFS_SAVED_SEARCHES_SEQ.NEXTVAL, '{1}')"; /* @non_NLS */

    /**
     * Instance field initializers run after super(...) returns, so getSchemaName() sees whatever
     * the superclass constructor stored.
     */
    private final String sqlGetCurrentDateTime = MessageFormat.format(GET_CURRENT_TIMESTAMP_PATTERN, getSchemaName());
    /**
     * Formatting strips the quotes and leaves bare {0} and {1} for the column list and values,
     * while SEARCH_ID comes from PFS_SAVED_SEARCHES_SEQ.NEXTVAL; for schema S the result begins
     * INSERT INTO S.PFS_SAVED_SEARCHES (SEARCH_ID, {0}).
     */
    private final String sqlInsert             = MessageFormat.format(INSERT_PATTERN, getSchemaName());
    private final String sqlListSavedSearch    = MessageFormat.format(LIST_PATTERN, getSchemaName());
    private final String sqlListSavedSearchByUserId             = MessageFormat.format(LIST_BY_OWNER_PATTERN, getSchemaName());
    private final String sqlListSavedSearchBySearchNameAndUserId = MessageFormat.format(LIST_BY_SEARCHNAME_AND_OWNER_PATTERN, getSchemaName());

    public SearchPMImplOracle(final DataSource pDs, final String pSchemaName) throws MonitorPersistenceException {
        super(pDs, pSchemaName);
    }

    /**
     * These getters return the strings built at construction, so no formatting happens per call.
     */
    @Override
    protected String getSqlGetCurrentDateTime() {
        return sqlGetCurrentDateTime;
    }

    @Override
    protected String getSqlInsert() {
        return sqlInsert;
    }

    @Override
    protected String getSqlListSavedSearch() {
        return sqlListSavedSearch;
    }

    @Override
    protected String getSqlListSavedSearchByUserId() {
        return  sqlListSavedSearchByUserId;
    }

    @Override
    protected String getSqlListSavedSearchBySearchNameAndUserId() {
        return sqlListSavedSearchBySearchNameAndUserId;
    }

    public String getPersistenceManagerName() {
        return null;
    }

}
