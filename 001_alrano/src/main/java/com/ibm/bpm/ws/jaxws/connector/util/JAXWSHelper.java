package com.ibm.bpm.ws.jaxws.connector.util;

/**
 * Settings of the web service connectors.
 */
public class JAXWSHelper {

	/** True when SOAP messages go through the JAX-WS runtime (setting alrano.soap.useJAXWS), else through Axis. */
	public static boolean isUseJAXWS() {
		return Boolean.getBoolean("alrano.soap.useJAXWS");
	}
}
