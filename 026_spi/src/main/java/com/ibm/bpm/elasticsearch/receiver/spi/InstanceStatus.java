package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.HashMap;
import java.util.Map;

public enum InstanceStatus {
    /**
     * These numeric codes are what getByValue looks up; changing them breaks mapping from stored
     * integers.
     */
    active(1), completed(2), failed(3), terminated(4), did_not_start(5), suspended(6);
    private Integer value;
    /**
     * Built once in the static initializer below, which runs after all constants exist, and never
     * changed afterwards.
     */
    private static final Map<Integer, InstanceStatus> StatusMap = new HashMap<Integer, InstanceStatus>();

    private InstanceStatus(Integer value) {
        this.value = value;
    }
    public Integer getValue() {
        return value;
    }
    static {
        for (InstanceStatus status : InstanceStatus.values()) {
            // Codes must be unique; a duplicate would make the later constant silently replace the
            // earlier one.
            StatusMap.put(status.getValue(), status);
        }
    }
    /**
     * Get the corresponding enum from an integer value
     * 
     * @param value
     *            the integer value
     * @return the enum corresponds to that value
     */
    public static InstanceStatus getByValue(int value) {
        // Returns null for an unknown code such as 0 or 7, so callers must check the result.
        return StatusMap.get(value);
    }
}
