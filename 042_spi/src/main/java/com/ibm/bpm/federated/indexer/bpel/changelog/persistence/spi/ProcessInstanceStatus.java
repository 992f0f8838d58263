/*
 * Lists the twelve process instance states with their stored integer codes 1 through 12, plus a
 * reverse lookup from code to constant. The constants are declared in an order that differs from
 * their numeric order.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import java.util.HashMap;
import java.util.Map;

public enum ProcessInstanceStatus {
  STATE_READY(1),
  STATE_RUNNING(2),
  STATE_FINISHED(3),
  STATE_COMPENSATING(4),
  STATE_INDOUBT(10),
  STATE_FAILED(5),
  STATE_TERMINATED(6),
  STATE_COMPENSATED(7),
  STATE_COMPENSATION_FAILED(12),
  STATE_TERMINATING(8),
  STATE_FAILING(9),
  STATE_SUSPENDED(11);
  
  public static final String COPYRIGHT = "Copyright Example Corporation 2014.";
  private int value;
  private ProcessInstanceStatus(int value) {
    this.value = value;
  }
  
  public int getValue() { return value; }
  
  private static final Map<Integer,ProcessInstanceStatus> StatusMap = new HashMap<Integer,ProcessInstanceStatus>();
  
  static {
    for(ProcessInstanceStatus status : values()) {
      StatusMap.put(new Integer(status.getValue()), status);
    }
  }
  
  /**
   * Looks up by stored code, not ordinal, so declaration order does not matter; codes outside 1 to
   * 12 return null.
   */
  public static ProcessInstanceStatus getByValue(int value) {
    return StatusMap.get(new Integer(value));
  }
}
