package com.ibm.cloud.rc2v3;

/** Constants for the Cloud package. */
public class CloudConstants {
	/** The logger ID. */
	public static final String LOGGER_ID = CloudConstants.class.getPackage().getName();

	
}
