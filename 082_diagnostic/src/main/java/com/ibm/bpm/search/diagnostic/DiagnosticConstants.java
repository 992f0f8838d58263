/*
 * Holds the fixed text that this diagnostic web utility relies on: page and report labels, HTML
 * colour and width values, URL paths, request parameter names, report file names, search-clause
 * fragments, and message patterns with numbered placeholders. Every member is a public static
 * final String with a constant initializer, which makes each one a compile-time constant that
 * javac copies into any class referring to it. After changing a value, every class that uses it
 * must be recompiled, or the old text stays in that class's bytecode. The class keeps no mutable
 * state and needs no call order. A few URLs are built at compile time by concatenating earlier
 * constants with literal query strings.
 */
package com.ibm.bpm.search.diagnostic;

/**
 * Defines all constants used by the Diagnostic servlet.
 */

public class DiagnosticConstants {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2025.";
	/**
	 * VERSION_LABEL ends with a colon and a space, so VERSION_LABEL + VERSION reads as the label
	 * followed by the number with exactly one space between them.
	 */
	public static final String VERSION_LABEL = "Version: ";
	public static final String VERSION = "4.0";
	/**
	 * A JNDI name in the standard java:comp/env component namespace. A lookup with it resolves
	 * only if the component's environment defines the wm/WorkManager resource reference.
	 */
	public static final String WORK_MANAGER = "java:comp/env/wm/WorkManager";
	/**
	 * Holds the token text itself, including the ${...} braces, and nothing in this class expands
	 * it. LOG_DIRECTORY is a bare folder name with no separator, so joining the two needs SLASH or
	 * a File constructor between them.
	 */
	public static final String LOG_LOCATION = "${SERVER_LOG_ROOT}";
	public static final String LOG_DIRECTORY = "IndexDiagnostic";
	// Color constants used for HTML construction.
	public static final String COLOR_WHITE = "\"#FFFFFF\"";
	/**
	 * Each colour value carries its own surrounding double quotes, so an attribute can be written
	 * with no extra quoting. For example, "bgcolor=" + COLOR_HEADER yields bgcolor="#009688".
	 * Wrapping these values in quotes again would put doubled quotes into the HTML.
	 */
	public static final String COLOR_BLACK = "\"#000000\"";
	public static final String COLOR_HEADER = "\"#009688\"";
	public static final String COLOR_HIGHLIGHT_1 = "\"#B2DFDB\"";
	public static final String COLOR_HIGHLIGHT_2 = "\"#A7FFEB\"";
	// HTML constants
	public static final String TABLE_WIDTH_50 = "50";
	/**
	 * Unlike the colour values above, TABLE_WIDTH_50 is a bare 50 with no embedded quotes. SLASH
	 * is a single forward slash. FILE_DOWNLOAD already has one before its placeholder, so adding
	 * SLASH there would produce two.
	 */
	public static final String SLASH = "/";
	// Misc constants
	public static final String TAB = "\t";
	public static final String SQL_COMMIT = "COMMIT;";
	public static final String SQL_SCHEMA = "@SCHEMA@";
	/**
	 * TRUE and FALSE equal the strings that Boolean.toString returns, and Boolean.parseBoolean
	 * accepts them. The two WITH_PARAM home-page URLs further down spell out the literal true
	 * instead of referring to TRUE.
	 */
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	/**
	 * Lowercase plural unit words that fit the {1} slot of the SCOPE patterns near the end.
	 * Filling "Validation scope is Last {0} {1}" with 3 and TIME_UNIT_DAYS gives "Validation scope
	 * is Last 3 days". An amount of 1 still yields the plural word, since there is no singular
	 * form.
	 */
	public static final String TIME_UNIT_YEARS = "years";
	public static final String TIME_UNIT_MONTHS = "months";
	public static final String TIME_UNIT_WEEKS = "weeks";
	public static final String TIME_UNIT_DAYS = "days";
	public static final String TIME_UNIT_HOURS = "hours";
	// Constants used for the filename generation
	public static final String FILE_TASK_PREFIX = "TASK_";
	/**
	 * Prefixes and suffixes carry no separator of their own. FILE_TASK_PREFIX + "123" +
	 * FILE_HTML_SUFFIX gives TASK_123.htm, and FILE_ZIP_SUFFIX likewise includes its leading dot.
	 */
	public static final String FILE_INST_PREFIX = "INST_";
	public static final String FILE_HTML_SUFFIX = ".htm";
	public static final String FILE_ZIP_SUFFIX = ".zip";
	/**
	 * A relative link pattern with one placeholder in java.text.MessageFormat syntax. Filling {0}
	 * with report.zip yields DownloadFile?fileName=/report.zip. MessageFormat treats a single
	 * quote as the start of a quoted section, so an apostrophe added to any pattern here would
	 * hide the placeholders after it.
	 */
	public static final String FILE_DOWNLOAD = "DownloadFile?fileName=/{0}";
	// Report title strings
    public static final String REPORT_TITLE_TASKS_NOT_IN_INDEX = "Tasks in LSW_TASK not in the Search Index";
    /**
     * The INCLUDE_SYSTEM and EXCLUDE_SYSTEM titles both name base table LSW_TASK. Only the wording
     * of the second limits its scope to human tasks and external activities; no filtering is
     * defined here.
     */
    public static final String REPORT_TITLE_TASKS_SUMMARY_INCLUDE_SYSTEM = "Task Summary from base table LSW_TASK";
    public static final String REPORT_TITLE_TASKS_SUMMARY_EXCLUDE_SYSTEM = "Task Breakdown from base table LSW_TASK (Human Tasks and External Activities only)";
    public static final String REPORT_TITLE_TASKS_SUMMARY_COMPARISON = "Task Summary Comparison";
	public static final String REPORT_TITLE_INDEX_ATTRIBUTE_SUMMARY = "Indexing Attributes Summary";
	public static final String REPORT_TITLE_SEARCH_INDEX_SUMMARY = "Search Index Summary";
	// Report column header strings
	// Note:  For user readable headers separated by different words, use different
	// case and break, instead of a continuous string without space,
	// For example, use "Page Name" instead of "PageName".  While in the text header,
	// do not add space between different words in the headers.
    public static final String HEADER_SERVICE_NAME = "Service Name";
	/**
	 * Human-readable column headings. Each has a TEXT_HEADER_ twin further down with the same
	 * suffix, for example HEADER_TASK_ID and TEXT_HEADER_TASK_ID. Adding a column therefore means
	 * adding both forms.
	 */
	public static final String HEADER_ACTIVITY_NAME = "Activity Name";
	public static final String HEADER_TASK_ID = "Task ID";
	public static final String HEADER_INSTANCE_ID = "Instance ID";
	public static final String HEADER_BPD_NAME = "BPD Name";
	public static final String HEADER_STATUS = "Status";
	public static final String HEADER_SUBJECT = "Subject";
	public static final String HEADER_RECEIVED_DATE = "Received Date";
	public static final String HEADER_DUE_DATE = "Due Date";
	public static final String HEADER_CREATE_DATE = "Create Date";
	public static final String HEADER_CLOSED_DATE = "Closed Date";
	public static final String HEADER_NUMBER_OF_TASKS = "Number of Tasks";
	public static final String HEADER_BPD_INSTANCE_ID = "BPD Instance ID";
	public static final String HEADER_BPD_INSTANCE_NAME = "BPD Instance Name";
	public static final String HEADER_INDEX_MAJOR_EVENT_TIME = "Index Major Event Time";
	public static final String HEADER_SNAPSHOT_ID = "Snapshot ID";
	public static final String HEADER_SNAPSHOT_NAME = "Snapshot Name";
	//No spaces in these strings!  (For text only file)
	public static final String TEXT_HEADER_SERVICE_NAME = "ServiceName";
	/**
	 * The spaceless form is not always a plain removal of spaces: "Number of Tasks" becomes
	 * NumberTasks. Single-word headings such as Status and Subject are identical in both lists.
	 */
	public static final String TEXT_HEADER_ACTIVITY_NAME = "ActivityName";
	public static final String TEXT_HEADER_TASK_ID = "TaskID";
	public static final String TEXT_HEADER_INSTANCE_ID = "InstanceID";
	public static final String TEXT_HEADER_STATUS = "Status";
	public static final String TEXT_HEADER_SUBJECT = "Subject";
	public static final String TEXT_HEADER_RECEIVED_DATE = "ReceivedDate";
	public static final String TEXT_HEADER_DUE_DATE = "DueDate";
	public static final String TEXT_HEADER_CREATE_DATE = "CreateDate";
	public static final String TEXT_HEADER_CLOSED_DATE = "ClosedDate";
	public static final String TEXT_HEADER_BPD_NAME = "BPDName";
	public static final String TEXT_HEADER_NUMBER_OF_TASKS = "NumberTasks";
	public static final String TEXT_HEADER_BPD_INSTANCE_ID = "BPDInstanceID";
	public static final String TEXT_HEADER_BPD_INSTANCE_NAME = "BPDInstanceName";
	public static final String TEXT_HEADER_INDEX_MAJOR_EVENT_TIME = "IndexMajorEventTime";
	public static final String TEXT_HEADER_SNAPSHOT_ID = "SnapshotID";
	public static final String TEXT_HEADER_SNAPSHOT_NAME = "SnapshotName";
	//Diagnostic Summary header
	/*
	 * The DiagnosticSummary report covers a lot of different headers.  The default format is to
	 * display in a table so the key is listed in one column and the related value is listed in
	 * the next column.
	 * ** Categories should start with HEADER_SUMMARY_
	 * ** Summary keys should start with HEADER_SUMMARY_ (excluding naming of "VALUE" strings)
	 * ** Sumary values should start with VALUE_SUMMARY_
	 */
	//Index Location Summary
	public static final String HEADER_SUMMARY_INDEX_LOCATION = "Process index location";
	public static final String HEADER_SUMMARY_INDEX_ID = "Index ID";
	public static final String HEADER_SUMMARY_LAST_COMMIT = "Last Commit";
	public static final String HEADER_SUMMARY_LAST_INDEX_JOB = "Last Index Job Start Time";
	public static final String HEADER_SUMMARY_CURRENT_TIMESTAMP = "Current Timestamp";
	/**
	 * The summary keys are labels only. The location, timestamps and counts shown beside them are
	 * not held in this class.
	 */
	public static final String HEADER_SUMMARY_DOCUMENT_COUNT = "Document Count in search index";
	//Attached Tracking Summary
	public static final String HEADER_SUMMARY_NUMBER_INSTANCES_INDEX = "Base Table LSW_BPM_INSTANCE";
	public static final String HEADER_SUMMARY_NUMBER_INSTANCES_TRACKING = "Tracking Table BPM_INSTANCE_INDEX";
	public static final String HEADER_SUMMARY_INSTANCE_INDEX_COUNT = "Instance Documents in Search Index";
	public static final String HEADER_SUMMARY_NUMBER_TASKS_INDEX = "Number of task documents in search index";
	public static final String HEADER_SUMMARY_NUMBER_TASKS_TRACKING = "Number of tasks in BPM_TASK_INDEX";
	//Indexing Attributes Summary
	public static final String HEADER_SUMMARY_ATTRIBUTE = "Attribute";
	public static final String HEADER_SUMMARY_VALUE = "Value";
	public static final String HEADER_SUMMARY_TOTAL = "Total";
	public static final String HEADER_SUMMARY_INDEXING_ENABLED = "Process indexing enabled";
	public static final String HEADER_SUMMARY_INDEX_UPDATE_INTERVAL = "Process index update interval";
	/**
	 * VALUE_SUMMARY_SECONDS is the only VALUE_SUMMARY_ pattern in the class. Filling {0} with 5
	 * gives "5 seconds". Passed to MessageFormat as a number such as 3600, the default locale's
	 * grouping yields "3,600 seconds".
	 */
	public static final String VALUE_SUMMARY_SECONDS = "{0} seconds";
	public static final String HEADER_SUMMARY_INDEX_COMPLETED_TASKS = "Process indexing update completed tasks";
	public static final String HEADER_SUMMARY_INDEX_STORE_FIELDS = "Process indexing store field data";
	public static final String HEADER_SUMMARY_INDEX_WORK_MANAGER = "Process indexing work manager";
	public static final String HEADER_SUMMARY_INDEX_INCLUDE_SYSTEM_TASKS = "Process indexing include system tasks";
	public static final String HEADER_SUMMARY_INDEX_BATCH_SIZE = "Process indexing batch size";
	public static final String HEADER_SUMMARY_INDEX_INSTANCE_BEST_EFFORT = "Process indexing instance completion best effort";
	//Instance Summary Comparison
	public static final String HEADER_SUMMARY_INSTANCE_SUMMARY_COMPARISON = "Instance Summary Comparison";
	/**
	 * The instance comparison keys mirror the task comparison keys below: a breakdown heading, a
	 * status column and a count column.
	 */
	public static final String HEADER_SUMMARY_INSTANCE_BREAKDOWN = "Instance Breakdown from base table LSW_BPD_INSTANCE";
	public static final String HEADER_SUMMARY_INSTANCE_STATUS = "Instance Status";
	public static final String HEADER_SUMMARY_INSTANCE_NUMBER = "Number of Instances";
	//Task Summary Comparison
	public static final String HEADER_SUMMARY_TASK_BASE_TABLE = "Base Table LSW_TASK";
	public static final String HEADER_SUMMARY_TASK_TRACKING_TABLE = "Tracking Table BPM_TASK_INDEX";
	public static final String HEADER_SUMMARY_TASK_INDEX_COUNT = "Task Documents in Search Index";
	/**
	 * HUMAN_TASK_COUNT and OTHER_TASK_COUNT label two task categories, and
	 * HEADER_SUMMARY_INSTANCES labels the instance row in the same comparison layout.
	 */
	public static final String HEADER_SUMMARY_HUMAN_TASK_COUNT = "Human Tasks";
    public static final String HEADER_SUMMARY_OTHER_TASK_COUNT = "Other Tasks";
    public static final String HEADER_SUMMARY_INSTANCES = "Instances";
	/**
	 * The six headings from here through the deleted-task entry line up by wording with the .txt
	 * and .sql file names further down. For example, HEADER_TASKS_NOT_IN_INDEX_TRACKING
	 * corresponds to TasksNotInIndexTracking.txt. The constants themselves are not linked to each
	 * other.
	 */
	public static final String HEADER_INSTANCES_NOT_IN_SEARCH_INDEX = "BPD Instances in LSW_BPD_INSTANCE and not in the Search Index";
	public static final String HEADER_INSTANCES_NOT_IN_INDEX_TRACKING = "BPD Instances in LSW_BPD_INSTANCE and not in BPM_INSTANCE_INDEX";
	public static final String HEADER_INSTANCES_DELETED_IN_TRACKING = "BPD Instances in LSW_BPD_INSTANCE and marked deleted in BPM_INSTANCE_INDEX";
	public static final String HEADER_TASKS_NOT_IN_SEARCH_INDEX = "Tasks in LSW_TASK and not in the Search Index";
	public static final String HEADER_TASKS_NOT_IN_INDEX_TRACKING = "Tasks in LSW_TASK and not in BPM_TASK_INDEX";
	public static final String HEADER_TAKS_DELETED_IN_TRACKING = "Tasks in LSW_TASK and marked deleted in BPM_TASK_INDEX";
	/**
	 * The four BPM_TASK_INDEX count labels cover every combination of two filters, records marked
	 * deleted and system tasks: neither, deleted only, system only, and both.
	 */
	public static final String HEADER_NUMBER_OF_TASKS_TRACKING = "Number of Task entries in BPM_TASK_INDEX";
    public static final String HEADER_NUMBER_OF_TASKS_TRACKING_EXCLUDE_DELTED = "Number of Task entries in BPM_TASK_INDEX excluding records marked deleted.";
    public static final String HEADER_NUMBER_OF_TASKS_TRACKING_EXCLUDE_SYSTEM = "Number of Task entries in BPM_TASK_INDEX excluding system tasks.";
    public static final String HEADER_NUMBER_OF_TASKS_TRACKING_EXCLUDE_DELTED_EXCLUDE_SYSTEM = "Number of Task entries in BPM_TASK_INDEX excluding records marked deleted and excluding system tasks";
	// Export Status messages
	public static final String HEADER_DIAGNOSTIC_REPORT_EXPORT = "Create Diagnostic Summary Report";
	/**
	 * The REQUESTED, LOCATION and INFO strings are fixed sentences with no placeholders.
	 */
	public static final String HEADER_DIAGNOSTIC_REPORT_REQUESTED = "Diagnostic Report has been requested";
	/**
	 * Ends with a colon and a space, so a path appended directly reads as the export location.
	 * HEADER_DIAGNOSTIC_RECONCILE_LOCATION below follows the same rule.
	 */
	public static final String HEADER_DIAGNOSTIC_REPORT_LOCATION = "The diagnostic reports will be exported to the following location: ";
	public static final String HEADER_DIAGNOSTIC_REPORT_INFO = "This process will export all diagnostic reports and write the results to zip file.  This will run as a background process.";
	// Reconcile status messages
	public static final String HEADER_DIAGNOSTIC_RECONCILE_REQUESTED = "Instance and task reconciliation has been requested";
	public static final String HEADER_DIAGNOSTIC_RECONCILE_LOCATION = "The reconciliation results will be exported to the following location: ";
	public static final String HEADER_DIAGNOSTIC_TASK_INSTANCE_RECONCILIATION = "Automatic Search Index Reconciliation";
	public static final String HEADER_DIAGNOSTIC_TASK_INSTANCE_INFO = "This process will automatically reconcile all documents in the search index and write results to zip file. This will run as a background process";
	// Common header constants
	public static final String HEADER_FEDERATED_INDEX_ENABLED = "Federated Index Enabled";
	/**
	 * Generic single-word labels with no placeholders, unlike the longer headings above.
	 */
	public static final String HEADER_TABLE = "Table";
	public static final String HEADER_EXISTS = "Exists";
	// Search construction strings
	public static final String SEARCH_CLAUSE_OPEN = " (";
	public static final String SEARCH_CLAUSE_CLOSE = ") ";
	public static final String SEARCH_FIELD_TASK_ID = " +taskid:";
	public static final String SEARCH_FIELD_STATUS = " +status:";
	public static final String SEARCH_FIELD_DUE_DATE = " +duedate:";
	public static final String SEARCH_FIELD_USER_ID = " +userid:";
	public static final String SEARCH_FIELD_GROUP_ID = " +groupid:";
	// Common report and diagnostic names
	public static final String FILE_INDEX_SUMMARY_REPORT = "IndexSummaryReport.html";
	public static final String FILE_ATTRIBUTE_SUMMARY_REPORT = "AttributeSummaryReport.html";
	public static final String FILE_TOP_INDEX_JOBS_REPORT = "TopIndexJobsReport.html";
	public static final String FILE_TOP_INDEX_JOBS_WITH_COUNT_REPORT = "TopIndexJobsWithCountReport.html";
	public static final String FILE_TASK_SUMMARY_REPORT = "TaskSummaryReport.html";
	public static final String FILE_INSTANCE_SUMMARY_REPORT = "InstanceSummaryReport.html";
	public static final String FILE_TASKS_NOT_IN_INDEX_REPORT = "TasksNotInSearchIndex.txt";
    public static final String FILE_TASKS_NOT_IN_INDEX_REPORT_SQL = "TasksNotInSearchIndex.sql";
	public static final String FILE_TASKS_NOT_IN_INDEX_TRACKING_REPORT = "TasksNotInIndexTracking.txt";
    public static final String FILE_TASKS_NOT_IN_INDEX_TRACKING_REPORT_SQL = "TasksNotInIndexTracking.sql";
	public static final String FILE_TASKS_WITH_DELETED_INDEX_TRACKING_REPORT = "TasksWithDeletedIndexTrackingEntry.txt";
    public static final String FILE_TASKS_WITH_DELETED_INDEX_TRACKING_REPORT_SQL = "TasksWithDeletedIndexTrackingEntry.sql";
	public static final String FILE_IMSTAMCES_NOT_IN_INDEX_REPORT = "InstancesNotInSearchIndex.txt";
    public static final String FILE_IMSTAMCES_NOT_IN_INDEX_REPORT_SQL = "InstancesNotInSearchIndex.sql";
	public static final String FILE_INSTANCES_NOT_IN_INDEX_TRACKING_REPORT = "InstancesNotInIndexTracking.txt";
    public static final String FILE_INSTANCES_NOT_IN_INDEX_TRACKING_REPORT_SQL = "InstancesNotInIndexTracking.sql";
	public static final String FILE_INSTANCES_WITH_DELETED_INDEX_TRACKING_REPORT = "InstancesWithDeletedIndexTrackingEntry.txt";
    public static final String FILE_INSTANCES_WITH_DELETED_INDEX_TRACKING_REPORT_SQL = "InstancesWithDeletedIndexTrackingEntry.sql";
	public static final String FILE_RECONCILIATION_REPORT = "ReconciliationReport.txt";
    // Home Page Strings
	public static final String HOME_PAGE_HEADER = "Search Index Diagnostics Utility";
	public static final String HOME_PAGE_HEADER_2 = "Click on any of the links below for diagnostic information.";
	public static final String HOME_PAGE_HEADER_INTERACTIVE = "Interactive Index Diagnostics:";
	public static final String HOME_PAGE_HEADER_JOBS = "Index Job Reports:";
	public static final String HOME_PAGE_HEADER_BACKGROUND = "Background Tasks:";
	/**
	 * Every HOME_PAGE_URL_ path begins with /IndexDiagnostic, the same text as HOME_PAGE_URL_MAIN
	 * and as LOG_DIRECTORY without its slash. The paths are written out in full rather than built
	 * from HOME_PAGE_URL_MAIN, so a change to the base path has to be made in each one.
	 */
	public static final String HOME_PAGE_URL_MAIN = "/IndexDiagnostic";
	public static final String HOME_PAGE_URL_INDEX_SUMMARY = "/IndexDiagnostic/IndexSummary";
    public static final String HOME_PAGE_URL_INSTANCE_RECONCILE = "/IndexDiagnostic/InstanceReconciliation";
    public static final String HOME_PAGE_URL_TASK_RECONCILE = "/IndexDiagnostic/TaskReconciliation";
	public static final String HOME_PAGE_TITLE_INDEX_SUMMARY = "Index Summary Report";
    public static final String HOME_PAGE_URL_INDEX_TRACKING_VERIFICATION = "/IndexDiagnostic/IndexTrackingVerification";
    public static final String HOME_PAGE_TITLE_INDEX_TRACKING_VERIFICATION = "Index Tracking Table Verification";
    /**
     * Built at compile time from the constant declared above, giving
     * /IndexDiagnostic/InstanceReconciliation?selectInterval=true. The key is typed again as a
     * literal here, so renaming PARAMETER_SELECT_INTERVAL does not update this link.
     */
    public static final String HOME_PAGE_URL_INSTANCE_RECONCILE_WITH_PARAM = HOME_PAGE_URL_INSTANCE_RECONCILE + "?selectInterval=true";
	public static final String HOME_PAGE_TITLE_INSTNCE_RECONCILE = "Instance Reconciliation Report";
	/**
	 * Same construction for tasks: /IndexDiagnostic/TaskReconciliation?selectFields=true. Its key
	 * is a literal copy of PARAMETER_SELECT_FIELDS rather than a reference to it.
	 */
	public static final String HOME_PAGE_URL_TASK_RECONCILE_WITH_PARAM = HOME_PAGE_URL_TASK_RECONCILE + "?selectFields=true";
	public static final String HOME_PAGE_TITLE_TASK_RECONCILE = "Task Reconciliation Report";
	public static final String HOME_PAGE_URL_INSTANCE_SUMMARY = "/IndexDiagnostic/InstanceSummary";
	public static final String HOME_PAGE_TITLE_INSTANCE_SUMMARY = "Instance Summary Report";
	public static final String HOME_PAGE_URL_TASK_SUMMARY = "/IndexDiagnostic/TaskSummary";
	public static final String HOME_PAGE_TITLE_TASK_SUMMARY = "Task Summary Report";
	public static final String HOME_PAGE_URL_LIST_JOBS = "/IndexDiagnostic/ListTopIndexJobs";
	public static final String HOME_PAGE_TITLE_LIST_JOBS = "List Latest Index Jobs";
	/**
	 * Concatenation gives /IndexDiagnostic/ListTopIndexJobsWithCount?orderBy=startTime, which is a
	 * different path from HOME_PAGE_URL_LIST_JOBS, not a query on that path. The sort variant
	 * below differs only in orderBy=indexCount.
	 */
	public static final String HOME_PAGE_URL_LIST_JOBS_COUNT = HOME_PAGE_URL_LIST_JOBS + "WithCount?orderBy=startTime";
	public static final String HOME_PAGE_TITLE_LIST_JOBS_COUNT = "List Latest Index Jobs with Indexed Entries";
	public static final String HOME_PAGE_URL_LIST_JOBS_COUNT_SORT = HOME_PAGE_URL_LIST_JOBS + "WithCount?orderBy=indexCount";
	public static final String HOME_PAGE_TITLE_LIST_JOBS_COUNT_SORT = "List Latest Index Jobs with Indexed Entries Ordered By Record Count";
	public static final String HOME_PAGE_URL_FEDERATED_SUMMARY = "/IndexDiagnostic/FederatedSummary";
	public static final String HOME_PAGE_TITLE_FEDERATED_SUMMARY = "Federated Data Summary Report";
	public static final String HOME_PAGE_URL_SUMMARY_REPORT = "/IndexDiagnostic/CreateDiagnosticSummary";
	public static final String HOME_PAGE_TITLE_SUMMARY_REPORT = "Create Diagnostic Summary Report for Support - Background Task";
	public static final String HOME_PAGE_URL_RECONCILE_ALL = "/IndexDiagnostic/ReconcileAllTasksAndInstances";
	public static final String HOME_PAGE_TITLE_RECONCILE_ALL = "Automatically Reconcile All Tasks and Instances - Background Task";
	public static final String HOME_PAGE_URL_TASK_CORRECTION = "/IndexDiagnostic/TaskCorrection";
	public static final String HOME_PAGE_URL_INSTANCE_CORRECTION = "/IndexDiagnostic/InstanceCorrection";
    /*
     *  Generation strings for Tracking Table Verification
     */
     public static final String INSTANCE_TRACKING_ALL_PRESENT = "All instances have tracking records in the table BPM_INSTANCE_INDEX";
     public static final String INSTANCE_TRACKING_MISSING_RECORDS = "Found {0} instances that are missing records in the index tracking table BPM_INSTANCE_INDEX";
     public static final String INSTANCE_TRACKING_MISSING_LINK = "Instances Missing Tracking Records";
     public static final String INSTANCE_TRACKING_ALL_CONSISTENT = "All deleted instances are correctly marked as deleted in the tracking table BPM_INSTANCE_INDEX";
     public static final String INSTANCE_TRACKING_INCONSISTENT_RECORDS = "Found {0} instances that are incorrectly marked as deleted in the index tracking table BPM_INSTANCE_INDEX";
     public static final String INSTANCE_TRACKING_INCONSISTENT_LINK = "Instances Incorrectly Marked as Deleted in Index Tracking";
     public static final String TASK_TRACKING_ALL_PRESENT = "All tasks have tracking records in the table BPM_TASK_INDEX";
     public static final String TASK_TRACKING_MISSING_RECORDS = "Found {0} tasks that are missing records in the index tracking table BPM_TASK_INDEX";
     public static final String TASK_TRACKING_MISSING_LINK = "Tasks Missing Tracking Records";
     public static final String TASK_TRACKING_ALL_CONSISTENT = "All deleted tasks are correctly marked as deleted in the tracking table BPM_TASK_INDEX";
     public static final String TASK_TRACKING_INCONSISTENT_RECORDS = "Found {0} tasks that are incorrectly marked as deleted in the index tracking table BPM_TASK_INDEX";
     public static final String TASK_TRACKING_INCONSISTENT_LINK = "Tasks Incorrectly Marked as Deleted in Index Tracking";
    /**
     * Strings for auto correction
     */
     public static final String AUTO_CORRECT_ADDED_INSTANCES = "Instances added to BPM_INSTANCE_INDEX:";
     public static final String AUTO_CORRECT_CORRECTED_INSTANCES = "Instances updated in BPM_INSTANCE_INDEX to remove deleted marking:";
     public static final String AUTO_CORRECT_ADDED_TASKS = "Tasks added to BPM_TASK_INDEX:";
     public static final String AUTO_CORRECT_CORRECTED_TASKS = "Tasks updated in BPM_TASK_INDEX to remove deleted marking:";
     public static final String AUTO_CORRECT_INDEX_CORRECTED_INSTANCES = "Instances corrected in the Search Index:";
     public static final String AUTO_CORRECT_INDEX_CORRECTED_TASKS = "Tasks corrected in the Search Index:";
     public static final String AUTO_CORRECT_NONE = "None";
     /**
      * General error strings
      */
     public static final String ERROR_CREATING_REPORT = "Error creating diagnostic report.";
     public static final String ERROR_APAR_NOT_INSTALLED = "APAR for federation is not installed.";
     /*
      * Parameter definitions
      */
     public static final String PARAMETER_SELECT_FIELDS = "selectFields";
     public static final String PARAMETER_SELECT_INTERVAL = "selectInterval";
     public static final String PARAMETER_CORRECT_TRACKING = "correctTracking";
     public static final String PARAMETER_QUANTITY = "quantity";
     public static final String PARAMETER_INTERVAL = "interval";
     public static final String PARAMETER_LAST_INSTANCE_ID = "lastInstanceId";
     public static final String PARAMETER_LAST_TASK_ID = "lastTaskId";
     public static final String PARAMETER_MISSING_INSTANCE_IDS = "missingInstanceIds";
     /**
      * The four filter names here use camel case, while the matching SEARCH_FIELD_ fragments are
      * all lowercase, for example dueDate against +duedate:.
      */
     public static final String PARAMETER_STATUS = "status";
     public static final String PARAMETER_USER_ID = "userId";
     public static final String PARAMETER_GROUP_ID = "groupId";
     public static final String PARAMETER_DUE_DATE = "dueDate";
     public static final String PARAMETER_MISSING_TASK_IDS = "missingTaskIds";
     public static final String PARAMETER_BEGIN_EXPORT = "beginExportReport";
     public static final String PARAMETER_BEGIN_RECONCILIATION = "beginReconciliation";
     public static final String PARAMETER_TOTAL_VERIFIED = "totalVerified";

