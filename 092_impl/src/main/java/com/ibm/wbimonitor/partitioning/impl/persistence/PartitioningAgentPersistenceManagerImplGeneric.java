/*
 * Stores and reads partitioning-agent rows through JDBC. Each public method takes a connection
 * from the data source, prepares SQL returned by an abstract getSQL method, binds parameters by
 * position, runs the statement and releases resources in a finally block. Subclasses supply the
 * database-specific statements, so each statement's placeholder order and result column labels
 * must match what the methods here bind and read. Queries that return agent rows share
 * getModeratorAgentInfo, which turns one result row at a time into a PartitioningAgentInfo. The
 * controller group id and expiry seconds are fixed at construction, and every SQLException in the
 * data methods is recorded, logged and rethrown as MonitorPersistenceException.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.Messages;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Generic implementation for PartitioningAgentPersistence Manager.
 * 
 * Sub classes supply the database specific SQL statements.
 */
public abstract class PartitioningAgentPersistenceManagerImplGeneric extends AbstractPersistenceManager implements
        PartitioningAgentPersistenceManager {

    public static final String COPYRIGHT = "Copyright Example Vendor 2010, 2016.";

    /**
     * Table whose existence isValidPersistenceStore checks in the configured schema; being
     * protected, subclasses can also use it when building their SQL.
     */
    protected static final String TABLE_NAME = "PFS_PARTITIONING_AGENT";

    protected static final String UID_SEQ = "PFS_PARTITIONING_SEQ";

    /**
     * The group id column is never read back from result rows here; the group id only appears as a
     * parameter bound by the methods below.
     */
    protected static final String COL_CONTROLLER_GROUP_ID = "CONTROLLER_GROUP_ID";

    /**
     * From here through COL_ACK_SEQ, except COL_EXPIRY, these are the labels getModeratorAgentInfo
     * reads by name, so subclass SELECT statements must return columns with exactly these labels.
     */
    protected static final String COL_UID = "UNIQUE_ID";

    /**
     * Expiry is not read from result rows; getModeratorAgentInfo leaves the info's expiry null and
     * relies on the computed EXPIRED result column instead.
     */
    protected static final String COL_EXPIRY = "EXPIRY";

    protected static final String COL_WAS_TARGET = "TARGET";

    protected static final String COL_WEIGHT = "WEIGHT";

    protected static final String COL_REQUEST = "REQUEST";

    protected static final String COL_REQUEST_SEQ = "REQUEST_SEQ";

    protected static final String COL_RANGE_FIRST = "RANGE_FIRST";

    protected static final String COL_RANGE_LAST = "RANGE_LAST";

    protected static final String COL_ACK_SEQ = "ACK_SEQ";
    
    /**
     * Result-column aliases rather than table columns. EXPIRED is read as a number where any value
     * above zero means expired, NEXT carries the next sequence value and COUNT carries the single
     * count value. Subclass SQL must alias its computed values with these exact labels.
     */
    protected static final String RESULT_EXPIRED = "EXPIRED";
    
    protected static final String RESULT_NEXT_SEQ_VAL = "NEXT";
    
    protected static final String RESULT_COUNT = "COUNT";
    
    /**
     * Reached by subclasses through getExpirySeconds; no statement bound in this class passes it
     * as a parameter.
     */
    private final int expirySeconds;

    /**
     * Scopes nearly every statement to one controller group and also appears in the SEVERE and
     * WARNING messages; it is fixed for the life of the manager.
     */
    private final String controllerGroupId;

    /**
     * The constructor.
     * 
     * @param dataSource
     * @param schemaName
     * @param controllerGroupId
     * @throws MonitorPersistenceException
     */
    public PartitioningAgentPersistenceManagerImplGeneric(DataSource dataSource, String schemaName,
            String controllerGroupId, int expirySeconds) throws MonitorPersistenceException {
        // The data source and schema name go to the base class, and the two remaining values are
        // stored unchanged, with no check on the group id or the expiry.
        super(dataSource, schemaName);
        this.controllerGroupId = controllerGroupId;
        this.expirySeconds = expirySeconds;
    }

    /**
     * Marks a request as acknowledged by running the subclass update with requestNumber as the
     * first placeholder, the group id second and uid third. The result is true when at least one
     * row changed, so an unknown uid or a row in another group yields false rather than an
     * exception.
     */
    @Override
    public boolean acknowledgeRequest(long uid, long requestNumber) throws MonitorPersistenceException {
        // Entry, exit and SQL traces are guarded by isLoggable, so the message strings are built
        // only when that level is enabled.
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "acknowledgeRequest(uid, requestNumber)",
                    "Entry: uid=" + uid + " requestNumber=" + requestNumber);

        Connection con = null;
        PreparedStatement statement = null;

        try {
            // A fresh connection is taken on each call, and the finally block passes it and the
            // statement to cleanupJDBCResources whether the update returned or threw.
            con = getDataSource().getConnection();
            String sql = getSQLAcknowledgeRequest();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "acknowledgeRequest(uid, requestNumber)",
                        "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setLong(1, requestNumber);
            statement.setString(2, getControllerGroupId());
            statement.setLong(3, uid);

            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "acknowledgeRequest(uid, requestNumber)",
                        "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            // This failure handling is repeated in every data method below. The exception, a site
            // string and the call arguments go to FFDCFilter, a SEVERE message carries the group
            // id and the exception text, and the stack is logged at FINE. The SQLException is then
            // wrapped in MonitorPersistenceException for the caller.
            FFDCFilter.processException(e, getLoggerName() + "::" + "acknowledgeRequest(uid, requestNumber)",
                    "0002", this, new Object[] { uid, requestNumber });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "acknowledgeRequest(uid, requestNumber)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "acknowledgeRequest(uid, requestNumber)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }

    /**
     * Returns the COUNT column from the first row of the subclass count query, with the group id
     * as its only parameter.
     */
    @Override
    public int countAllAgentsWithUnacknowledgedRequests() throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "countAllAgentsWithUnacknowledgedRequests()", "Entry");

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet queryResults = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLCountAllAgentsWithUnacknowledgedRequests();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "countAllAgentsWithUnacknowledgedRequests()",
                        "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());

            queryResults = statement.executeQuery();
            // A count query should give exactly one row. If none comes back, a
            // MonitorPersistenceException is thrown directly; since it is not an SQLException, it
            // skips the catch block below but still passes through the finally cleanup.
            if (queryResults.next()) {
                int ret = queryResults.getInt(RESULT_COUNT);
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().logp(Level.FINER, getLoggerName(), "countAllAgentsWithUnacknowledgedRequests()",
                            "Exit: ret=" + ret);
                return ret;
            } else {
                // this is not expected
                throw new MonitorPersistenceException("Didn't get any rows!");
            }
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "countAllAgentsWithUnacknowledgedRequests()",
                    "0004", this, new Object[] {});
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "countAllAgentsWithUnacknowledgedRequests()",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "countAllAgentsWithUnacknowledgedRequests()", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement, queryResults);
        }
    }

    /**
     * Same shape as the unacknowledged-request count: one group-id parameter and one COUNT value
     * read from the first row. Which agents count as new or stale is decided entirely by the
     * subclass SQL.
     */
    @Override
    public int countAllNewOrStaleAgents() throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "countAllNewOrStaleAgents()", "Entry");

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet queryResults = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLCountAllNewOrStaleAgents();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "countAllNewOrStaleAgents()", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());

            queryResults = statement.executeQuery();
            if (queryResults.next()) {
                int ret = queryResults.getInt(RESULT_COUNT);
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().logp(Level.FINER, getLoggerName(), "countAllNewOrStaleAgents()", "Exit: ret=" + ret);
                return ret;
            } else {
                // this is not expected
                throw new MonitorPersistenceException("Didn't get any rows!");
            }
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "countAllNewOrStaleAgents()", "0007", this,
                    new Object[] {});
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "countAllNewOrStaleAgents()",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "countAllNewOrStaleAgents()", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement, queryResults);
        }
    }

    /**
     * Advances the cursor by one row and builds a PartitioningAgentInfo from it, or returns null
     * once the rows run out. Callers loop on it until it returns null, so the cursor must sit just
     * before the row to be read.
     */
    protected PartitioningAgentInfo getModeratorAgentInfo(ResultSet queryResults) throws SQLException {
        if (queryResults.next()) {
            long uid = queryResults.getLong(COL_UID);
            String wasTarget = queryResults.getString(COL_WAS_TARGET);
            long weight = queryResults.getLong(COL_WEIGHT);
            String request = queryResults.getString(COL_REQUEST);
            // A SQL NULL request stays null; any other text is mapped with
            // PartitioningAgentRequest.valueOf, so the stored value must match one of its names.
            PartitioningAgentRequest requestEnum = request == null ? null : PartitioningAgentRequest
                    .valueOf(request);
            // getLong gives 0 for SQL NULL, so a missing request or acknowledgement sequence reads
            // as 0 rather than as absent.
            long requestNumber = queryResults.getLong(COL_REQUEST_SEQ);
            long acknowledgeRequestNumber = queryResults.getLong(COL_ACK_SEQ);
            // RANGE_LAST must stay the last column read before wasNull, because wasNull reports
            // only on the most recent read. When RANGE_LAST is NULL the range is null; otherwise
            // the two values form the range.
            Long minRoutingPartitionInclusive = queryResults.getLong(COL_RANGE_FIRST);
            Long maxRoutingPartitionInclusive = queryResults.getLong(COL_RANGE_LAST);
            OperationalRange operationalRange = queryResults.wasNull() ? null : new OperationalRange(
                    minRoutingPartitionInclusive, maxRoutingPartitionInclusive);
            // expiry is not loaded, so leave as null
            GregorianCalendar expiry = null;
            // the expired flag comes back as a number, load as long and handle
            boolean expired = queryResults.getLong(RESULT_EXPIRED) > 0;
            return new PartitioningAgentInfo(uid, wasTarget, weight, requestEnum, requestNumber,
                    acknowledgeRequestNumber, operationalRange, expiry, expired);
        } else {
            // Null here is the end-of-rows signal for the loops in getAllAgents and
            // getAllQuiescedAgents, and the no-match result of getUnacknowledgedRequest.
            return null;
        }
    }

    /**
     * Collects every row the subclass query returns for this group, in the order the SQL returns
     * them. With no matching rows the result is an empty list, never null.
     */
    @Override
    public List<PartitioningAgentInfo> getAllAgents() throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "getAllAgents()", "Entry");

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet queryResults = null;

        try {
            con = getDataSource().getConnection();
            String sql = getSQLGetAllAgents();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "getAllAgents()", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());

            queryResults = statement.executeQuery();
            List<PartitioningAgentInfo> ret = new ArrayList<PartitioningAgentInfo>();
            PartitioningAgentInfo moderatorAgentInfo = null;
            // Each pass advances the cursor by one row inside getModeratorAgentInfo, and the loop
            // stops at the first null.
            while ((moderatorAgentInfo = getModeratorAgentInfo(queryResults)) != null) {
                ret.add(moderatorAgentInfo);
            }

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "getAllAgents()", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "getAllAgents()", "0009", this, new Object[] {});
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "getAllAgents()",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "getAllAgents()", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement, queryResults);
        }
    }

    /**
     * Uses the same row handling as getAllAgents but runs the subclass quiesced-agent query, bound
     * only to the group id. It returns an empty list when no agent matches.
     */
    @Override
    public List<PartitioningAgentInfo> getAllQuiescedAgents() throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "getAllQuiescedAgents()", "Entry");

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet queryResults = null;

        try {
            con = getDataSource().getConnection();
            String sql = getSQLGetAllQuiescedAgents();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "getAllQuiescedAgents()", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());

            queryResults = statement.executeQuery();
            List<PartitioningAgentInfo> ret = new ArrayList<PartitioningAgentInfo>();
            PartitioningAgentInfo moderatorAgentInfo = null;
            while ((moderatorAgentInfo = getModeratorAgentInfo(queryResults)) != null) {
                ret.add(moderatorAgentInfo);
            }
            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "getAllQuiescedAgents()", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "getAllQuiescedAgents()", "0013", this,
                    new Object[] {});
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "getAllQuiescedAgents()",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "getAllQuiescedAgents()", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement, queryResults);
        }
    }

    /**
     * Reads one value from the NEXT column of the first row of the subclass sequence query. Of the
     * statements here, this is the only one that binds no parameters at all.
     */
    @Override
    public long getNextModeratorAgentSequence() throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "getNextModeratorAgentSequence()", "Entry");

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet queryResults = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLGetNextModeratorAgentSequence();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "getNextModeratorAgentSequence()", "sql=" + sql);
            statement = con.prepareStatement(sql);

            queryResults = statement.executeQuery();
            if (queryResults.next()) {
                long ret = queryResults.getLong(RESULT_NEXT_SEQ_VAL);
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().logp(Level.FINER, getLoggerName(), "getNextModeratorAgentSequence()", "Exit: ret=" + ret);
                return ret;
            } else {
                // this is not expected
                throw new MonitorPersistenceException("Didn't get any rows!");
            }
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "getNextModeratorAgentSequence()", "0008", this,
                    new Object[] {});
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "getNextModeratorAgentSequence()",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "getNextModeratorAgentSequence()", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement, queryResults);
        }
    }

    /**
     * Binds the group id, then the uid, and converts at most the first returned row. It returns
     * null when the subclass query matches nothing, and any further rows are left unread.
     */
    @Override
    public PartitioningAgentInfo getUnacknowledgedRequest(long uid) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "getUnacknowledgedRequest(uid)", "Entry: uid=" + uid);

        Connection con = null;
        PreparedStatement statement = null;
        ResultSet queryResults = null;

        try {
            con = getDataSource().getConnection();
            String sql = getSQLGetUnacknowledgedRequest();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "getUnacknowledgedRequest(uid)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());
            statement.setLong(2, uid);

            queryResults = statement.executeQuery();
            PartitioningAgentInfo ret = getModeratorAgentInfo(queryResults);

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "getUnacknowledgedRequest(uid)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "getUnacknowledgedRequest(uid)", "0014", this,
                    new Object[] { uid });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "getUnacknowledgedRequest(uid)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "getUnacknowledgedRequest(uid)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement, queryResults);
        }
    }

    /**
     * Runs the subclass registration statement with group id, uid, target and weight bound in that
     * order; the info's request, sequence numbers, range and expiry are not passed to the SQL. The
     * info must be non-null, since its getters are called inside the try and a
     * NullPointerException is not wrapped.
     */
    @Override
    public boolean registerAgent(PartitioningAgentInfo moderatorAgentInfo) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "registerAgent(moderatorAgentInfo)",
                    "Entry: moderatorAgentInfo=" + moderatorAgentInfo);

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLRegisterAgent();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "registerAgent(moderatorAgentInfo)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());
            statement.setLong(2, moderatorAgentInfo.getUid());
            statement.setString(3, moderatorAgentInfo.getWasTarget());
            statement.setLong(4, moderatorAgentInfo.getWeight());

            // True when the statement changed at least one row. How a duplicate uid is treated
            // depends on the subclass SQL and the table's constraints; an SQLException from it is
            // wrapped like any other.
            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "registerAgent(moderatorAgentInfo)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "registerAgent(moderatorAgentInfo)", "0010",
                    this, new Object[] { moderatorAgentInfo });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "registerAgent(moderatorAgentInfo)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "registerAgent(moderatorAgentInfo)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }

    }

    /**
     * Binds the group id, then the uid. The result is true when at least one row was affected and
     * false when no row matched for this group.
     */
    @Override
    public boolean removeAgent(long uid) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "removeAgent(uid)", "Entry: uid=" + uid);

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLRemoveAgent();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "removeAgent(uid)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());
            statement.setLong(2, uid);
            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "removeAgent(uid)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "removeAgent(uid)", "0011", this,
                    new Object[] { uid });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "removeAgent(uid)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "removeAgent(uid)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }

    /**
     * Unlike the single-agent updates, this returns the raw affected-row count widened to long.
     * For example, three rows removed returns 3 and none returns 0.
     */
    @Override
    public long removeAllAgentsWithUnacknowledgedRequests() throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "removeAllAgentsWithUnacknowledgedRequests()", "Entry");

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLRemoveAllAgentsWithUnacknowledgedRequests();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "removeAllAgentsWithUnacknowledgedRequests()",
                        "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());

            long ret = statement.executeUpdate();

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "removeAllAgentsWithUnacknowledgedRequests()",
                        "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "removeAllAgentsWithUnacknowledgedRequests()",
                    "0005", this, new Object[] {});
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "removeAllAgentsWithUnacknowledgedRequests()",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "removeAllAgentsWithUnacknowledgedRequests()", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }

    /**
     * Binds the range bounds as the first two parameters, minimum then maximum, followed by the
     * group id and the uid. A null range throws NullPointerException before the statement runs,
     * outside the SQLException handling.
     */
    @Override
    public boolean sendConsume(long uid, OperationalRange operationalRange) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "sendConsume(uid)",
                    "Entry: uid=" + uid + " operationalRange=" + operationalRange);

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLSendConsume();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "sendConsume(uid)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setLong(1, operationalRange.getMinRoutingPartitionInclusive());
            statement.setLong(2, operationalRange.getMaxRoutingPartitionInclusive());
            statement.setString(3, getControllerGroupId());
            statement.setLong(4, uid);

            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "sendConsume(uid)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "sendConsume(uid)", "0006", this, new Object[] {
                    uid, operationalRange });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "sendConsume(uid)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "sendConsume(uid)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }

    /**
     * Binds the group id, then the uid, and reports whether any row changed; the request actually
     * recorded is chosen by the subclass SQL.
     */
    @Override
    public boolean sendQuiesce(long uid) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "sendQuiesce(uid)", "Entry: uid=" + uid);

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLSendQuiesce();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "sendQuiesce(uid)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());
            statement.setLong(2, uid);

            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "sendQuiesce(uid)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "sendQuiesce(uid)", "0003", this,
                    new Object[] { uid });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "sendQuiesce(uid)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "sendQuiesce(uid)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }

    /**
     * Binds only the group id and the uid, so the new expiry value must come from the subclass SQL
     * text itself; no time is computed in Java here.
     */
    @Override
    public boolean updateExpiry(long uid) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "updateExpiry(uid)", "Entry: uid=" + uid);

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLUpdateExpiry();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "updateExpiry(uid)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());
            statement.setLong(2, uid);

            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "updateExpiry(uid)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "updateExpiry(uid)", "0012", this,
                    new Object[] { uid });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "updateExpiry(uid)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "updateExpiry(uid)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }
    
    /**
     * Takes the same parameters as updateExpiry. A false result covers both an unknown uid and a
     * row excluded by the subclass condition.
     */
    @Override
    public boolean updateExpiryIfNoUnacknowledgedRequests(long uid) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER))
            getLogger().logp(Level.FINER, getLoggerName(), "updateExpiryIfNoUnacknowledgedRequests(uid)", "Entry: uid=" + uid);

        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = getDataSource().getConnection();
            String sql = getSQLUpdateExpiryIfNoUnacknowledgedRequests();
            if (getLogger().isLoggable(Level.FINEST))
                getLogger().logp(Level.FINEST, getLoggerName(), "updateExpiryIfNoUnacknowledgedRequests(uid)", "sql=" + sql);
            statement = con.prepareStatement(sql);
            statement.setString(1, getControllerGroupId());
            statement.setLong(2, uid);

            boolean ret = statement.executeUpdate() > 0;

            if (getLogger().isLoggable(Level.FINER))
                getLogger().logp(Level.FINER, getLoggerName(), "updateExpiryIfNoUnacknowledgedRequests(uid)", "Exit: ret=" + ret);
            return ret;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + "updateExpiryIfNoUnacknowledgedRequests(uid)", "0001", this,
                    new Object[] { uid });
            if (getLogger().isLoggable(Level.SEVERE))
                getLogger().logp(Level.SEVERE, getLoggerName(), "updateExpiryIfNoUnacknowledgedRequests(uid)",
                        Messages.getString("CWMFS5022E", controllerGroupId, StringUtil.stringify(e)));
            if (getLogger().isLoggable(Level.FINE))
                getLogger().logp(Level.FINE, getLoggerName(), "updateExpiryIfNoUnacknowledgedRequests(uid)", "Stack", e);
            throw new MonitorPersistenceException(e);
        } finally {
            cleanupJDBCResources(con, statement);
        }
    }

    /**
     * Checks in the database that the PFS_PARTITIONING_AGENT table exists.
     */
    @Override
    public boolean isValidPersistenceStore() throws MonitorPersistenceException {
        boolean found;

        getLogger().entering(getLoggerName(), "isValidPersistenceStore");

        try {
            // The check goes through PersistanceStoreUtil with the schema name and TABLE_NAME. A
            // missing table is not an error: it only produces a WARNING naming the group, the
            // table, the schema and the database URL read from connection metadata.
            found = PersistanceStoreUtil.isExistingTable(getDataSource().getConnection(), getSchemaName(),
                    TABLE_NAME);

            if (!found) {
                if (getLogger().isLoggable(Level.WARNING)) {
                    getLogger().logp(
                            Level.WARNING,
                            getLoggerName(),
                            "isValidPersistenceStore",
                            Messages.getString("CWMFS5029W", controllerGroupId, TABLE_NAME, getSchemaName(),
                                    getDataSource().getConnection().getMetaData().getURL()));
                }
            }
        } catch (SQLException e) {
            // Unlike the data methods, a failure here is wrapped without FFDC or SEVERE logging,
            // and the exiting trace is not written.
            throw new MonitorPersistenceException(e);
        }

        getLogger().exiting(getLoggerName(), "isValidPersistenceStore", found);

        return found;
    }

    /**
     * Exposes the constructor's expiry setting to subclasses, which can fold it into their SQL
     * text.
     */
    protected int getExpirySeconds() {
        return this.expirySeconds;
    }

    /**
     * Each getter below returns the statement used by the method of the matching name, and its
     * placeholder order must match the set calls in that method. For example,
     * updateExpiryIfNoUnacknowledgedRequests expects the group id, then the uid.
     */
    protected abstract String getSQLUpdateExpiryIfNoUnacknowledgedRequests();
    
    protected abstract String getSQLUpdateExpiry();

    protected abstract String getSQLSendQuiesce();

    /**
     * Four placeholders: range minimum, range maximum, group id, uid.
     */
    protected abstract String getSQLSendConsume();

    /**
     * One placeholder, the group id; the statement's update count is returned to the caller as is.
     */
    protected abstract String getSQLRemoveAllAgentsWithUnacknowledgedRequests();

    protected abstract String getSQLRemoveAgent();

    /**
     * Four placeholders: group id, uid, target, weight.
     */
    protected abstract String getSQLRegisterAgent();

    /**
     * Must select the columns getModeratorAgentInfo reads, including the EXPIRED alias; the
     * placeholders are the group id, then the uid.
     */
    protected abstract String getSQLGetUnacknowledgedRequest();

    /**
     * This statement and the one below must select every column getModeratorAgentInfo reads,
     * including the EXPIRED alias, and take the group id as their only placeholder.
     */
    protected abstract String getSQLGetAllQuiescedAgents();

    protected abstract String getSQLGetAllAgents();

    /**
     * This statement and the one below must return a COUNT column in their first row and take the
     * group id as their only placeholder.
     */
    protected abstract String getSQLCountAllNewOrStaleAgents();

    protected abstract String getSQLCountAllAgentsWithUnacknowledgedRequests();

    /**
     * Unlike most statements, the acknowledgement SQL takes the request number first, then the
     * group id, then the uid.
     */
    protected abstract String getSQLAcknowledgeRequest();
    
    /**
     * Must return a row with a NEXT column and use no placeholders, since
     * getNextModeratorAgentSequence binds none.
     */
    protected abstract String getSQLGetNextModeratorAgentSequence();

    /**
     * Returns a fixed label that does not depend on the group or the schema.
     */
    public String getPersistenceManagerName() {
        // TODO: how is this used and does it need to be I18Nd
        return "Partitioning Agent";
    }

    /**
     * Every data method here except getNextModeratorAgentSequence calls this accessor when binding
     * the group parameter.
     */
    public String getControllerGroupId() {
        return controllerGroupId;
    }
}
