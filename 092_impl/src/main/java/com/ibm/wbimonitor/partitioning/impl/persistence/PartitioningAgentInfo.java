package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.spi.OperationalRange;

import java.util.GregorianCalendar;

/**
 * Defines a data structure to hold the contents of a {@link PartitioningAgentRequest 
 * partitioning agent request}.
 * 
 */
public class PartitioningAgentInfo {
  /**
   * Specifies the copyright for this class.
   */
  public static final String COPYRIGHT = "Copyright IBM Corporation 2010.";

  /**
   * Identity and lease fields are fixed at construction; only the request, sequence numbers and
   * operational range change afterwards.
   */
  private final long uid;
  private final String wasTarget;
  private final long weight;
  /**
   * Null when built by the short constructor, so callers of getExpiry must handle a null result.
   */
  private final GregorianCalendar expiry;
  private final boolean expired; 
  
  /**
   * Null until a request is set; the short constructor leaves it null, and toString prints it as
   * "null".
   */
  private PartitioningAgentRequest request = null;
  private long requestSequence = 0L;
  /**
   * A request counts as acknowledged when this equals requestSequence; both start at 0, so a new
   * instance has no pending request.
   */
  private long acknowledgeSequence = 0L;
  private OperationalRange operationalRange = null;
  
  /**
   * Create a partitioning agent request data instance for a partitioning agent that has
   * not yet made a request. The default request is <code>null</code>.
   * 
   * @param uid The partitioning agent's unique identifier.
   * @param wasTarget the WAS identifier for the partitioning agent.
   * @param weight The weight of the partitioning agent.
   */
  public PartitioningAgentInfo(long uid, String wasTarget, long weight) {
    this.uid = uid;
    this.wasTarget = wasTarget;
    this.weight = weight;
    // no expiry time, not expired
    this.expiry = null;
    // The short constructor always reports not expired and has no expiry time, whatever the store
    // holds.
    this.expired = false;
  }
  
  // Full constructor: the basic properties plus request, sequence, range and expiry data
  public PartitioningAgentInfo(
     long uid, String wasTarget, long weight, 
     PartitioningAgentRequest request, long requestSequence, long acknowledgeSequence, 
     OperationalRange operationalRange, 
     GregorianCalendar expiry, boolean expired) 
  {
    this.uid=                   uid;
    this.wasTarget=             wasTarget;
    this.weight=                weight;
    
    // Request, range and expiry are stored as given, with no null checks, so any of them may be
    // null.
    this.request=               request;
    this.requestSequence=       requestSequence;
    this.acknowledgeSequence=   acknowledgeSequence;
    this.operationalRange=      operationalRange;
    
    this.expiry=                expiry;
    this.expired=               expired; 
  }
  
  /**
   * Lists every field in declaration order; null request, range or expiry appear as "null".
   */
  public String toString(){
    return new StringBuilder()
    .append("{")
    .append("uid=")               .append(getUid()).append(", ")
    .append("wasTarget=")         .append(getWasTarget()).append(", ")
    .append("weight=")            .append(getWeight()).append(", ")
    
    .append("request=")           .append(getRequest()).append(", ")
    .append("requestSequence=")   .append(getRequestSequence()).append(", ")
    .append("acknowledgeSequence=").append(getAcknowledgeSequence()).append(", ")
    .append("operationalRange=")  .append(getOperationalRange()).append(", ")
    
    .append("expiry=")            .append(getExpiry()).append(", ")
    .append("expired=")           .append(isExpired())
    .append("}")
    .toString(); 
  }

  /**
   * @return The latest request made to this partitioning agent, if any.
   */
  public PartitioningAgentRequest getRequest() {
    return this.request;
  }
  
  /**
   * @param request The request this partitioning agent has made.
   */
  public void setRequest(PartitioningAgentRequest request) {
    this.request = request;
  }
  
  /**
   * @return The sequence number of the last request made.
   */
  public long getRequestSequence() {
    return requestSequence;
  }
  
  /**
   * @param sequence The sequence number of the last request made.
   */
  public void setRequestSequence(long sequence) {
    // Nothing here checks that the new value is at least acknowledgeSequence; that ordering is
    // kept by the callers and the SQL.
    this.requestSequence = sequence;
  }
  
  /**
   * @return The sequence number of the last acknowledged request.
   */
  public long getAcknowledgeSequence() {
    return acknowledgeSequence;
  }
  
  /**
   * @param sequence The sequence number of the last acknowledged request.
   */
  public void setAcknowledgeSequence(long sequence) {
    this.acknowledgeSequence = sequence;
  }
  
  /**
   * @return Get the last acknowledged operational range, if any
   */
  public OperationalRange getOperationalRange() {
    return this.operationalRange;
  }
  
  /**
   * @param range The last acknowledged operational range, if any
   */
  public void setOperationalRange(OperationalRange range) {
    // Null is accepted, matching a quiesced agent whose range columns are cleared.
    this.operationalRange = range;
  }
  
  //----------------------------------------------------------
  // getters for partitioning agent properties not settable after construction
  
  public GregorianCalendar getExpiry() {
    return expiry;
  }
  
  public long getUid() {
    return uid;
  }
  
  public String getWasTarget() {
    return wasTarget;
  }
  
  public long getWeight() {
    return weight;
  }

  public boolean isExpired() {
    return expired;
  }
  
}
