package com.ibm.bpm.search.diagnostic.persistence.spi;

/**
 * Defines the set of tasks that will be counted
 *
 */
public enum TaskCountType {
	
	/**
	 * All tasks
	 */
	ALL_TASKS,
	
	/**
	 * All human tasks
	 */
	HUMAN_TASKS,
	
	/**
	 * All other (non-human) tasks
	 */
	OTHER
}
