/*
 * Enum of the two STATE codes used for process templates, with a static reverse lookup from
 * integer code to constant.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.util.HashMap;
import java.util.Map;

public enum PTState {
    STATE_STARTED(1), STATE_STOPPED(2);

    public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

    private int value;
    /**
     * Filled by the static block below, since enum constructors cannot touch static fields;
     * getByValue(3) finds no entry and returns null.
     */
    private final static Map<Integer, PTState> PTStatusMap = new HashMap<Integer, PTState>();
    static {
        for (PTState s : values()) {
            PTStatusMap.put(s.getValue(), s);
        }
    }

    private PTState(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    static public PTState getByValue(Integer value) {
        return PTStatusMap.get(value);
    }
}
