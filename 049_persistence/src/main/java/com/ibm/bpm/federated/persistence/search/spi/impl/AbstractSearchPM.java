/*
 * Stores and loads saved-search records in the PFS_SAVED_SEARCHES table over plain JDBC.
 * Subclasses supply the SQL text through the abstract getSql* methods; this class binds the
 * parameters, runs the statements on connections taken from the data source, and maps the rows
 * into SavedSearchVO objects. Listing by owner or over the whole table builds summary objects
 * without the QUERY text. Lookups by id or by name and owner also read the QUERY CLOB through
 * getClob. persist chooses between update and the inherited insert from isPresentInDatabase. Each
 * method that opens a connection reports SQL failures to FFDC, wraps them in
 * PFSPersistenceException, and closes its resources in a finally block.
 */
package com.ibm.bpm.federated.persistence.search.spi.impl;

import com.ibm.bpm.federated.persistence.PFSPersistenceException;
import com.ibm.bpm.federated.persistence.search.spi.OrganizationType;
import com.ibm.bpm.federated.persistence.search.spi.SavedSearchObject;
import com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.ColumnValue;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * This class provides some very basic implementations for listing and deleting records in the PFS_SAVED_SEARCHES table <br/>
 */
public abstract class AbstractSearchPM extends AbstractPersistenceManager implements SearchPersistenceManager {
    // -- Statics --
	
	/** Package copyright statement. */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016."; //$NON-NLS-1$

	/** Search datatbase table name */
	public static final String TABLE_NAME = "PFS_SAVED_SEARCHES";
	
	/** The name of the column search id in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_SEARCH_ID = "SEARCH_ID";
	
	/** The name of the column search name in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_SEARCH_NAME = "SEARCH_NAME";
   
    /** The name of the column owner in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_OWNER = "OWNER";
    
    /** The name of the column organization in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_ORGANIZATION = "ORGANIZATION";

    /** The name of the column shared in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_SHARED = "SHARED";

	/** The name of the column query in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_QUERY = "QUERY";

	/** The name of the column last_updated in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_LAST_UPDATED = "LAST_UPDATED";
	
	/** The name of the column last_updated_by in the pfs saved search database table {@value #TABLE_NAME}*/
    public static final String COL_LAST_UPDATED_BY = "LAST_UPDATED_BY";
  
    
	// -- Constructors --
    /** Base constructor. <br/>
	 * @param dataSource Data source to use in this instance to get connection.
	 * @param callerClass Concrete implementing class that is actually doing the work for the caller.
	 * @throws MonitorPersistenceException Thrown by the base persistence manager.
	 */
	protected AbstractSearchPM(DataSource dataSource,String callerClass) throws MonitorPersistenceException {
		// Hands the data source and the caller class name to the base persistence manager. The
		// getDataSource(), getLogger() and cleanupJDBCResources calls used throughout come from
		// that base class.
		super(dataSource,callerClass);
	}

	

    /**
     * Maps the row the cursor is on into a summary object without the QUERY column, so list
     * queries never read the CLOB. The caller must already have moved the cursor to a row with
     * next().
     */
    protected SavedSearchObject buildSavedSearchObject( ResultSet resultSet ) throws SQLException {
        // getLong returns 0 for SQL NULL, so the boxed id here is never null.
        Long searchId = resultSet.getLong(COL_SEARCH_ID);
        String searchName = resultSet.getString(COL_SEARCH_NAME);
        String owner = resultSet.getString(COL_OWNER);
        // The stored organization key is turned into the enum by OrganizationType. SHARED is
        // stored as a short and becomes a boolean through convertToBoolean, and LAST_UPDATED is
        // read as a UTC timestamp.
        OrganizationType orgType = OrganizationType.getOperationTypeFromPersistenceKey( resultSet.getString(COL_ORGANIZATION) );
        boolean shared = convertToBoolean(resultSet.getShort(COL_SHARED));
        GregorianCalendar gcLastUpdated = getGregorianCalendarFromUTCTimestamp( resultSet, COL_LAST_UPDATED );
        String lastUpdatedBy = resultSet.getString(COL_LAST_UPDATED_BY );
         
        return new SavedSearchVO(searchId, searchName, owner, orgType, shared, gcLastUpdated, lastUpdatedBy);
    }

