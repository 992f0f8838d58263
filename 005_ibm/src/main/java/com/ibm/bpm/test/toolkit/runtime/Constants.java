package com.ibm.bpm.test.toolkit.runtime;

/**
 * Common constants for the runtime engine.
 */
public interface Constants {
    /**
     * Copy buffer size in bytes, used when expanding archives.
     */
    int BUFFER_SIZE = 100000;
}
