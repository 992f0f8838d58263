package com.ibm.bpm.federated.indexer.bpd.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;

import java.util.concurrent.Callable;

/**
 * An indexer instance to be run by a {@link java.util.concurrent.Executor}.
 * 
 */
public interface BpdIndexer extends Callable<IndexerResponse> {

	/**
	 * Each indexer is a Callable so an executor can run it and hand back its IndexerResponse
	 * through the returned Future.
	 */
	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	/**
	 * Attempts to cancel the running of this BPDIndexer.
	 */
	public void cancel();
}
