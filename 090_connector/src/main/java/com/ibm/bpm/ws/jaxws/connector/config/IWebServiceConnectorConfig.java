package com.ibm.bpm.ws.jaxws.connector.config;

import com.alvilin.client.persistence.SOAPConnectorConfiguration;
import com.alvilin.client.persistence.SOAPConnectorFaultParameter;
import com.alvilin.client.persistence.SOAPConnectorHeaderParameter;
import com.alvilin.server.eai.core.ConnectorParameter;

import java.util.List;

/**
 * The settings of a web service integration as the connector reads them.
 */
public interface IWebServiceConnectorConfig {
	/** The stored configuration these settings are read from. */
	SOAPConnectorConfiguration getConfiguration();

	String getWsdlURI();

	String getServiceName();

	String getPortName();

	String getOperationName();

	String getModelVersion();

	boolean isWsdlProtected();

	String getHttpUsername();

	String getHttpPassword();

	int getHttpPasswordMode();

	String getFreeTextHttpPassword();

	String getAuthType();

	String getAuthUsername();

	String getAuthPassword();

	int getAuthPasswordMode();

	String getFreeTextAuthPassword();

	boolean isUsingPolicySet();

	String getPolicySet();

	String getPolicyBinding();

	boolean isOverrideEndpointAddress();

	String getEndpointAddress();

	boolean isSignRequest();

	boolean isEncryptRequest();

	boolean isSignResponse();

	boolean isEncryptResponse();

	boolean isUseILOGConfiguration();

	List<ConnectorParameter> getInputParameters();

	List<ConnectorParameter> getOutputParameters();

	List<SOAPConnectorHeaderParameter> getOutputHeaderParameters();

	List<SOAPConnectorFaultParameter> getFaultParameters();
}
