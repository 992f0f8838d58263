package com.ibm.cloud.rc2v3.model.instance;

/**
 * Interface representing the properties of an IBM Cloud instance.
 *
 */
public interface Instance extends InstanceReference {

	/**
	 * Get the parent.
	 * @return the parent
	 */
	public String getParent();

	/**
	 * Get the comment.
	 * @return the comment
	 */
	public String getComment();

	/**
	 * Get the platform.
	 * @return the platform
	 */
	public String getPlatform();

	/**
	 * Get the instance type.
	 * @return the instance type
	 */
	public String getInstanceType();

	/**
	 * Get the number of CPUs.
	 * @return the number of CPUs
	 */
	public String getNumCpus();

	/**
	 * Get the memory size.
	 * @return the memory size
	 */
	public String getMemorySize();

	/**
	 * Get the disk size.
	 * @return the disk size
	 */
	public String getDiskSize();

	/**
	 * Get the host name.
	 * @return the host name
	 */
	public String getHostName();

	/**
	 * Get the IP address.
	 * @return the IP address
	 */
	public String getIpAddress(); 

	/**
	 * Get the key name.
	 * @return the key name
	 */
	public String getKeyName();

	/**
	 * Get the DynamoCapable flag.
	 * @return the DynamoCapable flag value
	 */
	public String getDynamoCapable();

}
