/*
 * Supplies SQL Server versions of the partitioning-agent table statements to the generic agent
 * persistence manager it extends. The constructor formats each statement once from its pattern
 * with MessageFormat. It fills in the schema name and, where a pattern has {1}, the expiry in
 * seconds. Each getSQL* override then returns its prepared string unchanged. Every UPDATE and
 * DELETE carries the READPAST hint, so rows locked by another transaction are skipped rather than
 * waited on. The only method with its own JDBC work fetches the next moderator sequence from a
 * stored procedure.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.Messages;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.api.StringUtil;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.sql.DataSource;

public class PartitioningAgentPersistenceManagerImplSQLServer extends
        PartitioningAgentPersistenceManagerImplGeneric {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2010, 2011."; //$NON-NLS-1$

    // Re-define patterns
    private static final String ACKNOWLEDGE_REQUEST_PATTERN = "UPDATE {0}.PFS_PARTITIONING_AGENT WITH (READPAST) SET ACK_SEQ=?, EXPIRY=DATEADD(s, {1}, current_timestamp) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))"; //$NON-NLS-1$
    /**
     * A row counts while ACK_SEQ differs from REQUEST_SEQ; sending a request increments
     * REQUEST_SEQ, leaving it unacknowledged until ACK_SEQ is set to match.
     */
    private static final String COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN = "SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND NOT (ACK_SEQ=REQUEST_SEQ))"; //$NON-NLS-1$
    /**
     * In MessageFormat a doubled apostrophe yields one literal quote, so this becomes
     * REQUEST='NEW_AGENT'; a row counts if it is newly registered or its EXPIRY is already past.
     */
    private static final String COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN = "SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND ((REQUEST=''"
            + PartitioningAgentRequest.NEW_AGENT.name() + "'') OR (" + "EXPIRY" + " < current_timestamp)))"; //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * EXPIRED is the number of seconds since EXPIRY: positive once the lease has lapsed and
	 * negative while it runs. An expiry 30 s ago gives 30, and one 30 s ahead gives -30.
	 */
	private static final String RETRIEVE_ALL_AGENTS_PATTERN =
		"SELECT DATEDIFF(SECOND, EXPIRY, current_timestamp) as EXPIRED, ACK_SEQ, " +
		"EXPIRY" + ", CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, " +
		"UNIQUE_ID, TARGET, WEIGHT FROM {0}.PFS_PARTITIONING_AGENT WHERE (CONTROLLER_GROUP_ID=?)"; //$NON-NLS-1$
    private static final String RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN =
        "SELECT DATEDIFF(SECOND, EXPIRY, current_timestamp) as EXPIRED, ACK_SEQ, " +
            "EXPIRY" + ", CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, " +
            "UNIQUE_ID, TARGET, WEIGHT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND (REQUEST=''"
            + PartitioningAgentRequest.QUIESCE.name() + "''))"; //$NON-NLS-1$  //$NON-NLS-2$
    private static final String RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN =
        "SELECT DATEDIFF(SECOND, EXPIRY, current_timestamp) as EXPIRED, ACK_SEQ, " +
        "EXPIRY" + ", CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, " +
        "UNIQUE_ID, TARGET, WEIGHT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))"; //$NON-NLS-1$
    /**
     * New rows start with ACK_SEQ and REQUEST_SEQ both 0, a NULL range and request NEW_AGENT; the
     * four parameters are controller group, unique id, target and weight.
     */
    private static final String REGISTER_AGENT_PATTERN =
        "INSERT INTO {0}.PFS_PARTITIONING_AGENT (ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT) VALUES (0, DATEADD(s, {1}, current_timestamp), ?, NULL, NULL, ''"  //$NON-NLS-1$
        + PartitioningAgentRequest.NEW_AGENT.name()
        + "'', 0, ?, ?, ?)"; //$NON-NLS-1$
    private static final String REMOVE_AGENT_PATTERN = "DELETE FROM {0}.PFS_PARTITIONING_AGENT WITH (READPAST) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))"; //$NON-NLS-1$
    private static final String REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN = "DELETE FROM {0}.PFS_PARTITIONING_AGENT WITH (READPAST) WHERE ((CONTROLLER_GROUP_ID=?) AND NOT (ACK_SEQ=REQUEST_SEQ))"; //$NON-NLS-1$
    /**
     * Sets QUIESCE, clears the range and increments REQUEST_SEQ, so ACK_SEQ 4 / REQUEST_SEQ 4
     * becomes 4 / 5, which is unacknowledged.
     */
    private static final String SEND_QUIESCE_PATTERN =
        "UPDATE {0}.PFS_PARTITIONING_AGENT WITH (READPAST) SET REQUEST=''" +
        PartitioningAgentRequest.QUIESCE.name() + "'', " +
        "REQUEST_SEQ" + "=(" + "REQUEST_SEQ" + "+1), " +
        "RANGE_FIRST" + "=NULL, " +
        "RANGE_LAST" + "=NULL " +
        "WHERE (" + "(" + "CONTROLLER_GROUP_ID" + "=?) AND " +
        "(" + "UNIQUE_ID" + "=?)" +
        ")"; //$NON-NLS-1$
    /**
     * Like the quiesce update, but the first two parameters are the range bounds, followed by
     * controller group and unique id.
     */
    private static final String SEND_CONSUME_PATTERN =
        "UPDATE {0}.PFS_PARTITIONING_AGENT WITH (READPAST) SET REQUEST=''" +
        PartitioningAgentRequest.CONSUME.name() + "'', " +
        "REQUEST_SEQ" + "=(" + "REQUEST_SEQ" + "+1), " +
        "RANGE_FIRST" + "=?, " +
        "RANGE_LAST" + "=? " +
        "WHERE (" + "(" + "CONTROLLER_GROUP_ID" + "=?) AND " +
        "(" + "UNIQUE_ID" + "=?)" +
        ")"; //$NON-NLS-1$
    /**
     * The leading ? is the procedure's return value; getNextModeratorAgentSequence wraps this text
     * in JDBC escape braces.
     */
    private static final String NEXT_SEQ_VAL_PATTERN = "? = call {0}.GetNextModeratorSequence"; //$NON-NLS-1$

    private static final String UPDATE_EXPIRY = "UPDATE {0}.PFS_PARTITIONING_AGENT WITH (READPAST) SET EXPIRY=DATEADD(s, {1}, current_timestamp) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))"; //$NON-NLS-1$
    /**
     * Only renews the lease when ACK_SEQ equals REQUEST_SEQ, so an agent with a pending request
     * keeps its old expiry.
     */
    private static final String UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS = "UPDATE {0}.PFS_PARTITIONING_AGENT WITH (READPAST) SET EXPIRY=DATEADD(s, {1}, current_timestamp) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?) AND (ACK_SEQ=REQUEST_SEQ))"; //$NON-NLS-1$

    private final String acknowledgedRequest;
    private final String countAllAgentsWithUnacknowlegedRequests;
    private final String countAllNewOrStaleAgents;
    private final String getAllAgents;
    private final String getAllQuiescedAgents;
    private final String getNextSequenceValue;
    private final String getUnacknowledgedRequest;
    private final String registerAgent;
    private final String removeAgent;
    private final String removeAllAgentsWithUnacknowledgedMessages;
    private final String sendConsume;
    private final String sendQuiesce;
    private final String updateExpiry;
    private final String updateExpiryIfNoUnacknowledgedMessages;

    /**
     * super must run first because getSchemaName and getExpirySeconds read base-class state.
     * Patterns without {1} ignore the second argument. Where {1} appears, String.valueOf makes
     * MessageFormat insert plain text. A numeric argument would instead get locale number
     * formatting, such as 3600 becoming 3,600.
     */
    public PartitioningAgentPersistenceManagerImplSQLServer(
            DataSource dataSource, String schemaName, String loggerName,
            int maxMessageAge) throws MonitorPersistenceException {
        super(dataSource, schemaName, loggerName, maxMessageAge);

        acknowledgedRequest = MessageFormat.format(
        		ACKNOWLEDGE_REQUEST_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));

        countAllAgentsWithUnacknowlegedRequests = MessageFormat.format(COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN,
                getSchemaName(), getExpirySeconds());

        countAllNewOrStaleAgents = MessageFormat.format(COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN,
                getSchemaName(), getExpirySeconds());

        getAllAgents = MessageFormat.format(RETRIEVE_ALL_AGENTS_PATTERN,
                getSchemaName(), getExpirySeconds());

        getAllQuiescedAgents = MessageFormat.format(RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN,
                getSchemaName(), getExpirySeconds());

        getNextSequenceValue = MessageFormat.format(NEXT_SEQ_VAL_PATTERN,
                getSchemaName(), getExpirySeconds());

        getUnacknowledgedRequest = MessageFormat.format(RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN,
                getSchemaName(), getExpirySeconds());

        registerAgent = MessageFormat.format(REGISTER_AGENT_PATTERN, getSchemaName(),
                String.valueOf(getExpirySeconds()));

        removeAgent = MessageFormat.format(REMOVE_AGENT_PATTERN, getSchemaName(),
                getExpirySeconds());

        removeAllAgentsWithUnacknowledgedMessages =
            MessageFormat.format(REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN,
                getSchemaName(), getExpirySeconds());

        sendConsume = MessageFormat.format(SEND_CONSUME_PATTERN,
            getSchemaName(), getExpirySeconds());

        sendQuiesce = MessageFormat.format(SEND_QUIESCE_PATTERN,
            getSchemaName(), getExpirySeconds());

        updateExpiry = MessageFormat.format(UPDATE_EXPIRY, getSchemaName(),
                String.valueOf(getExpirySeconds()));

        updateExpiryIfNoUnacknowledgedMessages = MessageFormat.format(UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS, getSchemaName(),
                String.valueOf(getExpirySeconds()));
    }

    /**
     * Opens a connection for each call, runs the procedure and returns its INTEGER output widened
     * to long. Any SQLException, including one from getConnection, goes to FFDC, is logged with
     * the controller group id and is rethrown as MonitorPersistenceException.
     */
    @Override
    public long getNextModeratorAgentSequence() throws MonitorPersistenceException {

        final String METHOD_NAME = "getNextModeratorControllerSequence()"; //$NON-NLS-1$

        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD_NAME, "Entry"); //$NON-NLS-1$
        }

        Connection con = null;
        CallableStatement stmt = null;
        try {

            con = this.getDataSource().getConnection();

            final String sql
            	= getSQLGetNextModeratorAgentSequence();
            if (getLogger().isLoggable(Level.FINEST)) {
                getLogger().logp(Level.FINEST, getLoggerName(), METHOD_NAME, "sql=" + sql); //$NON-NLS-1$
            }
            // The braces form a JDBC call escape that the driver turns into the native procedure
            // call.
            stmt = con.prepareCall("{ " + sql + " }");
            stmt.registerOutParameter(1, Types.INTEGER);

            stmt.execute();
            long ret = stmt.getInt(1);

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), METHOD_NAME, "Exit: ret=" + ret); //$NON-NLS-1$
            }
            return ret;

        }
        catch (SQLException e) {
            FFDCFilter.processException(e, getLoggerName() + "::" + METHOD_NAME, "0004", this, new Object[0]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            if (getLogger().isLoggable(Level.SEVERE)) {
                getLogger().logp(Level.SEVERE, getLoggerName(), METHOD_NAME,
                    Messages.getString("CWMFS5022E", //$NON-NLS-1$
                        getControllerGroupId(), StringUtil
                            .stringify(e)));
            }
            if (getLogger().isLoggable(Level.FINE)) {
                getLogger().logp(Level.FINE, getLoggerName(), METHOD_NAME, "Stack", e); //$NON-NLS-1$
            }
            throw new MonitorPersistenceException(e);
        }
        finally {
            // The statement and the connection are closed in separate try blocks, so a failed
            // statement close still lets the connection close; close failures only go to FFDC and
            // never replace the result or the original exception.
            try {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e) {
                FFDCFilter.processException(e, getLoggerName() + "::" + METHOD_NAME, "0025", this, new Object[] {con, stmt}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            try {
                if (con != null)
                    con.close();
            }
            catch (Exception e) {
                FFDCFilter.processException(e, getLoggerName() + "::" + METHOD_NAME, "0026", this, new Object[] {con, stmt}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }

    }

    /**
     * Each of these overrides returns a string built once in the constructor, so no formatting
     * happens per call.
     */
    @Override
    protected String getSQLAcknowledgeRequest() {
        return this.acknowledgedRequest;
    }

	@Override
	protected String getSQLCountAllAgentsWithUnacknowledgedRequests() {
		return this.countAllAgentsWithUnacknowlegedRequests;
	}

	@Override
	protected String getSQLCountAllNewOrStaleAgents() {
		return this.countAllNewOrStaleAgents;
	}

	@Override
	protected String getSQLGetAllAgents() {
		return this.getAllAgents;
	}

    @Override
    protected String getSQLGetAllQuiescedAgents() {
        return this.getAllQuiescedAgents;
    }

	@Override
	protected String getSQLGetNextModeratorAgentSequence() {
		return this.getNextSequenceValue;
	}

	@Override
	protected String getSQLGetUnacknowledgedRequest() {
		return this.getUnacknowledgedRequest;
	}

    @Override
    protected String getSQLRegisterAgent() {
        return this.registerAgent;
    }

    @Override
    protected String getSQLRemoveAgent() {
        return this.removeAgent;
    }

	@Override
	protected String getSQLRemoveAllAgentsWithUnacknowledgedRequests() {
		return this.removeAllAgentsWithUnacknowledgedMessages;
	}

    @Override
    protected String getSQLSendConsume() {
    	return sendConsume;
    }

    @Override
    protected String getSQLSendQuiesce() {
    	return sendQuiesce;
    }

    @Override
    protected String getSQLUpdateExpiry() {
    	return updateExpiry;
    }

	@Override
	protected String getSQLUpdateExpiryIfNoUnacknowledgedRequests() {
		return this.updateExpiryIfNoUnacknowledgedMessages;
	}
}
