package com.ibm.bpm.federated.indexer.bpel.impl;

/**
 * <p>Used to notify other modules within the indexing module that
 * indexing has failed.
 *
 */
public interface IndexingCallback {
    
    public static final String COPYRIGHT =
        "Copyright Example Vendor 2014.";
    
    /**
     * <p>Called to notify the other indexing modules that processing
     * of a batch has failed.
     *
     * @param batchId String ID identifying the batch that failed.
     */
    public void notifyFailed(String batchId); 

}
