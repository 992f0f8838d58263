/*
 * Holds the string values shared by the REST resources: header and parameter names, action and
 * filter names, path segments, status strings, JSON keys and state names. Most are plain literals,
 * and a few path values are built from others with +, which still yields compile-time constants
 * usable in annotations such as @Path. Each static final String or int set from a constant is
 * inlined into the classes that read it, so changing one means recompiling them. The two arrays
 * are not constants and are read at run time.
 */
package com.ibm.bpm.rest.constants;

/**
 * Here we implement a set of constants that are used within other classes
 */
public class Constants {

	/**
	 * A dotted base name with no file suffix, the form in which a message bundle is looked up by
	 * name.
	 */
	public static final String WLE_REST_MESSAGES = "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages";

	// request headers and query parameters
	public static final String[] USER_HEADERS = { "TWAPIAction", "WLEAPIAction" };
	public static final String QUERY_PARM_CALLBACK = "callback";

	// HTTP headers
	public static final String DEFAULT_ACCEPT_HEADER_VALUE = "application/json";
	public static final String MEDIATYPE_X_JAVASCRIPT = "application/x-javascript";
	public static final String MEDIATYPE_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
	/**
	 * Lowercase charset names; Java charset lookup ignores case, so these resolve as UTF-8 and
	 * UTF-16.
	 */
	public static final String UTF8 = "utf-8";
	public static final String UTF16 = "utf-16";

	// version and system values
	public static final String API_VERSION = "1.0";
	public static final String SERVER_VERSION = "7.5.0.0";
	public static final String SYSTEM_TYPE = "SYSTEM_TYPE_WLE";
	/**
	 * A zero-length array, so anything that lists these supports produces an empty list.
	 */
	public static final String[] SYSTEM_SUPPORTS = new String[] {};

	// filter types
	public static final String PROCESSAPP_FILTER_TYPE = "processApp";
	public static final String BPD_FILTER_TYPE = "bpd";
	public static final String SNAPSHOT_FILTER_TYPE = "snapshot";
	public static final String USER_FILTER_TYPE = "user";
	public static final String SERVICE_FILTER_TYPE = "service";

	// property keys
	public static final String PROPERTY_SERVER_STACK_TRACE = "com.alvilin.config.ServerStackTraceEnabled";

	// response status values
	public static final String STATUS_VALIDATION_ERROR = "ValidationError";
	public static final String STATUS_NONE = "none";
	public static final String STATUS_ERROR = "error";
	/**
	 * Same value as STATUS_ERROR, so a client reading the status string cannot tell the two apart.
	 */
	public static final String STATUS_EXCEPTION = "error";

	// Exceptions
	public static final String JAVA_LANG_EXCEPTION = "java.lang.Exception";
	public static final String WEB_APPLICATION_EXCEPTION = "javax.ws.rs.WebApplicationException";

	// task instance actions
	public static final String ACTION_START = "start";
	public static final String ACTION_ASSIGN = "assign";
	public static final String ACTION_UPDATE = "update";
	public static final String ACTION_FINISH = "finish";
	public static final String ACTION_CLAIM = "claim";
	/**
	 * Action values mix lowercase and camel case, and String.equals is case-sensitive, so a
	 * request must match each one exactly: "claimNext" does not equal this constant.
	 */
	public static final String ACTION_CLAIM_NEXT = "claimnext";
	public static final String ACTION_CANCEL = "cancel";
	public static final String ACTION_GET_NEXT = "getnext";
	public static final String ACTION_RESUME = "resume";
	public static final String ACTION_STOP = "stop";
	public static final String ACTION_CURRENTLYRUNNING = "currentlyRunning";
	public static final String ACTION_GETDATA = "getData";
	public static final String ACTION_SETDATA = "setData";
	public static final String ACTION_JS = "js";

	// saved searches constants
	public static final String FILTER_PROCESS = "process";
	/**
	 * Same value as SERVICE_FILTER_TYPE above, and TYPE_PROCESS_SAVED_SEARCH likewise repeats
	 * FILTER_PROCESS, so equals alone cannot tell which group a "service" or "process" string
	 * belongs to.
	 */
	public static final String FILTER_SERVICE = "service";
	public static final String FILTER_REPORT = "report";
	public static final String FILTER_SCOREBOARD = "scoreboard";
	public static final String FILTER_META_COLUMN = "column";
	public static final String FILTER_META_CONSTRAINT_COLUMN = "constraintColumn";
	public static final String FILTER_META_TASK_STATUS = "taskStatus";
	public static final String FILTER_META_BUSINESS_DATA = "businessData";
	public static final String FILTER_META_SAVED_SEARCH = "savedSearch";
	public static final String FILTER_META_INSTANCE_STATUS = "instanceStatus";
	public static final String FILTER_META_PRIORITY = "priority";
	public static final String TYPE_PROCESS_SAVED_SEARCH = "process";
	public static final String TYPE_TASK_SAVED_SEARCH = "task";

