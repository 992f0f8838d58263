package com.ibm.bpm.ws.jaxws.connector.cache;

import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;

import java.net.URL;

import javax.wsdl.Definition;

/**
 * A read WSDL as the runtime cache keeps it by its URL, shared by every operation called through it.
 */
public class JAXWSConnectorCache2 {
	private final URL wsdlURL;
	private final Definition definition;
	private final TWWSDLMetaDataContext wsdlMetaDataContext;

	public JAXWSConnectorCache2(URL wsdlURL, Definition definition, TWWSDLMetaDataContext wsdlMetaDataContext) {
		this.wsdlURL = wsdlURL;
		this.definition = definition;
		this.wsdlMetaDataContext = wsdlMetaDataContext;
	}

	public URL getWsdlURL() {
		return wsdlURL;
	}

	public Definition getDefinition() {
		return definition;
	}

	public TWWSDLMetaDataContext getWSDLMetaDataContext() {
		return wsdlMetaDataContext;
	}
}
