/*
 * Holds the outcome of one task on one machine: time-stamped output messages, any exceptions
 * thrown and an integer status. Messages can only be added through appendMessage, which copies the
 * array and adds one entry; exceptions are added the same way by appendExceptions or replaced by
 * setExceptions. Success depends only on whether any exception is held.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TaskResultDetail extends AutomationObj {
	private static final long serialVersionUID = 3934299968393288136L;

	/**
	 * Orders messages by their dates, which TaskResult.getMessages relies on when merging output
	 * from several details.
	 */
	public static class MessageDetail implements Comparable<MessageDetail> {
		@Override
		public String toString() {
			return "[date=" + date.toLocaleString() + "], message=" + message;
		}

		private Date date = null;
		private String message = null;

		public String getMessage() {
			return message;
		}

		public MessageDetail(String message, Date date) {
			super();
			this.message = message;
			this.date = date;
		}

		public Date getDate() {
			return date;
		}

		@Override
		public int compareTo(MessageDetail o) {
			return this.getDate().compareTo(o.getDate());
		}
	}

	public String getMachineIP() {
		return machineIP;
	}

	public void setMachineIP(String machineIP) {
		this.machineIP = machineIP;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public MessageDetail[] getOutput() {
		return output;
	}

	public Throwable[] getExceptions() {
		return exceptions;
	}

	public void setExceptions(Throwable[] exceptions) {
		this.exceptions = exceptions;
	}

	public boolean isSuccessful() {
		// Status is not consulted: a detail counts as successful whenever it holds no exception.
		if (exceptions == null || exceptions.length == 0)
			return true;
		return false;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	private String machineIP = null;

	private String taskName = null;

	private MessageDetail[] output = new MessageDetail[0];

	private Throwable[] exceptions = new Throwable[0];

	/**
	 * Defaults to 0, the value of STATUS_NOT_STARTED.
	 */
	private int status = 0;

	public static int STATUS_NOT_STARTED = 0;
	public static int STATUS_RUNNING = 1;
	public static int STATUS_FINISHED = 2;

	public void appendMessage(String message) {
		List<MessageDetail> l = Arrays.asList(this.output);
		ArrayList<MessageDetail> result = new ArrayList<MessageDetail>(l);
		// Each message is stamped with the time it is appended, not the time it was produced.
		result.add(new MessageDetail(message, new Date()));
		this.output = result.toArray(new MessageDetail[0]);
	}

	public void appendExceptions(Throwable exceptions) {
		List<Throwable> l = Arrays.asList(this.exceptions);
		ArrayList<Throwable> result = new ArrayList<Throwable>(l);
		result.add(exceptions);
		this.exceptions = result.toArray(new Throwable[0]);
	}

}