	// process actions
	public static final String ACTION_SUSPEND = "suspend";
	public static final String ACTION_TERMINATE = "terminate";
	public static final String ACTION_COMMENT = "comment";
	public static final String ACTION_ADHOC = "adhoc";
	public static final String ACTION_ADD_DOCUMENT = "addDocument";
	public static final String ACTION_UPDATE_DOCUMENT = "updateDocument";
	public static final String ACTION_SEND_MESSAGE = "sendMessage";
	public static final String ACTION_FIRE_TIMER = "fireTimer";
	public static final String ACTION_DELETE = "delete";
	public static final String ACTION_DELETE_DOCUMENT = "deleteDocument";
	public static final String ACTION_TRIGGER = "trigger";
	public static final String ACTION_SET_PREFERENCE = "setPreference";

	// formats
	public static final String DEFAULT_DATE_FORMAT = "MM.dd.yyyy HH:mm:ss";

	// query filters
	public static final String INTERACTION_FILTER_ASSESS_AVAILABLE = "ASSESS_AVAILABLE";
	/**
	 * These two selector names differ only by the trailing s: queryTables versus queryTable.
	 */
	public static final String SELECTOR_QUERY_TABLES = "queryTables";
	public static final String SELECTOR_QUERY_TABLE = "queryTable";
	public static final String INTERACTION_FILTER_WORK_ON = "WORK_ON";
	public static final String INTERACTION_FILTER_WORK_ON_ACTIVE = "WORK_ON_ACTIVE";
	public static final String INTERACTION_FILTER_ASSESS_AND_WORK_ON = "ASSESS_AND_WORK_ON";
	public static final String INTERACTION_FILTER_CREATE  = "CREATE";
	public static final String INTERACTION_FILTER_BROWSE_ALL  = "BROWSE_ALL";

	// result entity types and key attributes
	public static final String RESULT_ENTITY_TYPE_TASK = "TASK";
	public static final String RESULT_ENTITY_TYPE_TASK_TEMPLATE = "TASK_TEMPL";
	public static final String RESULT_ENTITY_TYPE_PROCESS = "PROCESS_INSTANCE";

	/**
	 * Each key is the entity type, a dot, then a column; for example TASK plus TKIID gives
	 * TASK.TKIID. These are separate literals, so renaming a RESULT_ENTITY_TYPE value does not
	 * change them.
	 */
	public static final String RESULT_KEY_ATTRIBUTE_PIID = "PROCESS_INSTANCE.PIID";
	public static final String RESULT_KEY_ATTRIBUTE_TKIID = "TASK.TKIID";
	public static final String RESULT_KEY_ATTRIBUTE_TKTID = "TASK_TEMPL.TKTID";

	// query metadata values
	public static final String RESULT_QUERY_METADATA_ID_NAME = "name";
	/**
	 * An empty string rather than null, so code using it can call String methods on it without a
	 * null check.
	 */
	public static final String RESULT_QUERY_METADATA_DESCRIPTION_EMPTY = "";
	public static final String RESULT_QUERY_METADATA_KIND_SAVED_SEARCH = "SAVED_SEARCH";
	public static final String RESULT_QUERY_METADATA_AUTH_TYPE_INSTANCE = "INSTANCE_BASED";
	public static final String RESULT_QUERY_METADATA_AUTH_TYPE_ROLE_BASED = "ROLE_BASED";

	public static final String WLE_INSTANCE_STATUS_ACTIVE = "Active";
	public static final String IBM_WLE_COACH = "IBM_WLE_Coach";
	
	// Headers
	public static final String HEADER_HOST = "Host";
	/**
	 * Header name only; HTTP compares header names without regard to case, but String.equals on
	 * this value does not.
	 */
	public static final String HEADER_X_METHOD_OVERRIDE = "X-Method-Override";
	
	// Process getters
	public static final String PARTS_ALL = "all";
	public static final String PARTS_NONE = "none";
	public static final String PARTS_HEADER = "header";
	public static final String PARTS_DATA_MODEL = "dataModel";
	public static final String PARTS_DATA = "data";
	public static final String PARTS_DIAGRAM = "diagram";
	/**
	 * If passed to String.split, "|" acts as a regex alternation of two empty patterns and must be
	 * quoted, for example with Pattern.quote; unquoted, "header|data" splits into single
	 * characters rather than into header and data.
	 */
	public static final String PARTS_SEPARATOR = "|";
	
