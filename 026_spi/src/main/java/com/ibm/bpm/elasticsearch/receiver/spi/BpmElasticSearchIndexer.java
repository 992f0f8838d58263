package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.List;

/**
 * 
 * This interface is used by receiver implementations to index data elements in ElasticSearch.  The
 * receiver implementation should model the data it receives into the supplied POJOs and use the provided indexer to index the data.  ElasticSearch is a Lucene based indexing system that
 * maps complex data structures into a denormalized form for indexing.  As such, the POJOs are designed to model the BPM business objects (Business Processes, Tasks) in a flat
 * physical data structure (Java POJOs) so that the extension point can take care of the mapping of these data structures into the appropriate ElasticSearch structure.  This 
 * structure is produced by the getElasticSearchData() method on each POJO object.
 *
 */
public interface BpmElasticSearchIndexer {
	
    /**
     * Constant fields in an interface are implicitly public, static and final, so every
     * implementing class inherits this name alongside its own members.
     */
    public static final String COPYRIGHT = 
            "Copyright Sample Vendor 2014.";	
	
	/**
	 * Index the supplied task using the supplied index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(FedDataIndexDocument, String, boolean)} instead.
	 * @param task the TaskData object to index
	 * @param indexName the name of the index to store the document in
	 */
	@Deprecated
	public void indexTask(TaskData<? extends ProcessData> task, String indexName) throws IndexingException;
	
	/**
	 * Index the supplied task using the default index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(FedDataIndexDocument, String, boolean)} instead.
	 * @param task the TaskData object to index
	 */	
	@Deprecated
	public void indexTask(TaskData<? extends ProcessData> task) throws IndexingException;

	/**
	 * Index the supplied tasks using the supplied index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(List, String, boolean)} instead.
	 * @param task a list of TaskData objects to index
	 * @param indexName the name of the index to store the document in
	 */		
	@Deprecated
	public void indexTask(List<? extends TaskData<? extends ProcessData>> task, String indexName)  throws IndexingException;
	
	/**
	 * Index the supplied tasks using the default index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(List, String, boolean)} instead.
	 * @param task a list of TaskData objects to index
	 */	
	@Deprecated
	public void indexTask(List<? extends TaskData<? extends ProcessData>> task) throws IndexingException;
	
	/**
	 * Index the supplied process instance using the supplied index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(FedDataIndexDocument, String, boolean)} instead.
	 * @param processInstance the ProcessData object to index
	 * @param indexName the name of the index to store the document in
	 */	
	@Deprecated
	public void indexProcessInstance(ProcessData processInstance, String indexName) throws IndexingException;
	
	/**
	 * Index the supplied process instance using the default index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(FedDataIndexDocument, String, boolean)} instead.
	 * @param processInstance the ProcessData object to index
	 */		
	@Deprecated
	public void indexProcessInstance(ProcessData processInstance) throws IndexingException;

	/**
	 * Index the supplied process instances using the supplied index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(List, String, boolean)} instead.
	 * @param processInstances a list of the ProcessData objects to index
	 * @param indexName the name of the index to store the document in
	 */		
	@Deprecated
	public void indexProcessInstance(List<? extends ProcessData> processInstances, String indexName) throws IndexingException;
	
	/**
	 * Index the supplied process instances using the default index name
	 * 
	 * @deprecated Use {@link BpmElasticSearchIndexer#indexDocument(List, String, boolean)} instead.
	 * @param processInstances a list of the ProcessData objects to index
	 */				
	@Deprecated
	public void indexProcessInstance(List<? extends ProcessData> processInstances) throws IndexingException;
	
	/**
	 * Index the supplied FedDataIndexDocument using the supplied index name.
	 * When the refresh flag is set, the API will attempt to refresh the index, meaning the document just added to the index can be searched immediately. Frequent refreshes
	 * cost CPU time, so the refresh flag should only be set when the document must be visible immediately after the call.
	 * 
	 * @param fdd the FedDataIndexDocument object to index
	 * @param index the name of the index to store the document in
	 * @param refresh attempt to force the index to refresh
	 * @return IndexerResponse status of the call
	 * @throws IndexingException if the document cannot be indexed due to exceptional circumstances.  Check the cause of the exception for additional details.
	 */			
	public IndexerResponse indexDocument(FedDataIndexDocument fdd, String index, boolean refresh) throws IndexingException;
	
	/**
	 * Index the supplied FedDataIndexDocument using the supplied index name.
	 * Note: The indexing request does not force ElasticSearch to refresh the index, meaning there can be some delay before this document appears when executing a search.
	 * 
	 * @param fdd the FedDataIndexDocument object to index
	 * @param index the name of the index to store the document in
	 * @return IndexerResponse status of the call
	 * @throws IndexingException if the document cannot be indexed due to exceptional circumstances.  Check the cause of the exception for additional details.
	 */				
	public IndexerResponse indexDocument(FedDataIndexDocument fdd, String index) throws IndexingException;
	
	/**
	 * Index the supplied list of FedDataIndexDocuments using the supplied index name.
	 * Note: The indexing request does not force ElasticSearch to refresh the index, meaning there can be some delay before these documents appear when executing a search.
	 * 
	 * @param fdd the list of FedDataIndexDocument objects to index
	 * @param index the name of the index to store the documents in
	 * @return IndexerResponse status of the call
	 * @throws IndexingException if the documents cannot be indexed due to exceptional circumstances.  Check the cause of the exception and the status response for additional details.
	 */					
	public IndexerResponse indexDocument(List <? extends FedDataIndexDocument> fdd, String index) throws IndexingException;
	
	/**
	 * Index the supplied list of FedDataIndexDocuments using the supplied index name.
	 * When the refresh flag is set, the API will attempt to refresh the index, meaning the documents just added to the index can be searched immediately. Frequent refreshes
	 * cost CPU time, so the refresh flag should only be set when the documents must be visible immediately after the call.
	 * 
	 * @param fdd the list of FedDataIndexDocument objects to index
	 * @param index the name of the index to store the documents in
	 * @param refresh attempt to force the index to refresh
	 * @return IndexerResponse status of the call
	 * @throws IndexingException if the document cannot be indexed due to exceptional circumstances.  Check the cause of the exception and the status response for additional details.
	 */				
	public IndexerResponse indexDocument(List <? extends FedDataIndexDocument> fdd, String index, boolean refresh) throws IndexingException;
	
}
