/*
 * Collects the HTTP reason phrases the retriever reports, the names of the query tables for
 * process and task templates, and the REST paths it calls.
 */
package com.ibm.bpm.federated.retriever.bpel.impl;

/**
 * Constants
 *
 */
public class RetrieverConstants {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014."; //$NON-NLS-1$
	/**
	 * Each status string is the standard HTTP reason phrase for 200, 400, 401, 403, 404, 503 and
	 * 500, in that order.
	 */
	public static final String STATUS_OK = "OK";
	public static final String STATUS_BAD_REQUEST = "Bad Request";
	public static final String STATUS_UNAUTHORIZED = "Unauthorized";
	public static final String STATUS_FORBIDDEN = "Forbidden";
	public static final String STATUS_NOT_FOUND = "Not Found";
	public static final String STATUS_SERVICE_UNAVAILABLE = "Service Unavailable";
	public static final String STATUS_INTERNAL_ERROR = "Internal Server Error";

	// Template query table constants
	public static final String	ALL_PROCESS_TEMPLATE_QT		= "IBM.DEFAULTALLPROCESSDEFLIST";//$NON-NLS-1$
	public static final String	BPE_PROCESS_TEMPLATE_QT		= "IBM.BPCE_PROCESS_TEMPLATES"; //$NON-NLS-1$

	public static final String	ALL_TASK_TEMPLATE_75_QT		= "IBM.DEFAULTALLTASKDEFLIST_75";//$NON-NLS-1$
	public static final String	BPE_TASK_TEMPLATE_QT		= "IBM.BPCE_TASK_TEMPLATES"; //$NON-NLS-1$

	/**
	 * Paths carry no leading slash, so whatever they are joined to must supply the separator.
	 */
	public static final String BPEL_REST_SYSTEM_PATH = "htm/v1/systems"; //$NON-NLS-1$
	public static final String BPEL_REST_LAUNCHLIST_PROCESS_TEMPLATE_PATH = "bfm/v1/processTemplates/query"; //$NON-NLS-1$
	public static final String BPEL_REST_LAUNCHLIST_QUERY_TABLE_TASK_TEMPLATE_PATH = "htm/v1/taskTemplates/query"; //$NON-NLS-1$
	public static final String BPEL_REST_LAUNCHLIST_TASK_TEMPLATE_PATH = "htm/v1/taskTemplates/filter"; //$NON-NLS-1$
	/**
	 * Embeds the query table name IBM.DEFAULTALLTASKSLIST_75 directly instead of using one of the
	 * constants above.
	 */
	public static final String TASK_QUERY_ATTRIBUTES_PATH = "htm/v1/tasks/query/IBM.DEFAULTALLTASKSLIST_75/attributes";
}
