/*
 * Declares lookups that gather data for search indexing: task and instance records, business data,
 * status and priority code tables, and project, snapshot, process, participant and user details.
 * Batch overloads take an ArrayList of ids and return a ConcurrentHashMap with Long keys, while
 * the single-id forms return one object. The code-table maps have keys of the same types as the
 * status and priority values in BpdTaskData, so those values can be turned into text. Every method
 * can throw MonitorPersistenceException.
 */
package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public interface SearchDataPersistenceManager {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2016.";

    /**
     * @param taskId
     * @param bpmSystemVersion 
     * @return BpdTaskData
     * @throws MonitorPersistenceException
     */
    public BpdTaskData getTaskData(long taskId, 
            BpmSystemVersion bpmSystemVersion)
                    throws MonitorPersistenceException;
    
    /**
     * @param taskIds
     * @param bpmSystemVersion 
     * @return ConcurrentHashMap
     * @throws MonitorPersistenceException
     */
    public ConcurrentHashMap<Long, BpdTaskData> getTaskData(ArrayList<Long> taskIds,  
            BpmSystemVersion bpmSystemVersion) 
                    throws MonitorPersistenceException;

    /**
     * Returns only the instance fields; BpdTaskData carries the same fields alongside the task
     * fields.
     */
    public InstanceData getInstanceData(long instanceId)
            throws MonitorPersistenceException;
    
    /**
     * @param parentInstanceId
     * @return GregorianCalendar
     * @throws MonitorPersistenceException
     */
    public GregorianCalendar getFinalTaskCompleteDate(long parentInstanceId)
            throws MonitorPersistenceException;
    
    /**
     * Values come back as untyped Objects keyed by String names, so callers must cast each one.
     */
    public HashMap<String, Object> getBusinessData(long instanceId)
            throws MonitorPersistenceException;
    
    /**
     * This is the batch form, with each Long key mapping to a HashMap of the same shape that the
     * single-id form returns.
     */
    public ConcurrentHashMap<Long, HashMap<String, Object>> getBusinessData(ArrayList<Long> parentInstanceIds)
            throws MonitorPersistenceException;

    public HashMap<String, String> getTaskStatusCodes()
            throws MonitorPersistenceException;

    /**
     * The keys are Doubles, matching getExecutionStatus in InstanceData and BpdTaskData.
     */
    public HashMap<Double, String> getInstanceStatusCodes()
            throws MonitorPersistenceException;
    
    public HashMap<Double, String> getPriorityCodes()
            throws MonitorPersistenceException;
    
    public ProjectInfo getProjectInfo(String snapshotId)
            throws MonitorPersistenceException;
    
    public String getSnapshotName(String snapshotId)
            throws MonitorPersistenceException;
    
    public String getAssignedToDisplayName(String assignedTo)
            throws MonitorPersistenceException;

    public Double getProcessType(String bpdId) throws MonitorPersistenceException;
    
    /**
     * Returns the id and name pair as a BpdInfo.
     */
    public BpdInfo getBpdInfo(String bpdId) throws MonitorPersistenceException;
    
    public ParticipantInfo getParticipantInfo(String participantId, String versionId)
            throws MonitorPersistenceException;
    
    public ParticipantInfo getParticipantInfo(String participantId)
            throws MonitorPersistenceException;
    
    public UserInfo getUserInfo(long userId)
            throws MonitorPersistenceException;
    
    public String getParticipantFromGroup(Long groupId) throws MonitorPersistenceException;
    
    public UserInfo getAdminUserFromTWAdminGroup() throws MonitorPersistenceException;
    
    /**
     * The result has the BpmSystemVersion type that both getTaskData overloads take as an
     * argument.
     */
    public BpmSystemVersion getBpmVersionInfo() throws MonitorPersistenceException;
    
    public String getNarrative(long taskId) throws MonitorPersistenceException;
    
    public String getParticipantIdVersionId(String participantId, String snapshotId, 
            boolean isSnapshot, boolean processVersionOn) throws MonitorPersistenceException;
}
