package com.ibm.bpm.ws.jaxws.serialize;

import com.alvilin.server.eai.core.ConnectorParameter;

import java.util.List;
import java.util.Map;

import org.apache.axiom.soap.SOAPFault;

/**
 * Reads the values of the configured fault parameters from a received SOAP fault.
 */
public interface OperationDeSerializer {
	/** The value of each parameter whose element the fault's detail holds, by parameter name. */
	Map<String, Object> demarshalFault(SOAPFault fault, List<ConnectorParameter> parameters) throws Exception;
}
