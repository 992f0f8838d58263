package com.ibm.bpm.federated.management.api;

import java.util.List;

import javax.management.MBeanException;

/**
 * The common management interface to manage (re-build manually, start/stop) the indexer service.
 */
public interface ManageableIndexerResource extends ManageableResource {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	/** 
	 * Rebuild an index with the definition of the index.
	 * @param indexConfig the index configuration.
	 * @param force force re-create or not from index definition.
	 * @throws MBeanException
	 */
	void reBuildIndex(final String indexConfig, boolean force) throws MBeanException;
	
	/** Start a indexer service/scheduler. */
	boolean start(final String config) throws MBeanException;
	
	/** Stop a indexer service/scheduler. */
	boolean stop(final String config) throws MBeanException;
	
	/** The list of all the managed indexers. */
	List<String> getManagedIndexers();
	
	/** Status values for an indexer. */
	public static final int RESOURCE_STATUS_RE_BUILDING         = 0x02;
	/**
	 * Values 0x02 to 0x06 follow on from the started/stopped values 0x00 and 0x01 in
	 * ManageableResource, so one int can hold any of them.
	 */
	public static final int RESOURCE_STATUS_RE_BUILD_FAILED     = 0x03;
	public static final int RESOURCE_STATUS_RE_BUILD_COMPLETED  = 0x04;
    /**
     * No entry in ManageableResourceStatus has the value 5, so ManageableResourceStatus.getByValue
     * returns null for this status.
     */
    public static final int RESOURCE_STATUS_UNKNOWN             = 0x05;
    public static final int RESOURCE_STATUS_INDEXING            = 0x06;
    
    /** Get related status on the desired indexer.*/
	int getIndexerStatus(String config);
}