    /**
     * Same mapping as buildSavedSearchObject, but it also reads the QUERY CLOB as UTF-8 bytes,
     * which is why it can throw IOException. The query is null when the column is SQL NULL.
     */
    protected SavedSearchObject buildSavedSearchObjectWithCLOB( ResultSet resultSet ) throws SQLException, IOException {
        Long searchId = resultSet.getLong(COL_SEARCH_ID);
        String searchName = resultSet.getString(COL_SEARCH_NAME);
        String owner = resultSet.getString(COL_OWNER);
        OrganizationType orgType = OrganizationType.getOperationTypeFromPersistenceKey( resultSet.getString(COL_ORGANIZATION) );
        boolean shared = convertToBoolean(resultSet.getShort(COL_SHARED));
        byte[] query = getClob( resultSet, COL_QUERY);
        GregorianCalendar gcLastUpdated = getGregorianCalendarFromUTCTimestamp( resultSet, COL_LAST_UPDATED );
        String lastUpdatedBy = resultSet.getString(COL_LAST_UPDATED_BY );
         
        return new SavedSearchVO(searchId, searchName, owner, orgType, shared, query, gcLastUpdated, lastUpdatedBy);
    }
    
    /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#createNewSavedSearchObject(java.lang.String, java.lang.String, com.ibm.bpm.federated.persistence.search.spi.OrganizationType, boolean, java.lang.String)
     */
    @Override
    public SavedSearchObject createNewSavedSearchObject(String search_name, String owner, OrganizationType organization, boolean shared_search,
        String last_updated_by) {
        // The name, owner, organization and last-updated-by values are all required and must be
        // non-empty where they are strings. shared_search is a primitive and needs no check.
        if (search_name == null || search_name.isEmpty()) {
            throw new IllegalArgumentException("searchName must have a non-empty value!"); //$NON-NLS-1$
        }
        if (owner == null || owner.isEmpty()) {
            throw new IllegalArgumentException("creator must have a non-empty value!"); //$NON-NLS-1$
        }
        
        if (organization == null) {
            throw new IllegalArgumentException("organization may not be null!"); //$NON-NLS-1$
        }
        
        if (last_updated_by == null || last_updated_by.isEmpty()) {
            throw new IllegalArgumentException("lastUpdatedBy must have a non-empty value!"); //$NON-NLS-1$
        }
        
        // no DB hit
        return new SavedSearchVO(search_name, owner, organization, shared_search,last_updated_by);
        
    }

    /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#persist(com.ibm.bpm.federated.persistence.search.spi.SavedSearchObject)
     */
    @Override
    public void persist(SavedSearchObject taskIndexJob) throws PFSPersistenceException {

        // Rejects a null object before choosing between insert and update.
        if (taskIndexJob == null) {
            throw new IllegalArgumentException("taskIndexJob may not be null!"); //$NON-NLS-1$
        }
        
        // An object already in the database is updated and any other object is inserted. update
        // already throws PFSPersistenceException, but the inherited insert throws
        // MonitorPersistenceException, so that exception is wrapped here and callers only ever see
        // PFSPersistenceException.
        if (taskIndexJob.isPresentInDatabase()) {
            update( getSqlUpdate(), taskIndexJob);
        } else {
            try {
                insert( getSqlInsert(), taskIndexJob);
            }
            catch( MonitorPersistenceException mpe) {
                PFSPersistenceException pfsPe = new PFSPersistenceException( mpe);
                throw pfsPe;
            }
        }
    }

    /**
     * Writes only the columns on the object's dirty list. sqlUpdate is a MessageFormat pattern
     * whose {0} receives the generated SET clause, and the search id is bound after the column
     * values. For example, with two dirty columns params has size 2, so those values take indexes
     * 1 and 2 and the id takes index 3.
     */
    public void update( String sqlUpdate, SavedSearchObject toPersist) throws PFSPersistenceException {
        if (toPersist == null) { 
            throw new IllegalArgumentException("toPersist may not be null!"); //$NON-NLS-1$
        }

        // An object that has not been stored yet must go through persist, which inserts it
        // instead.
        if (!toPersist.isPresentInDatabase()) {
            throw new IllegalArgumentException("toPersist must be present in the database !"); //$NON-NLS-1$
        }
        
        if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "update()",  //$NON-NLS-1$
                   "Entry: sqlPattern=" + sqlUpdate + " toPersist=" + toPersist); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // One list feeds the SET clause, the parameter binding and the error text, so the columns
        // and the values stay in the same order.
        List<ColumnValue<?>> params = getColumnValues( toPersist.getDirtyList() );
        // This will force data to be entered in a consistent order according to the dirty list.
        String updateClause = createDynamicUpdateClause(params);

