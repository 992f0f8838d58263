/*
 * Supplies DB2 SQL for the generic partitioning agent persistence manager. Each agent is a row in
 * PFS_PARTITIONING_AGENT, keyed by controller group and unique id, and every statement on that
 * table binds the manager's controller group as a parameter. The constructor formats each pattern
 * once with the schema name and lease seconds, and the getSQL overrides return those strings.
 * Requests are tracked by two counters: sending a consume or quiesce adds one to REQUEST_SEQ, and
 * acknowledging stores the given sequence in ACK_SEQ, so a row is pending while the two differ.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.text.MessageFormat;

import javax.sql.DataSource;

/**
 * Handles the DB2 database queries and updates for each
 * {@link PartitioningAgentInfo}.
 * 
 */
public class PartitioningAgentPersistenceManagerImplDB2
  extends PartitioningAgentPersistenceManagerImplGeneric {
      
  /**
   * Specifies the copyright for this class.
   */
  public static final String COPYRIGHT = "Copyright IBM Corporation 2010, 2011.";
      
    /**
     * Stores the acknowledged sequence and renews the lease in one update. The parameters are
     * bound as ACK_SEQ, group, then unique id. WITH UR runs the statement at uncommitted-read
     * isolation.
     */
    private static final String ACKNOWLEDGE_REQUEST_PATTERN 
      = "UPDATE {0}.PFS_PARTITIONING_AGENT" 
      + " SET ACK_SEQ=?, EXPIRY=(current_timestamp + {1} seconds)" 
      + " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?)) WITH UR"; 
    
    /**
     * A row counts as unacknowledged whenever ACK_SEQ and REQUEST_SEQ differ. For example, ACK_SEQ
     * 3 with REQUEST_SEQ 4 is counted.
     */
    private static final String COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN
      = "SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) " + "AND NOT (ACK_SEQ=REQUEST_SEQ))";
  
    // Quotes are doubled because the pattern is processed by MessageFormat
    private static final String COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN
      = "SELECT count(UNIQUE_ID) as COUNT FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) " + "AND (" 
      + "(REQUEST=''" + PartitioningAgentRequest.NEW_AGENT.name() + "'')" +  " OR "
      + "(EXPIRY < current_timestamp)" 
      + ")"
      + ")"
      ;
  
    /**
     * EXPIRED is the current time minus the lease end, so it turns positive once the lease has
     * passed. The three retrieve patterns select the same eleven columns in the same order.
     */
    private static final String RETRIEVE_ALL_AGENTS_PATTERN
      = "SELECT (current_timestamp - EXPIRY) as EXPIRED" 
      + ", ACK_SEQ" 
      + ", EXPIRY" 
      + ", CONTROLLER_GROUP_ID"
      + ", RANGE_FIRST" 
      + ", RANGE_LAST" 
      + ", REQUEST" 
      + ", REQUEST_SEQ" 
      + ", UNIQUE_ID" 
      + ", TARGET" 
      + ", WEIGHT" 
      + " FROM {0}.PFS_PARTITIONING_AGENT WHERE (CONTROLLER_GROUP_ID=?)"; 

    /**
     * Matches rows whose stored REQUEST text is the QUIESCE constant's name. The doubled quotes
     * become single quotes after MessageFormat.
     */
    private static final String RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN
      = "SELECT (current_timestamp - EXPIRY) as EXPIRED"
        + ", ACK_SEQ" 
        + ", EXPIRY" 
        + ", CONTROLLER_GROUP_ID"
        + ", RANGE_FIRST" 
        + ", RANGE_LAST" 
        + ", REQUEST" 
        + ", REQUEST_SEQ" 
        + ", UNIQUE_ID" 
        + ", TARGET" 
        + ", WEIGHT" 
    + " FROM {0}.PFS_PARTITIONING_AGENT" 
        + " WHERE ((CONTROLLER_GROUP_ID=?)" 
        + " AND (REQUEST=''" + PartitioningAgentRequest.QUIESCE.name() + "'')"
      + ")"; 

    /**
     * Selects the one row for an agent within the group by its unique id. The parameters are bound
     * as group, then id.
     */
    private static final String RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN
       = "SELECT (current_timestamp - EXPIRY) as EXPIRED"
       + ", ACK_SEQ" 
       + ", EXPIRY" 
       + ", CONTROLLER_GROUP_ID"
       + ", RANGE_FIRST" 
       + ", RANGE_LAST" 
       + ", REQUEST" 
       + ", REQUEST_SEQ" 
       + ", UNIQUE_ID" 
       + ", TARGET" 
       + ", WEIGHT" 
       + " FROM {0}.PFS_PARTITIONING_AGENT WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?))";
        
    /**
     * A new row starts with both sequences at 0, so it counts as acknowledged, with REQUEST set to
     * NEW_AGENT and no range. With 300 lease seconds, EXPIRY becomes current_timestamp + 300
     * seconds. The parameters are bound as group, unique id, target, then weight.
     */
    private static final String REGISTER_AGENT_PATTERN 
      = "INSERT INTO {0}.PFS_PARTITIONING_AGENT (ACK_SEQ, EXPIRY"
      + ", CONTROLLER_GROUP_ID" 
      + ", RANGE_FIRST, RANGE_LAST, REQUEST, " 
      + "REQUEST_SEQ, UNIQUE_ID, TARGET, WEIGHT)" 
      + " VALUES (0, (current_timestamp + {1} seconds)" 
      + ", ?" // CONTROLLER_GROUP_ID
      + ", NULL, NULL, ''" + PartitioningAgentRequest.NEW_AGENT.name() + "'', " // RANGE_FIRST, RANGE_LAST, REQUEST
      + "0, " // REQUEST_SEQ
      + "?, " // UNIQUE_ID
      + "?, " // TARGET
      + "?" //  WEIGHT
    + ")"; 

    /**
     * Deletes only the matching agent inside this controller group. Rows of other groups with the
     * same id stay untouched.
     */
    private static final String REMOVE_AGENT_PATTERN
      = "DELETE FROM {0}.PFS_PARTITIONING_AGENT"
      + " WHERE ((CONTROLLER_GROUP_ID=?)"
      + " AND (UNIQUE_ID=?)) WITH UR";
    
    /**
     * Deletes every row in the group that still has a pending request. Rows whose sequences match
     * are kept.
     */
    private static final String REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN
      = "DELETE FROM {0}.PFS_PARTITIONING_AGENT" 
      + " WHERE ((CONTROLLER_GROUP_ID=?)" 
      + " AND NOT (ACK_SEQ=REQUEST_SEQ)) WITH UR"
      ; 

    /**
     * Sets the range and adds one to REQUEST_SEQ in the same update. For example, a row at ACK_SEQ
     * 3 and REQUEST_SEQ 3 moves to REQUEST_SEQ 4 and stays pending until it is acknowledged with
     * 4. The parameters are bound as first, last, group, then id.
     */
    private static final String SEND_CONSUME_PATTERN
      = "UPDATE {0}.PFS_PARTITIONING_AGENT "
      + "SET REQUEST=''" + PartitioningAgentRequest.CONSUME.name() + "'', "
      + "REQUEST_SEQ=(REQUEST_SEQ+1), "
      + "RANGE_FIRST=?, RANGE_LAST=? "  
      + "WHERE ("
      + "(CONTROLLER_GROUP_ID=?) AND "
      + "(UNIQUE_ID=?)"
      + ") "
      + "WITH UR";

    /**
     * Works like the consume update but clears both range columns, so a quiesced row carries no
     * range.
     */
    private static final String SEND_QUIESCE_PATTERN
    = "UPDATE {0}.PFS_PARTITIONING_AGENT "
    + "SET REQUEST=''" + PartitioningAgentRequest.QUIESCE.name() + "'', "
    + "REQUEST_SEQ=(REQUEST_SEQ+1), "
    + "RANGE_FIRST=NULL, RANGE_LAST=NULL " 
    + "WHERE ("
    + "(CONTROLLER_GROUP_ID=?) AND "
    + "(UNIQUE_ID=?)"
    + ") "
    + "WITH UR";

    /**
     * Get the next value for the application unique moderator layer agent sequence.
     */
    private static final String NEXT_SEQ_VAL_PATTERN
      = "SELECT (NEXT VALUE FOR {0}.PFS_PARTITIONING_SEQ) AS NEXT FROM SYSIBM.SYSDUMMY1 WITH UR";
     
    /**
     * Renews the lease without checking the sequences, unlike the conditional form below.
     */
    private static final String UPDATE_EXPIRY 
      = "UPDATE {0}.PFS_PARTITIONING_AGENT"
      + " SET EXPIRY=(current_timestamp + {1} seconds)" 
      + " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?)) WITH UR";
    /**
     * The extra ACK_SEQ=REQUEST_SEQ test leaves a pending agent's EXPIRY unchanged. Once that time
     * passes, the new-or-stale count picks the row up through EXPIRY < current_timestamp.
     */
    private static final String UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS
      = "UPDATE {0}.PFS_PARTITIONING_AGENT"
      + " SET EXPIRY=(current_timestamp + {1} seconds)" 
      + " WHERE ((CONTROLLER_GROUP_ID=?) AND (UNIQUE_ID=?) AND (ACK_SEQ=REQUEST_SEQ)) WITH UR";
 
    
    /**
     * Holds the finished SQL for this instance, because the schema name and lease length are only
     * known at construction.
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
    
    /**
     * Creates a new interface to a persistent store. That store is identified by
     * the provided data source. The schema name is used to qualify the names of
     * the tables.
     * 
     * @param dataSource is the data source to access the database after this manager is 
     * created
     * @param schemaName is the schema name of the partitioning tables
     * @param controllerGroupId is the group ID to differentiate between persistent data 
     * of different controller sets
     * @param persistenceExpirySeconds is the lease time of an agent entry in seconds
     * @throws MonitorPersistenceException if an error occurs.
     */
    public PartitioningAgentPersistenceManagerImplDB2(DataSource dataSource,
                                                     String schemaName,
                                                     String controllerGroupId,
                                                     int persistenceExpirySeconds) throws MonitorPersistenceException {
      
      // The formatting below reads the schema name and expiry back through the inherited getters,
      // so it runs after this call.
      super(dataSource, schemaName, controllerGroupId, persistenceExpirySeconds);

      // Every pattern is formatted once here with the same two arguments; patterns without {1}
      // ignore the second. The expiry is passed as text because MessageFormat would format a
      // number with locale grouping, such as "3,600" for 3600.
      acknowledgedRequest = MessageFormat.format(ACKNOWLEDGE_REQUEST_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));
      countAllAgentsWithUnacknowlegedRequests = MessageFormat.format(COUNT_ALL_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN, getSchemaName(), getExpirySeconds());
      countAllNewOrStaleAgents = MessageFormat.format(COUNT_ALL_NEW_OR_STALE_AGENTS_PATTERN, getSchemaName(), getExpirySeconds());
      getAllAgents = MessageFormat.format(RETRIEVE_ALL_AGENTS_PATTERN, getSchemaName(), getExpirySeconds());
      getAllQuiescedAgents = MessageFormat.format(RETRIEVE_ALL_QUIESCED_AGENTS_PATTERN, getSchemaName(), getExpirySeconds());
      getNextSequenceValue = MessageFormat.format(NEXT_SEQ_VAL_PATTERN, getSchemaName(), getExpirySeconds());
      getUnacknowledgedRequest = MessageFormat.format(RETRIEVE_UNACKNOWLEDGED_REQUEST_PATTERN, getSchemaName(), getExpirySeconds());
      // With 3600 lease seconds this yields "current_timestamp + 3600 seconds" in the VALUES list.
      registerAgent = MessageFormat.format(REGISTER_AGENT_PATTERN, getSchemaName(), String.valueOf(getExpirySeconds()));
      removeAgent = MessageFormat.format(REMOVE_AGENT_PATTERN, getSchemaName(), getExpirySeconds());
      removeAllAgentsWithUnacknowledgedMessages = MessageFormat.format(REMOVE_AGENTS_WITH_UNACKNOWLEDGED_REQUESTS_PATTERN, getSchemaName(), getExpirySeconds());
      sendConsume = MessageFormat.format(SEND_CONSUME_PATTERN, getSchemaName(), getExpirySeconds());
      sendQuiesce = MessageFormat.format(SEND_QUIESCE_PATTERN, getSchemaName(), getExpirySeconds());
      // Both expiry updates contain {1}, so they get the text form of the seconds.
      updateExpiry = MessageFormat.format(UPDATE_EXPIRY, getSchemaName(), String.valueOf(getExpirySeconds()));
      updateExpiryIfNoUnacknowledgedMessages = MessageFormat.format(UPDATE_EXPIRY_IF_NO_UNACKNOWLEDGED_REQUESTS, getSchemaName(), String.valueOf(getExpirySeconds()));
    }
    
    /**
     * Each getSQL override returns the string built in the constructor, so no formatting happens
     * per call.
     */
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

    /**
     * The consume SQL expects four bound values, while the quiesce SQL below expects only group
     * and id.
     */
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
     * Pairs with the unconditional update above. Which one is called decides whether a pending
     * agent's lease can be renewed.
     */
    @Override
    protected String getSQLUpdateExpiryIfNoUnacknowledgedRequests() {
      return updateExpiryIfNoUnacknowledgedMessages;
    }
}