     /*
      * Buttons
      */
     public static final String BUTTON_RETURN_TO_MAIN = "Return to Main Menu";
     public static final String BUTTON_CONTINUE = "Continue";
     public static final String BUTTON_SUBMIT = "Submit";
     public static final String BUTTON_CORRECT_TRACKING = "Correct Tracking Records";
     /**
      * BUTTON_VERIFY_NEXT is the only button label with a placeholder: filled with 500 it reads
      * "Verify Next 500". Every other button label is fixed text.
      */
     public static final String BUTTON_VERIFY_NEXT = "Verify Next {0}";
     public static final String BUTTON_RERUN = "Rerun Verification";
     public static final String BUTTON_CORRECT_INSTANCES = "Correct Instances";
     public static final String BUTTON_CORRECT_TASKS = "Correct Tasks";
     public static final String BUTTON_BEGIN_EXPORT = "Begin Export";
     public static final String BUTTON_BEGIN_RECONCILIATION = "Begin Reconciliation";

    /*
     * Instance Verification Diagnostic
     */
    public static final String INSTANCE_VERIFICATION_TITLE = "Instance Verification";
    public static final String INSTANCE_VERIFICATION_LABEL_RECONCILE_ALL = "Reconcile All Instances";
    /**
     * The RECONCILE_PART labels end in a colon, so an amount and a TIME_UNIT_ word can follow them
     * on the same line.
     */
    public static final String INSTANCE_VERIFICATION_LABEL_RECONCILE_PART = "Reconcile Instances that been updated in the last:";
    public static final String INSTANCE_VERIFICATION_CORRECTION_STATEMENT = "Instances that have inconsistencies in tracking information should be corrected before proceeding with verification.";
    public static final String INSTANCE_VERIFICATION_TABLE_CHECK = "Tracking Table Verification:";
    public static final String INSTANCE_VERIFICATION_SELECT = "Search Index Verification:";
    public static final String INSTANCE_VERIFICATION_CORRECTION = "Instance Correction";
    public static final String INSTANCE_VERIFICATION_CORRECTION_WAIT = "Instance records marked for update will be processed by the indexing service in the next indexing interval (default is 5 seconds).  Close this window and retry the verification after waiting about 30 seconds.";
    /**
     * Filled with 7, this gives "Marked 7 instance records for update". TASK_VERIFICATION_RESULT
     * below follows the same pattern for tasks.
     */
    public static final String INSTANCE_VERIFICATION_RESULT = "Marked {0} instance records for update";
    public static final String INSTANCE_VERIFICATION_SCOPE_ALL = "Validation scope is All Instances";
    public static final String INSTANCE_VERIFICATION_SCOPE = "Validation scope is Last {0} {1}";
    /**
     * RANGE takes three arguments: the batch size, then the first and last ids. The values 50,
     * 1001 and 1050 give "Verified 50 instances (instanceId range 1001 to 1050) in this batch".
     * Passed to MessageFormat as numbers, ids of 1000 or more gain locale grouping, such as 1,001.
     * Passing them as strings keeps the digits ungrouped.
     */
    public static final String INSTANCE_VERIFICATION_RANGE = "Verified {0} instances (instanceId range {1} to {2}) in this batch.";
    public static final String INSTANCE_VERIFICATION_TOTAL = "Verified {0} instances total";
    public static final String INSTANCE_VERIFICATION_MISSING_COUNT = "Found {0} instances that are missing or incorrect in the search index.";
    /**
     * MISSING_LIST has one slot for the whole id list, so the ids arrive as a single argument. The
     * pattern also ends with a trailing space.
     */
    public static final String INSTANCE_VERIFICATION_MISSING_LIST = "Missing or inconsistent InstanceIDs: {0} ";
    public static final String INSTANCE_VERIFICATION_FILE_DESC = "Instance Reconciliation Report";
    /*
     * Task Verification Diagnostic
     */
    public static final String TASK_VERIFICATION_TITLE = "Task Verification";
    public static final String TASK_VERIFICATION_LABEL_RECONCILE_ALL = "Reconcile All Tasks";
    public static final String TASK_VERIFICATION_LABEL_RECONCILE_PART = "Reconcile Tasks that been updated in the last:";
    public static final String TASK_VERIFICATION_CORRECTION_STATEMENT = "Tasks that have inconsistencies in tracking information should be corrected before proceeding with verification.";
    public static final String TASK_VERIFICATION_TABLE_CHECK = "Tracking Table Verification:";
    public static final String TASK_VERIFICATION_SELECT = "Search Index Verification:";
    public static final String TASK_VERIFICATION_CORRECTION = "Task Correction";
    public static final String TASK_VERIFICATION_RESULT = "Marked {0} task records for update";
    public static final String TASK_VERIFICATION_CORRECTION_WAIT = "Task records marked for update will be processed by the indexing service in the next indexing interval (default is 5 seconds).  Close this window and retry the verification after waiting about 30 seconds.";
    public static final String TASK_VERIFICATION_SCOPE_ALL = "Validation scope is All Tasks";
    /**
     * Same text as INSTANCE_VERIFICATION_SCOPE but a separate constant, so editing one leaves the
     * other unchanged. The same holds for the TABLE_CHECK and SELECT labels above.
     */
    public static final String TASK_VERIFICATION_SCOPE = "Validation scope is Last {0} {1}";
    /**
     * Takes the same three arguments as the instance RANGE pattern: count, first taskId and last
     * taskId.
     */
    public static final String TASK_VERIFICATION_RANGE = "Verified {0} tasks (taskId range {1} to {2}) in this batch";
    public static final String TASK_VERIFICATION_TOTAL = "Verified {0} tasks total";
    public static final String TASK_VERIFICATION_MISSING_COUNT = "Found {0} tasks that are missing or incorrect in the search index";
    public static final String TASK_VERIFICATION_MISSING_LIST = "Missing or inconsistent TaskIDs: {0} ";
    public static final String TASK_VERIFICATION_FILE_DESC = "Task Reconciliation Report";
    /**
     * The four task filter labels correspond by wording to PARAMETER_STATUS, PARAMETER_DUE_DATE,
     * PARAMETER_USER_ID and PARAMETER_GROUP_ID and to the matching SEARCH_FIELD_ fragments. The
     * three groups are separate literals that no code here ties together.
     */
    public static final String TASK_VERIFICATION_LABEL_STATUS = "Status";
    public static final String TASK_VERIFICATION_LABEL_DUE_DATE = "Due Date";
    public static final String TASK_VERIFICATION_LABEL_USER_ID = "User id";
    public static final String TASK_VERIFICATION_LABEL_GROUP_ID = "Group Id";
}
