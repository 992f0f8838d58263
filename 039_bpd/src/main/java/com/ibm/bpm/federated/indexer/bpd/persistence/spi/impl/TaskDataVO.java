/*
 * Holds one task record, joined with data from its process instance, as values bound to column
 * names and SQL types, and exposes them read-only through the BpdTaskData getters. The single
 * protected constructor always produces a record flagged present in the database, with an empty
 * dirty set and no persistence manager. markPersisted settles any dirty values, empties the set
 * and keeps the record flagged present. toString prints the fields in a fixed order and renders
 * dates with a per-thread formatter, so threads do not share one formatter.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManager;
import com.ibm.wbimonitor.persistence.base.spi.impl.CalendarPersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedValue;
import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Value object holding the data of one BPD task.
 */
public class TaskDataVO implements BpdTaskData {
	public static final String COPYRIGHT = "Copyright Example Vendor 2012, 2016."; //$NON-NLS-1$

	/**
	 * Bound to TASK_ID as BIGINT; it is built from a primitive, so it is never null.
	 */
	private final SimplePersistedValue<Long> taskId;

	/**
	 * Bound to BPD_INSTANCE_ID, linking the task to its process instance; also built from a
	 * primitive.
	 */
	private final SimplePersistedValue<Long> instanceId;

	private final SimplePersistedValue<String> subject;

	private final SimplePersistedValue<String> instancename;

	private final SimplePersistedValue<String> taskStatus;

	/**
	 * Bound to PRIORITY_ID as DOUBLE; the boxed Double may be null.
	 */
	private final SimplePersistedValue<Double> taskPriorityId;

	private final SimplePersistedValue<String> activityName;

	/**
	 * Bound to CREATED_BY_BPD_FLOW_OBJECT_ID, so the field name and the column name differ.
	 */
	private final SimplePersistedValue<String> bpdFlowObjectId;

	private final CalendarPersistedValue taskDueDate;

	private final CalendarPersistedValue taskAtRiskDate;

	/**
	 * The task creation time maps to RCVD_DATETIME, while the instance creation time below maps to
	 * CREATE_DATETIME; keep these two apart when changing SQL.
	 */
	private final CalendarPersistedValue taskCreateDate;

	private final CalendarPersistedValue taskClosedDate;

	private final SimplePersistedValue<String> snapshotId;

	private final SimplePersistedValue<String> cachedBPDVersionIdString;

	/**
	 * Bound to EXECUTION_STATUS as DOUBLE, like the priority.
	 */
	private final SimplePersistedValue<Double> executionStatus;

	private final CalendarPersistedValue instanceDueDate;

	private final CalendarPersistedValue instanceAtRiskDate;

	private final CalendarPersistedValue instanceCreateDate;

	private final CalendarPersistedValue instanceClosedDate;

	private final CalendarPersistedValue instanceLastModifiedDate;

	/**
	 * Group and user assignment are boxed Longs, so either may be null when the task has no such
	 * assignee.
	 */
	private final SimplePersistedValue<Long> groupId;

	private final SimplePersistedValue<Long> userId;

	private final SimplePersistedValue<String> participantId;

	private final SimplePersistedValue<String> cachedProcessVersionId;

	/**
	 * Bound to the RCVD_FROM column, not to a column named after the field.
	 */
	private final SimplePersistedValue<Long> rcvdFromUserId;

	/**
	 * Bound to the TIP column as VARCHAR.
	 */
	private final SimplePersistedValue<String> tipFlag;


	/**
	 * Every object of this class has a null manager, because the only constructor sets it to null.
	 */
	private final SearchDataPersistenceManager pm;

	/**
	 * Insertion-ordered set of values awaiting a write; it starts empty.
	 */
	private final LinkedHashSet<PersistedValue<? extends Object>> dirtySet = new LinkedHashSet<PersistedValue<? extends Object>>();

	/**
	 * Set to true by the constructor and by markPersisted.
	 */
	private boolean presentInDatabase;

