package com.ibm.bpm.federated.management.api;

import javax.management.MBeanException;

/**
 * The interface to the target resource whose type is System.
 * 
 */
public interface ManageableSystemResource extends ManageableResource{

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	/** 
	 * Delete/remove a system (search) or a specific search index from a system.
	 * 
	 * @throws MBeanException
	 */
	boolean deleteIndex(final String systemName, final String indexName, final String... indexerNames)
			throws MBeanException;
}
