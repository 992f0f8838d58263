package com.ibm.bpm.federated.query.rest.filter;

import java.util.Map;

/**
 *  Parameter handler interface
 *  Any classes that wish to handle a query parameter should extend this interface
 */
public interface ParamHandler {

	/**
	 * Implementations may return null; LocaleParamHandler does so when no locale is present.
	 */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
	
	/**
	 * Interface method to be implemented to handle each parameter
	 */
	public Map<String, Object> handle();
}
