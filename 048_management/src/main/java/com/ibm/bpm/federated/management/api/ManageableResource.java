package com.ibm.bpm.federated.management.api;

/**
 * The common interface to manage a federated resource.
 */
public interface ManageableResource {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	// The desired property include the types of the manageable resource.
	public static final String MANAGEABEL_RESOURCE_TYPE  = "manageable.resource.type";
	/**
	 * These values must match ManageableResourceType, whose getByValue maps the int from getType()
	 * to the enum used in the MBean object name.
	 */
	public static final int RESOURCE_TYPE_INDEXER        = 0x00;	
	public static final int RESOURCE_TYPE_INDEX          = 0x01;	
	public static final int RESOURCE_TYPE_SYSTEM         = 0x02;
	public static final int RESOURCE_TYPE_GENERIC        = 0x03;
	
	// The desired property include the status of the manageable resource.
	public static final int RESOURCE_STATUS_STARTED = 0x00;
	/**
	 * The indexer status values in ManageableIndexerResource start at 0x02 so they do not clash
	 * with these.
	 */
	public static final int RESOURCE_STATUS_STOPPED = 0x01;
	
	/** The resource itself. */
    ManageableResource self();
	
	/** Get the type of the target resource. */
	int getType();
	
	/** Get the name of the desired resource. */
	String getName();
	
}
