package com.ibm.bpm.common.utils;

/**
 * Class used to map a given java.lang.Object into a String using the
 * String.valueOf(Object obj) method.
 */
class StringValueOfMapper implements IDataMapper<Object, String> {
	/**
	 * Never returns null: a null value becomes the string "null".
	 */
	public String map(Object data) {
		return String.valueOf(data);
	}
}
