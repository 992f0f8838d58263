package com.ibm.bpm.ws.jaxws.connector.context;

import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;

import org.apache.axiom.soap.SOAPEnvelope;

/**
 * What demarshalling a response or fault needs: the received envelope and the WSDL's metadata.
 */
public class WebserviceResponseContext extends WebserviceMessageContext {
	private final SOAPEnvelope response;
	private TWWSDLMetaDataContext wsdlMetaDataContext;

	public WebserviceResponseContext(SOAPEnvelope response, WebserviceInvocationContext invocationContext) {
		super(invocationContext);
		this.response = response;
	}

	public SOAPEnvelope getResponse() {
		return response;
	}

	public TWWSDLMetaDataContext getWsdlMetaDataContext() {
		return wsdlMetaDataContext;
	}

	public void setWsdlMetaDataContext(TWWSDLMetaDataContext wsdlMetaDataContext) {
		this.wsdlMetaDataContext = wsdlMetaDataContext;
	}
}
