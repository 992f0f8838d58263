/*
 * Builds the schema-qualified SQL for single saved-search operations (delete, update, insert,
 * fetch by SEARCH_ID and single-column lookup) and exposes it to subclasses through protected
 * getters. Each pattern is formatted once per instance with the schema name, while the list and
 * timestamp queries come from database-specific subclasses such as the DB2 ones.
 */
package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * This is the implementation of the generic monitor persistence manager (SPI) resource.
 */
public abstract class SearchPMImplGeneric extends AbstractSearchPM
{
    public static final String COPYRIGHT = "Copyright Example Vendor 2015, 2016."; //$NON-NLS-1$

    private static final String DELETE_PATTERN = "DELETE FROM {0}.PFS_SAVED_SEARCHES WHERE (({0}.PFS_SAVED_SEARCHES.SEARCH_ID=?)  ) "; //$NON-NLS-1$
    /**
     * MessageFormat treats '{0}' as quoted literal text, so after the schema is substituted the
     * statement still contains a bare {0} where the SET clause belongs.
     */
    private static final String UPDATE_PATTERN = "UPDATE {0}.PFS_SAVED_SEARCHES SET '{0}' WHERE (({0}.PFS_SAVED_SEARCHES.SEARCH_ID=?)  )"; //$NON-NLS-1$
    /**
     * Same quoting: the formatted result keeps {0} for the column list and {1} for the values
     * list.
     */
    private static final String INSERT_PATTERN = "INSERT INTO {0}.PFS_SAVED_SEARCHES ('{0}') VALUES ('{1}')"; //$NON-NLS-1$
    /**
     * Fetches one full row, QUERY included, by the SEARCH_ID parameter.
     */
    private static final String GET_PATTERN = "SELECT {0}.PFS_SAVED_SEARCHES.SEARCH_ID, {0}.PFS_SAVED_SEARCHES.SEARCH_NAME, {0}.PFS_SAVED_SEARCHES.OWNER, {0}.PFS_SAVED_SEARCHES.ORGANIZATION, {0}.PFS_SAVED_SEARCHES.SHARED, {0}.PFS_SAVED_SEARCHES.QUERY, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED, {0}.PFS_SAVED_SEARCHES.LAST_UPDATED_BY FROM {0}.PFS_SAVED_SEARCHES WHERE (({0}.PFS_SAVED_SEARCHES.SEARCH_ID=?)  ) "; //$NON-NLS-1$
    /**
     * The quoted '{0}' survives as the column slot, while the unquoted {0} becomes the schema.
     */
    private static final String INDIVIDUAL_COLUMN_LOOKUP_PATTERN = "SELECT '{0}' FROM {0}.PFS_SAVED_SEARCHES WHERE (({0}.PFS_SAVED_SEARCHES.SEARCH_ID=?)) "; //$NON-NLS-1$
    

    /**
     * Runs after the AbstractSearchPM constructor, so getSchemaName() is called once per instance;
     * subclass fields are initialized only after these.
     */
    private final String sqlDelete = MessageFormat.format(DELETE_PATTERN, getSchemaName() );
    private final String sqlUpdate = MessageFormat.format(UPDATE_PATTERN , getSchemaName() );
    private final String sqlInsert = MessageFormat.format(INSERT_PATTERN , getSchemaName() );
    private final String sqlGetSavedSearch = MessageFormat.format(GET_PATTERN, getSchemaName());
    private final String sqlIndividualColumnLookup = MessageFormat.format(INDIVIDUAL_COLUMN_LOOKUP_PATTERN, getSchemaName());
    
   public
   SearchPMImplGeneric(DataSource constructionDataSource, String constructionSchemaName) throws MonitorPersistenceException
   {
      super(constructionDataSource, constructionSchemaName);
   }

   protected String getSqlUpdate() {
      return sqlUpdate;
  }

  protected String getSqlInsert() {
      return sqlInsert;
  }

  protected String getSqlSavedSearch() {
      return sqlGetSavedSearch;
  }

   protected String getSqlDelete()
   {
      return sqlDelete;
   }

   protected String getSqlIndividualColumnLookup()
   {
      return sqlIndividualColumnLookup;
   }
}
