/*
 * Converts one value into another; CollectionUtils.map calls it for each element it copies.
 */
package com.ibm.bpm.common.utils;

public interface IDataMapper<A, B> {
	public B map(A data);
};