        // MessageFormat treats single quotes in the pattern as escapes, so any quoted literal in
        // the subclass SQL must have its quotes doubled to survive this step.
        String sql = MessageFormat.format( sqlUpdate, updateClause);

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();

            if (getLogger().isLoggable( Level.FINEST)) {
                getLogger().logp( Level.FINEST, getLoggerName(), "update()",  //$NON-NLS-1$
                        "sql=" + sql); //$NON-NLS-1$
            }
            pstmt = conn.prepareStatement( sql);
           
       // The dirty column values are bound from index 1 upward, in list order.
       substituteParameters(pstmt, params);
            // The search id is bound after the updated column values.
            pstmt.setLong( params.size() + 1, toPersist.getSearchId() );
            int rowCount = pstmt.executeUpdate();
            // Exactly one row must change. SUCCESS_NO_INFO is also accepted because JDBC uses it
            // for a statement that succeeded with an unknown row count. Zero rows, for example
            // when the id no longer exists, or more than one row is treated as a failure.
            if (rowCount != 1 && rowCount != Statement.SUCCESS_NO_INFO) {
                throw new PFSPersistenceException(
                        "Update of \"" + toPersist + "\" failed for some unknown reason, \"" + rowCount + "\", using statement \"" +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                sql + "\" with params \"" + params + "\"!",  //$NON-NLS-1$ //$NON-NLS-2$
                        sql);
            }
        
            // Clear out our dirty list
            toPersist.markPersisted();

