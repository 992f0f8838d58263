package com.ibm.cloud.rc2v3.model.image;

import com.ibm.cloud.rc2v3.model.instance.InstanceType;

import java.util.List;

/**
 * Interface representing the properties of an image that can be applied to an instance.
 *
 */
public interface Image extends ImageReference {

	/**
	 * Get the image derived from.
	 * @return the image derived from
	 */
	public String getDerivedFrom();

	/**
	 * Get the image method.
	 * @return the image method
	 */
	public String getMethod();

	/**
	 * Get the platform.
	 * @return the platform
	 */
	public String getPlatform();

	/**
	 * Get the architecture.
	 * @return the architecture
	 */
	public String getArchitecture();

	/**
	 * Get the serial.
	 * @return the serial
	 */
	public String getSerial();

	/**
	 * Get the documentation.
	 * @return the documentation
	 */
	public String getDocumentation();

	/**
	 * Get the DynamoCapable flag.
	 * @return the DynamoCapable flag value
	 */
	public String getDynamoCapable();

	/**
	 * Get a list of the instance types supported by this image.
	 * @return a list of the instance types supported by this image
	 */
	public List<InstanceType> getSupportedInstanceTypes();

}
