/*
 * Names the TASK_TEMPL view, its alias and its columns as string constants, which TaskTemplateData
 * inherits by implementing this interface. TaskTemplateData builds its WHERE pattern from the
 * alias and TKTID and indexes eight of these columns: TKTID, DEFINITION_NAME, KIND,
 * CONTAINMENT_CTX_ID and the four process application and snapshot columns. Its convertValue
 * decodes the two ID columns from bytes and the kind from a number.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface TaskTemplateFields {
	static final String COPYRIGHT = "Copyright Acme Works 2014."; //$NON-NLS-1$
	
	//
	// Constants that pertain to the TASK_TEMPL View
	//
	static final String TASK_TEMPL_VIEW_NAME = "TASK_TEMPL"; //$NON-NLS-1$
	/**
	 * Joined with TKTID to form the "TT.TKTID {1}" filter in TaskTemplateData.
	 */
	static final String TASK_TEMPL_VIEW_ALIAS = "TT"; //$NON-NLS-1$

	/**
	 * Decoded from bytes by TaskTemplateData.convertValue and used as the filter column of its
	 * WHERE pattern.
	 */
	static final String TASK_TEMPL_VIEW_TKTID = "TKTID"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_VALID_FROM = "VALID_FROM"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_APPLIC_NAME = "APPLIC_NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_ASSIGNMENT_TYPE = "ASSIGNMENT_TYPE"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_AUTONOMY = "AUTONOMY"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_BUSINESS_RELEVANCE = "BUSINESS_RELEVANCE"; //$NON-NLS-1$
	/**
	 * Decoded from bytes, like TKTID, by TaskTemplateData.convertValue.
	 */
	static final String TASK_TEMPL_VIEW_CONTAINMENT_CTX_ID = "CONTAINMENT_CTX_ID"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_CTX_AUTHORIZATION = "CTX_AUTHORIZATION"; //$NON-NLS-1$
	/**
	 * TaskTemplateData.getName reads the template name from this column, not from the NAME column
	 * below.
	 */
	static final String TASK_TEMPL_VIEW_DEFINITION_NAME = "DEFINITION_NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_DEFINITION_NS = "DEFINITION_NS"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_IS_AD_HOC = "IS_AD_HOC"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_IS_INLINE = "IS_INLINE"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_IS_TIP = "IS_TIP"; //$NON-NLS-1$
	/**
	 * TaskTemplateData.convertValue stores the TaskKind object itself for this column, and getKind
	 * returns its toString, or null when the column is absent.
	 */
	static final String TASK_TEMPL_VIEW_KIND = "KIND"; //$NON-NLS-1$
	/**
	 * Same column string as TaskData's task name column; TaskTemplateData does not index it.
	 */
	static final String TASK_TEMPL_VIEW_TT_NAME = "NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_NAMESPACE = "NAMESPACE"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_PRIORITY = "PRIORITY"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_STATE = "STATE"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SUPPORT_AUTOCLAIM = "SUPPORT_AUTOCLAIM"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SUPPORT_CLAIM_SUSP = "SUPPORT_CLAIM_SUSP"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SUPPORT_DELEGATION = "SUPPORT_DELEGATION"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SUPPORT_FOLLOW_ON = "SUPPORT_FOLLOW_ON"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SUPPORT_SUB_TASK = "SUPPORT_SUB_TASK"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TYPE = "TYPE"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_WORK_BASKET = "WORK_BASKET"; //$NON-NLS-1$
	
	//
	// Process application, snapshot and toolkit columns
	//
	static final String TASK_TEMPL_VIEW_PROCESS_APP_ACRONYM = "PROCESS_APP_ACRONYM"; //$NON-NLS-1$
	/**
	 * The process application and snapshot columns in this group are stored unchanged and read
	 * back as strings by TaskTemplateData's getters.
	 */
	static final String TASK_TEMPL_VIEW_PROCESS_APP_NAME = "PROCESS_APP_NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SNAPSHOT_ID = "SNAPSHOT_ID"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_SNAPSHOT_NAME = "SNAPSHOT_NAME"; //$NON-NLS-1$
	
	/**
	 * Not among the columns TaskTemplateData indexes.
	 */
	static final String TASK_TEMPL_VIEW_TOOLKIT_ACRONYM = "ACRONYM"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TOOLKIT_NAME = "TOOLKIT_NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TOOLKIT_SNAPSHOT_ID = "TOOLKIT_SNAPSHOT_ID"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TOOLKIT_SNAPSHOT_NAME = "TOOLKIT_SNAPSHOT_NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TOP_LEVEL_TOOLKIT_SCRONYM = "TOP_LEVEL_TOOLKIT_SCRONYM"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TOP_LEVEL_TOOLKIT_NAME = "TOP_LEVEL_TOOLKIT_NAME"; //$NON-NLS-1$
	static final String TASK_TEMPL_VIEW_TRACK_NAME = "TRACK_NAME"; //$NON-NLS-1$
}
