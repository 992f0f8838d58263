package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

/**
 * Shared constants for change log batching; the class has no instance state.
 */
public class BpdChangeLogConstants {

    /**
     * The number of change log candidates to batch at one time.
     */
    public static final int CANDIDATES_BATCH_SIZE = 1000;
}
