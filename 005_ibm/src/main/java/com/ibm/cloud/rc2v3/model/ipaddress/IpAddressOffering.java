package com.ibm.cloud.rc2v3.model.ipaddress;

import com.ibm.cloud.rc2v3.model.base.CloudReference;
import com.ibm.cloud.rc2v3.model.base.LocateableReference;
import com.ibm.cloud.rc2v3.model.base.PricedReference;

/**
 * Interface representing an IBM Cloud IP address offering.
 *
 */
public interface IpAddressOffering extends CloudReference, LocateableReference, PricedReference {

}