	/**
	 * Each argument is wrapped in a value bound to its column name and SQL type. The two primitive
	 * ids are autoboxed, while every other argument is stored as given, including null.
	 */
	protected TaskDataVO(long taskId, long instanceId, String subject, String instancename,
			String taskStatus, Double taskPriorityId, String activityName, String bpdFlowObjectId,
			GregorianCalendar taskDueDate, GregorianCalendar taskAtRiskDate, GregorianCalendar taskCreateDate,
			GregorianCalendar taskClosedDate, String snapshotId, String cachedBPDVersionIdString, Double executionStatus,
			GregorianCalendar instanceDueDate, GregorianCalendar instanceAtRiskDate, GregorianCalendar instanceCreateDate,
			GregorianCalendar instanceClosedDate, GregorianCalendar instanceLastModifiedDate, Long groupId, Long userId,
			String participantId, String cachedProcessVersionId, Long rcvdFromUserId, String tipFlag) {

		this.taskId = new SimplePersistedValue<Long>("TASK_ID", Types.BIGINT, taskId); //$NON-NLS-1$
		this.instanceId = new SimplePersistedValue<Long>("BPD_INSTANCE_ID", Types.BIGINT, instanceId); //$NON-NLS-1$

		this.subject = new SimplePersistedValue<String>("SUBJECT", Types.VARCHAR, subject);//$NON-NLS-1$
		this.instancename = new SimplePersistedValue<String>("INSTANCE_NAME", Types.VARCHAR, instancename);//$NON-NLS-1$
		this.taskStatus = new SimplePersistedValue<String>("STATUS", Types.VARCHAR, taskStatus);//$NON-NLS-1$
		this.taskPriorityId = new SimplePersistedValue<Double>("PRIORITY_ID", Types.DOUBLE, taskPriorityId);//$NON-NLS-1$

		this.activityName = new SimplePersistedValue<String>("ACTIVITY_NAME", Types.VARCHAR, activityName);//$NON-NLS-1$
		this.bpdFlowObjectId = new SimplePersistedValue<String>("CREATED_BY_BPD_FLOW_OBJECT_ID", Types.VARCHAR, bpdFlowObjectId);//$NON-NLS-1$

		// The task dates and the instance dates below are all TIMESTAMP columns; a null calendar
		// is stored as given.
		this.taskDueDate = new CalendarPersistedValue("DUE_DATE", Types.TIMESTAMP, taskDueDate); //$NON-NLS-1$
		this.taskAtRiskDate = new CalendarPersistedValue("AT_RISK_DATE", Types.TIMESTAMP, taskAtRiskDate); //$NON-NLS-1$
		this.taskCreateDate = new CalendarPersistedValue("RCVD_DATETIME", Types.TIMESTAMP, taskCreateDate); //$NON-NLS-1$
		this.taskClosedDate = new CalendarPersistedValue("CLOSE_DATETIME", Types.TIMESTAMP, taskClosedDate);//$NON-NLS-1$
		this.snapshotId = new SimplePersistedValue<String>("SNAPSHOT_ID", Types.VARCHAR, snapshotId);//$NON-NLS-1$

		this.cachedBPDVersionIdString = new SimplePersistedValue<String>("CACHED_BPD_VERSION_ID", Types.VARCHAR, cachedBPDVersionIdString);//$NON-NLS-1$

		this.executionStatus = new SimplePersistedValue<Double>("EXECUTION_STATUS", Types.DOUBLE, executionStatus);//$NON-NLS-1$

		this.instanceDueDate = new CalendarPersistedValue("INSTANCE_DUE_DATE", Types.TIMESTAMP, instanceDueDate);//$NON-NLS-1$
		this.instanceAtRiskDate = new CalendarPersistedValue("INSTANCE_ATRISK_DATE", Types.TIMESTAMP, instanceAtRiskDate); //$NON-NLS-1$
		this.instanceCreateDate = new CalendarPersistedValue("CREATE_DATETIME", Types.TIMESTAMP, instanceCreateDate); //$NON-NLS-1$
		this.instanceClosedDate = new CalendarPersistedValue("INSTANCE_CLOSE_DATETIME", Types.TIMESTAMP, instanceClosedDate);//$NON-NLS-1$
        // LAST_MODIFIED_DATETIME only has a getter; toString does not print it.
        this.instanceLastModifiedDate = new CalendarPersistedValue("LAST_MODIFIED_DATETIME", Types.TIMESTAMP, instanceLastModifiedDate);//$NON-NLS-1$

		this.groupId = new SimplePersistedValue<Long>("GROUP_ID", Types.BIGINT, groupId);//$NON-NLS-1$
		this.userId = new SimplePersistedValue<Long>("USER_ID", Types.BIGINT, userId);//$NON-NLS-1$
		this.participantId = new SimplePersistedValue<String>("PARTICIPANT_ID", Types.VARCHAR, participantId);//$NON-NLS-1$
		this.cachedProcessVersionId = new SimplePersistedValue<String>("CACHED_PROCESS_VERSION_ID", Types.VARCHAR, cachedProcessVersionId);//$NON-NLS-1$

		this.rcvdFromUserId = new SimplePersistedValue<Long>("RCVD_FROM", Types.BIGINT, rcvdFromUserId);//$NON-NLS-1$

		this.tipFlag = new SimplePersistedValue<String>("TIP", Types.VARCHAR, tipFlag);//$NON-NLS-1$


		this.pm = null;
		// Built from database data, so the record starts present with nothing dirty.
		setPresentInDatabase(true);
	}


