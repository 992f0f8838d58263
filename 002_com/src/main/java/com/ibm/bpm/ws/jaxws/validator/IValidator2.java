package com.ibm.bpm.ws.jaxws.validator;

import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache2;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache2Wrapper;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceInvocationContext;

import java.util.Map;

/**
 * Validates the configured operation against its WSDL, the read WSDLs shared through a cache keyed by WSDL URL.
 */
public interface IValidator2 {

	public JAXWSConnectorCache2Wrapper validate(IWebServiceConnectorConfig config, String username, String password,
			Map<String, JAXWSConnectorCache2> runtimeDataCache) throws Exception;

	/**
	 * Context filled in by the last successful validate call.
	 */
	public WebserviceInvocationContext getInvocationContext();
}
