package com.ibm.cloud.rc2v3.model.location;

import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;

/**
 * This utility class deals with locations within the Cloud.
 *
 */
public class Locations extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public Locations(ICloudConnection connection) {
		super(connection);
	}
}
