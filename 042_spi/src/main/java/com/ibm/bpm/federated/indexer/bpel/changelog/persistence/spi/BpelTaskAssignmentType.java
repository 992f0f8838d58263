/*
 * Names the two task assignment kinds by their stored integer codes 0 and 1, with a reverse lookup
 * from code to constant.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import java.util.HashMap;
import java.util.Map;

public enum BpelTaskAssignmentType {
  ASSIGNMENT_TYPE_SINGLE(0),
  ASSIGNMENT_TYPE_PARALLEL(1);
  
  public static final String COPYRIGHT = "Copyright Example Corporation 2014.";
  private int value;
  private BpelTaskAssignmentType(int value) {
    this.value = value;
  }
  
  public int getValue() { return value; }
  
  private static final Map<Integer,BpelTaskAssignmentType> ObjectTypeMap = new HashMap<Integer,BpelTaskAssignmentType>();
  
  static {
    for(BpelTaskAssignmentType type : values()) {
      ObjectTypeMap.put(new Integer(type.getValue()), type);
    }
  }
  
  /**
   * Returns null for any code other than 0 or 1.
   */
  public static BpelTaskAssignmentType getByValue(int value) {
    return ObjectTypeMap.get(new Integer(value));
  }
}
