package com.ibm.bpm.ws.jaxws.connector.context;

import com.alvilin.core.xml.XMLTypeDescriptorContext;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWWSDLData;

/**
 * What serialising one message of a call needs: the call's invocation context, the operation and the WSDL's types.
 */
public abstract class WebserviceMessageContext {
	private final WebserviceInvocationContext invocationContext;
	private TWOperationData operationData;
	private TWWSDLData wsdlData;
	private XMLTypeDescriptorContext xmlTypeDescriptorContext;

	protected WebserviceMessageContext(WebserviceInvocationContext invocationContext) {
		this.invocationContext = invocationContext;
	}

	public WebserviceInvocationContext getInvocationContext() {
		return invocationContext;
	}

	public TWOperationData getOperationData() {
		return operationData;
	}

	public void setOperationData(TWOperationData operationData) {
		this.operationData = operationData;
	}

	public TWWSDLData getWsdlData() {
		return wsdlData;
	}

	public void setWsdlData(TWWSDLData wsdlData) {
		this.wsdlData = wsdlData;
	}

	public XMLTypeDescriptorContext getXmlTypeDescriptorContext() {
		return xmlTypeDescriptorContext;
	}

	public void setXmlTypeDescriptorContext(XMLTypeDescriptorContext xmlTypeDescriptorContext) {
		this.xmlTypeDescriptorContext = xmlTypeDescriptorContext;
	}
}
