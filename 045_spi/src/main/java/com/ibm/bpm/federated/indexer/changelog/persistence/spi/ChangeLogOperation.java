/*
 * Declares a persisted operation record holding an OperationType with a start time and a
 * completion time, and carries the column names used to store them. Only the two times have
 * setters here, and the operation is read through getOpearation.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface ChangeLogOperation extends PersistedObject
{
    public static final String COPYRIGHT = "Copyright Example Software 2012, 2014.";

    // column name constants
    public static final String COL_OPERATION = "OPERATION";
    public static final String COL_START_TIME = "START_TIME";
    public static final String COL_COMPLETION_TIME = "COMPLETION_TIME";

    public OperationType getOpearation();
    
    public GregorianCalendar getStartTime();
    
    public GregorianCalendar getCompletionTime();
    
    public void setStartTime(GregorianCalendar startTime);
    
    public void setCompletionTime(GregorianCalendar completionTime);

}
