package com.ibm.cloud.rc2v3.model.storage;

import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;

/**
 * This utility class deals with storage offerings within the Cloud.
 *
 */
public class StorageOfferings extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public StorageOfferings(ICloudConnection connection) {
		super(connection);
	}
}
