package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.bpm.federated.indexer.bpel.data.BpelIndexConstants;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;
import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 *
 * This class provides helper method for retrieving persisted data.
 * 
 */
abstract public class BpelDataAccessManager {

    public final static String COPYRIGHT = "Copyright IBM Corporation 2014.";

    // class name
    private static final String sourceClass = BpelDataAccessManager.class.getName();

    // default logger
    private static final Logger logger = Logger.getLogger(sourceClass);

    //
    // Thread local variable containing the connection shared by a transaction of the current thread
    private static ThreadLocal<ConnectionProxy> cachableConnection = new ThreadLocal<ConnectionProxy>() {
        // Each thread starts with no connection; startTransaction creates and stores one.
        @Override
        protected ConnectionProxy initialValue() {
            // initial null value has no connection yet
            return null;
        }
    };
    // DataSource
    protected DataSource dataSource = null;
    // name of schema to query
    protected String schemaName = null;

    // SQL statements
    protected String sqlGetTaskData = null;
    /**
     * The subclasses for each database type assign these templates, and the queries pass them to
     * MessageFormat.
     */
    protected String sqlGetTaskDescriptionData = null;
    protected String sqlGetProcessInstanceData = null;
    protected String sqlGetWorkItemData = null;
    protected String sqlGetWorkBasketData = null;
    protected String sqlGetQueryPropertyData = null;
    protected String sqlGetTaskTemplateData = null;
    protected String sqlGetBusinessCategoryData = null;
    protected String sqlGetProcessTemplateData = null;
    protected String sqlGetStaffQueryInstanceData = null;
    protected String sqlGetWorkBasketQueryData = null;
    protected String sqlGetTaskWithDescData = null;
    protected String sqlGetProcesInstanceWithQueryPropertyData = null;
    protected String sqlGetRetrievedUserGroupData = null;
    protected String sqlGetQueryPropertyTemplateData = null;


    //
    // constructor
    //
    public BpelDataAccessManager(DataSource dataSource, String schemaName) {
        // set DataSource and schemaName
        this.dataSource = dataSource;
        this.schemaName = schemaName;
    }

    /**
     * Returns the schema name.
     * 
     * @return Returns the schema name.
     */
    public String getSchemaName() {
        return this.schemaName;
    }

    /**
     * Gets a database connection, either the one cached for the current thread's transaction
     * or a new, non-shared one from the DataSource.
     * 
     * @return database connection
     * @throws SQLException
     */
    private Connection getConnection() throws SQLException {

        // With no transaction open, each call gets its own non-shared proxy, which
        // cleanupJDBCResources closes when the query finishes.
        ConnectionProxy ret = cachableConnection.get();

        if (ret == null) {
            // no cached connection, get one from the DataSource
            ret = new ConnectionProxy(dataSource.getConnection(), false);
        } else if (ret.isClosed()) {
            // cached connection is closed, drop it from the thread local and get a new one
            ret.decreaseCounter();
            cachableConnection.remove();
            ret = new ConnectionProxy(dataSource.getConnection(), false);
        }
        return ret;
    }

    /**
     * Gets the SQL statement for retrieving TASK object.
     * 
     * @return query string
     */
    public final String getSqlGetTaskData() {
        return sqlGetTaskData;
    }

    /**
     * Gets the SQL statement for retrieving PROCESS INSTANCE object.
     * 
     * @return query string
     */
    public final String getSqlGetProcessInstanceData() {
        return sqlGetProcessInstanceData;
    }

    /**
     * Gets the SQL statement for retrieving WORK ITEM objects.
     * 
     * @return query string
     */
    public final String getSqlGetWorkItemsData() {
        return sqlGetWorkItemData;
    }

    /**
     * Gets the SQL statement for retrieving TASK DESCRIPTION list.
     * 
     * @return query string
     */
    public final String getSqlGetTaskDescriptionData() {
        return sqlGetTaskDescriptionData;
    }

    /**
     * Gets the SQL statement for retrieving WORK BASKET object.
     * 
     * @return query string
     */
    public final String getSqlGetWorkBasketData() {
        return sqlGetWorkBasketData;
    }

    /**
     * Gets the SQL statement for retrieving TASK TEMPLATE object.
     * 
     * @return query string
     */
    public final String getSqlGetTaskTemplateData() {
        return sqlGetTaskTemplateData;
    }

    /**
     * Gets the SQL statement for retrieving QUERY PROPERTY objects.
     * 
     * @return query string
     */
    public final String getSqlGetQueryPropertyData() {
        return sqlGetQueryPropertyData;
    }

    /**
     * Gets the SQL statement for retrieving BUSINESS CATEGORY object.
     * 
     * @return query string
     */
    public final String getSqlGetBusinessCategoryData() {
        return sqlGetBusinessCategoryData;
    }
    
    /**
     * Gets the SQL statement for retrieving the PROCESS TEMPLATE object.
     * 
     * @return query string
     */
    public final String getSqlGetProcessTemplateData() {
        return sqlGetProcessTemplateData;
    }
    
    /**
     * Gets the SQL statement for retrieving the QUERY PROPERTY TEMPLATE object.
     * 
     * @return query string
     */
    public final String getSqlGetQueryPropertyTemplateData() {
        return sqlGetQueryPropertyTemplateData;
    }

