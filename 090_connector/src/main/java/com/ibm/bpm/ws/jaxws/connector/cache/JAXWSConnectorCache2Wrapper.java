package com.ibm.bpm.ws.jaxws.connector.cache;

import javax.xml.namespace.QName;

/**
 * One operation of a WSDL from the runtime cache.
 */
public class JAXWSConnectorCache2Wrapper extends JAXWSConnectorCache {

	public JAXWSConnectorCache2Wrapper(JAXWSConnectorCache2 data, QName serviceName, QName portName, QName operationName) {
		super(data.getWsdlURL(), serviceName, portName, operationName, data.getDefinition(), data.getWSDLMetaDataContext(), null);
	}
}
