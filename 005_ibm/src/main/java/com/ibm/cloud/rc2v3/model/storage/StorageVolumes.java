package com.ibm.cloud.rc2v3.model.storage;

import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;

/**
 * This utility class deals with storage volumes within the Cloud.
 *
 */
public class StorageVolumes extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public StorageVolumes(ICloudConnection connection) {
		super(connection);
	}
}
