package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Task status
 * 
 */
public enum TaskStatus {

    /**
     * The task is newly created
     */
    NEW("1"),
     
    /**
     * The task is received by user inbox
     */
    RECEIVED("12"),

    /**
     * The task is closed
     */
    CLOSED("32");

    private String value;
    
    /**
     * The map is keyed by the string code, so lookups must use the exact text, e.g. "12" and not
     * "012".
     */
    private static final Map<String, TaskStatus> StatusMap = new HashMap<String, TaskStatus>();
    
    static{
        for (TaskStatus status : TaskStatus.values()) { 
            StatusMap.put(status.getValue(), status);
         }         
    }
    
    private TaskStatus(String value) {
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }
    
    /**
     * Gets task status by mapping
     *
     * @return The task status according to the mapping, null if no map found
     */
    public static TaskStatus getByValue(String statusValue) {
        // An unknown or null code returns null rather than throwing an exception.
        return StatusMap.get(statusValue);
    }
    
    
}