                if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "update()", "Exit:"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        }
        catch (SQLException sqle) {
             // The object is not marked persisted on this path, so its dirty list stays as it was.
             // The statement, values, clause and object are passed to FFDC for diagnosis.
             FFDCFilter.processException(sqle, getClass().getName(), "0007", this, new Object[] { sql, params, updateClause, toPersist });  //$NON-NLS-1$
            throw new PFSPersistenceException( sqle, sql);
        } 
        finally {
            // Close outstanding resources...
            cleanupJDBCResources( conn, pstmt, rs);
        }
    }

        /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#getSavedSearch(java.lang.Long)
     */
    @Override
    public SavedSearchObject getSavedSearch(Long searchId) throws PFSPersistenceException {
        // The id is boxed, so a null value is rejected here before it would fail in the setLong
        // binding.
        if (searchId == null) {
            throw new IllegalArgumentException("searchId must have a non-empty value!"); //$NON-NLS-1$
        }
        
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()", //$NON-NLS-1$
                    "Entry: id=" + searchId); //$NON-NLS-1$
        }

        String sql = getSqlSavedSearch();        
        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "getTaskIndexJob()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            // The subclass SQL must take the search id as its only parameter.
            pstmt.setLong( 1, searchId );

            rs = pstmt.executeQuery();
            
            
            SavedSearchObject ret = null;
            // Only the first matching row is used. When no row matches, the method returns null
            // rather than throwing. This lookup builds the full object, including the query text.
            if (rs.next())
                ret = buildSavedSearchObjectWithCLOB( rs);
            
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "getTaskIndexJob()", //$NON-NLS-1$
                        "Exit: ret=" + ret); //$NON-NLS-1$
            }
            
            return ret;
        } catch (SQLException e) {
             // Both a SQL failure and an I/O failure while reading the CLOB end up as
             // PFSPersistenceException carrying the SQL.
             FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] { sql, searchId });  //$NON-NLS-1$
            throw new PFSPersistenceException(e, sql);
        } catch (IOException e ){
            FFDCFilter.processException(e, getClass().getName(), "0006", this, new Object[] { sql, searchId });  //$NON-NLS-1$
            throw new PFSPersistenceException(e, sql);
		} 
        finally {
            // Close outstanding resources...
            cleanupJDBCResources(conn, pstmt, rs);
        }
    }
    /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#listSavedSearches()
     */
    @Override
    public List<SavedSearchObject> listSavedSearches() throws PFSPersistenceException {
     // Returns summary objects for every row the subclass query selects, without the query text.
     if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "listSavedSearch()", "Entry"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        String sql = getSqlListSavedSearch();
        
        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "listSavedSearch()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            rs = pstmt.executeQuery();

            // A query with no rows yields an empty list, never null.
            ArrayList<SavedSearchObject> ret = new ArrayList<SavedSearchObject>();
            
            while (rs.next()) {
                ret.add( buildSavedSearchObject( rs) );
            }

            if (getLogger().isLoggable( Level.FINER)) {
                getLogger().logp( Level.FINER, getLoggerName(), "listSavedSearch()", //$NON-NLS-1$
                        "Exit: ret=" + ret); //$NON-NLS-1$
            }
            
            return ret;
        }
        catch (SQLException sqle) {
             FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql });  //$NON-NLS-1$
            throw new PFSPersistenceException( sqle, sql);
        }finally {
            // Close outstanding resources...
            cleanupJDBCResources( conn, pstmt, rs);
        }
    }
    /**
     * Lists the summary objects whose owner matches, without the query text. The owner is bound to
     * the first parameter of the subclass SQL.
     */
    @Override
    public List<SavedSearchObject> listSavedSearchesByUser(String owner) throws PFSPersistenceException {
        
        // An empty or null owner is rejected before any connection is opened.
        if ( owner == null || owner.isEmpty()) {
            throw new IllegalArgumentException("creator must have a non-empty value!"); //$NON-NLS-1$
        }
        
        if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "listSavedSearchByOwner()", //$NON-NLS-1$
                    "Entry: creator=" + owner); //$NON-NLS-1$
        }

        String sql = getSqlListSavedSearchByUserId();
        
        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "listSavedSearchByOwner()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            pstmt.setString( 1, owner);
            rs = pstmt.executeQuery();

            ArrayList<SavedSearchObject> ret = new ArrayList<SavedSearchObject>();
            
            // Rows are mapped without the CLOB, like listSavedSearches.
            while (rs.next()) {
                ret.add( buildSavedSearchObject( rs) );
            }

            if (getLogger().isLoggable( Level.FINER)) {
                getLogger().logp( Level.FINER, getLoggerName(), "listSavedSearchByOwner()", //$NON-NLS-1$
                        "Exit: ret=" + ret); //$NON-NLS-1$
            }
            
            return ret;
        }
        catch (SQLException sqle) {
             FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql,
                    owner });  //$NON-NLS-1$
            throw new PFSPersistenceException( sqle, sql);
        }finally {
            // Close outstanding resources...
            cleanupJDBCResources( conn, pstmt, rs);
        }

    }
    /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#listSavedSearchesByBySearchNameAndUser(java.lang.String, java.lang.String)
     */
    @Override
    public List<SavedSearchObject> listSavedSearchesByBySearchNameAndUser(String searchName, String owner) throws PFSPersistenceException {
        
        // Both the search name and the owner are required and must be non-empty.
        if ( searchName == null || searchName.isEmpty()) {
            throw new IllegalArgumentException("searchName must have a non-empty value!"); //$NON-NLS-1$
        }
        
        if ( owner == null || owner.isEmpty()) {
            throw new IllegalArgumentException("creator must have a non-empty value!"); //$NON-NLS-1$
        }
        
        if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "listSavedSearchesByBySearchNameAndUser()", //$NON-NLS-1$
                    "Entry: "+" searchName" + searchName+"  creator=" + owner); //$NON-NLS-1$
        }

        String sql = getSqlListSavedSearchBySearchNameAndUserId();
        
        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "listSavedSearchesByBySearchNameAndUser()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            // The subclass SQL must place the search-name placeholder before the owner
            // placeholder, because they are bound as 1 and 2.
            pstmt.setString( 1, searchName);
            pstmt.setString( 2, owner);
            rs = pstmt.executeQuery();

            ArrayList<SavedSearchObject> ret = new ArrayList<SavedSearchObject>();
            
            while (rs.next()) {
                // Unlike the other list methods, each row here also loads the QUERY CLOB, so the
                // result carries the full query text.
                ret.add( buildSavedSearchObjectWithCLOB( rs) );
            }

            if (getLogger().isLoggable( Level.FINER)) {
                getLogger().logp( Level.FINER, getLoggerName(), "listSavedSearchesByBySearchNameAndUser()", //$NON-NLS-1$
                        "Exit: ret=" + ret); //$NON-NLS-1$
            }
            
            return ret;
        }
        catch (SQLException sqle) {
             FFDCFilter.processException(sqle, getClass().getName(), "0357", this, new Object[] { sql,
                    searchName,owner });  //$NON-NLS-1$
            throw new PFSPersistenceException( sqle, sql);
        }
        catch (IOException e ){
            // IOException can only come from reading the CLOB in getClob. It is wrapped the same
            // way as a SQL failure.
            FFDCFilter.processException(e, getClass().getName(), "0361", this, new Object[] { sql, searchName,owner });  //$NON-NLS-1$
            throw new PFSPersistenceException(e, sql);
		} 
        finally {
            // Close outstanding resources...
            cleanupJDBCResources( conn, pstmt, rs);
        }

    }
    /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#delete(long)
     */
    @Override
    public int delete(long searchId) throws PFSPersistenceException {
        // searchId is a primitive, so there is no null check.
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "delete()", //$NON-NLS-1$
                    "Entry: id=" + searchId); //$NON-NLS-1$
        }

        String sql = getSqlDelete();
        if (getLogger().isLoggable(Level.FINEST)) {
            getLogger().logp(Level.FINEST, getLoggerName(), "delete()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            pstmt.setLong( 1, searchId );
            
            // Returns the driver's row count. When no row has that id the count is 0 and is simply
            // returned, unlike update, which treats a count other than 1 as an error.
            int ret = pstmt.executeUpdate();
            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), "delete()", //$NON-NLS-1$
                        "Exit: ret=" + ret); //$NON-NLS-1$
            }
            
            return ret;
        } catch (SQLException e) {
             FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] { sql, searchId });  //$NON-NLS-1$
            throw new PFSPersistenceException(e, sql);
        } finally {
            // Close outstanding resources...
            cleanupJDBCResources(conn, pstmt, rs);
        }
        
    }
    /**
     * @see com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager#getCurrentDatabaseTime()
     */
    @Override
    public GregorianCalendar getCurrentDatabaseTime() throws PFSPersistenceException {
        if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "getCurrentDatabaseTime()", //$NON-NLS-1$
                    "Entry"); //$NON-NLS-1$
        }
        
        String sql = getSqlGetCurrentDateTime();
        if (getLogger().isLoggable( Level.FINEST)) {
            getLogger().logp( Level.FINEST, getLoggerName(), "getCurrentDatabaseTime()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            rs = pstmt.executeQuery();
            // The subclass query is expected to return the database clock in the first column of a
            // single row.
            rs.next();
            // The timestamp is interpreted in the calendar supplied by TIMEZONE_CALENDARS. Only
            // its millisecond instant is then copied into a new GregorianCalendar, which uses the
            // JVM's default time zone.
            Timestamp timestamp = rs.getTimestamp( 1, (Calendar) TIMEZONE_CALENDARS.get() );
            GregorianCalendar ret = new GregorianCalendar();
            ret.setTimeInMillis( timestamp.getTime() );

            if (getLogger().isLoggable( Level.FINER)) {
                getLogger().logp( Level.FINER, getLoggerName(), "getCurrentDatabaseTime()", //$NON-NLS-1$
                        "Exit: ret=" + getDisplayString( ret)); //$NON-NLS-1$
            }
            
            return ret;
        }
        catch (SQLException sqle) {
             FFDCFilter.processException(sqle, getClass().getName(), "0005", this, new Object[] { sql });  //$NON-NLS-1$
            throw new PFSPersistenceException( sqle, sql);
        }
        finally {
            // Close outstanding resources...
            cleanupJDBCResources( conn, pstmt, rs);
        }
    }
    
    /**
     * Reads the whole CLOB in column col of the current row into a String and returns it as UTF-8
     * bytes. It returns null when the column is SQL NULL. It does not move the cursor.
     */
    public byte[] getClob( ResultSet rs, String col) throws SQLException, IOException {
        if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "getClob()", //$NON-NLS-1$
                    "Entry: col=" + col); //$NON-NLS-1$
        }
        
        StringBuilder jsonQueryBuilder = new StringBuilder();
        byte[] returnValue = null;
        
        Clob queryCLOB = rs.getClob(col);
       
        if  (queryCLOB != null){
            
            Reader streamReader = queryCLOB.getCharacterStream();

            // Read from DB in chunks
            char[] cbuf = new char[(int) queryCLOB.length()];
            // The buffer is sized to the CLOB's length in characters, so one read usually fills
            // it. The loop keeps appending until read returns a count that is not positive. For
            // example, a 12-character CLOB gets a 12-character buffer: the first read returns up
            // to 12, and a later read returns -1 at the end of the stream.
            int nread = streamReader.read(cbuf);
            while ( nread > 0) {
                jsonQueryBuilder.append( cbuf, 0, nread);
                nread = streamReader.read(cbuf);
            }
            String clobString = jsonQueryBuilder.toString();
            // Always encodes as UTF-8, whatever the platform's default charset is.
            returnValue = clobString.getBytes( Charset.forName("UTF-8"));

        }

        if ( getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "getClob()", //$NON-NLS-1$
                    "Exit: result=" + returnValue); //$NON-NLS-1$
        }
        return returnValue;
    }

    /**
     * Reads a single named column for one search id and converts it to the requested type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <R> R retrieveColumnValue( String columnName, Class<R> type, long searchId) throws PFSPersistenceException {
        if (type == null) {
            throw new IllegalArgumentException("type may not be null!"); //$NON-NLS-1$
        }
        // columnName is substituted into the SQL pattern as {0}, so it becomes part of the
        // statement text rather than a bound parameter. Only the search id is bound, at index 1.
        if (columnName == null || columnName.isEmpty()) {
            throw new IllegalArgumentException("columnName must have a non-empty value!"); //$NON-NLS-1$
        }

        if (getLogger().isLoggable( Level.FINER)) {
            getLogger().logp( Level.FINER, getLoggerName(), "retrieveColumnValue()", //$NON-NLS-1$
                    "Entry: columnName=" + columnName + " type=" + type + " searchId=" + searchId); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
      
        String sqlPattern = getSqlIndividualColumnLookup();
        if (getLogger().isLoggable( Level.FINEST)) {
            getLogger().logp( Level.FINEST, getLoggerName(), "retrieveColumnValue()", //$NON-NLS-1$
                    "sqlPattern=" + sqlPattern); //$NON-NLS-1$
        }
      
        // As in update, single quotes in the pattern are MessageFormat escapes.
        String sql = MessageFormat.format( sqlPattern, columnName);
        if (getLogger().isLoggable( Level.FINEST)) {
            getLogger().logp( Level.FINEST, getLoggerName(), "retrieveColumnValue()", //$NON-NLS-1$
                    "sql=" + sql); //$NON-NLS-1$
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getDataSource().getConnection();
            pstmt = conn.prepareStatement( sql);
            pstmt.setLong( 1, searchId );

            rs = pstmt.executeQuery();
            
            // A missing row is an error here, not a null result.
            if (!rs.next()) {
                throw new PFSPersistenceException(
                        "Query: " + sql + " against key: " + searchId + " did not return a result!", sql); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            
            // The inherited overload does the conversion to type. The cast at the return is
            // unchecked, so a value of another class only fails with ClassCastException where the
            // caller uses it.
            Object ret = retrieveColumnValue( rs, columnName, type);
            
            if (getLogger().isLoggable( Level.FINER)) {
                getLogger().logp( Level.FINER, getLoggerName(), "retrieveColumnValue()", //$NON-NLS-1$
                        "Exit: ret=" + ret); //$NON-NLS-1$
            }
            return (R) ret;
        } catch (SQLException e) {
             FFDCFilter.processException(e, getClass().getName(), "0005", this, new Object[] { sql,
                    columnName, type, searchId });  //$NON-NLS-1$
            throw new PFSPersistenceException(e, sql);
        } finally {
            // Close outstanding resources...
            cleanupJDBCResources(conn, pstmt, rs);
        }
    }
    
    /**
     * SQL that deletes the row whose search id is bound at index 1.
     */
    protected abstract String getSqlDelete();

    /**
     * A query whose first column in its first row is the database's current timestamp.
     */
    protected abstract String getSqlGetCurrentDateTime();

    /**
     * A MessageFormat pattern whose {0} takes the generated SET clause, with the search id as the
     * parameter after all the column values.
     */
    protected abstract String getSqlUpdate();

    /**
     * Insert statement handed to the inherited insert method when persist sees an object that is
     * not yet stored.
     */
    protected abstract String getSqlInsert();

    /**
     * Selects one row by the search id at index 1, with every column that
     * buildSavedSearchObjectWithCLOB reads, including QUERY.
     */
    protected abstract String getSqlSavedSearch();
	
    /**
     * Parameterless query that selects the summary columns read by buildSavedSearchObject.
     */
    protected abstract String getSqlListSavedSearch();
	
    /**
     * Selects the summary columns for the owner bound at index 1.
     */
    protected abstract String getSqlListSavedSearchByUserId();
    
    /**
     * Selects the full columns, including QUERY, for the search name at index 1 and the owner at
     * index 2.
     */
    protected abstract String getSqlListSavedSearchBySearchNameAndUserId();
	
	/**
	 * A MessageFormat pattern whose {0} is the column name, with the search id bound at index 1.
	 */
	protected abstract String getSqlIndividualColumnLookup();  

   
}
