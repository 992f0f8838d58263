package com.ibm.cloud.rc2v3.model.ipaddress;

import com.ibm.cloud.rc2v3.model.base.CloudReference;
import com.ibm.cloud.rc2v3.model.base.InstanceRelatedReference;
import com.ibm.cloud.rc2v3.model.base.LocateableReference;
import com.ibm.cloud.rc2v3.model.base.StatefulReference;

/**
 * Interface representing IP address-specific references to the Cloud.
 * <p>
 * This interface contains all properties that are common to all IBM Cloud IP address instances.
 *
 */
public interface IpAddressReference extends CloudReference, LocateableReference, StatefulReference, InstanceRelatedReference, Comparable<IpAddressReference> {

	/**
	 * Get the IP address.
	 * @return the IP address
	 */
	public String getIpAddress(); 

}
