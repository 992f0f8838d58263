/*
 * Lists instance statuses, each with a numeric code and a mixed-case index value, and turns filter
 * values into that index value. Lookup names are the lowercase constant names, so DID_NOT_START is
 * found as "did_not_start" while its index value is "Did_not_Start".
 */
package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum for instance status
 */
public enum InstanceStatus {

  ACTIVE (1, "Active"),
  COMPLETED (2, "Completed"),
  FAILED (3, "Failed"),
  TERMINATED (4, "Terminated"),
  DID_NOT_START (5, "Did_not_Start"),
  SUSPENDED (6, "Suspended"),
  ;

  private Integer value;
  private String indexValue;

  private InstanceStatus(Integer value, String indexValue) {
    this.value = value;
    this.indexValue = indexValue;
  }

  public Integer getValue() {
    return this.value;
  }

  public String getIndexValue() {
    return this.indexValue;
  }

  /**
   * A String is a name in any case, e.g. "completed" gives "Completed", and an unknown string is
   * returned unchanged; an Integer is a code, e.g. 5 gives "Did_not_Start" and 0 gives null; other
   * objects go by toString. Null throws NullPointerException.
   */
  public static Object getIndexFilterValue(Object filterValue) {
    InstanceStatus instanceStatus = null;
    if (filterValue instanceof String ) {
      instanceStatus = InstanceStatus.getByValue((String)filterValue);
      if (instanceStatus == null) {
        return filterValue.toString();
      }
    }
    else if (filterValue instanceof Integer) {
      instanceStatus = InstanceStatus.getByValue((Integer)filterValue);
    }
    else {
      instanceStatus = InstanceStatus.getByValue(filterValue.toString().toLowerCase());
    }

    if (instanceStatus != null) {
      return instanceStatus.getIndexValue();
    }
    else {
      return null;
    }
  }

  private static final Map<Integer, InstanceStatus> mapValue = new HashMap<>();
  private static final Map<String, InstanceStatus> mapName = new HashMap<>();

  static {
    for (InstanceStatus objType : InstanceStatus.values()) {
      mapValue.put(objType.getValue(), objType);
      mapName.put(objType.toString().toLowerCase(), objType);
    }
  }

  public static InstanceStatus getByValue(int value) {
    return mapValue.get(value);
  }

  public static InstanceStatus getByValue(String value) {
    return mapName.get(value.toLowerCase());
  }

}
