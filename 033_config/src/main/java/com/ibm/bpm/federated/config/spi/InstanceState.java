/*
 * Lists instance states with numeric codes and turns filter values into the lowercase constant
 * name used as the index value. Two maps built when the enum loads find a state by code or by
 * case-insensitive name.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum for instance states
 */
public enum InstanceState {

  STATE_READY (1),
  STATE_RUNNING (2),
  STATE_FINISHED (3),
  STATE_COMPENSATING (4),
  STATE_INDOUBT (10),
  STATE_FAILED (5),
  STATE_TERMINATED (6),
  STATE_COMPENSATED (7),
  STATE_COMPENSATION_FAILED (12),
  STATE_TERMINATING (8),
  STATE_FAILING  (9),
  STATE_SUSPENDED (11),
  ;

  private Integer value;

  private InstanceState(Integer value) {
    this.value = value;
  }

  public Integer getValue() {
    return this.value;
  }

  public String getIndexValue() {
    return this.toString().toLowerCase();
  }

  /**
   * A String is a name, e.g. "STATE_Failed" gives "state_failed", and an unknown string comes back
   * unchanged; an Integer is a code, e.g. 10 gives "state_indoubt" and 99 gives null; any other
   * object is looked up by its toString. Null throws NullPointerException in the last branch.
   */
  public static Object getIndexFilterValue(Object filterValue) {
    InstanceState instanceState = null;
    if (filterValue instanceof String ) {
      instanceState = InstanceState.getByValue((String)filterValue);
      if (instanceState == null) {
        return filterValue.toString();
      }
    }
    else if (filterValue instanceof Integer) {
      instanceState = InstanceState.getByValue((Integer)filterValue);
    }
    else {
      instanceState = InstanceState.getByValue(filterValue.toString());
    }

    if (instanceState != null) {
      return instanceState.getIndexValue();
    }
    else {
      return null;
    }
  }

  private static final Map<Integer, InstanceState> mapValue = new HashMap<>();
  private static final Map<String, InstanceState> mapName = new HashMap<>();

  static {
    for (InstanceState objType : InstanceState.values()) {
      mapValue.put(objType.getValue(), objType);
      // Keys are lowercase constant names, which is why getByValue(String) lowercases its argument
      // before the lookup.
      mapName.put(objType.toString().toLowerCase(), objType);
    }
  }

  public static InstanceState getByValue(int value) {
    return mapValue.get(value);
  }

  public static InstanceState getByValue(String value) {
    return mapName.get(value.toLowerCase());
  }

}
