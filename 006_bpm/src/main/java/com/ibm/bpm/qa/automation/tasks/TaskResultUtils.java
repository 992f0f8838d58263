/*
 * Keeps one TaskResult per request id, taken from the context's guid, and records status, messages
 * and exceptions for each task and machine pair into it. getResult creates the result on first
 * use, so the other methods always get a non-null result to update.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.automation.tap.automationobjects.TaskResultDetail;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

import java.util.HashMap;

public class TaskResultUtils {
	/**
	 * Results are keyed by request id and never removed, and the map is shared by all task threads,
	 * so access to it goes through the synchronized getResult.
	 */
	private static HashMap<String,TaskResult> map=new HashMap<String,TaskResult>();
	

	/**
	 * The check and the insert happen under the class lock, so two threads asking for a new id get
	 * the same result object.
	 */
	public static synchronized TaskResult getResult(String reqid){
		if(!map.containsKey(reqid)){
			TaskResult r=new TaskResult();
			map.put(reqid, r);
		}
		return map.get(reqid);
	}
	
	public static TaskResult getResult(AutomationContext context){
		return getResult(context.getGuid());
	}
	
	
	/**
	 * Sets the status on the detail for this task and machine, and appends the message and
	 * exception only when they are non-null. The message is always printed, which prints "null"
	 * when none is given.
	 */
	public static void dealMessage(AutomationContext automationContext,String message,Throwable exception,String machineIP, String taskName,int status){
		String reqID = automationContext.getGuid();
		TaskResult r=getResult(reqID.toString());
		TaskResultDetail td = r.getTaskResultDetail(taskName, machineIP);
		td.setStatus(status);
		if(message != null){
			td.appendMessage(message);
		}
		if(exception != null){
			td.appendExceptions(exception);
		}
		System.out.println(message);
	}
	
	public static void clearTaskResult(String reqid ,String machineIP, String task) {
		TaskResult tr = getResult(reqid);
		if(tr != null) {
			tr.clearTaskResultDetails(machineIP, task);
		}
	}
}
