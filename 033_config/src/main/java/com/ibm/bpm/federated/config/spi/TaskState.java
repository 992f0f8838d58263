/*
 * Maps task states between numeric codes, lowercase names and the TaskStatus/InstanceStatus pair
 * that produces them. The static block fills two lookup maps from the constants, and the
 * getByValue overloads read them. getIndexFilterValue turns a code or name into the state name,
 * while the three-argument getByValue derives a state from a task status, its instance status and
 * whether a user holds the task.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * TaskState maps task states to their numeric values and names
 */
public enum TaskState {
	STATE_INACTIVE(1, "inactive"), 
	STATE_READY(2, "ready"), 
	STATE_RUNNING(3, "running"), 
	STATE_FINISHED(5,"completed"), 
	STATE_FAILED(6,"failed"), 
	STATE_TERMINATED(7, "terminated"),
	STATE_CLAIMED(8, "claimed"),
	STATE_EXPIRED(12, "expired"),
	STATE_FORWARDED(101, "forwarded"),
	STATE_SUSPENDED_BY_PARENT(102, "suspended");

	private final static Logger logger = Logger.getLogger(TaskState.class.getName());

	private Integer value;
	private String name;
	/**
	 * Holds all ten constants in declaration order, the same sequence values() returns.
	 */
	public static TaskState[] metaValues = new TaskState[] {STATE_INACTIVE, STATE_READY, STATE_RUNNING,
		STATE_FINISHED, STATE_FAILED, STATE_TERMINATED, STATE_CLAIMED, STATE_EXPIRED, STATE_FORWARDED, STATE_SUSPENDED_BY_PARENT};
	
	private static final Map<Integer, TaskState> mapValue = new HashMap<Integer, TaskState>();
	private static final Map<String, TaskState> mapName = new HashMap<String, TaskState>();
	
	static {
		for (TaskState s : values()) {
			mapValue.put(s.getValue(), s);
			// Names are stored exactly as declared, so name lookups are case-sensitive: "ready"
			// finds STATE_READY but "Ready" finds nothing.
			mapName.put(s.getName(), s);
		}
	}
	
	private TaskState(Integer value, String name) {
		this.value = value;
		this.name = name;
	}
	
	public static TaskState[] metaValues() {
		return metaValues;
	}
	
	public Integer getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}
    
	public String getIndexValue(){
		return name;
	}
	
	/**
	 * Returns the lowercase name rather than the constant name, so STATE_FINISHED prints as
	 * "completed".
	 */
	public String toString(){
		return name; 
	}
	
	/**
	 * A known name or Integer code yields the state name, e.g. 5 gives "completed". An unknown
	 * Integer such as 4 gives null, while an unknown String is returned as is.
	 */
	public static Object getIndexFilterValue(Object object){
		TaskState typeEnum;
		Object result = null;
		if(object instanceof String){
			typeEnum = TaskState.getByValue((String)object);
			if (typeEnum == null) {
				// unknown state name is passed through unchanged
				return object.toString(); 
			}
		}
		else if(object instanceof Integer){
			typeEnum = TaskState.getByValue((Integer)object);
		}
		else{
			typeEnum = TaskState.getByValue(object.toString());
		}

		if (typeEnum != null){
			result = typeEnum.getIndexValue();
		}		
		
		return result;
	}
	
	public static TaskState getByValue(Integer value) {
		return mapValue.get(value);
	}
	
	public static TaskState getByValue(String name) {
		return mapName.get(name);
	}
	
	public static TaskState getByValue(TaskStatus status, InstanceStatus instanceStatus, boolean assignedToUser) {
		TaskState result = null;
		if (status == TaskStatus.NEW || status == TaskStatus.RECEIVED) {
			if (instanceStatus == InstanceStatus.ACTIVE) {
				if (assignedToUser) {
					result = STATE_CLAIMED;
				} else {
					result = STATE_READY;
				}
			} else if (instanceStatus == InstanceStatus.COMPLETED || instanceStatus == InstanceStatus.FAILED || instanceStatus == InstanceStatus.TERMINATED){
				result = STATE_TERMINATED;
			} else if (instanceStatus == InstanceStatus.SUSPENDED){
				result = STATE_SUSPENDED_BY_PARENT;
			}
		} else if (status == TaskStatus.CLOSED) {
				result = STATE_FINISHED;
		}
		// Any other combination, such as a REPLIED status, leaves null and is logged.
		if (result == null) {
			logger.severe(" TASK STATE was not found with TaskStatus=" + status + " InstanceStatus=" + instanceStatus + " assignedToUser=" + assignedToUser);
		}
		return result;
	}	
	
}
