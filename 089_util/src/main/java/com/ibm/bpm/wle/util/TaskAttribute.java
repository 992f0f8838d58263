/*
 * Attribute subtype for task queries that holds the WLE task column names, the prefixes used on
 * WPS attribute names, and the fixed list of names that queries may use. Its constructor adds no
 * state of its own.
 */
package com.ibm.bpm.wle.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskAttribute extends Attribute {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";

	// WLE Attribute Names
	public static final String ACTIVATED = "ACTIVATED";
	public static final String COMPLETED = "COMPLETED";
	public static final String CONTAINMENT_CTX_ID = "CONTAINMENT_CTX_ID";
	/**
	 * Unlike most names here, the values of DESCRIPTION and DISPLAY_NAME carry the "TAD_" prefix
	 * that PREFIX_TAD names, so they differ from the constant names.
	 */
	public static final String DESCRIPTION = "TAD_DESCRIPTION";
	public static final String DISPLAY_NAME = "TAD_DISPLAY_NAME";
	public static final String DUE = "DUE";
	public static final String KIND = "KIND";
	public static final String NAME = "NAME";
	public static final String ORIGINATOR = "ORIGINATOR";
	public static final String OWNER = "OWNER";
	public static final String PRIORITY = "PRIORITY";
	/**
	 * The value differs from the constant name. This is the only name constant left out of
	 * QUERY_ATTRIBUTES.
	 */
	public static final String SNAPSHOT_ID = "EXP_TASK_SNAPSHOT_ID";
	public static final String STATE = "STATE";
	public static final String TKIID = "TKIID";
	public static final String ASSIGNED_TO_PARTICIPANT = "ASSIGNED_TO_PARTICIPANT";
	public static final String ASSIGNED_TO_ROLE = "ASSIGNED_TO_ROLE";
	public static final String ATTACHED_EXT_ACTIVITY_REF = "ATTACHED_EXT_ACTIVITY_REF";
	public static final String ATTACHED_INFOPATH_FORM_REF = "ATTACHED_INFOPATH_FORM_REF";
	public static final String CATEGORY = "CATEGORY";
	public static final String CLOSED_BY = "CLOSED_BY";
	public static final String PRIORITY_NAME = "PRIORITY_NAME";
	public static final String READ_TIME = "READ_TIME";
	public static final String SENT_TIME = "SENT_TIME";
	public static final String SERVICE_NAME = "SERVICE_NAME";
	public static final String SERVICE_REF = "SERVICE_REF";
	public static final String SHAREPOINT_DISCUSSION_URL = "SHAREPOINT_DISCUSSION_URL";
	public static final String STATUS = "STATUS";
	public static final String STATUS_RAW = "STATUS_RAW";
	
	// WPS Attribute Names
	public static final String PREFIX_TAD = "TAD_";
	/**
	 * Both prefixes end in a dot, so a bare attribute name can be appended directly, e.g. "TASK."
	 * + "STATE".
	 */
	public static final String PREFIX_TASK = "TASK.";
	public static final String PREFIX_TASK_DESC = "TASK_DESC.";

	/**
	 * Holds 27 of the 28 name constants above, in declaration order minus SNAPSHOT_ID. The wrapper
	 * is unmodifiable, so add or remove calls throw UnsupportedOperationException. The trailing
	 * comma in the array initializer is legal Java.
	 */
	public static List<String> QUERY_ATTRIBUTES = Collections.unmodifiableList(Arrays.asList(new String[]{
		ACTIVATED,
		COMPLETED,
		CONTAINMENT_CTX_ID,
		DESCRIPTION,
		DISPLAY_NAME,
		DUE,
		KIND,
		NAME,
		ORIGINATOR,
		OWNER,
		PRIORITY,
		STATE,
		TKIID,
		ASSIGNED_TO_PARTICIPANT,
		ASSIGNED_TO_ROLE,
		ATTACHED_EXT_ACTIVITY_REF,
		ATTACHED_INFOPATH_FORM_REF,
		CATEGORY,
		CLOSED_BY,
		PRIORITY_NAME,
		READ_TIME,
		SENT_TIME,
		SERVICE_NAME,
		SERVICE_REF,
		SHAREPOINT_DISCUSSION_URL,
		STATUS,
		STATUS_RAW,	}));

	/**
	 * Passes all seven arguments to the Attribute constructor unchanged and in the same order.
	 */
	public TaskAttribute(String wleAttrName, ColumnType wleColumnType, String wpsAttrName, ColumnType wpsRestColumnType,
			ColumnType wpsConditionColumnType, String wpsAttrPrefix, Support verbSupport) {
		super(wleAttrName, wleColumnType, wpsAttrName, wpsRestColumnType, wpsConditionColumnType, wpsAttrPrefix, verbSupport);
	}
	
}
