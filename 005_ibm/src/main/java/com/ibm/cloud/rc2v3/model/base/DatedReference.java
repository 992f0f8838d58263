package com.ibm.cloud.rc2v3.model.base;

import java.util.Date;

/**
 * Interface representing the properties of a dated Cloud reference.
 *
 */
public interface DatedReference {

	/**
	 * SimpleDateFormat pattern for created dates, e.g. "Tue Mar 04 10:15:30 GMT 2014"; it is the
	 * same layout Date.toString produces.
	 */
	public static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";

	/**
	 * Get the date created.
	 * @return the date created
	 */
	public String getCreated();

	/**
	 * Get the date created in the form of a date object.
	 * @return The date created in the form of a date object.
	 */
	public Date getCreatedDate();

}
