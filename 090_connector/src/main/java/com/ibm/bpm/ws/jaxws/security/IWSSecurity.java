package com.ibm.bpm.ws.jaxws.security;

import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;

import javax.xml.ws.BindingProvider;

/**
 * The security a web service integration asks for (its security tab), applied to the call's binding.
 */
public interface IWSSecurity {
	void handleBasicHttpAuthentication(String userId, String password, String endpointAddress, BindingProvider bp, IWebServiceConnectorConfig config) throws Exception;

	void handleUsernameToken(BindingProvider bp, String username, String password, boolean digest) throws Exception;

	void handleRequestSignature(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception;

	void handleRequestEncryption(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception;

	void handleResponseDecryption(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception;

	void handleResponseSignature(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception;
}
