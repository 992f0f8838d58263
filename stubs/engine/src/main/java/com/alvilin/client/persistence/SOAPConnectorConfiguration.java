// Stand-in for the engine's stored configuration of a web service integration: the WSDL operation, its credentials, security and parameters.
package com.alvilin.client.persistence;

import com.alvilin.server.eai.core.ConnectorConfiguration;
import com.alvilin.server.eai.core.ConnectorParameter;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class SOAPConnectorConfiguration implements ConnectorConfiguration {
	private String wsdlURI, serviceName, portName, operationName, modelVersion;
	private transient Object runtimeCacheData;
	private boolean wsdlProtected, usingPolicySet, overrideEndpointAddress, useILOGConfiguration;
	private boolean signRequest, encryptRequest, signResponse, encryptResponse;
	private String httpUsername, httpPassword, freeTextHttpPassword, authType, authUsername, authPassword, freeTextAuthPassword;
	private int httpPasswordMode, authPasswordMode;
	private String policySet, policyBinding, endpointAddress;
	private List<ConnectorParameter> inputParameters = new ArrayList<ConnectorParameter>();
	private List<ConnectorParameter> outputParameters = new ArrayList<ConnectorParameter>();
	private List<SOAPConnectorHeaderParameter> outputHeaderParameters = new ArrayList<SOAPConnectorHeaderParameter>();
	private List<SOAPConnectorFaultParameter> faultParameters = new ArrayList<SOAPConnectorFaultParameter>();

	/** The settings as one element, a child per set text, flag or number property (passwords left out). */
	public Element toXML() {
		Element xml = new Element("soapConnectorConfiguration");
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(getClass(), Object.class).getPropertyDescriptors()) {
				Object value = p.getReadMethod() == null ? null : p.getReadMethod().invoke(this);
				if (value != null && !(value instanceof List) && !p.getName().toLowerCase().contains("password") && !p.getName().equals("runtimeCacheData"))
					xml.addContent(new Element(p.getName()).setText(String.valueOf(value)));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return xml;
	}

	public String getWsdlURI() { return wsdlURI; }
	public void setWsdlURI(String wsdlURI) { this.wsdlURI = wsdlURI; }
	public String getServiceName() { return serviceName; }
	public void setServiceName(String serviceName) { this.serviceName = serviceName; }
	public String getPortName() { return portName; }
	public void setPortName(String portName) { this.portName = portName; }
	public String getOperationName() { return operationName; }
	public void setOperationName(String operationName) { this.operationName = operationName; }
	/** What the WSDL validator keeps for this configuration (the key of its cache entry). */
	public Object getRuntimeCacheData() { return runtimeCacheData; }
	public void setRuntimeCacheData(Object runtimeCacheData) { this.runtimeCacheData = runtimeCacheData; }
	/** "1.1" for a configuration made with the design-time WSDL cache. */
	public String getModelVersion() { return modelVersion; }
	public void setModelVersion(String modelVersion) { this.modelVersion = modelVersion; }
	public boolean isWsdlProtected() { return wsdlProtected; }
	public void setWsdlProtected(boolean wsdlProtected) { this.wsdlProtected = wsdlProtected; }
	public String getHttpUsername() { return httpUsername; }
	public void setHttpUsername(String httpUsername) { this.httpUsername = httpUsername; }
	public String getHttpPassword() { return httpPassword; }
	public void setHttpPassword(String httpPassword) { this.httpPassword = httpPassword; }
	/** 0: the free text password; else the password is a script expression. */
	public int getHttpPasswordMode() { return httpPasswordMode; }
	public void setHttpPasswordMode(int httpPasswordMode) { this.httpPasswordMode = httpPasswordMode; }
	public String getFreeTextHttpPassword() { return freeTextHttpPassword; }
	public void setFreeTextHttpPassword(String freeTextHttpPassword) { this.freeTextHttpPassword = freeTextHttpPassword; }
	/** none, http, usernameTokenPlaintext or usernameTokenDigest. */
	public String getAuthType() { return authType; }
	public void setAuthType(String authType) { this.authType = authType; }
	public String getAuthUsername() { return authUsername; }
	public void setAuthUsername(String authUsername) { this.authUsername = authUsername; }
	public String getAuthPassword() { return authPassword; }
	public void setAuthPassword(String authPassword) { this.authPassword = authPassword; }
	public int getAuthPasswordMode() { return authPasswordMode; }
	public void setAuthPasswordMode(int authPasswordMode) { this.authPasswordMode = authPasswordMode; }
	public String getFreeTextAuthPassword() { return freeTextAuthPassword; }
	public void setFreeTextAuthPassword(String freeTextAuthPassword) { this.freeTextAuthPassword = freeTextAuthPassword; }
	public boolean isUsingPolicySet() { return usingPolicySet; }
	public void setUsingPolicySet(boolean usingPolicySet) { this.usingPolicySet = usingPolicySet; }
	public String getPolicySet() { return policySet; }
	public void setPolicySet(String policySet) { this.policySet = policySet; }
	public String getPolicyBinding() { return policyBinding; }
	public void setPolicyBinding(String policyBinding) { this.policyBinding = policyBinding; }
	public boolean isOverrideEndpointAddress() { return overrideEndpointAddress; }
	public void setOverrideEndpointAddress(boolean overrideEndpointAddress) { this.overrideEndpointAddress = overrideEndpointAddress; }
	public String getEndpointAddress() { return endpointAddress; }
	public void setEndpointAddress(String endpointAddress) { this.endpointAddress = endpointAddress; }
	public boolean isSignRequest() { return signRequest; }
	public void setSignRequest(boolean signRequest) { this.signRequest = signRequest; }
	public boolean isEncryptRequest() { return encryptRequest; }
	public void setEncryptRequest(boolean encryptRequest) { this.encryptRequest = encryptRequest; }
	public boolean isSignResponse() { return signResponse; }
	public void setSignResponse(boolean signResponse) { this.signResponse = signResponse; }
	public boolean isEncryptResponse() { return encryptResponse; }
	public void setEncryptResponse(boolean encryptResponse) { this.encryptResponse = encryptResponse; }
	public boolean isUseILOGConfiguration() { return useILOGConfiguration; }
	public void setUseILOGConfiguration(boolean useILOGConfiguration) { this.useILOGConfiguration = useILOGConfiguration; }
	public List<ConnectorParameter> getInputParameters() { return inputParameters; }
	public List<ConnectorParameter> getOutputParameters() { return outputParameters; }
	public List<SOAPConnectorHeaderParameter> getOutputHeaderParameters() { return outputHeaderParameters; }
	public List<SOAPConnectorFaultParameter> getFaultParameters() { return faultParameters; }
}
