package com.ibm.bpm.ws.jaxws.connector;

/**
 * Message exchange pattern of a WSDL operation.
 */
public enum MEP {
	ONE_WAY, REQUEST_RESPONSE
}
