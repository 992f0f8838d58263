package com.ibm.bpm.ws.jaxws.connector.context;

import com.alvilin.component.common.workflow.ExecutionContext;
import com.ibm.bpm.ws.jaxws.connector.MEP;

/**
 * What validating the WSDL found out about the call: style, SOAP action, SOAP binding namespace, message exchange
 * pattern, and the service it runs for.
 */
public class WebserviceInvocationContext {
	private String wsdlStyle;
	private String soapAction;
	private String soapBinding;
	private MEP mep;
	private ExecutionContext executionContext;

	public String getWsdlStyle() {
		return wsdlStyle;
	}

	public void setWsdlStyle(String wsdlStyle) {
		this.wsdlStyle = wsdlStyle;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	/** The WSDL SOAP binding namespace (SOAP 1.1 or SOAP 1.2). */
	public String getSoapBinding() {
		return soapBinding;
	}

	public void setSoapBinding(String soapBinding) {
		this.soapBinding = soapBinding;
	}

	public MEP getMEP() {
		return mep;
	}

	public void setMEP(MEP mep) {
		this.mep = mep;
	}

	public ExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(ExecutionContext executionContext) {
		this.executionContext = executionContext;
	}
}
