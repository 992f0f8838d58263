/*
 * Declares the database operations a search-index diagnostic needs: reading the database clock,
 * sampling task index jobs from a named table, counting and listing process instances and tasks by
 * status or tracking state, finding rows missing from or deleted in index tracking, writing
 * tracking rows back, and supplying SQL script text. The factory in this package builds one
 * implementation per JDBC JNDI name and schema, picked by database type, and callers work only
 * through this interface. Every method except the SQL script getters declares
 * TaskIndexPersistenceException, so database failures reach the caller as that checked type.
 */
package com.ibm.bpm.search.diagnostic.persistence.spi;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.TaskIndexJob;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public interface IndexDiagnosticPersistenceManager {

	public static final String COPYRIGHT = "Copyright Example Software Ltd. 2015.";

	public GregorianCalendar getCurrentDatabaseTime() throws TaskIndexPersistenceException ;
	

	public List<TaskIndexJob> listTopTaskIndexJobsById(String tableName, int rowCount) throws TaskIndexPersistenceException ;

	/**
	 * The shorter overload takes only a row count, while this one also takes a start row and an
	 * orderBy string. Here startRow comes after rowCount, but listBpdInstancesNotInIndexTracking
	 * and listTasksNotInIndexTracking take startRow first, so check the order at each call.
	 */
	public List<TaskIndexJob> listTopTaskIndexJobsById(String tableName, int rowCount, int startRow, String orderBy) throws TaskIndexPersistenceException;

	public boolean doesTableExist(String schema, String tableName) throws TaskIndexPersistenceException;

	public List<SummaryCount> listInstanceCountByStatus() throws TaskIndexPersistenceException;

	public Integer getInstanceCountFromInstanceTracking(boolean deletedFromInstanceTracking) throws TaskIndexPersistenceException;

	public List<SummaryCount> listTaskCountByStatus(boolean humanTasksOnly) throws TaskIndexPersistenceException;

	/**
	 * A single humanTasksOnly flag gives only two choices. The TaskCountType overload below takes
	 * one of three values: ALL_TASKS, HUMAN_TASKS or OTHER.
	 */
	public Integer getTaskCountFromTaskTracking(boolean humanTasksOnly, boolean deletedFromTaskTracking) throws TaskIndexPersistenceException;

    /**
	 * Gets the task count matching the provided TaskCountType
	 * @param taskCountType Defines which tasks will be counted
	 * @return The matching task count
     */
    public Integer getTaskCountFromTaskTracking(TaskCountType taskCountType) throws TaskIndexPersistenceException; 
	
	/**
	 * Gets the task count matching the provided TaskCountType, by task type
	 * @param taskCountType Defines which tasks will be counted
	 * @return The matching task count
     */	
	public Integer getTaskCountByTaskType(TaskCountType taskCountType) throws TaskIndexPersistenceException; 
	
	public List<InstanceObject> listBpdInstances(int rowCount, Long instanceStateFilter, 
			GregorianCalendar fromDate, GregorianCalendar toDate) throws TaskIndexPersistenceException;

	/**
	 * includeNullTaskStatus is named in the opposite sense to the excludeNullTaskStatus flag on
	 * listTasksNotInIndexTracking, so check which meaning a call site is setting before passing
	 * true.
	 */
	public List<TaskObject> listTasks(int rowCount, Long taskStatusFilter, boolean includeNullTaskStatus, GregorianCalendar fromDate, GregorianCalendar toDate) throws TaskIndexPersistenceException;
	public HashMap<String, String> getTaskStatusCodes() throws TaskIndexPersistenceException;
	public HashMap<String, String> getInstanceStatusCodes() throws TaskIndexPersistenceException;
	
	/**
	 * Lists process instances that are not in index tracking
	 */
	public List<InstanceObject> listBpdInstancesNotInIndexTracking(int startRow, int rowCount) throws TaskIndexPersistenceException;


	/**
	 * Lists tasks (either human or other) that are not in index tracking
	 */
	public List<TaskObject> listTasksNotInIndexTracking(int startRow, int rowCount, boolean humanTasksOnly, boolean excludeNullTaskStatus) throws TaskIndexPersistenceException;

	public List<InstanceObject> listBpdInstancesWithTrackingDeletedDate() throws TaskIndexPersistenceException;

	public List<TaskObject> listTasksWithTrackingDeletedDate(boolean humanTasksOnly) throws TaskIndexPersistenceException;

	/**
	 * Both batch updates take a concrete ArrayList of Long rather than a List and return an int
	 * array. The task variant's values are named pointers, while the instance variant's are
	 * instance ids.
	 */
	public int[] batchUpdateTaskIndexItems(ArrayList<Long> pointers) throws TaskIndexPersistenceException;
	
	public int[] batchUpdateInstanceIndexItems(ArrayList<Long> instanceIds) throws TaskIndexPersistenceException;

	public void insertTaskIfNotExists(Long taskId, Long instanceId, boolean humanTasksOnly) throws TaskIndexPersistenceException;
	public void insertInstanceIfNotExists(Long instanceId) throws TaskIndexPersistenceException;
	
	/**
	 * The nine script getters take no arguments and declare no checked exception, unlike every
	 * other method here.
	 */
	public String getSQLScriptHeader();
	public String getSQLScriptInstanceInsert();
	public String getSQLScriptInstanceUpdateMajorEvent();
	public String getSQLScriptInstanceUpdateDeletedDatetime();
	public String getSQLScriptTaskInsert();
	public String getSQLScriptTaskInsertNoInstance();
	public String getSQLScriptTaskUpdateMajorEvent();
	public String getSQLScriptTaskUpdateDeletedDatetime();
	public String getSQLScriptTermination();
}
