package com.ibm.cloud.rc2v3.model.ipaddress;

import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;

/**
 * This utility class deals with IP address offerings within the Cloud.
 *
 */
public class IpAddressOfferings extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public IpAddressOfferings(ICloudConnection connection) {
		super(connection);
	}
}
