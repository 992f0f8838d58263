package com.ibm.bpm.ws.jaxws.connector;

/**
 * Operation types as the WSDL data names them (the WSDL operation type's name).
 */
public class Constants {
	public static final String OPERATION_MEP_ONEWAY = "ONE_WAY";
	public static final String OPERATION_MEP_REQUEST_RESPONSE = "REQUEST_RESPONSE";
}
