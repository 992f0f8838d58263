package com.ibm.cloud.rc2v3.model.instance;

import com.ibm.cloud.rc2v3.model.base.CloudReference;

/**
 * Interface representing a Cloud instance type.
 *
 */
public interface InstanceType extends CloudReference {

	/**
	 * Get the label for this instance type.
	 * @return the label for this instance type.
	 */
	public String getLabel();

}
