package com.ibm.cloud.rc2v3.model.instance;

import com.ibm.cloud.rc2v3.model.base.CloudReference;
import com.ibm.cloud.rc2v3.model.base.DatedReference;
import com.ibm.cloud.rc2v3.model.base.LocateableReference;
import com.ibm.cloud.rc2v3.model.base.NamedReference;
import com.ibm.cloud.rc2v3.model.base.OwnedReference;
import com.ibm.cloud.rc2v3.model.base.StatusableReference;

/**
 * Interface representing instance-specific references to the Cloud.
 * <p>
 * This interface contains all properties that are common to all Cloud instances.
 *
 */
public interface InstanceReference extends CloudReference, LocateableReference, StatusableReference, OwnedReference, NamedReference, DatedReference, Comparable<InstanceReference> {

}
