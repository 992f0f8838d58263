/*
 * Serializable record of one deployment job: its id, current Status, failure reason, status
 * message, any exception, and the snapshot ids involved. Callers fill it through setters and call
 * isComplete to learn whether the job has reached a terminal status. toString builds a short
 * summary from the status, message and snapshot id.
 */
package com.ibm.bpm.fds.common;

import java.io.Serializable;

/**
 * Encapsulates information about a deployment job
 */
public class JobStatus implements Serializable {

	private static final long serialVersionUID = 1L;	
	/**
	 * Fields are package-private, so classes in this package can read and set them directly
	 * without the accessors.
	 */
	String id;
	Status status; 
	String failureReason;
	String statusMsg;
	Throwable exceptionObject;
	String snapshotId;
	String baseSnapshotId;
		
	/**
	 * Enum to encapsulate various possible statuses of a deployment job
	 */
	public enum Status {
		SUCCEEDED, FAILED, IN_PROGRESS, SUBMITTED, CANCELLED, PARTIAL_SUCCESS
	};

	/**
	 * Returns true for SUCCEEDED, FAILED, CANCELLED and PARTIAL_SUCCESS, and false for IN_PROGRESS
	 * and SUBMITTED; status must be set first, since equals is called on it.
	 */
	public boolean isComplete(){
		
		if(status.equals(Status.SUCCEEDED) ||
		    status.equals(Status.FAILED) ||
		    status.equals(Status.CANCELLED)||
		    status.equals(Status.PARTIAL_SUCCESS)){
            return true;
        }
        else {
            return false;
        }                    
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

	public Throwable getExceptionObject() {
		return exceptionObject;
	}

	public void setExceptionObject(Throwable exceptionObject) {
		this.exceptionObject = exceptionObject;
	}

	public String getSnapshotId() {
		return snapshotId;
	}

	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}
	
	public String getBaseSnapshotId() {
        return baseSnapshotId;
    }

    public void setBaseSnapshotId(String baseSnapshotId) {
        this.baseSnapshotId = baseSnapshotId;
    }

    /**
	 * Returns a human readable representation
	 */
	public String toString()
	{
		// Each part is appended only when non-null; e.g. status SUCCEEDED, no message and
		// snapshotId s1 give "Status = SUCCEEDED snapshotId  = s1", and with status null the text
		// starts with a space.
		StringBuffer output = new StringBuffer();
		
		if( status != null ) {
            output.append("Status = ").append(status.toString());
        }
				
		if( statusMsg != null ) {
            output.append(" Status msg = ").append(statusMsg);
        }
				
		if( snapshotId != null ) {
            output.append(" snapshotId  = ").append(snapshotId);
        }
		
		return output.toString();
	}

}
