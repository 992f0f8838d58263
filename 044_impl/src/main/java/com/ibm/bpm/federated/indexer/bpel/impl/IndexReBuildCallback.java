/*
 * Receives a result as a log message and an integer status.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

public interface IndexReBuildCallback {

    void reportResult(String logMessage, Integer status);

}
