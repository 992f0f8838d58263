package com.ibm.bpm.fds.common;

import java.io.Serializable;
import java.util.Locale;

/**
 * Interface for notification callbacks
 */
public interface NotificationListener extends Serializable {
	
	/// Handle the notification events
	public void handleNotification(JobId jobId, Notification notification);

	/// Handle the completion of a job
	public void onCompletion(JobId jobId, JobStatus status);
	
	/**
	 * @return the locale to use in the notification processing
	 */
	public Locale getLocale();
	
	/**
	 * Set the locale to use in the notification processing
	 * @param locale to be used
	 */
	public void setLocale(Locale locale);

}
