package com.ibm.cloud.rc2v3.model.ipaddress;

import com.ibm.cloud.rc2v3.model.base.OfferingRelatedReference;

/**
 * Interface representing an IP address that may be associated with an IBM Cloud instance.
 *
 */
public interface IpAddress extends IpAddressReference, OfferingRelatedReference {

}
