/*
 * Contract for a BPEL indexing task: a Callable that yields an IndexerResponse, plus cancel to
 * stop it.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;

import java.util.concurrent.Callable;

/**
 * 
 * An interface for the bpel indexer 
 *
 */
public interface BpelIndexer extends Callable<IndexerResponse> {

    String COPYRIGHT = "Copyright IBM Corporation 2014." ;

    public void cancel();

}
