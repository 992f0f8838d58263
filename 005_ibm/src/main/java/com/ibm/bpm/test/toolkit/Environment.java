package com.ibm.bpm.test.toolkit;

/**
 * Marker for an environment available to tests.
 */
public interface Environment {
}
