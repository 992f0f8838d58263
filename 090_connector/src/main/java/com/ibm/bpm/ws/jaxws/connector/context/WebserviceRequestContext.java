package com.ibm.bpm.ws.jaxws.connector.context;

import com.alvilin.core.TWObject;
import com.alvilin.data.wsdl.TWTypeData;

import javax.xml.namespace.QName;

/**
 * What marshalling a request needs: the operation's qualified name and, for a wrapped document, the object the
 * parameters are put in and its type.
 */
public class WebserviceRequestContext extends WebserviceMessageContext {
	private QName operationName;
	private TWObject requestWrapper;
	private TWTypeData requestWrapperMetaData;

	public WebserviceRequestContext(WebserviceInvocationContext invocationContext) {
		super(invocationContext);
	}

	public QName getOperationName() {
		return operationName;
	}

	public void setOperationName(QName operationName) {
		this.operationName = operationName;
	}

	public TWObject getRequestWrapper() {
		return requestWrapper;
	}

	public void setRequestWrapper(TWObject requestWrapper) {
		this.requestWrapper = requestWrapper;
	}

	public TWTypeData getRequestWrapperMetaData() {
		return requestWrapperMetaData;
	}

	public void setRequestWrapperMetaData(TWTypeData requestWrapperMetaData) {
		this.requestWrapperMetaData = requestWrapperMetaData;
	}
}