	/**
	 * Sets whether or not this task data object is represented by a record in the database.
	 *
	 * @param presentInDatabase set to true if it is represented by a record in the database, false otherwise.
	 *
	 * @see #isPresentInDatabase()
	 */
	private void setPresentInDatabase(boolean presentInDatabase) {
		this.presentInDatabase = presentInDatabase;
	}

	@Override
	public boolean isPresentInDatabase() {
		return this.presentInDatabase;
	}

	@Override
	public LinkedHashSet<PersistedValue<? extends Object>> getDirtyList() {
		return this.dirtySet;
	}

	/**
	 * True only while the dirty set holds at least one value.
	 */
	public boolean isDirty() {
		return !this.getDirtyList().isEmpty();
	}

	/**
	 * Tells each dirty value it is persisted, then empties the set; this works the same way as in
	 * InstanceIndexVO.
	 */
	@Override
	public void markPersisted() {
		LinkedHashSet<PersistedValue<? extends Object>> dirtyList = this.getDirtyList();

		Iterator<PersistedValue<? extends Object>> it = dirtyList.iterator();
		while (it.hasNext()) {
			PersistedValue<? extends Object> pobj = it.next();
			pobj.markPersisted();
		}

		// Cleared after the loop so that no value misses its markPersisted call.
		this.getDirtyList().clear();

		this.presentInDatabase = true;
	}

	@Override
	public String toString() {
		// Calendar fields go through getDisplayString, so a missing date prints as null instead of
		// throwing; other fields append their boxed value, or null.
		StringBuilder result = new StringBuilder();

		result.append("{"); //$NON-NLS-1$
		result.append("taskId").append("=").append(getTaskId()); //$NON-NLS-1$
		result.append(", ").append("instanceId").append("=").append(getInstanceId()); //$NON-NLS-1$
		result.append(", ").append("subject").append("=").append(getSubject()); //$NON-NLS-1$
		result.append(", ").append("instancename").append("=").append(getInstancename()); //$NON-NLS-1$
		result.append(", ").append("taskStatus").append("=").append(getTaskStatus()); //$NON-NLS-1$
		result.append(", ").append("taskPriorityId").append("=").append(getPriorityId()); //$NON-NLS-1$
		result.append(", ").append("activityName").append("=").append(getActivityName()); //$NON-NLS-1$
		result.append(", ").append("bpdFlowObjectId").append("=").append(getBpdFlowObjectId()); //$NON-NLS-1$

		result.append(", ").append("taskDueDate").append("=").append(getDisplayString(getTaskDueDate())); //$NON-NLS-1$
		result.append(", ").append("taskAtRiskDate").append("=").append(getDisplayString(getTaskAtRiskDate())); //$NON-NLS-1$
		result.append(", ").append("taskCreateDate").append("=").append(getDisplayString(getCreateDate())); //$NON-NLS-1$
		result.append(", ").append("taskClosedDate").append("=").append(getDisplayString(getCloseDate())); //$NON-NLS-1$
		result.append(", ").append("snapshotId").append("=").append(getSnapshotId()); //$NON-NLS-1$
		result.append(", ").append("cachedBPDVersionIdString").append("=").append(getCachedBPDVersionIdString()); //$NON-NLS-1$
		result.append(", ").append("executionStatus").append("=").append(getExecutionStatus()); //$NON-NLS-1$

		result.append(", ").append("instanceDueDate").append("=").append(getDisplayString(getInstanceDueDate())); //$NON-NLS-1$
		result.append(", ").append("instanceAtRiskDate").append("=").append(getDisplayString(getInstanceAtRiskDate())); //$NON-NLS-1$
		result.append(", ").append("instanceCreateDate").append("=").append(getDisplayString(getInstanceCreateDate())); //$NON-NLS-1$
		result.append(", ").append("instanceClosedDate").append("=").append(getDisplayString(getInstanceCloseDate())); //$NON-NLS-1$

		result.append(", ").append("groupId").append("=").append(getGroupId()); //$NON-NLS-1$
		result.append(", ").append("userId").append("=").append(getUserId()); //$NON-NLS-1$
		result.append(", ").append("rcvdFromUserId").append("=").append(getRcvdFromUserId()); //$NON-NLS-1$

		result.append("}"); //$NON-NLS-1$

		return result.toString();
	}


