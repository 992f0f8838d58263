/*
 * Declares a persisted log entry tied to a consumer ID and a source ID, holding a start and end
 * time, counts of processed and failed tasks and instances, and a message. The consumer ID, source
 * ID and start time are only read here, while the end time, the four counts and the message have
 * setters and can change after the entry is created.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedObject;

import java.util.GregorianCalendar;

public interface ChangeLogConsumerLog extends PersistedObject
{
    public static final String COPYRIGHT = "Copyright Example Software 2014.";

    public String getConsumerId();

    public GregorianCalendar getIndexStartTime();

    public GregorianCalendar getIndexEndTime();
    
    public String getSourceId();
    
    public Long getTasksProcessed();
    
    public Long getInstancesProcessed();
    
    public Long getTasksFailed();
    
    public Long getInstancesFailed();

    public String getMessage();

    public void setIndexEndTime(GregorianCalendar indexEndTime);
    
    public void setTasksProcessed(Long tasksProcessed);
    
    public void setInstancesProcessed(Long instancesProcessed);
    
    public void setTasksFailed(Long tasksFailed);
    
    public void setInstancesFailed(Long instancesFailed);

    public void setMessage(String message);
}
