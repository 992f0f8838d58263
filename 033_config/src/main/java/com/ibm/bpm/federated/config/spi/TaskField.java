package com.ibm.bpm.federated.config.spi;

import java.util.Map;

/**
 * This class defines the fields that can be used to access federated system
 * data. A priori knowledge of the structure and organization of the various
 * federated systems used by the federated task search and indexing capability
 * is required for effective use of this class to build a query.
 * 
 */
public class TaskField extends Field {
	/**
	 * The same pattern of newlines around the notice as in TaskColumn.
	 */
	public static final String COPYRIGHT = "" + '\n' + '\n'
			+ "(C) Copyright Example Vendor 2014, 2015." + '\n' + '\n';

	/**
	 * These are the field names used inside the federated layer. TaskColumn gives the external
	 * property name for most of them under the same constant name.
	 */
	public static final String CONTAINMENT_CTX_ID = "CONTAINMENT_CTX_ID";

	public static final String PI_PIID = "PI_PIID";
	public static final String PI_DISPLAY_NAME = "PI_DISPLAY_NAME";
	public static final String PI_NAME = "PI_NAME";
	public static final String PI_CREATE = "PI_CREATE";
	public static final String PI_DUE = "PI_DUE";
	public static final String PI_MODIFY = "PI_MODIFY";
	public static final String PI_STATUS = "PI_STATUS";
	public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
	public static final String SNAPSHOT_NAME = "SNAPSHOT_NAME";
	public static final String PI_CASE_FOLDER_ID = "PI_CASE_FOLDER_ID";
	public static final String PI_STARTING_DOC_ID = "PI_STARTING_DOC_ID";
	public static final String IS_AT_RISK = "IS_AT_RISK";

	public static final String PROCESS_APP_ACRONYM = "PROCESS_APP_ACRONYM";

	public static final String PT_PTID = "PT_PTID";
	public static final String PT_NAME = "PT_NAME";
	public static final String PT_DISPLAY_NAME = "PT_DISPLAY_NAME";

	public static final String ACTIVATED = "ACTIVATED";
	public static final String ASSIGNED_TO_USER = "ASSIGNED_TO_USER";
	public static final String ASSIGNED_TO_ROLE = "ASSIGNED_TO_ROLE";
	public static final String ASSIGNED_TO_ROLE_DISPLAY_NAME = "ASSIGNED_TO_ROLE_DISPLAY_NAME";
	public static final String AT_RISK_TIME = "AT_RISK_TIME";
	public static final String READ_TIME = "READ_TIME";
	public static final String SENT_TIME = "SENT_TIME";
	public static final String COMPLETED = "COMPLETED";
	public static final String CLOSED_BY = "CLOSED_BY";
	/**
	 * Some values differ from their constant names: DESCRIPTION and DISPLAY_NAME carry the
	 * PREFIX_TAD prefix, and IS_WAIT_FOR_SUB_TASK and APPLICATION_NAME use shortened values.
	 * Lookups must use the value, not the constant name.
	 */
	public static final String DESCRIPTION = "TAD_DESCRIPTION";
	public static final String DISPLAY_NAME = "TAD_DISPLAY_NAME";
	public static final String DUE = "DUE";
	public static final String KIND = "KIND";
	public static final String NAME = "NAME";
	public static final String ORIGINATOR = "ORIGINATOR";
	public static final String OWNER = "OWNER";
	public static final String PRIORITY = "PRIORITY";
	public static final String STATE = "STATE";
	public static final String STATUS = "STATUS";
	public static final String TKIID = "TKIID";
	public static final String TYPE = "TYPE";

	public static final String BC_BCID = "BC_BCID";
	public static final String IS_WAIT_FOR_SUB_TASK = "IS_WAIT_FOR_SUB_TK";
	public static final String STARTER = "STARTER";
	public static final String APPLICATION_NAME = "APPLIC_NAME";
	public static final String INVOKED_INSTANCE_ID = "INVOKED_INSTANCE_ID";
	public static final String IS_ESCALATED = "IS_ESCALATED";
	public static final String SUSPENDED = "SUSPENDED";
	public static final String RESUMES = "RESUMES";
	public static final String SUPPORT_CLAIM_SUSP = "SUPPORT_CLAIM_SUSP";
	public static final String IS_READ = "IS_READ";
	public static final String IS_TRANSFERRED_TO_WORK_BASK = "IS_TRANSFERRED_TO_WORK_BASK";
	public static final String TAT_TKTID = "TAT_TKTID";
	public static final String WORK_BASKET = "WORK_BASKET";
	public static final String WORK_BASKET_ID = "WORK_BASKET_ID";

	/**
	 * These are qualified by their entity prefix, for example TASK.TKIID is PREFIX_TASK plus
	 * TKIID. getIdentifier returns this value.
	 */
	public static final String TASK_TKIID = "TASK.TKIID";
	public static final String PROCESS_ID = "PROCESS_INSTANCE.PIID";

	public static final String SYSTEMID = "systemID";

	public static final String PRIORITY_NAME = "PRIORITY_NAME";
	public static final String SUBJECT = "SUBJECT";
	public static final String USER_ID = "USER_ID";
	public static final String GROUP_ID = "GROUP_ID";
	public static final String EXPIRED = "EXPIRED";

	// Entity name and prefix
	public static final String ENTITITY_TYPE_NAME = "TASK";
	public static final String PREFIX_TAD = "TAD_";
	public static final String PREFIX_TASK = "TASK.";
	public static final String PREFIX_TASK_DESC = "TASK_DESC.";

	/**
	 * A comma-separated list of field values; here it means DUE first, then PRIORITY.
	 */
	public static final String DEFAULT_SORT_FIELDS = "DUE,PRIORITY";

	/**
	 * Returns the key field of federated task
	 */
	public static String getIdentifier() {
		return TASK_TKIID;
	}

	/**
	 * Get the entity type name
	 */
	public static String getEntityTypeName() {
		return ENTITITY_TYPE_NAME;
	}

	/**
	 * TaskField constructor
	 * 
	 * @param multiValued
	 *            - multivalued flag
	 * @param name
	 *            - field name
	 * @param label
	 *            - field label
	 * @param visible
	 *            - flag for task list visibility
	 * @param type
	 *            - field data type
	 * @param column
	 *            - associated database column name
	 */
	public TaskField(boolean multiValued, String name, String label, boolean visible,
			FieldType type, String column) {
		// Passes null for sortColumn, filterColumn and dataSource, and no initial values.
		super(multiValued, name, label, visible, type, column, null, null, null);
	}

	public TaskField(boolean multiValued, String name, String label,
			boolean isDisplayed, FieldType type, String column,
			String sortColumn, String filterColumn, String dataSource,
			String... initialValues) {
		super(multiValued, name, label, isDisplayed, type, column, sortColumn,
				filterColumn, dataSource, initialValues);
	}

	/**
	 * TaskField constructor
	 * 
	 * @param multiValued
	 *            - multivalued flag
	 * @param name
	 *            - field name
	 * @param label
	 *            - field label
	 * @param visible
	 *            - flag for task list visibility
	 * @param type
	 *            - field data type
	 * @param column
	 *            - associated database column name
	 * @param valMap
	 *            - a map of database values to displayed values
	 */
	public TaskField(boolean multiValued, String name, String label, boolean visible,
			FieldType type, String column, Map<Object, Object> valMap) {
		// Passes the same nulls as the simpler constructor, then stores valMap in the inherited
		// valueMap. The map is kept by reference, not copied.
		super(multiValued, name, label, visible, type, column, null, null, null);
		this.valueMap = valMap;
	}
}
