/*
 * Supplies DB2 for z SQL text to the generic partitioning-agent persistence superclass, which
 * reads each statement through the protected getSQL overrides below. The constructor fills every
 * pattern once with MessageFormat, putting the schema name in {0} and the expiry seconds in {1},
 * so each getter just hands back a fixed string. Across the statements, an agent row has a pending
 * request while ACK_SEQ differs from REQUEST_SEQ. The quiesce and consume updates raise
 * REQUEST_SEQ, and the acknowledge update sets ACK_SEQ to a bound value. EXPIRY is a timestamp
 * pushed forward by the configured seconds.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * db-specific persistence impl for DB2 for z
 * 
 *
 */
public class PartitioningAgentPersistenceManagerImplDB2ForZ extends
		PartitioningAgentPersistenceManagerImplGeneric {

	public static final String COPYRIGHT = "Copyright Acme Vendor 2010, 2011.";

	/**
	 * Records an acknowledgement by storing the given sequence in ACK_SEQ and renewing EXPIRY in
	 * the same update, so an answering agent is not counted stale.
	 */
	private static final String ACKNOWLEDGE_REQUEST_PATTERN = "UPDATE {0}.PFS_PARTITIONING_AGENT SET ACK_SEQ=?, EXPIRY=(current_timestamp + {1} seconds) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
	
	/**
	 * An agent counts here when its latest request number has not been echoed back in ACK_SEQ.
	 */
	private static final String COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN = 
			"SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND NOT (ACK_SEQ=REQUEST_SEQ))";
	
	/**
	 * Within MessageFormat a doubled quote yields one quote, so this compares REQUEST with the
	 * literal 'NEW_AGENT'; an agent also counts once its EXPIRY is earlier than the current time.
	 */
	private static final String COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN = 
			"SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND ((REQUEST=''" 
			+ PartitioningAgentRequest.NEW_AGENT.name() 
			+ "'') OR (EXPIRY < current_timestamp)))"; 
	
	/**
	 * EXPIRED is the current time minus EXPIRY, which becomes positive once the row's expiry has
	 * passed.
	 */
	private static final String RETRIEVE_ALL_AGENTS_PATTERN = 
			"SELECT (current_timestamp - EXPIRY) as EXPIRED, " 
			+ "ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT"
			+ " FROM {0}.PFS_PARTITIONING_AGENT WHERE (CONTROLLER_GROUP_ID=?)";
	
	private static final String RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN =
			"SELECT (current_timestamp - EXPIRY) as EXPIRED, " 
			+ "ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT"
			+ " FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND (REQUEST=''" 
			+ PartitioningAgentRequest.QUIESCE.name() + "''))";
	
	/**
	 * The filter picks the single agent row by group and id only; it does not itself test ACK_SEQ
	 * against REQUEST_SEQ.
	 */
	private static final String RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN = 
			"SELECT (current_timestamp - EXPIRY) as EXPIRED, " 
			+ "ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT"
			+ " FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
	
	
	/**
	 * A new row starts with both sequences at 0, no range and request NEW_AGENT, so it is
	 * acknowledged yet still counted as new; the markers take group, id, target and weight in that
	 * order. With schema MON and 30 seconds the values part reads "(0, (current_timestamp + 30
	 * seconds), ?, NULL, NULL, 'NEW_AGENT', 0, ?, ?, ?)".
	 */
	private static final String REGISTER_AGENT_PATTERN = 
			"INSERT INTO {0}.PFS_PARTITIONING_AGENT (" 
			+ "ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST, RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT"
			+ ") VALUES (0, (current_timestamp + {1} seconds), ?, NULL, NULL, ''"
			+ PartitioningAgentRequest.NEW_AGENT.name() 
			+ "'', 0, ?, ?, ?)";
	
	private static final String REMOVE_AGENT_PATTERN = 
			"DELETE FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
	
	/**
	 * Deletes every agent in the group whose latest request is still unanswered.
	 */
	private static final String REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN = 
			"DELETE FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND NOT (ACK_SEQ=REQUEST_SEQ))";
	
	/**
	 * Raising REQUEST_SEQ by one opens a new request: a row with both sequences at 4 moves to
	 * REQUEST_SEQ 5 and stays unacknowledged until ACK_SEQ is set to 5; the range is cleared at
	 * the same time.
	 */
	private static final String SEND_QUIESCE_PATTERN = 
			"UPDATE {0}.PFS_PARTITIONING_AGENT SET REQUEST=''" 
			+ PartitioningAgentRequest.QUIESCE.name() + "'', "
			+ "REQUEST_SEQ=(REQUEST_SEQ+1), "
			+ "RANGE_FIRST=NULL, "
			+ "RANGE_LAST=NULL "
			+ "WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
	
	/**
	 * Same sequence step as the quiesce update, but the first two markers give the range to
	 * consume.
	 */
	private static final String SEND_CONSUME_PATTERN = 
			"UPDATE {0}.PFS_PARTITIONING_AGENT SET REQUEST=''" 
			+ PartitioningAgentRequest.CONSUME.name() + "'', "
			+ "REQUEST_SEQ=(REQUEST_SEQ+1), "
			+ "RANGE_FIRST=?, "
			+ "RANGE_LAST=? "
			+ "WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

	/**
	 * SYSIBM.SYSDUMMY1 is DB2's one-row catalog table, so the query yields exactly one next value
	 * of the schema's sequence.
	 */
	private static final String NEXT_SEQ_VAL_PATTERN = "SELECT (NEXT VALUE FOR {0}.PFS_PARTITIONING_SEQ) AS NEXT FROM SYSIBM.SYSDUMMY1";
	
    /**
     * Renews EXPIRY for one agent without checking for pending requests.
     */
    private static final String UPDATE_EXPIRY = 
            "UPDATE {0}.PFS_PARTITIONING_AGENT SET EXPIRY=(current_timestamp + {1} seconds) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
	
    /**
     * The added ACK_SEQ=REQUEST_SEQ test leaves an agent with a pending request unrenewed, so it
     * can pass its expiry and be counted stale.
     */
    private static final String UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS =
			"UPDATE {0}.PFS_PARTITIONING_AGENT SET EXPIRY=(current_timestamp + {1} seconds) WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?) AND (ACK_SEQ=REQUEST_SEQ))";
	
	/**
	 * Finished statements built once in the constructor; each is returned by one matching getter.
	 */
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

	public PartitioningAgentPersistenceManagerImplDB2ForZ(DataSource dataSource, String schemaName, String instanceData, int expirySeconds) 
		throws MonitorPersistenceException {
		// The superclass must be built first because the schema and expiry used below are read
		// back through its getters.
		super(dataSource, schemaName, instanceData, expirySeconds );
		// expiry seconds are passed as text so MessageFormat adds no digit grouping to the SQL
		this.acknowledgedRequest = MessageFormat.format(ACKNOWLEDGE_REQUEST_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));
		// Patterns without {1} ignore the second argument, so passing the number unconverted
		// changes nothing here.
		this.countAllAgentsWithUnacknowlegedRequests = MessageFormat.format(COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN, getSchemaName(), getExpirySeconds());
		this.countAllNewOrStaleAgents = MessageFormat.format(COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN, getSchemaName(), getExpirySeconds());
		this.getAllAgents = MessageFormat.format(RETRIEVE_ALL_AGENTS_PATTERN, getSchemaName(), getExpirySeconds());
		this.getAllQuiescedAgents = MessageFormat.format(RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN, getSchemaName(), getExpirySeconds());
		this.getNextSequenceValue = MessageFormat.format(NEXT_SEQ_VAL_PATTERN,  getSchemaName(), getExpirySeconds());
		this.getUnacknowledgedRequest = MessageFormat.format(RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN, getSchemaName(), getExpirySeconds());
		this.registerAgent = MessageFormat.format(REGISTER_AGENT_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));
		this.removeAgent = MessageFormat.format(REMOVE_AGENT_PATTERN, getSchemaName(), getExpirySeconds());
		this.removeAllAgentsWithUnacknowledgedMessages = MessageFormat.format(REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN, getSchemaName(), getExpirySeconds());
		this.sendConsume = MessageFormat.format(SEND_CONSUME_PATTERN, getSchemaName(), getExpirySeconds());
		this.sendQuiesce = MessageFormat.format(SEND_QUIESCE_PATTERN, getSchemaName(), getExpirySeconds());
        this.updateExpiry = MessageFormat.format(UPDATE_EXPIRY, getSchemaName(), String.valueOf(getExpirySeconds()));
		this.updateExpiryIfNoUnacknowledgedMessages = MessageFormat.format(UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS, getSchemaName(), String.valueOf(getExpirySeconds()));
	}


	@Override
	protected String getSQLAcknowledgeRequest() {
		return acknowledgedRequest;
	}


	@Override
	protected String getSQLCountAllAgentsWithUnacknowledgedRequests() {
		return countAllAgentsWithUnacknowlegedRequests;
	}


	@Override
	protected String getSQLCountAllNewOrStaleAgents() {
		return countAllNewOrStaleAgents;
	}


	@Override
	protected String getSQLGetAllAgents() {
		return getAllAgents;
	}


	@Override
	protected String getSQLGetAllQuiescedAgents() {
		return getAllQuiescedAgents;
	}


	/**
	 * Hands the superclass the sequence query rather than a table statement.
	 */
	@Override
	protected String getSQLGetNextModeratorAgentSequence() {
		return getNextSequenceValue;
	}


	@Override
	protected String getSQLGetUnacknowledgedRequest() {
		return getUnacknowledgedRequest;
	}


	@Override
	protected String getSQLRegisterAgent() {
		return registerAgent;
	}

	
	@Override
	protected String getSQLRemoveAgent() {
		return removeAgent;
	}


	@Override
	protected String getSQLRemoveAllAgentsWithUnacknowledgedRequests() {
		return removeAllAgentsWithUnacknowledgedMessages;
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


	/**
	 * Returns the conditional renewal; its update count is zero when the agent has a pending
	 * request or no row matches.
	 */
	@Override
	protected String getSQLUpdateExpiryIfNoUnacknowledgedRequests() {
		return updateExpiryIfNoUnacknowledgedMessages;
	}

}
