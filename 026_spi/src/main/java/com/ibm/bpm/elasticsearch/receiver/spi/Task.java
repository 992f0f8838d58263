package com.ibm.bpm.elasticsearch.receiver.spi;

/**
 * 
 * Contains static helper data associated with a task in a BPD flow.
 *
 */
public class Task {
	
	/**
	 * Both fields are immutable after construction.
	 */
	private final String activityName;
	private final String flowObjectId;
	
	public Task(String activityName, String flowObjectId){
		this.flowObjectId = flowObjectId;
		this.activityName = activityName;
	}
	
	public String getFlowObjectId() {
		return flowObjectId;
	}
	
	public String getActivityName() {
		return activityName;
	}
	

}
