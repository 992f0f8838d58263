package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.GregorianCalendar;

import javax.sql.DataSource;

/**
 * Oracle-specific SQL for the partitioning agent table. Expiry times are computed in SQL as
 * current_timestamp plus an interval, and every query that builds an agent info also selects
 * current_timestamp, so expiry is always judged against the database clock. All statements are
 * formatted once per instance with the schema and the expiry seconds.
 */
public class PartitioningAgentPersistenceManagerImplOracle 
  extends PartitioningAgentPersistenceManagerImplGeneric 
{
	
  public static final String COPYRIGHT = 
  	"Copyright IBM Corporation 2010, 2011.";
  
  /**
   * The column name of the current time in SQL statements -- Oracle variant
   */
  protected static final String ORACLE_ONLY_CURRENT_TIME = 
  	"ORACLE_ONLY_CURRENT_TIME";
  
  /**
   * Parameters are the schema and the expiry in seconds.
   */
  private static final String ACKNOWLEDGE_REQUEST_PATTERN = 
    "UPDATE {0}.PFS_PARTITIONING_AGENT" +
    " SET ACK_SEQ=?, EXPIRY=(current_timestamp + INTERVAL ''{1}'' SECOND(9))" +
    " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

  /**
   * Parameter is the schema.
   */
  private static final String COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN = 
    "SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT" +
    " WHERE ((CONTROLLER_GROUP_ID=?) AND NOT (ACK_SEQ=REQUEST_SEQ))";
  
  /**
   * Parameter is the schema.
   */
  private static final String COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN = 
    "SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT" +
    " WHERE ((CONTROLLER_GROUP_ID=?) AND ((REQUEST=''" + PartitioningAgentRequest.NEW_AGENT.name() + "'')" +
    " OR (" + "EXPIRY" + " < current_timestamp)" +
    "))";
  
  /**
   * Parameter is the schema
   */
  private static final String RETRIEVE_ALL_AGENTS_PATTERN = 
    "SELECT current_timestamp as ORACLE_ONLY_CURRENT_TIME, ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST," +
      " RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT" +
      " FROM {0}.PFS_PARTITIONING_AGENT" +
      " WHERE (CONTROLLER_GROUP_ID=?)";
  
  /**
   * Parameter is the schema
   */
  private static final String RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN = 
    "SELECT current_timestamp as ORACLE_ONLY_CURRENT_TIME, ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST," +
    " RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT" +
    " FROM {0}.PFS_PARTITIONING_AGENT" +
    " WHERE ((CONTROLLER_GROUP_ID=?) AND (REQUEST=''" + PartitioningAgentRequest.QUIESCE.name() + "''))";

  /**
   * Parameter is the schema
   */
  private static final String RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN = 
    "SELECT current_timestamp as ORACLE_ONLY_CURRENT_TIME, ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST," +
      " RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT" +
      " FROM {0}.PFS_PARTITIONING_AGENT" +
      " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

  /**
   * Parameters are the schema and the expiry in seconds.
   */
  private static final String REGISTER_AGENT_PATTERN = 
    "INSERT INTO {0}.PFS_PARTITIONING_AGENT" +
      " (ACK_SEQ, EXPIRY, CONTROLLER_GROUP_ID, RANGE_FIRST," +
      " RANGE_LAST, REQUEST, REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT)" +
      " VALUES (0, (current_timestamp + INTERVAL ''{1}'' SECOND(9)), ?, NULL, NULL, ''" + PartitioningAgentRequest.NEW_AGENT.name() + "'', 0, ?, ?, ?)";
  
  /**
   * Parameter is the schema.
   */
  private static final String REMOVE_AGENT_PATTERN = 
    "DELETE FROM {0}.PFS_PARTITIONING_AGENT" +
    " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

  /**
   * Parameter is the schema.
   */
  private static final String REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN = 
    "DELETE FROM {0}.PFS_PARTITIONING_AGENT" +
    " WHERE ((CONTROLLER_GROUP_ID=?) AND NOT (ACK_SEQ=REQUEST_SEQ))";
  
  /**
   * Parameter is the schema.
   */
  private static final String SEND_QUIESCE_PATTERN = 
    "UPDATE {0}.PFS_PARTITIONING_AGENT SET REQUEST=''" + PartitioningAgentRequest.QUIESCE.name() + "'', " +
    "REQUEST_SEQ" + "=(" + "REQUEST_SEQ" + "+1), " +
    "RANGE_FIRST" + "=NULL, " + "RANGE_LAST" + "=NULL " +
    "WHERE (" +
      "(" + "CONTROLLER_GROUP_ID" + "=?) AND " +
      "(" + "UNIQUE_ID" + "=?)" +
    ")";

  /**
   * Parameter is the schema.
   */
  private static final String SEND_CONSUME_PATTERN = 
    "UPDATE {0}.PFS_PARTITIONING_AGENT SET REQUEST=''" + PartitioningAgentRequest.CONSUME.name() + "'', " +
    "REQUEST_SEQ" + "=(" + "REQUEST_SEQ" + "+1), " +
    "RANGE_FIRST" + "=?, " + "RANGE_LAST" + "=? " +
    "WHERE (" +
      "(" + "CONTROLLER_GROUP_ID" + "=?) AND " +
      "(" + "UNIQUE_ID" + "=?)" +
    ")";

  /**
   * Parameter is the schema.
   */
  private static final String NEXT_SEQ_VAL_PATTERN = 
    "SELECT ({0}.PFS_PARTITIONING_SEQ.NEXTVAL) AS NEXT FROM DUAL";

  /**
   * Parameters are the schema and the expiry in seconds.
   */
  private static final String UPDATE_EXPIRY = 
      "UPDATE {0}.PFS_PARTITIONING_AGENT" +
      " SET EXPIRY=(current_timestamp + INTERVAL ''{1}'' SECOND(9))" +
      " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";

  /**
   * Parameters are the schema and the expiry in seconds.
   */
  private static final String UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS = 
      "UPDATE {0}.PFS_PARTITIONING_AGENT" +
      " SET EXPIRY=(current_timestamp + INTERVAL ''{1}'' SECOND(9))" +
      " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?) AND (ACK_SEQ=REQUEST_SEQ))";

  /**
   * The schema and expiry passed here are fixed into every SQL string when the instance is
   * created. Changing them later through the superclass would not alter the statements.
   */
  public PartitioningAgentPersistenceManagerImplOracle(
    DataSource dataSource, 
    String schemaName, 
    String controllerGroupId, 
    int expirySeconds) 
  throws MonitorPersistenceException 
  {
    super(dataSource, schemaName, controllerGroupId, expirySeconds);
  }

  /**
   * Called from all functions that are expected to return a {@link PartitioningAgentInfo}.
   * This will inspect the current result set and retrieve a moderator agent info
   * from the next row in the result set. It expects the statement to have been built based
   * on one of the SQL statements related to determining moderator agent info. Right now these are:
   *  1) GetAllAgents
   *  2) GetAllQuiescedAgents
   *  3) GetUnacknowledgedRequest
   * If the result set has no more rows then it will return null.
   * @throws SQLException
   */
  @Override
  protected PartitioningAgentInfo getModeratorAgentInfo(ResultSet rs)
  throws SQLException 
  {
		// Stays null when the result set has no further row.
		PartitioningAgentInfo ret=null;
		// Reads at most one row per call and advances the cursor. Callers loop until null to
		// consume the whole result set.
		if (rs.next()) {
      long uniqueId = rs.getLong("UNIQUE_ID");
      String target = rs.getString("TARGET");
      long weight = rs.getLong("WEIGHT");
      String reqString = rs.getString("REQUEST");
      // A NULL REQUEST column yields a null request. Any other text must match a
      // PartitioningAgentRequest constant name exactly, or valueOf throws
      // IllegalArgumentException.
      PartitioningAgentRequest req = reqString==null ? null 
                                     : PartitioningAgentRequest.valueOf(reqString);
      long requestSeq = rs.getLong("REQUEST_SEQ");
      long ackSeq = rs.getLong("ACK_SEQ");
      Long first = rs.getLong("RANGE_FIRST");
      Long last = rs.getLong("RANGE_LAST");
      // wasNull() reports on the last column read, which is RANGE_LAST, so the range is null
      // exactly when RANGE_LAST is SQL NULL. For a NULL column getLong returns 0, so first and
      // last hold 0 in that case.
      OperationalRange range = rs.wasNull() ? null 
          		: new OperationalRange(first, last);
      // Left null here, so the returned info carries only the expired flag and no expiry time.
      GregorianCalendar expiry=null;
      // The expiry check compares two values from the same row, both taken from the database
      // clock, so the result does not depend on the JVM clock. An agent counts as expired only
      // when the current time is strictly after EXPIRY.
      boolean expired = rs.getTimestamp(ORACLE_ONLY_CURRENT_TIME).after(rs.getTimestamp("EXPIRY"));
			ret = new PartitioningAgentInfo(
          uniqueId, target, weight, req, requestSeq, ackSeq, 
          range, expiry, expired);
    }
		return ret;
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
    // An agent counts here when it is still NEW_AGENT or when its EXPIRY is earlier than the
    // database time.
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

  @Override
  protected String getSQLGetNextModeratorAgentSequence() {
    // Uses the Oracle sequence PFS_PARTITIONING_SEQ, selected from DUAL, so every call consumes
    // one sequence value.
    return this.getNextSequenceValue;
  }

  @Override
  protected String getSQLGetUnacknowledgedRequest() {
    return getUnacknowledgedRequest;
  }

  @Override
  protected String getSQLRegisterAgent() {
    // Inserts with ACK_SEQ and REQUEST_SEQ both 0, so a new agent starts out acknowledged, in
    // state NEW_AGENT and with no range.
    return registerAgent;
  }

  @Override
  protected String getSQLRemoveAgent() {
    return removeAgent;
  }

  @Override
  protected String getSQLRemoveAllAgentsWithUnacknowledgedRequests() {
    // Deletes every agent in the group whose latest request has not been acknowledged.
    return removeAllAgentsWithUnacknowledgedMessages;
  }

  @Override
  protected String getSQLSendConsume() {
    // The CONSUME update increments REQUEST_SEQ. An agent therefore counts as unacknowledged until
    // its ACK_SEQ is set to the new value.
    return sendConsume;
  }

  @Override
  protected String getSQLSendQuiesce() {
    // The QUIESCE update increments REQUEST_SEQ and clears the range. A quiesced agent row then
    // reads back with a null range.
    return sendQuiesce;
  }

  @Override
  protected String getSQLUpdateExpiry() {
    return updateExpiry;
  }

  @Override
  protected String getSQLUpdateExpiryIfNoUnacknowledgedRequests() {
    // Expiry is extended only while ACK_SEQ equals REQUEST_SEQ. An agent with a pending request
    // keeps its old expiry and can become stale.
    return updateExpiryIfNoUnacknowledgedMessages;
  }

  /**
   * These fields are instance initializers, which run after the superclass constructor returns.
   * They therefore rely on getSchemaName() and getExpirySeconds() already holding their final
   * values at that point. In each MessageFormat pattern a doubled quote becomes one literal quote.
   * For example, INTERVAL ''{1}'' SECOND(9) with an expiry of 30 gives INTERVAL '30' SECOND(9). Patterns
   * that use only {0} simply ignore the expiry argument.
   */
  private final String acknowledgedRequest = 
  		MessageFormat.format(
  		  ACKNOWLEDGE_REQUEST_PATTERN, 
  		  getSchemaName(),
  		  String.valueOf(getExpirySeconds()));

  private final String countAllAgentsWithUnacknowlegedRequests = 
  		MessageFormat.format(
				COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN, 
				getSchemaName(),
				getExpirySeconds());
  
  private final String countAllNewOrStaleAgents = 
  		MessageFormat.format(
  		  COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN, 
  		  getSchemaName(),
  		  getExpirySeconds());
  
  private final String getAllAgents = 
  		MessageFormat.format(
      RETRIEVE_ALL_AGENTS_PATTERN, 
      getSchemaName(),
      getExpirySeconds());
  
  private final String getAllQuiescedAgents = 
  		MessageFormat.format(
      RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN, 
      getSchemaName(),
      getExpirySeconds());
  
  private final String getNextSequenceValue = 
  		MessageFormat.format(
  		  NEXT_SEQ_VAL_PATTERN, 
  		  getSchemaName(),
  		  getExpirySeconds());
  
  private final String getUnacknowledgedRequest = 
  		MessageFormat.format(
  		  RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN, 
  		  getSchemaName(),
  		  getExpirySeconds());
  
  private final String registerAgent = 
  		MessageFormat.format(
  		  REGISTER_AGENT_PATTERN, 
  		  getSchemaName(),
  		  String.valueOf(getExpirySeconds()));
  
  private final String removeAgent = 
		  MessageFormat.format(
  		  REMOVE_AGENT_PATTERN, 
  		  getSchemaName(),
  		  getExpirySeconds());
  
  private final String removeAllAgentsWithUnacknowledgedMessages = 
  		MessageFormat.format(
  		  REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN, 
  		  getSchemaName(),
  		  getExpirySeconds());
  
  private final String sendConsume = 
      MessageFormat.format(
        SEND_CONSUME_PATTERN, 
        getSchemaName(),
        getExpirySeconds());

  private final String sendQuiesce = 
      MessageFormat.format(
        SEND_QUIESCE_PATTERN, 
        getSchemaName(),
        getExpirySeconds());

  private final String updateExpiry = 
  		MessageFormat.format(
  		  UPDATE_EXPIRY, 
  		  getSchemaName(),
  		  String.valueOf(getExpirySeconds()));

  private final String updateExpiryIfNoUnacknowledgedMessages = 
  		MessageFormat.format(
  		  UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS, 
  		  getSchemaName(),
  		  String.valueOf(getExpirySeconds()));
}
