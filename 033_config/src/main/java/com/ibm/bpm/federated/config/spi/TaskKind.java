/*
 * Lists task kinds with numeric codes and turns either a code or a name into the upper-case
 * constant name used as an index filter value; two maps, filled once in the static block, key each
 * constant by code and by lower-cased name.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

public enum TaskKind {
	
	KIND_NULL              (0), 
	KIND_HUMAN             (101), 
	KIND_ORIGINATING       (103), 
	KIND_PARTICIPATING     (105), 
	KIND_ADMINISTRATIVE    (106), 
	KIND_ALERT             (110), 
	KIND_COMMENT           (111),
	KIND_HELP_REQUEST      (112);

	private Integer value;
	private static final Map<Integer, TaskKind> mapValue = new HashMap<Integer, TaskKind>();
	private static final Map<String, TaskKind> mapName = new HashMap<String, TaskKind>();
	static {
		for (TaskKind task : values()) {
			mapValue.put(task.getValue(), task);
			mapName.put(task.toString().toLowerCase(), task);
		}
	}

	TaskKind(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return this.value;
	}

  	public String getIndexValue() {
  		return this.toString().toUpperCase();
  	}

	/**
	 * A String is looked up by name ignoring case and returned unchanged when nothing matches,
	 * e.g. "kind_human" gives "KIND_HUMAN" and "101" gives "101"; an Integer 101 gives
	 * "KIND_HUMAN", an unknown Integer gives null, and any other type is looked up by its toString
	 * as a name.
	 */
	public static Object getIndexFilterValue(Object value) {
		Object indexValue = null;
		TaskKind task = null;
		if(value instanceof String) {
			task = getByValue((String)value);
			if (task == null) {
				return value.toString();
			}
		} else if(value instanceof Integer) {
			task = getByValue(((Integer)value).intValue());
		} else {
			task = getByValue(value.toString());
		}	
		if (task != null) {
			indexValue = task.getIndexValue();
		}
		return indexValue;
	}

	public static TaskKind getByValue(int value) {
		return mapValue.get(value);
	}

	public static TaskKind getByValue(String value) {
		return mapName.get(value.toLowerCase());
	}
}
