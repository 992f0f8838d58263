package com.ibm.bpm.federated.retriever.bpel.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * InteractionFilters
 *
 */
public enum InteractionFilter {
	WORK_ON("WORK_ON"),
	WORK_ON_ACTIVE("WORK_ON_ACTIVE"),
	ASSESS_AVAILABLE("ASSESS_AVAILABLE"),
	ASSESS_AND_WORK_ON("ASSESS_AND_WORK_ON"),
	BACKLOG("BACKLOG"),
	CHECK_STATUS("CHECK_STATUS"),
	MANAGE("MANAGE"),
	CHECK_COMPLETED("CHECK_COMPLETED"),
	BROWSE_ALL("BROWSE_ALL");

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$

	private String value;

	// Lookup of enum instances by value
	private static final Map<String, InteractionFilter> ifMap = new HashMap<String, InteractionFilter>(); 
	
	static {
		// Filled once during class initialization, after every constant exists. The map is never
		// modified afterwards.
		for(InteractionFilter iF: InteractionFilter.values()) {
   			ifMap.put(iF.getValue(), iF);
		}
	}

	/**
	 * An enum constructor
	 * @param value value for the enum instance
	 */
	private InteractionFilter(String value) {
		this.value  = value;
	}

	/**
	 * Gets value. 
	 * @return The value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets an enum instance by value
	 * @param value the enum value
	 * @return the enum instance, or null if there is none for the value
	 */
	public static InteractionFilter getByValue(String value) {
	   return ifMap.get(value);
	} 
}
