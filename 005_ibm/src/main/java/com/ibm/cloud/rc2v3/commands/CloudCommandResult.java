package com.ibm.cloud.rc2v3.commands;

import org.w3c.dom.Element;

/**
 * Cloud Command Result Interface.
 * 
 */
public interface CloudCommandResult {
	/**
	 * The status strings a result may carry; isSuccessful is expected to agree with getStatus
	 * matching STATUS_SUCCESS.
	 */
	public static final String STATUS_SUCCESS = "success";
	public static final String STATUS_FAILURE = "failure";

	/**
	 * Get execution status.
	 * 
	 * @return <code>true</code> if execution was successful, otherwise
	 *         <code>false</code>.
	 */
	boolean isSuccessful();

	/**
	 * Get execution status.
	 * 
	 * @return Execution status.
	 */
	String getStatus();

	/**
	 * Get reason message if execution was not successful, otherwise
	 * <code>null</code>.
	 * 
	 * @return Reason message.
	 */
	String getReasonMessage();

	/**
	 * Get reason code if execution was not successful, otherwise
	 * <code>null</code>.
	 * 
	 * @return Reason code.
	 */
	String getReasonCode();

	/**
	 * Get data if execution was successful, otherwise <code>null</code>.
	 * 
	 * @return Data element containing command result.
	 */
	Element getData();
}