    /**
     * Gets the SQL statement for retrieving the STAFF QUERY INSTANCE object.
     * 
     * @return query string
     */
    public final String getSqlGetStaffQueryInstanceData() {
        return sqlGetStaffQueryInstanceData;
    }

    /**
     * Gets the SQL statement for retrieving the WORK BASKET QUERY object.
     * 
     * @return query string
     */
    public final String getSqlGetWorkBasketQueryData() {
        return sqlGetWorkBasketQueryData;
    }

    /**
     * Gets the SQL statement for retrieving the TASK with DESCRIPTION object.
     * 
     * @return query string
     */
    public final String getSqlGetTaskWithDescriptionData() {
        return sqlGetTaskWithDescData;
    }

    /**
     * Gets the SQL statement for retrieving the PROCESS INSTANCE WITH QUERY PROPERTY object.
     * 
     * @return query string
     */
    public final String getSqlGetProcesInstanceWithQueryPropertyData() {
        return sqlGetProcesInstanceWithQueryPropertyData;
    }

    /**
     * Gets the SQL statement for retrieving the RetrievedUserGroup object.
     * 
     * @return query string
     */
    public final String getSqlGetRetrievedUserGroupData() {
        return sqlGetRetrievedUserGroupData;
    }

    /**
     * Queries the TASK table with the TKIID value.
     * 
     * @param tkiid
     * @return the row containing the TKIID value or null
     * @throws PersistenceException general wrapper for an SQLException
     * @see TaskData
     */
    public TaskData getTaskDataByTKIID(String tkiid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getTaskDataByTKIID", new Object[] { tkiid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // the "tableName" parameter in the following construct is always an empty string
            String sql = MessageFormat.format(getSqlGetTaskData(), new Object[] { "", " = ?" });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("TaskData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            // Ids are stored in binary columns, so the string id is bound as bytes rather than as
            // a string.
            stmt.setBytes(1, IdConverter.toByteArray(tkiid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (TaskData) resultHandler.handle(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getTaskDataByTKIID");
            }
        }
    }

    /**
     * Queries the TASK table with an array of TKIID values. The results are returned as a Map keyed
     * by the TASK ID.
     * 
     * @param tkiids
     * @return A map of results keyed by TKIID value, or null
     * @throws PersistenceException general wrapper for an SQLException
     */
    public Map<String, TaskData> getTaskDataByTKIIDs(List<String> tkiids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getTaskDataByTKIIDs", new Object[] { tkiids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetTaskData();
            // For example, three ids produce " IN ( ?,?,?)". The bind loop below must set exactly
            // one value per placeholder, in the same order.
            StringBuffer inParams = new StringBuffer(" IN ( ");

            for (int i = 0; i < tkiids.size(); i++) {
                if (i != 0) {
                    inParams.append(',');
                }
                inParams.append('?');
            }
            inParams.append(")");
            // the "tableName" parameter in the following construct is always an empty string
            String sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("TaskData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            for (int i = 0; i < tkiids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(tkiids.get(i)));
            }
            rs = stmt.executeQuery();

            // If no rows are found, this returns an empty map rather than null. A non-null map is
            // returned only when the handler returns one.
            Map<String, TaskData> resultMap = new HashMap<String, TaskData>();
            if (rs != null && rs.next()) {
                resultMap = resultHandler.handleMultipleAsMap(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getTaskDataByTKIIDs", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getTaskDataByTKIIDs");
            }
        }
    }
    
    /**
     * Queries the PROCESS INSTANCE table with an array of PIID values.
     * The results are returned as a Map keyed
     * by the PIID.
     * 
     * @param piids
     * @return A map of results keyed by PIID value, or null
     * @throws PersistenceException general wrapper for an SQLException
     */
    public Map<String, ProcessInstanceData> getProcessInstanceDataByPIIDs(List<String> piids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getProcessInstanceDataByPIIDs", new Object[] { piids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetProcessInstanceData();
            String sql;
            // A single id uses the simpler "= ?" predicate. The bind loop below then sets exactly
            // one parameter.
            if (piids.size() == 1) {
                sql = MessageFormat.format(sqlValue, new Object[] { "", " = ? " });
            } else {
                StringBuffer inParams = new StringBuffer(" IN ( ");

                for (int i = 0; i < piids.size(); i++) {
                    if (i != 0) {
                        inParams.append(',');
                    }
                    inParams.append('?');
                }
                inParams.append(")");

                sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            }
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("ProcessInstanceData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            for (int i = 0; i < piids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(piids.get(i)));
            }
            rs = stmt.executeQuery();

            Map<String, ProcessInstanceData> resultMap = new HashMap<String, ProcessInstanceData>();
            if (rs != null && rs.next()) {
                resultMap = resultHandler.handleMultipleAsMap(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getProcessInstanceDataByPIIDs", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getProcessInstanceDataByPIIDs");
            }
        }
    }

    /**
     * Queries the PROCESS INSTANCE table with a PIID values.
     * 
     * @param piid
     * @return row containing the PIID value, or null
     * @throws PersistenceException general wrapper for an SQLException
     * @see ProcessInstanceData
     */
    public ProcessInstanceData getProcessInstanceDataByPIID(String piid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getProcessInstanceDataByPIID", new Object[] { piid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetProcessInstanceData(), new Object[] { "", " = ? " });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("ProcessInstanceData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, IdConverter.toByteArray(piid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (ProcessInstanceData) resultHandler.handle(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getProcessInstanceDataByPIID");
            }
        }
    }

