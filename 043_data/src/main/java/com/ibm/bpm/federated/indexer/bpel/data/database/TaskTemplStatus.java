package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Status codes of a task template, looked up by numeric value.
 */
public enum TaskTemplStatus {
	STATE_STARTED(1),
	STATE_STOPPED(2);

	private int value;
	
	/** Copyright notice. */
	public static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$

    /** Map of value (Integer) to enum */
    private static final Map<Integer, TaskTemplStatus> statusMap = new HashMap<Integer, TaskTemplStatus>();
    
    static {
    	// Populate the map
    	for (TaskTemplStatus status : TaskTemplStatus.values()) {
    		statusMap.put(status.getValue(), status);
    	}
    }
    
	private TaskTemplStatus(int value) {
        // Assign the value.
  	    this.value = value;
    }
    
    public int getValue() {
    	return this.value;
    }
    
	/** 
     * Converts an integer value to the corresponding <code>TaskTemplStatus</code>. 
     * 
     * @param value The integer code value to convert.
     * @return The corresponding TaskTemplStatus enumeration.
     */
    public static TaskTemplStatus getByValue(Integer value) {
            // Returns null for a code with no constant, for example 3, and for a null argument.
            return statusMap.get(value);
    }
}
