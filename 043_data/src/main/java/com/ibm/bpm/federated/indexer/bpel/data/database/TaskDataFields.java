/*
 * Names the TASK view, its alias and its columns as string constants, which TaskData inherits by
 * implementing this interface. TaskData builds its WHERE pattern from the alias and TKIID, lists a
 * subset of these columns as indexable, and checks column names against them in convertValue to
 * decode byte IDs, kind and state codes, dates and numeric flags. Interface fields are implicitly
 * public static final.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface TaskDataFields {
	static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$
	
	//
	// Constants that pertain to the TASK View
	//
	static final String TASK_VIEW_ALIAS = "T"; //$NON-NLS-1$
	/**
	 * Returned by TaskData.getViewName, so changing it changes the view that every TaskData query
	 * reads.
	 */
	static final String TASK_VIEW_NAME = "TASK"; //$NON-NLS-1$
	
	/**
	 * TaskData uses this column as its key from getKey and as the filter column in its WHERE
	 * pattern; convertValue turns its bytes into a string with IdConverter.
	 */
	static final String TASK_VIEW_TKIID = "TKIID"; //$NON-NLS-1$
	static final String TASK_VIEW_ACTIATED = "ACTIVATED"; //$NON-NLS-1$
	static final String TASK_VIEW_APPLIC_DEFAULTS_ID = "APPLIC_DEFAULTS_ID"; //$NON-NLS-1$
	static final String TASK_VIEW_APPLIC_NAME = "APPLIC_NAME"; //$NON-NLS-1$
	static final String TASK_VIEW_ASSIGNMENT_TYPE = "ASSIGNMENT_TYPE"; //$NON-NLS-1$
	static final String TASK_VIEW_BUSINESS_RELEVANCE = "BUSINESS_RELEVANCE"; //$NON-NLS-1$
	static final String TASK_VIEW_COMPLETED = "COMPLETED"; //$NON-NLS-1$
	/**
	 * One of the byte ID columns that TaskData.convertValue turns into a string.
	 */
	static final String TASK_VIEW_CONTAINMENT_CTX_ID = "CONTAINMENT_CTX_ID"; //$NON-NLS-1$
	static final String TASK_VIEW_CTX_AUTHORIZATION = "CTX_AUTHORIZATION"; //$NON-NLS-1$
	/**
	 * Date column; TaskData.convertValue formats its value with ISO_DATE_FORMATTER before it is
	 * stored.
	 */
	static final String TASK_VIEW_DUE = "DUE"; //$NON-NLS-1$
	static final String TASK_VIEW_EXPIRES = "EXPIRES"; //$NON-NLS-1$
	static final String TASK_VIEW_FIRST_ACTIVATED = "FIRST_ACTIVATED"; //$NON-NLS-1$
	static final String TASK_VIEW_FOLLOW_ON_TKIID = "FOLLOW_ON_TKIID"; //$NON-NLS-1$
	static final String TASK_VIEW_HIERARCHY_POSITION = "HIERARCHY_POSITION"; //$NON-NLS-1$
	static final String TASK_VIEW_INHERITED_AUTH = "INHERITED_AUTH"; //$NON-NLS-1$
	static final String TASK_VIEW_IS_AD_HOC = "IS_AD_HOC"; //$NON-NLS-1$
	/**
	 * Numeric flag column; TaskData.convertValue stores true for any non-zero value, so 2 becomes
	 * true and 0 becomes false.
	 */
	static final String TASK_VIEW_IS_CHILD = "IS_CHILD"; //$NON-NLS-1$
	static final String TASK_VIEW_IS_ESCALATED = "IS_ESCALATED"; //$NON-NLS-1$
	static final String TASK_VIEW_IS_READ = "IS_READ"; //$NON-NLS-1$
	static final String TASK_VIEW_IS_TRANSFERRED_TO_WORK_BASKET = "IS_TRANSFERRED_TO_WORK_BASKET"; //$NON-NLS-1$
	static final String TASK_VIEW_INVOKED_INSTANCE_ID = "INVOKED_INSTANCE_ID"; //$NON-NLS-1$
	static final String TASK_VIEW_INVOKED_INSTANCE_TYPE = "INVOKED_INSTANCE_TYPE"; //$NON-NLS-1$
	static final String TASK_VIEW_IS_WAIT_FOR_SUB_TK = "IS_WAIT_FOR_SUB_TK"; //$NON-NLS-1$
	/**
	 * TaskData.convertValue maps the number to a TaskKind, keeps it in its kind field and stores
	 * the kind's toString in the data map.
	 */
	static final String TASK_VIEW_KIND = "KIND"; //$NON-NLS-1$
	static final String TASK_VIEW_LAST_MODIFIED = "LAST_MODIFIED"; //$NON-NLS-1$
	/**
	 * TaskData.getName reads this column and setName overwrites it in the data map.
	 */
	static final String TASK_VIEW_TASK_NAME = "NAME"; //$NON-NLS-1$
	static final String TASK_VIEW_TASK_NAME_SPACE = "NAME_SPACE"; //$NON-NLS-1$
	static final String TASK_VIEW_ORIGINAGOR = "ORIGINATOR"; //$NON-NLS-1$
	static final String TASK_VIEW_OWNER = "OWNER"; //$NON-NLS-1$
	/**
	 * Decoded as a byte ID by TaskData.convertValue, although TaskData does not list it as
	 * indexable.
	 */
	static final String TASK_VIEW_PARENT_CONTEXT_ID = "PARENT_CONTEXT_ID"; //$NON-NLS-1$
	/**
	 * Passed through unchanged by convertValue; getPriority reads it as a Number and returns its
	 * int value.
	 */
	static final String TASK_VIEW_PRIORITY = "PRIORITY"; //$NON-NLS-1$
	static final String TASK_VIEW_RESUMES = "RESUMES"; //$NON-NLS-1$
	static final String TASK_VIEW_STARTED = "STARTED"; //$NON-NLS-1$
	static final String TASK_VIEW_SUSPENDED = "SUSPENDED"; //$NON-NLS-1$
	/**
	 * TaskData.convertValue maps the number to a TaskState, keeps it in its state field and stores
	 * the state's name.
	 */
	static final String TASK_VIEW_STATE = "STATE"; //$NON-NLS-1$
	static final String TASK_VIEW_IS_INLINE = "IS_INLINE"; //$NON-NLS-1$
	static final String TASK_VIEW_STARTER = "STARTER"; //$NON-NLS-1$
	static final String TASK_VIEW_TKTID = "TKTID"; //$NON-NLS-1$
	static final String TASK_VIEW_TYPE = "TYPE"; //$NON-NLS-1$
	static final String TASK_VIEW_TOP_TKIID = "TOP_TKIID"; //$NON-NLS-1$
	static final String TASK_VIEW_SUPPORT_SUB_TASK = "SUPPORT_SUB_TASK"; //$NON-NLS-1$
	static final String TASK_VIEW_SUPPORT_DELEGATION = "SUPPORT_DELEGATION"; //$NON-NLS-1$
	static final String TASK_VIEW_SUPPORT_FOLLOW_ON = "SUPPORT_FOLLOW_ON"; //$NON-NLS-1$
	static final String TASK_VIEW_SUPPORT_AUTOCLAIM = "SUPPORT_AUTOCLAIM"; //$NON-NLS-1$
	static final String TASK_VIEW_SUPPORT_CLAIM_SUSP = "SUPPORT_CLAIM_SUSP"; //$NON-NLS-1$
	static final String TASK_VIEW_WORK_BASKET = "WORK_BASKET"; //$NON-NLS-1$	 
}
