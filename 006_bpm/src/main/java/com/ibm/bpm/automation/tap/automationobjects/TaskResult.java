/*
 * Collects result records, one per task and machine pair, in one array and answers questions
 * across them: overall success, the first exception, all messages merged in time order, and
 * lookups by task name, by machine or by both. Each change replaces the array with a fresh copy
 * instead of editing it, so arrays handed out earlier keep their old contents. Task names and IPs
 * are always compared ignoring case.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskResult extends AutomationObj {
	/**
	 * Starts empty rather than null, so every loop below works on a fresh object; appendMessage
	 * and clearTaskResultDetails are the only methods that assign it.
	 */
	private TaskResultDetail[] taskResultDetail = new TaskResultDetail[0];
	private static final long serialVersionUID = 3934299968393288136L;

	public boolean isSuccessful() {
		// With no details at all the result stays true; one detail holding any exception makes it
		// false.
		boolean result = true;
		for (TaskResultDetail t : taskResultDetail) {
			if (!t.isSuccessful()) {
				result = false;
				break;
			}
		}
		return result;
	}

	public Throwable getException() {
		// Details are searched in insertion order, so this returns the first exception of the
		// earliest detail that has any.
		for (TaskResultDetail t : taskResultDetail) {
			if (t.getExceptions() != null && t.getExceptions().length > 0)
				return t.getExceptions()[0];
		}
		return null;
	}

	public String[] getMessages() {
		ArrayList<TaskResultDetail.MessageDetail> result = new ArrayList<TaskResultDetail.MessageDetail>();
		for (TaskResultDetail t : taskResultDetail) {
			result.addAll(Arrays.asList(t.getOutput()));
		}

		// MessageDetail orders by date and Collections.sort is stable, so messages with equal
		// timestamps keep their per-detail order.
		Collections.sort(result);
		ArrayList<String> messages = new ArrayList<String>();
		for (TaskResultDetail.MessageDetail d : result) {
			messages.add(d.toString());
		}

		return messages.toArray(new String[0]);
	}

	/**
	 * 根据task名字和机器IP获取 不存在则新建
	 */

	public TaskResultDetail getTaskResultDetail(String taskName, String machineIP) {
		// A match on both name and IP, ignoring case, is returned as is; a new detail is appended,
		// so the next call with the same pair finds it.
		for (TaskResultDetail t : taskResultDetail) {
			if (taskName.equalsIgnoreCase(t.getTaskName()) && machineIP.equalsIgnoreCase(t.getMachineIP()))
				return t;
		}
		TaskResultDetail t = new TaskResultDetail();
		t.setMachineIP(machineIP);
		t.setTaskName(taskName);

		appendMessage(t);
		return t;
	}

	public void clearTaskResultDetails(String machineIP, String taskName) {
		ArrayList<TaskResultDetail> result = new ArrayList<TaskResultDetail>();
		for (TaskResultDetail t : taskResultDetail) {
			// Keeps each detail that differs in either task name or IP, so only those matching
			// both are dropped; machineIP comes first here, the reverse of getTaskResultDetail.
			if (!taskName.equalsIgnoreCase(t.getTaskName()) || !machineIP.equalsIgnoreCase(t.getMachineIP()))
				result.add(t);
		}
		this.taskResultDetail = result.toArray(new TaskResultDetail[0]);
	}

	/**
	 * 根据机器IP获取task Message
	 */
	public String[] getTaskResultMessageByMachine(String machineIP) {
		ArrayList<String> result = new ArrayList<String>();
		for (TaskResultDetail t : taskResultDetail) {
			if (machineIP.equalsIgnoreCase(t.getMachineIP())) {
				// Only the message text is collected, without dates, in stored order rather than
				// sorted.
				TaskResultDetail.MessageDetail[] md = t.getOutput();
				if (md != null) {
					for (TaskResultDetail.MessageDetail messageDetail : md) {
						result.add(messageDetail.getMessage());
					}
				}
			}
		}
		return result.toArray(new String[0]);
	}

	/**
	 * 根据机器IP获取task
	 */
	public TaskResultDetail[] getTaskResultDetailByMachine(String machineIP) {
		ArrayList<TaskResultDetail> result = new ArrayList<TaskResultDetail>();
		for (TaskResultDetail t : taskResultDetail) {
			if (machineIP.equalsIgnoreCase(t.getMachineIP())) {
				result.add(t);
			}
		}
		return result.toArray(new TaskResultDetail[0]);
	}

	/**
	 * 根据task名字获取task
	 */
	public TaskResultDetail[] getTaskResultDetail(String taskName) {
		ArrayList<TaskResultDetail> result = new ArrayList<TaskResultDetail>();
		for (TaskResultDetail t : taskResultDetail) {
			if (taskName.equalsIgnoreCase(t.getTaskName()))
				result.add(t);
		}
		return result.toArray(new TaskResultDetail[0]);
	}

	public void appendMessage(TaskResultDetail t) {
		List<TaskResultDetail> l = Arrays.asList(this.taskResultDetail);
		ArrayList<TaskResultDetail> result = new ArrayList<TaskResultDetail>(l);
		result.add(t);
		this.taskResultDetail = result.toArray(new TaskResultDetail[0]);
	}
}
