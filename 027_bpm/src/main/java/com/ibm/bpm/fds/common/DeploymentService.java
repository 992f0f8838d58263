package com.ibm.bpm.fds.common;

import java.util.Locale;
import java.util.Map;

/**
 * Encapsulates an abstraction to deploy Process Apps to a target server.
 */
public interface DeploymentService {

	/* The no timeout value to be used for timeout setting */
	public static final int NO_TIMEOUT = -1;
	
	 /* Deploy the supplied snapshot
	 * @param snapshot The snapshot to be deployed
	 * @param transientVars Runtime variable (if any)
	 * @return Result of the job which is a jobID and a status
	 */
	public JobStatus deploy(ProcessApp snapshot, Map<String, Object> transientVars);

	/* Deploy the supplied snapshot
	 * @param snapshot The snapshot to be deployed
	 * @param transientVars Runtime variable (if any)
	 * @param listener Used to register a listener object to be notified of events in the flow of service execution
	 * @return Result of the job which is a Job ID and the status of the job. Some implementations will wait for job to complete - while others will return immediately with a status of Job submitted and subsequent status queries will let you know when the job completes
	 */
	public JobStatus deploy(ProcessApp snapshot, Map<String, Object> transientVars, NotificationListener listener);

	/**
	 * Deploy the supplied snapshot 
	 * @param snapshot The snapshot to be deployed
	 * @param transientVars Runtime variable (if any)
	 * @param listener Used to register a listener object to be notified of events in the flow of service execution
	 * @param timeoutSeconds The max timeout time for the deployment in seconds
	 * @return Result of the job
	 */
	public JobStatus deploy(ProcessApp snapshot, Map<String, Object> transientVars, NotificationListener listener, long timeoutSeconds);

	/* UnDeploy the ProcessApp
	 * @param snapshot The ProcessApp to be undeployed
	 * @return Result of the job which is a Job ID and the status of the job. Some implementations will wait for job to complete - while others will return immediately with a status of Job submitted and subsequent status queries will let you know when the job completes
	 */
	public JobStatus undeploy(ProcessApp snapshot);

	/* UnDeploy the specified version of the ProcessApp 
	 * @param snapshot The snapshot to be undeployed
	 * @param listener Used to register a listener object to be notified of events in the flow of service execution
	 * @return Result of the job which is a Job ID and the status of the job. Some implementations will wait for job to complete - while others will return immediately with a status of Job submitted and subsequent status queries will let you know when the job completes
	 */
	public JobStatus undeploy(ProcessApp snapshot, NotificationListener listener);
	
	/* UnDeploy the specified version of the snapshot 
	 * @param snapshot The snapshot to be undeployed
	 * @param listener Used to register a listener object to be notified of events in the flow of service execution
	 * @param timeoutSeconds The max timeout time for the undeployment in seconds
	 * @return Result of the job which is a Job ID and the status of the job. Some implementations will wait for job to complete - while others will return immediately with a status of Job submitted and subsequent status queries will let you know when the job completes
	 */
	public JobStatus undeploy(ProcessApp snapshot, NotificationListener listener, long timeoutSeconds);
	
    /**
     * UnDeploy the supplied snapshot in a asynchronous manner. This call will return the job Id immediately. The status of
     * a job can be determined by polling the getDeploymentStatus APIs.
     * @param snapshot ProcessApp containing the appId and branchId and optionally the snapshotId 
     * @param listener Used to register a listener object to be notified of events in the flow of service execution
     * @return JobID
     * @see {@link DeploymentService}
     * @see {@link NotificationListener}
     */
    public JobId unDeployAsync(ProcessApp snapshot, NotificationListener listener);

	/** 
	* Deploy the supplied snapshot in a asynchronous manner. This call will return the job Id immediately. The status of
	* a job can be determined by polling the getDeploymentStatus APIs.
	*
	* @param snapshot The snapshot to be deployed
	* @param transientVars Runtime variable (if any)
	* @param listener Used to register a listener object to be notified of events in the flow of service execution
	* @return JobID
	* @see {@link DeploymentService}
	* @see {@link NotificationListener}
	*/
   public JobId deployAsync(ProcessApp snapshot, Map<String, Object> transientVars, NotificationListener listener);
   
   /**
    * Get the deployment status by job ID. This call is blocking until the job reaches terminal state.
    * A job is considered to be in a terminal state if JobStatus.isComplete() returns true.
    * Use the JobStatus.getStatusMsg() to get a more detailed description of the job status
    * 
    * @param jobId The job Id which is returned as a result of the deployAsync call
    * @return Serializable {@link JobStatus} object
    * @see {@link DeploymentService}
    * @see {@link NotificationListener}
 */
   public JobStatus getDeploymentStatus(JobId jobId, NotificationListener listener);

    /**
     * Get the deployment status by job ID. This call is blocking until the job reaches terminal state.
     * A job is considered to be in a terminal state if JobStatus.isComplete() returns true.
     * Use the JobStatus.getStatusMsg() to get a more detailed description of the job status
     *  
     * @param jobId The job Id which is returned as a result of the deployAsync call
     * @param timeout Max amount of time (in secs) to wait for completion. 
     * If there is no timeout, the value of NO_TIMEOUT can be passed to this API. 
     * @return Serializable {@link JobStatus} object
     * @see {@link DeploymentService}
     * @see {@link NotificationListener}
     */
   public JobStatus getDeploymentStatus(JobId jobId, NotificationListener listener, long timeout);
   
    /**
     * Get the deployment status by job ID. This call is non-blocking. 
     * A job is considered to be in a terminal state if JobStatus.isComplete() returns true.
     * This API is useful to check the status of the job in between (this is similar to polling with a timeout).
     * Use the JobStatus.getStatusMsg() to get a more detailed description of the job status
     *  
     * @param jobId The job Id which is returned as a result of the deployAsync call
     * @return Serializable {@link JobStatus} object
     * @see {@link DeploymentService}
     * @see {@link NotificationListener}
     */
   public JobStatus getDeploymentStatusAsync(JobId jobId);
   
   /**
    * 
    * @param jobId - The jobID who's management model object needs to be deleted. Use it with caution. 
    * Once this is called, the jobID passed to you as a result of the asynchronous deployment operation would be invalid !
    * This API should be called primarily on a sucessful completion of a job - to "cleanup" the old entries
    * @return if the model object was removed or not
    */
   public Boolean removeDeploymentStatus(JobId jobId);
   
	/**
	 * This is basically a marker interface which is used to indicate the {@link ServerType} of the deployment service 
	 * @return {@link ServerType} being used to provide this deployment service
	 */
	public ServerType getServerType();
	
	/**
	 * @return locale to be used in the service implementation
	 */
	public Locale getLocale();
	
	/**
	 * Set the locale for the service to the given value
	 * @param locale
	 */
	public void setLocale(Locale locale);
	
}
