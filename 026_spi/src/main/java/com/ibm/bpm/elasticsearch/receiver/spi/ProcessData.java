package com.ibm.bpm.elasticsearch.receiver.spi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The representation of a Process instance, use this class to model process instance data for the indexer to consume.
 * 
 * 
 */
public abstract class ProcessData {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The 'Z' is a
	 * literal, so the formatter is set to the UTC zone to match it.
	 */
	public static final ThreadLocal<SimpleDateFormat> ISO_DATE_FORMATTER = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format;
		}
	};

	/**
	 * Compact digits-only form with no separators, for example 20140102030405 for 2014-01-02
	 * 03:04:05.
	 */
	public static final ThreadLocal<SimpleDateFormat> INT_DATE_FORMATTER = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() { return new SimpleDateFormat("yyyyMMddHHmmss"); }
	};

	/**
	 * @deprecated Use {@link FedDataIndexDocument#getDocumentType()} instead.
	 */
	@Deprecated public static final String INDEX_DOCUMENT_TYPE = "instance";

	/**
	 * @deprecated Will be removed in favor of the core process data field strategy
	 */
	@Deprecated public static final String KEY_BPM_ENV = "instance.systemid.key";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_SNAPSHOT_ID} instead.
	 */
	@Deprecated public static final String KEY_SNAPSHOT_ID = "instance.snapshotid.key";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_SNAPSHOT_NAME} instead.
	 */
	@Deprecated public static final String KEY_SNAPSHOT_NAME = "instance.snapshotid.string";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_BPD_NAME} instead.
	 */
	@Deprecated public static final String KEY_BPD = "process.processtemplatename.string";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_BPD_ID} instead.
	 */
	@Deprecated public static final String KEY_BPD_ID = "process.processtemplateid.key";

	/**
	 * @deprecated Will be removed in favor of the core process data field strategy
	 */
	@Deprecated public static final String KEY_PROCESS_APP_ID = "process.processappid.key";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_PROCESS_APP_NAME} instead.
	 */
	@Deprecated public static final String KEY_APPLICATION = "process.processappname.string";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_PROCESS_APP_NAME} instead.
	 */
	@Deprecated public static final String KEY_APPLICATION_RAW = KEY_APPLICATION + ".raw";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_INSTANCE_ID} instead.
	 */
	@Deprecated public static final String KEY_INSTANCE_ID = "instance.piid.key";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_INSTANCE_NAME} instead.
	 */
	@Deprecated public static final String KEY_INSTANCE_NAME = "instance.processinstancename.string";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_INSTANCE_STATUS} instead.
	 */
	@Deprecated public static final String KEY_INSTANCE_STATUS = "instance.status.key";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_INSTANCE_DUE} instead.
	 */
	@Deprecated public static final String KEY_INST_DUE_DATE = "instance.duedate.date";

	/**
	 * @deprecated Will be removed in favor of the core process data field strategy
	 */
	@Deprecated public static final String KEY_INST_AT_RISK = "instance.instanceatriskdate.date";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_INSTANCE_CREATE} instead.
	 */
	@Deprecated public static final String KEY_INST_CREATE_DATE = "instance.instancecreatedate.date";

	/**
	 * @deprecated Will be removed in favor of the core process data field strategy
	 */
	@Deprecated public static final String KEY_INST_CLOSE_DATE = "instance.instanceclosedate.date";

	/**
	 * @deprecated Will be removed in favor of the core process data field strategy
	 */
	@Deprecated public static final String KEY_INST_DURATION = "instance.instanceduration.long";

	/**
	 * @deprecated Use {@link FedDataDocumentDefs#KEY_PROCESS_APP_ACRONYM} instead.
	 */
	@Deprecated public static final String KEY_PROCESS_APP_ACRONYM = "process.processappacronym.string";

	/**
	 * @deprecated Will be removed in favor of the core process data field strategy
	 */
	@Deprecated public static final String KEY_SEARCH_DOC_TYPE = "instance.searchdoctype.key";

	/**
	 * Wildcard patterns for business-data fields, written as "bd.", the variable name, then the
	 * type suffix.
	 */
	public static final String BUSINESS_DATA_DEF_STRING = "bd.*.string";
	public static final String BUSINESS_DATA_DEF_STRING_RAW = "bd.*.string.raw";
	public static final String BUSINESS_DATA_DEF_LONG = "bd.*.long";
	public static final String BUSINESS_DATA_DEF_DATE = "bd.*.date";
	public static final String BUSINESS_DATA_DEF_DATE_ISO = "bd.*.date.iso";
	public static final String BUSINESS_DATA_DEF_DECIMAL = "bd.*.double";

	private final String snapshotId;
	private final String bpd;
	private final String bpdId;
	private final String processAppId;
	private final String application;
	private final int instanceId;
	private final String instanceName;
	private final InstanceStatus instanceStatus;
	private final Date instanceCreationDate;
	private final Date instanceDueDate;
	private final Date instanceAtRiskDate;
	private final Date instanceClosedDate;

	/**
	 * Kept in insertion order with duplicates allowed; addTask does not check for them.
	 */
	private final List<TaskData<? extends ProcessData>> tasks = new ArrayList<TaskData<? extends ProcessData>>();

	public void addTask(TaskData<? extends ProcessData> task) {
		this.tasks.add(task);
	}

	public List<TaskData<? extends ProcessData>> getTasks() {
		// The returned view is read-only but still reflects later addTask calls.
		return Collections.unmodifiableList(tasks);
	}

	/**
	 * 
	 * @deprecated Use {@link FedDataIndexDocument#getSearchDataFields(Map)} instead.
	 * @param root
	 *            the root object for the document, containing the core elastic search data.
	 * 
	 * @return the elastic search fields extended
	 */
	@Deprecated
	public abstract Map<String, Object> getExtendedElasticSearchDataFields(Map<String, Object> root);

	/**
	 * Elastic Search data elements
	 * 
	 * @deprecated Use {@link FedDataIndexDocument#getElasticSearchData()} instead.
	 * @return the elastic search fields
	 */
	@Deprecated
	public final Map<String, Object> getElasticSearchData() {

		Map<String, Object> root = new HashMap<String, Object>();

		root.put(ProcessData.KEY_INSTANCE_ID, getInstanceId());
		root.put(ProcessData.KEY_INSTANCE_NAME, getInstanceName());
		// Throws NullPointerException if instanceStatus is null; the status is stored by enum
		// name, not by its numeric code.
		root.put(ProcessData.KEY_INSTANCE_STATUS, getInstanceStatus().name());
		root.put(ProcessData.KEY_SNAPSHOT_ID, getSnapshotId());
		root.put(ProcessData.KEY_BPD, getBpd());
		root.put(ProcessData.KEY_BPD_ID, getBpdId());
		root.put(ProcessData.KEY_PROCESS_APP_ID, getProcessAppId());
		root.put(ProcessData.KEY_APPLICATION, getApplication());
		// Each optional date is written only when non-null, so absent dates leave no key rather
		// than a null value.
		if(getInstanceCreationDate() != null){
			root.put(KEY_INST_CREATE_DATE, ISO_DATE_FORMATTER.get().format(getInstanceCreationDate()));
		}
		if(getInstanceDueDate() != null){
			root.put(KEY_INST_DUE_DATE, ISO_DATE_FORMATTER.get().format(getInstanceDueDate()));
		}
		if(getInstanceAtRiskDate() != null){
			root.put(KEY_INST_AT_RISK, ISO_DATE_FORMATTER.get().format(getInstanceAtRiskDate()));
		}
		if(getInstanceClosedDate() != null){
			root.put(KEY_INST_CLOSE_DATE, ISO_DATE_FORMATTER.get().format(getInstanceClosedDate()));
			// the duration needs both dates
			if(getInstanceCreationDate() != null){
				// Duration is in milliseconds, for example created at 1000 and closed at 61000
				// gives 60000; it goes negative if the close date is earlier.
				root.put(KEY_INST_DURATION, getInstanceClosedDate().getTime() - getInstanceCreationDate().getTime());
			}
		}
		// Marks the document type inside the data itself so searches can filter instance
		// documents.
		root.put(ProcessData.KEY_SEARCH_DOC_TYPE, INDEX_DOCUMENT_TYPE);

		// implementors will take the root object and fill in the data it wants to add
		if (getExtendedElasticSearchDataFields(root) != null) {
			// Extended fields replace core entries with the same key.
			root.putAll(getExtendedElasticSearchDataFields(root));
		}

		// Once the root has been assembled return it to the API consumer
		return root;
	}

	/**
	 * Constructs a ProcessData object with the named arguments
	 * 
	 * 
	 * @deprecated - Use a new POJO structure {@link FedDataIndexDocument}
	 * 
	 * @param snapshotId
	 *            valid snapshot identifier
	 * @param bpd
	 *            BPD name
	 * @param bpdId
	 *            BPD identifier
	 * @param processAppId
	 *            process application identifier
	 * @param application
	 *            the application name
	 * @param instanceId
	 *            the process instance identifier
	 * @param instanceName
	 *            the process instance name
	 * @param instanceStatus
	 *            the instance status
	 * @param instanceCreationDate
	 *            the creation date
	 * @param instanceDueDate
	 *            the due date
	 * @param instanceAtRiskDate
	 *            the at risk date
	 * @param instanceClosedDate
	 *            the closed date
	 */
	@Deprecated
	public ProcessData(String snapshotId, String bpd, String bpdId, String processAppId, String application, int instanceId,
			String instanceName, InstanceStatus instanceStatus, Date instanceCreationDate, Date instanceDueDate,
			Date instanceAtRiskDate, Date instanceClosedDate) {
		// Only references are stored; the Date arguments are not copied, so changing them
		// afterwards changes what is indexed.
		super();
		this.snapshotId = snapshotId;
		this.bpd = bpd;
		this.bpdId = bpdId;
		this.processAppId = processAppId;
		this.application = application;
		this.instanceId = instanceId;
		this.instanceName = instanceName;
		this.instanceStatus = instanceStatus;
		this.instanceCreationDate = instanceCreationDate;
		this.instanceDueDate = instanceDueDate;
		this.instanceAtRiskDate = instanceAtRiskDate;
		this.instanceClosedDate = instanceClosedDate;
	}

	public String getSnapshotId() {
		return snapshotId;
	}

	public String getBpd() {
		return bpd;
	}

	public String getBpdId() {
		return bpdId;
	}

	public String getProcessAppId() {
		return processAppId;
	}

	public String getApplication() {
		return application;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public InstanceStatus getInstanceStatus() {
		return instanceStatus;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public Date getInstanceCreationDate() {
		return instanceCreationDate;
	}

	public Date getInstanceDueDate() {
		return instanceDueDate;
	}

	public Date getInstanceAtRiskDate() {
		return instanceAtRiskDate;
	}

	public Date getInstanceClosedDate() {
		return instanceClosedDate;
	}
}
