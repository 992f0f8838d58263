/*
 * Holds the table, view, alias and column names used to build SQL over the change log, its
 * consumers, consumer log, utility table and partitioning tables, plus batch sizes, limits and
 * index document type names. All members are compile-time constants, so other classes get the
 * values copied in when they are compiled; after a change here, rebuild those classes too.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

public class BpelChangeLogConstants {
	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	/**
	 * Each table or view name is paired with a short alias, which SQL built elsewhere can use to
	 * qualify the column names below.
	 */
	public static final String BPEL_CL_TABLE_NAME = "PFS_BPEL_CHANGE_LOG";
	public static final String BPEL_CL_VIEW_NAME = "PFS_BPEL_CHANGE_LOG_V";
	public static final String BPEL_CL_TABLE_ALIAS = "BPELCL";
	public static final String BPEL_CL_VIEW_ALIAS = "BPELCLV";
	public static final String COL_PKID = "PKID";
	public static final String COL_OBJECT_TYPE = "OBJECT_TYPE";
	public static final String COL_OBJECT_ID = "OBJECT_ID";
	public static final String COL_EVENT = "EVENT";
	public static final String COL_EVENT_TIME = "EVENT_TIME";
	public static final String COL_EVENT_KIND = "EVENT_KIND";
	public static final String COL_PARTITION = "PARTITION";
	
	/**
	 * The version column and sequence name have no table prefix, so any of the tables here may use
	 * them.
	 */
	public static final String COL_VERSION_ID = "VERSION_ID";
	public static final String SEQ_PFS_CHANGE_LOG_SEQUENCE = "PFS_CHANGE_LOG_SEQ";
	
	public static final String BPEL_CL_CONSUMER_TABLE_NAME = "PFS_BPEL_CHANGE_LOG_CONSUMER";
	public static final String BPEL_CL_CONSUMER_ALIAS = "BPELCLC";
	public static final String COL_COLUMN_NAME = "COLUMN_NAME";
	public static final String COL_CONSUMER_ID = "CONSUMER_ID";
	
	public static final String BPEL_CL_CONSUMER_LOG_TABLE_NAME = "PFS_BPEL_CHANGE_LOG_CONSMR_LOG";
	public static final String BPEL_CL_CONSUMER_LOG_ALIAS = "BPELCLCL";
	/**
	 * This holds the same text as COL_START_TIME further down; changing one does not change the
	 * other.
	 */
	public static final String COL_INDEX_START_TIME = "START_TIME";
	public static final String COL_INDEX_END_TIME = "END_TIME";
	public static final String COL_TASKS_PROCESSED = "PROCESSED_TASKS";
	public static final String COL_INSTANCES_PROCESSED = "PROCESSED_INSTANCES";
	public static final String COL_TASKS_FAILED = "FAILED_TASKS";
	public static final String COL_INSTANCES_FAILED = "FAILED_INSTANCES";
	/**
	 * This holds the same text as COL_MESSAGE_ADT below, and each can be changed on its own.
	 */
	public static final String COL_MESSAGE = "MESSAGE";
	
	public static final String COL_SOURCE_ID = "SOURCE_ID";
	
	/**
	 * These object-kind strings match the value suffixes of the BpelChangeLogOjbectType constant
	 * names, which carry the numeric codes 0 to 6.
	 */
	public static final String BPEL_OBJECT_TKTID = "TKTID";
	public static final String BPEL_OBJECT_TKIID = "TKIID";
	public static final String BPEL_OBJECT_PTID = "PTID";
	public static final String BPEL_OBJECT_PIID = "PIID";
	public static final String BPEL_OBJECT_QIID = "QIID";
	public static final String BPEL_OBJECT_WBID = "WBID";
	public static final String BPEL_OBJECT_UNKNOWN = "UNKNOWN";

	public static final String BPEL_TASK_VIEW_NAME = "TASK";
	public static final String BPEL_TASK_VIEW_ALIAS = "TKIV";
	/**
	 * These task column names equal the object-kind strings above in text, but they are separate
	 * constants.
	 */
	public static final String BPEL_COL_TKIID = "TKIID";
	public static final String BPEL_COL_TKTID = "TKTID";
	public static final String BPEL_COL_CONTAINMENT_CTX_ID = "CONTAINMENT_CTX_ID";
	public static final String BPEL_COL_PARENT_CONTEXT_ID = "PARENT_CONTEXT_ID";
	public static final String BPEL_COL_STATE = "STATE";
	public static final String BPEL_COL_KIND = "KIND";
	public static final String BPEL_COL_ASSIGNMENT_TYPE = "ASSIGNMENT_TYPE";
		
	public static final String BPEL_PROCESS_INSTANCE_VIEW_NAME = "PROCESS_INSTANCE";
	public static final String BPEL_PROCESS_INSTANCE_VIEW_ALIAS = "PIIV";
	public static final String BPEL_COL_PIID = "PIID";
	
	public static final String BPEL_PROCESS_TEMPLATE_VIEW_NAME = "PROCESS_TEMPLATE";
	public static final String BPEL_PROCESS_TEMPLATE_VIEW_ALIAS = "PTTV";
	public static final String BPEL_COL_PTID = "PTID";
	
	public static final String BPEL_TASK_TEMPLATE_VIEW_NAME = "TASK_TEMPL";
	public static final String BPEL_TASK_TEMPLATE_VIEW_ALIAS = "TKTV";

	/**
	 * The three event codes are distinct and 10 apart, so each one can be told apart in a stored
	 * event column.
	 */
	public static final int CHANGE_LOG_CREATE = 10;
	public static final int CHANGE_LOG_UPDATE = 20;
	public static final int CHANGE_LOG_DELETE = 30;

	public static final String BPEL_CL_UTIL_TABLE_NAME = "PFS_BPEL_CHANGE_LOG_UTIL";

	public static final String BPEL_CL_UTIL_ALIAS = "BPELCLUTIL";

	public static final String COL_OPERATION = "OPERATION";

	public static final String COL_START_TIME = "START_TIME";

	public static final String COL_COMPLETION_TIME = "COMPLETION_TIME";

	public static final String BPEL_PARTITIONING_CONTROLLER_TABLE_NAME = "PFS_PARTITIONING_CONTROLLER";

	public static final String BPEL_PARTITIONING_CONTROLLER_ALIAS = "PARTCTRL";

	public static final String COL_CONTROLLER_GROUP_ID = "CONTROLLER_GROUP_ID";

	public static final String COL_UNIQUE_IDE = "UNIQUE_ID";

	public static final String COL_EXPIRY = "EXPIRY";
	
	public static final String COL_TARGET = "TARGET";
	
	/**
	 * This holds the same text as BPEL_COL_STATE, which is used for the task view.
	 */
	public static final String COL_STATE = "STATE";

	public static final String BPEL_PARTITIONING_AGENT_TABLE_NAME = "PFS_PARTITIONING_AGENT";

	public static final String BPEL_PARTITIONING_AGENT_ALIAS = "PARTAGT";

	public static final String COL_WEIGHT = "WEIGHT";

	public static final String COL_REQUEST = "REQUEST";

	public static final String COL_REQUEST_SEQ = "REQUEST_SEQ";
	
	public static final String COL_RANGE_FIRST = "RANGE_FIRST";
	
	public static final String COL_RANGE_LAST = "RANGE_LAST";
	
	public static final String COL_ACK_SEQ = "ACK_SEQ";

	public static final String BPEL_PARTITIONING_AUDIT_TABLE_NAME = "PFS_PARTITIONING_AUDIT";

	public static final String BPEL_PARTITIONING_AUDIT_ALIAS = "PARTADT";

	public static final String COL_ID = "ID";
	
	public static final String COL_ENTRY_TIME = "ENTRY_TIME";

	public static final String COL_MESSAGE_ADT = "MESSAGE";

	/**
	 * PROCESS_UTILS_BATCH_SIZE and CANDIDATES_BATCH_SIZE are both 1000, but they are independent,
	 * so tuning one leaves the other unchanged.
	 */
	public static final int PROCESS_UTILS_BATCH_SIZE = 1000;
	public static final int CREATE_INDEX_COL_RESET_SIZE = 50000;

	public static final int CANDIDATES_BATCH_SIZE = 1000;

	/**
	 * MAX_PARTITION_ENTRIES is 1000 times DELTA_PARTITION_ENTRIES; changing either value breaks
	 * that ratio.
	 */
	public static final int MAX_PARTITION_ENTRIES = 10000;

	public static final int DELTA_PARTITION_ENTRIES = 10;
	
	public static final String INDEX_DOCUMENT_TYPE_TASK = "task";
	public static final String INDEX_DOCUMENT_TYPE_INSTANCE = "instance";
	public static final String INDEX_DOCUMENT_TYPE_TASK_TEMPLATE = "task_template";
	/**
	 * Unlike the task template entry, the process template document type is the bare word
	 * "process" with no "_template" suffix.
	 */
	public static final String INDEX_DOCUMENT_TYP_PROCESS_TEMPLATE = "process";
	
}