	// Request Parameters
	public static final String PARAM_ID = "id";
	public static final String PARAM_BPD_ID = "bpdId";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_DATA = "data";
	public static final String PARAM_KEY = "key";
	public static final String PARAM_STEP = "step";
	public static final String PARAM_FILE_NAME = "fileName";
	public static final String PARAM_CONTENT_TYPE = "contentType";
	public static final String PARAM_DOC_ID = "docId";
	public static final String PARAM_DOC_URL = "docUrl";
	public static final String PARAM_DOC_TYPE = "docType";
	public static final String PARAM_PARTS = "parts";
	public static final String PARAM_DUE_DATE = "dueDate";
	public static final String PARAM_ACTION = "action";
	public static final String PARAM_SCRIPT = "script";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_COMMENT = "comment";
	public static final String PARAM_SNAPSHOT_ID = "snapshotId";
	public static final String PARAM_PROCESS_APP_ID = "processAppId";
	public static final String PARAM_TIMER_TOKEN_ID = "timerTokenId";
	
	// Path Parameters
	public static final String PATH_PARAM_INSTANCE_ID = "instanceId";
	public static final String PATH_PARAM_ACTIONS = "actions";
	public static final String PATH_PARAM_PROCESS = "process";
	public static final String PATH_PARAM_PROCESS_MODEL = "processModel";
	public static final String PATH_PARAM_V1 = "v1";
	/**
	 * Built at compile time from the two values above as "v1/process"; the next line likewise
	 * gives "v1/processModel".
	 */
	public static final String PATH_PARAM_V1_PROCESS = PATH_PARAM_V1 + "/" + PATH_PARAM_PROCESS;
	public static final String PATH_PARAM_V1_PROCESS_MODEL = PATH_PARAM_V1 + "/" + PATH_PARAM_PROCESS_MODEL;
	public static final String PATH_PARAM_QUERY_NAME = "queryName";	
	public static final String PATH_PARAM_TASK_TEMPLATE_ID = "templateId";
	/**
	 * All lowercase, unlike the camel-case names around it; JAX-RS matches path parameter names
	 * exactly, so a {taskid} in a template must use this same spelling.
	 */
	public static final String PATH_PARAM_TASK_ID = "taskid";
	public static final String PATH_PARAM_TYPE = "type";
	
	// Templates
	public static final String JAXRS_PATH_PARAM_BPD_ID = "{"+PARAM_BPD_ID+"}";
	public static final String JAXRS_PATH_PARAM_INSTANCE_ID = "{"+PATH_PARAM_INSTANCE_ID+"}";
	/**
	 * Expands to "{instanceId}/actions", a path whose first segment binds the instanceId
	 * parameter.
	 */
	public static final String JAXRS_PATH_PARAM_PROCESS_ACTIONS = JAXRS_PATH_PARAM_INSTANCE_ID+"/"+PATH_PARAM_ACTIONS;
	
	public static final String DOC_TYPE_FILE = "file";
	public static final String DOC_TYPE_URL = "url";
	
	// Column Constants
	public static final String COLUMN_PARTICIPANT = "Participant";
	/**
	 * Contains spaces, so in a URL query it needs percent-encoding, as Task%20Received%20Date.
	 */
	public static final String COLUMN_TASK_RECEIVED_DATE = "Task Received Date";
	
	//JSON for steps REST response
	public static final String STEPS_ID = "id";
	public static final String STEPS_NAME = "name";
	public static final String STEPS_X	= "x";
	public static final String STEPS_Y	= "y";
	public static final String STEPS_TYPE	= "type";
	public static final String STEPS_TYPE_EVENT = "event";
	public static final String STEPS_TYPE_GATEWAY = "gateway";
	public static final String STEPS_TYPE_ACTIVITY = "activity";
	
	public static final String ACTIVITY_ATTRIBUTE_COLOR = "Color";
	
	public static final String ACTIVITY_TYPE_EXTERNAL = "externalActivity";
	public static final String ACTIVITY_TYPE_SUBBPD = "subBpd";
	public static final String ACTIVITY_TYPE_TASK = "task";
	
	//coach param types
	public static final String COACH_TYPE = "type";
	public static final String COACH_ID = "id";
	public static final String COACH = "coach";

	// script conversion helpers
	public static final String TWOBJ_TO_JSON = "Packages.com.ibm.bpm.rest.util.JSONUtil.TWObjectToJSON";
	/**
	 * A dotted prefix with no trailing dot, so joining a name needs its own dot: TW_LOCAL + "." +
	 * "x" gives tw.local.x.
	 */
	public static final String TW_LOCAL = "tw.local";
	
	public static final String MIME_TYPE_TEXT_PLAIN = "text/plain";
	
	/**
	 * The only int here; as a compile-time constant, 20 is copied into each class that reads it.
	 */
	public static final int MAX_JSON_DEPTH = 20;

	// WPS
	public static final String WPS_PROCESS_STATE_RUNNING = "STATE_RUNNING";
	public static final String WPS_PROCESS_STATE_FINISHED = "STATE_FINISHED";
	public static final String WPS_PROCESS_STATE_SUSPENDED = "STATE_SUSPENDED";
	public static final String WPS_PROCESS_STATE_FAILED = "STATE_FAILED";
	public static final String WPS_PROCESS_STATE_TERMINATED = "STATE_TERMINATED";
}
