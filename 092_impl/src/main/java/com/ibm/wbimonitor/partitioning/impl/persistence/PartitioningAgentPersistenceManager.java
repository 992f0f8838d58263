package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.List;

/**
 * Define the functionality available to a persistence manager for partitioning agent data
 * requests.
 * 
 * 
 */
public interface PartitioningAgentPersistenceManager {
  /**
   * Specifies the copyright for this class.
   */
  public final static String COPYRIGHT = "Copyright IBM Corporation 2010, 2016.";

  /**
   * Registers a partitioning agent in the persistent store.
   * 
   * @param request
   *          The request to be stored.
   * @return <code>true</code> indicates the request was accepted. Otherwise, 
   * if <code>false</code> is returned, then the request will need to be resent.
   */
  public boolean registerAgent(PartitioningAgentInfo request) throws MonitorPersistenceException;

  /**
   * Retrieve the next value from the persistent store that can be used as part of a
   * sequence. For example, this value may be used by a moderator to create part of a
   * session name.
   * 
   * @return The next sequence value to be used.
   */
  public long getNextModeratorAgentSequence() throws MonitorPersistenceException;

  /**
   * Retrieve a count of all new partitioning agents, as well as stale agents for the
   * current session.
   * 
   * @return An integer indicating the number of agents either marked as new or expired, for
   * the current session. A return value of zero indicates there are no new or expired
   * outstanding requests being managed for the current session.
   */
  public int countAllNewOrStaleAgents() throws MonitorPersistenceException;

  /**
   * Count the entries in the partitioning agent table which have unacknowledged requests.
   * 
   * @return A count of the agents with unacknowledged requests.
   */
  public int countAllAgentsWithUnacknowledgedRequests() throws MonitorPersistenceException;

  /**
   * Retrieve all agents registered in the persistent store for the current session.
   * 
   * @return A list of all partitioning agent request data found in
   * the persistent store.
   */
  public List<PartitioningAgentInfo> getAllAgents() throws MonitorPersistenceException;

  /**
   * Retrieve all agents registered in the persistent store whose latest request was a
   * quiesce request.
   * 
   * @return A list of all quiesced partitioning agent request data found in
   * the persistent store.
   */
  public List<PartitioningAgentInfo> getAllQuiescedAgents() throws MonitorPersistenceException;

  /**
   * Retrieve an unacknowledged request from the table using the agent's unique 
   * identifier. If the entry does not exist, or the entry does not have an 
   * unacknowledged request, then <code>null</code> is returned.
   * 
   * @param uid The unique identifier for the particular request entry.
   * 
   * @return The request entry with the specified identifier, if it exists and has 
   * not yet been acknowledged. Otherwise, <code>null</code> is returned.
   */
  public PartitioningAgentInfo getUnacknowledgedRequest(long uid) throws MonitorPersistenceException;

  /**
   * Acknowledge a partitioning agent's request by updating the acknowledged sequence
   * number for a particular agent specified by its unique identifier. Also renew
   * that agent's lease upon acknowledging its request.
   * 
   * @param uid The unique identifier for the record.
   * @param sequence The sequence number to be used for the acknowledged request.
   * 
   * @return Returns <code>true</code> if the request was acknowledged.
   * 
   */
  public boolean acknowledgeRequest(long uid, long sequence) throws MonitorPersistenceException;

  /**
   * Send a SEDA Queue Quiesce request to a partitioner agent specified by the agent's
   * unique identifier. This method takes into account the current session as well.
   * 
   * @param uid The unique identifier for the record.
   * 
   * @return Returns <code>true</code> one or more Quiesce requests were sent.
   * 
   */
  public boolean sendQuiesce(long uid) throws MonitorPersistenceException;

  /**
   * Set the instance range for a partitioner agent, effectively allowing the partitioner
   * agent to consume only the instances assigned to it. This method takes into account 
   * the current session as well.
   * 
   * @param uid The unique identifier for the partitioner agent record.
   * 
   * @param range An operational range representing the range of instances
   * assigned to a particular partitioning agent. The actual values are opaque.
   * 
   * @return Returns <code>true</code> the request was sent.
   * 
   */
  public boolean sendConsume(long uid, OperationalRange range) throws MonitorPersistenceException;

  /**
   * Update the expiration time for a partitioner agent specified by its unique
   * identifier. This method takes into account the current session as well.
   * 
   * @param uid The unique identifier for the record.
   * 
   * @return Returns <code>true</code> if the agent's lease was renewed.
   * 
   */
  public boolean updateExpiry(long uid) throws MonitorPersistenceException;

  /**
   * Renew a partitioner agent specified by its unique identifier. This method takes into
   * account the current session as well. Only renew entries that do not have outstanding,
   * unacknowledged message requests.
   * 
   * @param uid The unique identifier for the record.
   * 
   * @return Returns <code>true</code> if the agent's lease was renewed, otherwise
   *         <code>false</code>.
   * 
   */
  public boolean updateExpiryIfNoUnacknowledgedRequests(long uid) throws MonitorPersistenceException;

  /**
   * Remove all entries from the partitioning agent request table. Only remove entries
   * that have outstanding, unacknowledged partitioning requests.
   * 
   * @return The number of deleted rows, if any.
   */
  public long removeAllAgentsWithUnacknowledgedRequests() throws MonitorPersistenceException;

  /**
   * Remove a partitioner agent's request from the database using its unique identifier.
   * 
   * @param uid The unique identifier for the record to be removed.
   * 
   * @return <code>true</code> is returned if the entry was removed.
   * 
   */
  public boolean removeAgent(long uid) throws MonitorPersistenceException;

  /**
   * Verify that this agent's table is available in the persistence store.
   * 
   * @return <code>true</code> if the persistence store exists.
   */
  public boolean isValidPersistenceStore() throws MonitorPersistenceException;
}
