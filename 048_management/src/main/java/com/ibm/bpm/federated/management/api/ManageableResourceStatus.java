package com.ibm.bpm.federated.management.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The numeric values mirror the RESOURCE_STATUS_* constants in ManageableResource and
 * ManageableIndexerResource; the declaration order is not the numeric order.
 */
public enum ManageableResourceStatus {

    /** The resource is ready to be available. */
    STATUS_STARTED(0),
    /** The resource is ready to be unavailable.*/
    STATUS_STOPPED(1),
    /** The indexer resource is re-building. */
    STATUS_RE_BUILDING(2),
    /** The indexer re-build completed. */
    STATUS_RE_BUILD_COMPLETED(4),
    /** The indexer re-build fails. */
    STATUS_RE_BUILD_FAILED(3),
    /** The indexer is in indexing status. */
    STATUS_INDEXING(6);
    
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private int value;

    private ManageableResourceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
    /**
     * Filled once when the class loads; a duplicate value would silently keep only the entry
     * declared last.
     */
    private static final Map<Integer, ManageableResourceStatus> typeMap = new HashMap<Integer, ManageableResourceStatus>();

    static {
        for (ManageableResourceStatus type : ManageableResourceStatus.values()) {
            typeMap.put(type.getValue(), type);
        }
    }
    
    /**
     * Returns null for an unknown value and for null, as 5 (unknown) has no entry here.
     */
    public static ManageableResourceStatus getByValue(Integer value) {
        return typeMap.get(value);
    }
}