    /**
     * Queries the WORK ITEM table with TKIID value.
     * 
     * @param tkiid
     * @return List of WorkItemData objects
     * @throws PersistenceException general wrapper for an SQLException
     * @see WorkItemData
     */
    public List<WorkItemData> getWorkItemsByTKIID(String tkiid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "geWorkItemsByTKIID", new Object[] { tkiid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetWorkItemsData(), new Object[] { "", " = ?" });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("WorkItemData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, IdConverter.toByteArray(tkiid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                // Returns null, not an empty list, when the task has no work items.
                return (List<WorkItemData>) resultHandler.handleMultiple(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "geWorkItemsByTKIID");
            }
        }
    }

    /**
     * Simple helper method. Converts an array of String to a set of placeholder parameters (?) for
     * the given list.
     * 
     * @return SQL string fragment
     */
    private static String stringArray2InParam(final List<String> ids) {
        // create parameters (?) for the IN-part of the SQL statement
        StringBuffer inParams = new StringBuffer(" IN (");
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                inParams.append(',');
            }
            inParams.append('?');
        }
        inParams.append(")");
        return inParams.toString();
    }

    /**
     * Resolves the shared owners or groups for work items whose QIID points into a retrieval
     * table, and writes the found id onto those work items. The SQL template takes three
     * arguments: {0} the column to read, {1} the table and {2} the IN-clause. qiids must hold at
     * least one entry; both callers check this before calling. Every QIID the query returns must
     * be a key in qiid2WorkItems, and every task id of those work items must be a key in
     * tkiid2WorkItems.
     */
    private void querySharedWorkItems(final String ownerId,
                                                final String tableName,
                                                final List<String> qiids,
                                                final Map<String, List<WorkItemData>> qiid2WorkItems,
                                                final Map<String, List<WorkItemData>> tkiid2WorkItems,
                                                final boolean addGroupsNames) throws PersistenceException {

        final boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "querySharedWorkItems", new Object[] { ownerId, tableName, qiids.size(), qiid2WorkItems.size(), addGroupsNames });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        boolean moreQiids = true; // At start there must be at least one QIID to process, for the last batch false will be set.
        int qiidsSince = 0;
        // The QIIDs are sent in batches of at most 1000 placeholders each. For example, 2500 QIIDs
        // run as the slices [0,1000), [1000,2000) and [2000,2500), which means three statements on
        // one connection.
        int qiidsUntil = BpelIndexConstants.MAX_QUERY_BATCH_SIZE;
        try {

            if (qiids.size() <= qiidsUntil) {
                qiidsUntil = qiids.size(); // all will be in first batch
            }

            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("RetrievedUserGroupData", getDataBaseType());
            conn = this.getConnection();

            // Query the QIIDs in batches of at most 1000
            while (moreQiids) {
                // subList is a view over qiids, so the caller's list must not change while the
                // loop runs.
                List<String> batchOfQiids = qiids.subList(qiidsSince, qiidsUntil);
                // create parameters (?) for the IN-part of the SQL statement
                String inParams = stringArray2InParam(batchOfQiids);

                String sql = MessageFormat.format(sqlGetRetrievedUserGroupData,
                                                            new Object[] {
                                                                             ownerId,
                                                                             tableName,
                                                                             inParams });
                // A new statement is prepared for each batch. The previous one is closed at the
                // end of the loop body, so only the last statement and result set are left for the
                // finally block.
                stmt = conn.prepareStatement(sql);

                // bind the actual values. the order is important as the prepareStatement
                // sequentially replaces the parameters (?) with the values here.
                for (int i = 0; i < batchOfQiids.size(); i++) {
                    stmt.setBytes(i + 1, IdConverter.toByteArray(batchOfQiids.get(i)));
                }
                rs = stmt.executeQuery();

                if (rs != null && rs.next()) {
                    List<RetrievedUserGroupData> sharedWorkItemsToAddListFromBatch = resultHandler.handleMultiple(rs);
                    if (sharedWorkItemsToAddListFromBatch != null && sharedWorkItemsToAddListFromBatch.size() > 0) {
                        for (RetrievedUserGroupData rugd : sharedWorkItemsToAddListFromBatch) {

                            String qiid2lookfor = rugd.getQIID();
                            String retrievedId = rugd.getUserGroupID();
                            // Set the retrieved id on the work items of this QIID
                            for (WorkItemData wid : qiid2WorkItems.get(qiid2lookfor)) {
                                WorkItemData widToUse = wid;
                                // The first user or group found for a work item is written onto
                                // the work item itself. Each further hit gets a copy, which is
                                // appended to the task's list in tkiid2WorkItems. One row from the
                                // database can therefore become several indexed work items, one
                                // for each member. The copy is not added to the QIID list being
                                // iterated, so this loop never visits it again.
                                if (wid.isSet()) { // If the first, use existing, else create clone.
                                    // The work item already carries a retrieved id, so add a copy to its task's list
                                    widToUse = new WorkItemData(wid.getReason(), wid.getObjectID(), wid.getAuthInfo(), wid.getWIID(), wid.getQIID(), wid.isEveryBody());
                                    tkiid2WorkItems.get(wid.getObjectID()).add(widToUse);
                                } else { // first add, set and continue
                                    widToUse.set();
                                }

                                // The same copy logic serves both tables. Owner hits fill OWNER_ID
                                // and group hits fill GROUP_NAME. A work item with auth info 6 is
                                // in both QIID lists, so the group pass sees it already set and
                                // adds copies for the groups.
                                if (!addGroupsNames) {
                                    widToUse.setIndexableColumnvalue("OWNER_ID", retrievedId);
                                } else {
                                    widToUse.setIndexableColumnvalue("GROUP_NAME", retrievedId);
                                }
                            }
                        }
                    }
                }
                rs.close();
                stmt.close();

                // Next batch (maybe)
                qiidsSince = qiidsUntil;
                // qiidsUntil is capped at qiids.size(), so the last slice is shorter than 1000 and
                // the loop ends exactly when the end of the list is reached.
                if (qiidsSince == qiids.size()) {
                    moreQiids = false; // End the while
                } else {
                    qiidsUntil += BpelIndexConstants.MAX_QUERY_BATCH_SIZE;
                    if (qiidsUntil > qiids.size()) {
                        qiidsUntil = qiids.size();
                    }
                }
            }
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "querySharedWorkItems");
            }
        }
    }

    /**
     * Queries the WORK ITEM table with TKIID values.
     * 
     * @param tkiids
     * @return Map of lists of WorkItemData objects keyed by TKIID, or null
     * @throws PersistenceException general wrapper for an SQLException
     * @see WorkItemData
     */
    public Map<String, List<WorkItemData>> getWorkItemsByTKIIDs(List<String> tkiids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "geWorkItemsByTKIIDs", new Object[] { tkiids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetWorkItemsData();
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "geWorkItemsByTKIIDs", sqlValue);
            }
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("WorkItemData",
                                                                                     getDataBaseType());

            // create parameters (?) for the IN-part of the SQL statement
            String inParams = stringArray2InParam(tkiids);
            String sql = MessageFormat.format(sqlValue, new Object[] { "", inParams });
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < tkiids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(tkiids.get(i)));
            }
            rs = stmt.executeQuery();

            Map<String, List<WorkItemData>> resultMap = new HashMap<String, List<WorkItemData>>();

            // When nothing matches, the empty map is returned and no retrieval lookups run.
            if (rs != null && rs.next()) {
                // Map of tkiids (as String) and lists of WorkItemData objects
                resultMap = resultHandler.handleMultipleAsListInMap(rs);

                List<String> ownerqiids = new ArrayList<String>(); // to search for work items in RETRIEVED_USER_T
                List<String> groupqiids = new ArrayList<String>(); // to search for work items in RETRIEVED_GROUP_T
                Map<String, List<WorkItemData>> qiid2WorkItem = new HashMap<String, List<WorkItemData>>(); // map from qiid to WorkItemDataList

                // Auth info decides how each work item is handled. 5 is dropped from the result. 0
                // is looked up in RETRIEVED_USER_T, 4 in RETRIEVED_GROUP_T, and 6 in both. Any
                // other value is kept as loaded and is not resolved further.
                for (List<WorkItemData> wifortkiid : resultMap.values()) {
                    // The removals are collected first and applied after the inner loop, because
                    // removing from wifortkiid while iterating over it would throw
                    // ConcurrentModificationException.
                    List<WorkItemData> toRemove = new ArrayList<WorkItemData>(); // Work items with auth info 5 are removed from the list.
                    for (WorkItemData wid : wifortkiid) {
                        int authInfo = wid.getAuthInfo();
                        if (authInfo == 5) {
                            toRemove.add(wid);
                        } else {
                            String qiid = wid.getQIID(); // get qiid, to search
                            // Collect work items per qiid for auth info 0, 4 and 6
                            switch (authInfo) {
                                case 0:
                                case 4:
                                case 6:
                                    List<WorkItemData> wiForQIID = qiid2WorkItem.get(qiid);
                                    if (wiForQIID == null) {
                                        wiForQIID = new ArrayList<WorkItemData>();
                                        qiid2WorkItem.put(qiid, wiForQIID);
                                    }
                                    wiForQIID.add(wid);
                                    break;
                                default:
                                    break;
                            }
                            // Sort owner states
                            if (authInfo == 0 || authInfo == 6) {
                                // A QIID shared by several work items is added once per work item.
                                // That only repeats values inside the IN-list; the lookup map
                                // still holds every work item under that QIID.
                                ownerqiids.add(qiid);
                            }
                            // Sort group states
                            if (authInfo == 4 || authInfo == 6) {
                                groupqiids.add(qiid);
                            }
                        }
                    }
                    wifortkiid.removeAll(toRemove);
                }
                // Search for the shared runtime states,
                // Add the workitems, clones or modified original based on what is already set.
                if (ownerqiids.size() > 0) {
                    querySharedWorkItems("OWNER_ID", // owner_id column will be searched
                                         "RETRIEVED_USER_T",
                                         ownerqiids,
                                         qiid2WorkItem,
                                         resultMap,
                                         false);
                }
                if (groupqiids.size() > 0) {
                    querySharedWorkItems("GROUP_NAME", // group_name column will be searched
                                         "RETRIEVED_GROUP_T",
                                         groupqiids,
                                         qiid2WorkItem,
                                         resultMap,
                                         true);
                }
                // These are local helpers; clearing them does not affect the returned work item
                // lists.
                qiid2WorkItem.clear();
                ownerqiids.clear();
                groupqiids.clear();
            }

            // Return the work items keyed by tkiid.
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "geWorkItemsByTKIIDs");
            }
        }
    }

    /**
     * Queries the TASK TEMPLATE table with TKTID values.
     * 
     * @param tktid
     * @return a TaskTemplateData object
     * @throws PersistenceException general wrapper for an SQLException
     * @see TaskTemplateData
     */
    public TaskTemplateData getTaskTemplateDataByTKTID(String tktid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getTaskTemplateDataByTKIID", new Object[] { tktid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetTaskTemplateData(), new Object[] { "", " = ? " });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("TaskTemplateData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual id. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            stmt.setBytes(1, IdConverter.toByteArray(tktid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (TaskTemplateData) resultHandler.handle(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getTaskTemplateDataByTKIID");
            }
        }
    }

    /**
     * Queries the TASK TEMPLATE table with TKTID values.
     * 
     * @param tktids
     * @return a list of TaskTemplateData objects
     * @throws PersistenceException general wrapper for an SQLException
     * @see TaskTemplateData
     */
    public List<TaskTemplateData> getTaskTemplateDataByTKTIDs(List<String> tktids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getTaskTemplateDataByTKTIDs", new Object[] { tktids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetTaskTemplateData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("TaskTemplateData",
                    getDataBaseType());
            StringBuffer inParams = new StringBuffer(" IN ( ");

            for (int i = 0; i < tktids.size(); i++) {
                if (i != 0) {
                    inParams.append(',');
                }
                inParams.append('?');
            }
            inParams.append(")");
            String sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < tktids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(tktids.get(i)));
            }
            rs = stmt.executeQuery();

            List<TaskTemplateData> resultList = new ArrayList<TaskTemplateData>();
            if (rs != null && rs.next()) {
                resultList = (List<TaskTemplateData>) resultHandler.handleMultiple(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getTaskTemplateDataByTKTIDs", (resultList == null) ? "NULL" : "" + resultList.size());
            }
            return resultList;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getTaskTemplateDataByTKTIDs");
            }
        }
    }

    /**
     * Queries the WORK BASKET table with a work basket name (NAME column).
     * 
     * @param name
     * @return a WorkBasketData object
     * @throws PersistenceException general wrapper for an SQLException
     * @see WorkBasketData
     */
    public WorkBasketData getWorkBasketDataByName(String name) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getWorkBasketDataByName", new Object[] { name });
        }
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String sqlValue = getSqlGetWorkBasketData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("WorkBasketData",
                    getDataBaseType());
            // no inParams
            conn = this.getConnection();
            // This template is used as it is, without MessageFormat, so it must contain exactly
            // one placeholder for the name.
            stmt = conn.prepareStatement(sqlValue);
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (WorkBasketData) resultHandler.handle(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getWorkBasketDataByName");
            }
        }
    }

    /**
     * Queries the WORK BASKET table with a list of work basket names (NAME column).
     * 
     * @param names
     * @return a map (keyed by work basket name) of WorkBasketData objects
     * @throws PersistenceException general wrapper for an SQLException
     * @see WorkBasketData
     */
    public Map<String, WorkBasketData> getWorkBasketDataByNames(List<String> names) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getWorkBasketDataByNames", new Object[] { names.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetWorkBasketData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("WorkBasketData",
                    getDataBaseType());
            StringBuffer inParams = new StringBuffer(" IN ( ");

            for (int i = 0; i < names.size(); i++) {
                if (i != 0) {
                    inParams.append(',');
                }
                inParams.append('?');
            }
            inParams.append(")");
            String sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < names.size(); i++) {
                stmt.setString(i + 1, names.get(i));
            }
            rs = stmt.executeQuery();

            Map<String, WorkBasketData> resultMap = new HashMap<String, WorkBasketData>();
            if (rs != null && rs.next()) {
                resultMap = resultHandler.handleMultipleAsMap(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getWorkBasketDataByNames", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getWorkBasketDataByNames");
            }
        }
    }

    /**
     * Queries the TASK DESCRIPTION table with a TKIID value.
     * 
     * @param tkiid
     * @return a list of TaskDescriptionData objects
     * @throws PersistenceException general wrapper for an SQLException
     * @see TaskDescriptionData
     */
    public List<TaskDescriptionData> getTaskDescriptionDataListByTKIID(String tkiid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getTaskDescriptionDataListByTKIID", new Object[] { tkiid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetTaskDescriptionData(), new Object[] { "", " = ? " });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("TaskDescriptionData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, IdConverter.toByteArray(tkiid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (List<TaskDescriptionData>) resultHandler.handleMultiple(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getTaskDescriptionDataListByTKIID");
            }
        }
    }

    /**
     * Queries the TASK DESCRIPTION table with a list of TKIID values.
     * 
     * @param tkiids
     * @return a map (keyed by TKIID value) of TaskDescriptionData objects
     * @throws PersistenceException general wrapper for an SQLException
     * @see TaskDescriptionData
     */
    public Map<String, List<TaskDescriptionData>> getTaskDescriptionDataListByTKIIDs(List<String> tkiids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getTaskDescriptionDataListByTKIIDs", new Object[] { tkiids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetTaskDescriptionData();
            String sql;
            if (tkiids.size() == 1) {
                sql = MessageFormat.format(sqlValue, new Object[] { "", " = ? " });
            } else {

                StringBuffer inParams = new StringBuffer(" IN ( ");

                for (int i = 0; i < tkiids.size(); i++) {
                    if (i != 0) {
                        inParams.append(',');
                    }
                    inParams.append('?');
                }
                inParams.append(")");

                sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            }
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("TaskDescriptionData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < tkiids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(tkiids.get(i)));
            }
            rs = stmt.executeQuery();

            Map<String, List<TaskDescriptionData>> resultMap = new HashMap<String, List<TaskDescriptionData>>();
            if (rs != null && rs.next()) {
                resultMap = resultHandler.handleMultipleAsListInMap(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getTaskDescriptionDataListByTKIIDs", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getTaskDescriptionDataListByTKIIDs");
            }
        }
    }

    public List<StaffQueryInstanceData> getStaffQueryInstanceDataListByQIID(String qiid)
            throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getStaffQueryInstanceDataListByQIID", new Object[] { qiid });
        }
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String sqlValue = getSqlGetStaffQueryInstanceData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("StaffQueryInstanceData",
                    getDataBaseType());
            conn = this.getConnection();
            // The template is used unformatted and must have exactly one placeholder, which is
            // bound to the QIID bytes.
            stmt = conn.prepareStatement(sqlValue);
            stmt.setBytes(1, IdConverter.toByteArray(qiid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (List<StaffQueryInstanceData>) resultHandler.handleMultiple(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getStaffQueryInstanceDataListByQIID");
            }
        }
    }

    public List<WorkBasketQueryData> getWorkBasketQueryDataListByQIID(String qiid)
            throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getWorkBasketQueryDataListByQIID", new Object[] { qiid });
        }
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String sqlValue = getSqlGetWorkBasketQueryData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("WorkBasketQueryData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sqlValue);
            stmt.setBytes(1, IdConverter.toByteArray(qiid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (List<WorkBasketQueryData>) resultHandler.handleMultiple(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getWorkBasketQueryDataListByQIID");
            }
        }
    }

    public ProcessTemplateData getProcessTemplateDataByPTID(String ptid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getProcessTemplateDataByPTID", new Object[] { ptid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetProcessTemplateData(), new Object[] { "", " = ? " });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("ProcessTemplateData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, IdConverter.toByteArray(ptid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (ProcessTemplateData) resultHandler.handle(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getProcessTemplateDataByPTID");
            }
        }
    }

    public List<ProcessTemplateData> getProcessTemplateDataByPTIDs(List<String> ptids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getProcessTemplateDataByPTIDs", new Object[] { ptids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetProcessTemplateData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("ProcessTemplateData",
                    getDataBaseType());
            StringBuffer inParams = new StringBuffer(" IN ( ");

            for (int i = 0; i < ptids.size(); i++) {
                if (i != 0) {
                    inParams.append(',');
                }
                inParams.append('?');
            }
            inParams.append(")");
            String sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < ptids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(ptids.get(i)));
            }
            rs = stmt.executeQuery();

            List<ProcessTemplateData> resultList = new ArrayList<ProcessTemplateData>();
            if (rs != null && rs.next()) {
                resultList = (List<ProcessTemplateData>) resultHandler.handleMultiple(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getProcessTemplateDataByPTIDs", (resultList == null) ? "NULL" : "" + resultList.size());
            }
            return resultList;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getProcessTemplateDataByPTIDs");
            }
        }
    }

    public BusinessCategoryData getBusinessCategoryDataByName(String name) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getBusinessCategoryDataByName", new Object[] { name });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetBusinessCategoryData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("BusinessCategoryData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sqlValue);
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (BusinessCategoryData) resultHandler.handle(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getBusinessCategoryDataByName");
            }
        }
    }

    public Map<String, BusinessCategoryData> getBusinessCategoryDataByNames(List<String> names) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getBusinessCategoryDataByNames", new Object[] { names.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetBusinessCategoryData();
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("BusinessCategoryData",
                    getDataBaseType());
            StringBuffer inParams = new StringBuffer(" IN ( ");

            for (int i = 0; i < names.size(); i++) {
                if (i != 0) {
                    inParams.append(',');
                }
                inParams.append('?');
            }
            inParams.append(")");
            String sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < names.size(); i++) {
                stmt.setString(i + 1, names.get(i));
            }
            rs = stmt.executeQuery();

            // Unlike the other list lookups, this returns null when no category matches.
            Map<String, BusinessCategoryData> resultMap = null;
            if (rs != null && rs.next()) {
                resultMap = (Map<String, BusinessCategoryData>) resultHandler.handleMultipleAsMap(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getBusinessCategoryDataByNames", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getBusinessCategoryDataByNames");
            }
        }
    }

    public List<QueryPropertyData> getQueryPropertiesDataByPIID(String piid) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getQueryPropertiesDataByPIID", new Object[] { piid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetQueryPropertyData(), new Object[] { "", " = ? " });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("QueryPropertyData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, IdConverter.toByteArray(piid));
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                return (List<QueryPropertyData>) resultHandler.handleMultiple(rs);
            }
            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getQueryPropertiesDataByPIID");
            }
        }
    }

    public Map<String, List<QueryPropertyData>> getQueryPropertiesDataByPIIDs(List<String> piids) throws PersistenceException {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "getQueryPropertiesDataByPIIDs", new Object[] { piids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetQueryPropertyData();
            String sql;
            if (piids.size() == 1) {
                sql = MessageFormat.format(sqlValue, new Object[] { "", " = ? " });
            } else {

                StringBuffer inParams = new StringBuffer(" IN ( ");

                for (int i = 0; i < piids.size(); i++) {
                    if (i != 0) {
                        inParams.append(',');
                    }
                    inParams.append('?');
                }
                inParams.append(")");

                sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            }
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("QueryPropertyData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < piids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(piids.get(i)));
            }
            rs = stmt.executeQuery();

            Map<String, List<QueryPropertyData>> resultMap = new HashMap<String, List<QueryPropertyData>>();
            if (rs != null && rs.next()) {
                resultMap = resultHandler.handleMultipleAsListInMap(rs);
            }
            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getQueryPropertiesDataByPIIDs", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }
            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);
            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getQueryPropertiesDataByPIIDs");
            }
        }
    }

    public Map<String, QueryPropertyTemplateData> getQueryPropertyTemplateDataByPTID(String ptid) throws PersistenceException {

        final boolean isTracingEnabled = logger.isLoggable(Level.FINER);

        if (isTracingEnabled) {
            logger.entering(sourceClass, "getQueryPropertyTemplateDataByPTID", new Object[] { ptid });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sql = MessageFormat.format(getSqlGetQueryPropertyTemplateData(), new Object[] { "", " = ? " });
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("QueryPropertyTemplateData", getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setBytes(1, IdConverter.toByteArray(ptid));
            rs = stmt.executeQuery();

            // Handle result set
            if (rs != null && rs.next()) {
                // The templates for one PTID come back as a map, or null when there are none.
                return (Map<String, QueryPropertyTemplateData>) resultHandler.handleMultipleAsMap(rs);
            }

            return null;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);

            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getQueryPropertyTemplateDataByPTID");
            }
        }

    }

    public Map<String, Map<String, QueryPropertyTemplateData>> getQueryPropertyTemplateDataByPTIDs(List<String> ptids) throws PersistenceException {

        final boolean isTracingEnabled = logger.isLoggable(Level.FINER);

        if (isTracingEnabled) {
            logger.entering(sourceClass, "getQueryPropertyTemplateDataByPTIDs", new Object[] { ptids.size() });
        }

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            String sqlValue = getSqlGetQueryPropertyTemplateData();
            String sql;
            if (ptids.size() == 1) {
                sql = MessageFormat.format(sqlValue, new Object[] { "", " = ? " });
            } else {

                StringBuffer inParams = new StringBuffer(" IN ( ");

                for (int i = 0; i < ptids.size(); i++) {
                    if (i != 0) {
                        inParams.append(',');
                    }
                    inParams.append('?');
                }
                inParams.append(")");

                sql = MessageFormat.format(sqlValue, new Object[] { "", inParams.toString() });
            }
            ResultSetHandler resultHandler = ResultSetHandlerFactory.getResultHandler("QueryPropertyTemplateData",
                    getDataBaseType());
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);

            // bind the actual values. the order is important as the prepareStatement
            // sequentially replaces the parameters (?) with the values here.
            for (int i = 0; i < ptids.size(); i++) {
                stmt.setBytes(i + 1, IdConverter.toByteArray(ptids.get(i)));
            }
            rs = stmt.executeQuery();

            Map<String, Map<String, QueryPropertyTemplateData>> resultMap = new HashMap<String, Map<String, QueryPropertyTemplateData>>();
            // Handle result set
            if (rs != null && rs.next()) {
                // one map of templates per PTID key
                resultMap = (Map<String, Map<String, QueryPropertyTemplateData>>) resultHandler.handleMultipleAsMapInMap(rs);
            }

            if (isTracingEnabled) {
                logger.logp(Level.ALL, sourceClass, "getQueryPropertyTemplateDataByPTIDs", (resultMap == null) ? "NULL" : "" + resultMap.size());
            }

            return resultMap;
        } catch (SQLException e) {
            throw new PersistenceException(e);
        } finally {
            cleanupJDBCResources(conn, stmt, rs);

            if (isTracingEnabled) {
                logger.exiting(sourceClass, "getQueryPropertyTemplateDataByPTIDs");
            }
        }

    }

    /**
     * Used to indicate that a number of database operations are to be performed on a single
     * connection that is shared by the current thread.
     * <p>
     * Every call to {@link #startTransaction()} must be matched with a call to
     * {@link #endTransaction()}.
     * </p>
     * 
     * @see #endTransaction()
     */
    public void startTransaction() throws PersistenceException {
        // Transactions nest per thread. For example, start, start, end, end moves the counter 1,
        // 2, 1, 0, and the connection is closed only at the final end. Every start must be matched
        // by an end on the same thread, because the connection is kept in a ThreadLocal.
        try {
            /*
             * The first call to startTransaction() acquires a new connection from the
             * datasource and remembers it in the thread local. Later calls reuse that
             * connection and increase its counter, so that the matching endTransaction()
             * calls close it and remove it from the thread local once the counter reaches 0.
             */
            ConnectionProxy con = cachableConnection.get();
            if (con == null) {
                // This proxy is created as shared, so cleanupJDBCResources leaves it open after
                // each query and only endTransaction closes it.
                con = new ConnectionProxy(dataSource.getConnection(), true);
                cachableConnection.set(con);
            }

            // The counter is also increased for the first start, so one start followed by one end
            // returns it to 0.
            con.increaseCounter();

            if (logger.isLoggable(Level.ALL))
                logger.logp(Level.ALL, sourceClass, "startTransaction", "conn=" + con.hashCode() + " counter:" + con.getCounter()
                        + " autoCommit:" + con.getAutoCommit());

        } catch (SQLException e) {
            // mark transaction fail
            logger.logp(Level.SEVERE, sourceClass, "startTransaction", NlsHelper.getLocalizedMessage(
                    "CWMFS3208E",
                    new Object[] { dataSource, e }));
            throw new PersistenceException(e);
        }
    }

    /**
     * Indicates that database transactions have ended.
     */
    public void endTransaction() {
        // Calling this with no open transaction on this thread does nothing.
        ConnectionProxy con = cachableConnection.get();

        // verify that transaction or connection is properly closed
        if (con != null) {
            int counter = con.decreaseCounter();
            if (logger.isLoggable(Level.ALL))
                logger.logp(Level.ALL, sourceClass, "endTransaction", "conn=" + con.hashCode() + " counter:" + counter);

            // Removing the ThreadLocal entry makes the next startTransaction on this thread get a
            // fresh connection with a counter that starts from zero.
            if (counter == 0) {
                closeInternalConnection(con);
                // properly start from 0 counter value
                cachableConnection.remove();
            }
        }
    }

    /**
     * Closes the result set, then the statement, then the connection. Each close has its own try,
     * so a failure in one still lets the others run. The connection is not closed if it is shared
     * by a running transaction. Every conn passed here must be a ConnectionProxy, which
     * getConnection ensures.
     */
    private void cleanupJDBCResources(Connection conn,
                                                PreparedStatement stmt,
                                                ResultSet rs) {
        // Close each SQL access object, handling errors individually
        try {
            if (rs != null)
                rs.close();
        } catch (Exception e) {
            FFDCFilter.processException(e, sourceClass + "::" + "cleanupJDBCResources", "0024", this, new Object[] { conn, stmt, rs });
        }

        try {
            if (stmt != null)
                stmt.close();
        } catch (Exception e) {
            FFDCFilter.processException(e, sourceClass + "::" + "cleanupJDBCResources", "0025", this, new Object[] { conn, stmt, rs });
        }

        try {
            // This cast holds only for connections obtained through getConnection().
            if (conn != null && !(((ConnectionProxy) conn).isShared()))
                conn.close();
        } catch (Exception e) {
            FFDCFilter.processException(e, sourceClass + "::" + "cleanupJDBCResources", "0026", this, new Object[] { conn, stmt, rs });
        }
    }

    private void closeInternalConnection(ConnectionProxy conn) {
        boolean isTracingEnabled = logger.isLoggable(Level.FINER);
        if (isTracingEnabled) {
            logger.entering(sourceClass, "closeInternalConnection", new Object[] { conn });
        }
        try {
            if (conn != null) {
                conn.close();
            }
            // This only clears the local parameter; the ThreadLocal entry is removed by the
            // caller.
            conn = null;
        } catch (Exception e) {
            FFDCFilter.processException(e, sourceClass + "::" + "closeInternalConnection", "0027", this, new Object[] { conn });
        }
        if (isTracingEnabled) {
            logger.exiting(sourceClass, "closeInternalConnection");
        }
    }

    /**
     * Returns the database type supported by the subclass instance.
     * 
     * @return MajorDatabaseType
     */
    abstract public MajorDatabaseType getDataBaseType();

    /**
     * For the debugging purposes only.
     */
    protected void dumpSQLStatements() {

        // The statements are built only when FINER is enabled, so this costs nothing otherwise.
        if (BpelDataAccessManager.logger.isLoggable(Level.FINER)) {
            StringBuilder sb = new StringBuilder();
            java.lang.String NEWLINE = "\n";

            sb.append(this.sqlGetTaskData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetTaskDescriptionData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetProcessInstanceData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetWorkItemData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetQueryPropertyData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetTaskTemplateData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetWorkBasketData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetBusinessCategoryData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetProcessTemplateData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetStaffQueryInstanceData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetWorkBasketQueryData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetRetrievedUserGroupData);
            sb.append(NEWLINE);
            sb.append(this.sqlGetQueryPropertyTemplateData);
            sb.append(NEWLINE);
            BpelDataAccessManager.logger.logp(Level.FINER, BpelDataAccessManager.sourceClass, "dumpSQLStatements", sb.toString());
        }
    }


}
