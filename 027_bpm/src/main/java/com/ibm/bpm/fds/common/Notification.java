package com.ibm.bpm.fds.common;

import java.io.Serializable;

/**
 * A progress message of a job, passed to NotificationListener.handleNotification.
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String message;

	public Notification(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
