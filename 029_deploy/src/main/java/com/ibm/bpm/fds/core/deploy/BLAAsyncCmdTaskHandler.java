package com.ibm.bpm.fds.core.deploy;

import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.websphere.management.async.client.AsyncCommandHandlerIF;

import javax.management.Notification;

/**
 * Passes the progress of the admin commands (started, completed, failed) to the deployment's
 * notification listener.
 */
public class BLAAsyncCmdTaskHandler implements AsyncCommandHandlerIF {

	private final NotificationListener listener;

	public BLAAsyncCmdTaskHandler(NotificationListener listener) {
		this.listener = listener;
	}

	public void handleNotification(Notification notification) {
		if (listener != null) {
			String type = notification.getType();
			listener.handleNotification(null, new com.ibm.bpm.fds.common.Notification(
					notification.getMessage() + " " + type.substring(type.lastIndexOf('.') + 1)));
		}
	}
}
