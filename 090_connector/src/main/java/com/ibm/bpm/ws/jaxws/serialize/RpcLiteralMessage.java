package com.ibm.bpm.ws.jaxws.serialize;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPFactory;

/**
 * An RPC/literal message: the body holds the operation element (the response element in a reply) and the parts are
 * its unqualified children.
 */
public class RpcLiteralMessage extends OperationMessage {

	protected OMElement createBodyContent(SOAPFactory factory, SOAPBody body) {
		return factory.createOMElement(requestContext.getOperationName(), body);
	}

	protected OMElement getBodyContent(SOAPBody body) {
		return firstChild(body);
	}

	protected QName getElementName(QName parameterName) {
		return new QName(parameterName.getLocalPart());
	}
}
