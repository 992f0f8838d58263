/*
 * Declares what a task index store offers: creating, saving and reading TaskIndex records by a
 * long task id, updating deleted dates, listing records that are due for deletion or not observed,
 * and reading a single column as a chosen type. Every operation except createNewTaskIndex declares
 * MonitorPersistenceException.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public interface TaskIndexPersistenceManager {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
    
    public TaskIndex createNewTaskIndex(long taskId);
	
    public void persist(TaskIndex ti) throws MonitorPersistenceException;
	
    public TaskIndex getTaskIndex(long taskId) throws MonitorPersistenceException;
	
    public HashMap<BigDecimal, BigDecimal> listTaskIndexEntries(HashMap<BigDecimal, BigDecimal> ctx) throws MonitorPersistenceException;
	
    public void updateDeletedDates(GregorianCalendar date) throws MonitorPersistenceException;
    
    public List<TaskIndex> listPendingTaskIndexDeletions(GregorianCalendar now) throws MonitorPersistenceException;
	
    public List<TaskIndex> listPendingTaskIndexDeletions(GregorianCalendar now, GregorianCalendar olderThanDate) throws MonitorPersistenceException;

    public List<TaskIndex> listUnobservedTaskIndexes(GregorianCalendar now, GregorianCalendar olderThanDate, long observerComparisonValue) throws MonitorPersistenceException;
    
    /**
     * The caller names both the column and the Java class of its value, and the generic return
     * type R follows from retValClass.
     */
    public <R> R retrieveColumnValue(String colName, Class<R> retValClass, long taskId) throws MonitorPersistenceException;
	
}
