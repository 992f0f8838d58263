package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Task priority
 *
 */
public enum TaskPriority {

    /**
     * The elasticsearch does sorting on descending order, got to revert the priority 
     */
    lowest(50),

    /**
     * Lower numbers mean higher urgency, so a descending sort on these values puts the lowest
     * priority first.
     */
    low(40),

    normal(30),

    high(20),

    highest(10);

    
    
    private Integer value;

    private static final Map<Integer, TaskPriority> PriorityMap = new HashMap<Integer, TaskPriority>();
    
    static{
        // Values must stay distinct, otherwise a later constant overwrites an earlier one in the
        // lookup map.
        for (TaskPriority priority : TaskPriority.values()) {  
            PriorityMap.put(priority.getValue(), priority);  
         }
    }
    
    private TaskPriority(Integer value) {
        this.value = value;
    }
    
    public Integer getValue(){
        return this.value;
    }
    
    /**
     * Gets priority by mapping
     *
     * @return The priority according to the mapping, null if no map found
     */
    public static TaskPriority getByValue(int priorityValue) {
        // Any number outside 10, 20, 30, 40 and 50 returns null, so callers must handle a missing
        // priority.
        return PriorityMap.get(priorityValue);
    }
    
    
};
