package com.ibm.cloud.rc2v3.model.base;

/**
 * Interface representing the properties of a Cloud service offering that has an associated cost.
 *
 */
public interface PricedReference {

	/**
	 * Get the price.
	 * @return the price
	 */
	public String getPrice();

}
