package com.ibm.bpm.ws.jaxws.connector.cache;

import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWPortData;
import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;

import java.net.URL;

import javax.xml.namespace.QName;

/**
 * What a validated WSDL operation call needs: the WSDL, its metadata and the service, port and operation.
 */
public interface IJAXWSConnectorCache {
	URL getWsdlURL();

	QName getServiceName();

	/** The port, in the namespace of its service. */
	QName getPortName();

	QName getOperationName();

	TWWSDLMetaDataContext getWSDLMetaDataContext();

	TWPortData getPortData();

	TWOperationData getOperationData();

	String getWSDLEnpointAddress();
}