	/**
	 * Returns the boxed Long, unlike the primitive long in InstanceIndexVO.
	 */
	@Override
	public Long getInstanceId() {
		return instanceId.getCurrentValue();
	}
	@Override
	public String getSubject() {
		return subject.getCurrentValue();
	}
	@Override
	public String getInstancename() {
		return instancename.getCurrentValue();
	}
	@Override
	public String getTaskStatus() {
		return taskStatus.getCurrentValue();
	}
	@Override
	public String getSnapshotId() {
		return snapshotId.getCurrentValue();
	}
	@Override
	public String getCachedBPDVersionIdString() {
		return cachedBPDVersionIdString.getCurrentValue();
	}
	@Override
	public Double getExecutionStatus() {
		return executionStatus.getCurrentValue();
	}
	/**
	 * @return the groupId
	 */
	@Override
	public Long getGroupId() {
		return groupId.getCurrentValue();
	}
	/**
	 * @return the userId
	 */
	
	@Override
	public Long getUserId() {
		return userId.getCurrentValue();
	}
	@Override
	public Long getTaskId() {
		return taskId.getCurrentValue();
	}
	@Override
	public GregorianCalendar getTaskDueDate() {
		return taskDueDate.getCurrentValue();
	}

	@Override
	public GregorianCalendar getTaskAtRiskDate() {
		return taskAtRiskDate.getCurrentValue();
	}

	@Override
	public GregorianCalendar getInstanceDueDate() {
		return instanceDueDate.getCurrentValue();
	}

	/**
	 * @return the taskPriorityId
	 */
	@Override
	public Double getPriorityId() {
		// Reads the PRIORITY_ID value held in taskPriorityId.
		return taskPriorityId.getCurrentValue();
	}
	/**
	 * @return the activityName
	 */
	@Override
	public String getActivityName() {
		return activityName.getCurrentValue();
	}
	/**
	 * @return the bpdFlowObjectId
	 */
	@Override
	public String getBpdFlowObjectId() {
		return bpdFlowObjectId.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getCreateDate()
	 */
	@Override
	public GregorianCalendar getCreateDate() {
		// Returns the RCVD_DATETIME value, which is the task's creation time.
		return taskCreateDate.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getCloseDate()
	 */
	@Override
	public GregorianCalendar getCloseDate() {
		// Returns the task's CLOSE_DATETIME, not the instance's close time.
		return taskClosedDate.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getInstanceAtRiskDate()
	 */
	@Override
	public GregorianCalendar getInstanceAtRiskDate() {
		return instanceAtRiskDate.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getInstanceCreateDate()
	 */
	@Override
	public GregorianCalendar getInstanceCreateDate() {
		// Returns the instance's CREATE_DATETIME, separate from the task's RCVD_DATETIME.
		return instanceCreateDate.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getInstanceCloseDate()
	 */
	@Override
	public GregorianCalendar getInstanceCloseDate() {
		return instanceClosedDate.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getParticipantId()
	 */
	@Override
	public String getParticipantId() {
		return participantId.getCurrentValue();
	}
	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData#getInstanceLastModifiedDate()
	 */
	@Override
	public GregorianCalendar getInstanceLastModifiedDate() {
        return instanceLastModifiedDate.getCurrentValue();
	}
	/**
	 * @return the cachedProcessVersionId
	 */
	@Override
	public String getCachedProcessVersionId() {
		return cachedProcessVersionId.getCurrentValue();
	}
	/**
	 * @return the rcvdFromUserId
	 */
	@Override
	public Long getRcvdFromUserId()
	{
		return rcvdFromUserId.getCurrentValue();
	}
	/**
	 * @return the tipFlag
	 */
	@Override
	public String getTipFlag() {
		return tipFlag.getCurrentValue();
	}

	/**
	 * SimpleDateFormat keeps internal state while formatting and is not thread-safe, so each
	 * thread gets its own instance, created lazily by initialValue on that thread's first get.
	 */
	private static final ThreadLocal<SimpleDateFormat> DISPLAY_FORMATS = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// Date, a literal T, time with milliseconds, then a numeric zone offset such as +0000.
			// No zone is set on the formatter, so it uses the JVM default zone.
			return new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); //$NON-NLS-1$
		}
	};

	/**
	 * Returns this thread's formatter; repeated calls on one thread reuse the same instance.
	 */
	protected static SimpleDateFormat getDisplayFormat() {
		return DISPLAY_FORMATS.get ();
	}
	/**
	 * Formats a calendar for display.
	 *
	 * @param calendar (nullable)
	 * @return the formatted time, or {@code "null"} if calendar is null.
	 */
	public static String getDisplayString (Calendar calendar) {
		// calendar.getTime() keeps only the instant, so the calendar's own time zone is dropped
		// and the output is in the formatter's default zone.
		if (calendar!=null) {
			return getDisplayFormat ().format (calendar.getTime ());
		} else {
			return "null"; //$NON-NLS-1$
		}
	}
}
