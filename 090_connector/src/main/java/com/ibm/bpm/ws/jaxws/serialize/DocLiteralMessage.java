package com.ibm.bpm.ws.jaxws.serialize;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPFactory;

/**
 * A document/literal message: the parameters are the children of the operation's document element (when the WSDL
 * wraps them in one) or the body's elements themselves.
 */
public class DocLiteralMessage extends OperationMessage {

	protected OMElement createBodyContent(SOAPFactory factory, SOAPBody body) {
		QName root = requestContext.getOperationData().getRootDocumentInputElement();
		return root != null && requestContext.getRequestWrapper() == null ? factory.createOMElement(root, body) : body;
	}

	protected OMElement getBodyContent(SOAPBody body) {
		return responseContext.getOperationData().getRootDocumentOutputElement() != null ? firstChild(body) : body;
	}

	protected QName getElementName(QName parameterName) {
		return parameterName;
	}
}
