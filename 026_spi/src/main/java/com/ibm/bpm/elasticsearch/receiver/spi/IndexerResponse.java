package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.Map;

/**
 * The indexer response returned from performing index operations through the indexDocument
 * API.  Information from the elastic search service call will be encoded into this object that gives the 
 * caller additional information about the status of the indexing request.
 * 
 */
public class IndexerResponse {
	
	/**
	 * Informational string only; not read by any code here.
	 */
	public static final String COPYRIGHT = 
			"Copyright Sample Vendor 2014.";	
	
	private long documentsIndexed;
	private boolean hasFailures;
	private long numberFailed;
	private Map<String, String> failedIndexes;
	private String failureMessage;
	
	/**
	 * Stores the arguments as given; it does not check that numberFailed agrees with failedIndexes
	 * or hasFailures, and failedIndexes may be null.
	 */
	public IndexerResponse(long documentsIndexed, boolean hasFailures, long numberFailed, Map<String, String> failedIndexes, String failureMessage){
		
		this.documentsIndexed = documentsIndexed;
		this.hasFailures = hasFailures;
		this.numberFailed = numberFailed;
		this.failedIndexes = failedIndexes;
		this.failureMessage = failureMessage;
	
	}
	
	/**
	 * @return Total number of entries in the request
	 */
	public long getDocumentsIndexed() {
		return documentsIndexed;
	}
	/**
	 * @return Whether or not the call to ElasticSearch resulted in failures of 1 or more of the entries in the request. If failures are reported, getFailedIndexes()
	 * informs the caller which documents failed and why
	 */
	public boolean hasFailures() {
		return hasFailures;
	}
	/**
	 * @return Number of failed objects
	 */
	public long getNumberFailed() {
		return numberFailed;
	}
	/**
	 * @return A map representing index ids that failed (key) along with the failure reason (value)
	 */
	public Map<String, String> getFailedIndexes() {
		// Returns the map that was passed in, not a copy, so changes to it are visible to every
		// holder of this response.
		return failedIndexes;
	}
	
	/**
	 * @return A String representing all of the failure messages (excluding the failed key ids)
	 */
	public String getFailureMessage() {
		return failureMessage;
	}
	
	/**
	 * Lists every field, including the whole failure map, so log lines can grow with the number of
	 * failed documents.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append("{");
		sb.append("documentsIndexed=");
		sb.append(documentsIndexed);
		sb.append(",");
		sb.append("hasFailures=");
		sb.append(hasFailures);
		sb.append(",");
		sb.append("numberFailed=");
		sb.append(numberFailed);
		sb.append(",");
		sb.append("failedIndexes=");
		sb.append(failedIndexes);
		sb.append(",");
		sb.append("failureMessage=");
		sb.append(failureMessage);
		sb.append("}");
		return sb.toString();		
	}
}
