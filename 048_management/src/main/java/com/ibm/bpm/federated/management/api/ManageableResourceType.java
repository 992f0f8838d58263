/*
 * Maps the integer resource type codes 0 to 3 to enum constants, and fills a lookup table once at
 * class load from values() so that getByValue can turn a code back into its constant.
 */
package com.ibm.bpm.federated.management.api;

import java.util.HashMap;
import java.util.Map;

public enum ManageableResourceType {
	/** The indexer. */
	PFS_TYPE_INDEXER(0),
	/** The index partitions and major shards.*/
	PFS_TYPE_INDEX  (1),
	/** The PFS system. */
	PFS_TYPE_SYSTEM (2),
	/** The generic resource. */
    PFS_TYPE_GENERIC(3);
    
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private int value;

    private ManageableResourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
    private static final Map<Integer, ManageableResourceType> typeMap = new HashMap<Integer, ManageableResourceType>();

    static {
        for (ManageableResourceType type : ManageableResourceType.values()) {
            typeMap.put(type.getValue(), type);
        }
    }
    
    /**
     * Returns null for a code with no constant, such as 4, and also for a null argument, because
     * the table has no null key.
     */
    public static ManageableResourceType getByValue(Integer value) {
        return typeMap.get(value);
    }
}
