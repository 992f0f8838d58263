package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnum;

/*
 * The version of the BPM system.
 */
public enum BpmSystemVersion implements PersistedEnum {

    /**
     * The first constant is also the default that unknown keys fall back to; reordering constants
     * does not change that.
     */
    V8560("8.5.6"), V8550("8.5.5"), V8500("8.5.0"), V801("8.0.1");

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2015.";

    private final String persistenceKey;
    /**
     * Returned for any non-null key that matches no constant, so an unrecognised version reads as
     * the newest one listed.
     */
    private static final BpmSystemVersion defaultValue = V8560;

    /**
     * Constructor.
     * 
     * @param persistenceKey a unique String for the value
     */
    private BpmSystemVersion(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    @Override
    public String getPersistenceKey() {
        return this.persistenceKey;
    }

    @Override
    public String toString() {
        // Example: V8550 prints as V8550("8.5.5").
        StringBuilder toStringResult = new StringBuilder(super.toString());
        toStringResult.append("(\"");
        toStringResult.append(getPersistenceKey());
        toStringResult.append("\")");
        return toStringResult.toString();
    }

    /**
     * Gets the BpmSystemVersion enum corresponding to the given persistence key.
     * 
     * @param persistenceKey the persistence key to look up
     * 
     * @return the matching version, the default version if no key matches,
     *         or null if the key is null
     */
    public static BpmSystemVersion getBpmSystemVersionFromPersistenceKey(String persistenceKey) {
        // Null in gives null out, but a non-null unknown key such as "9.0" gives V8560, never
        // null.
        BpmSystemVersion result = null;

        if (persistenceKey == null) {
            result = null;
        } else {
            for (BpmSystemVersion version : values()) {
                // Match is exact and case-sensitive; "8.5.5 " with a trailing space falls through
                // to the default.
                if (version.getPersistenceKey().equals(persistenceKey)) {
                    result = version;
                    break;
                }
            }

            if (result == null) {
                return defaultValue;
            }
        }

        return result;
    }

}
