package com.ibm.bpm.ws.jaxws.validator;

import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceInvocationContext;
import com.alvilin.client.persistence.SOAPConnectorConfiguration;

import java.util.Map;

/**
 * Validates WSDL for outbound web service
 *
 */
public interface IValidator {

	/**
	 * Validates the configured service and operation against its WSDL and returns the cache entry
	 * used for the call, reusing one from runtimeDataCache when it still matches.
	 */
	public JAXWSConnectorCache validate(SOAPConnectorConfiguration config,
			Map<String, JAXWSConnectorCache> runtimeDataCache)
			throws Exception;

	/**
	 * Same, with credentials used to fetch the WSDL; a non-null username also changes how the
	 * JAX-WS service is built.
	 */
	public JAXWSConnectorCache validate(SOAPConnectorConfiguration config,
			String username, String password,
			Map<String, JAXWSConnectorCache> runtimeDataCache)
			throws Exception;

	/**
	 * Same for the design-time model: the entry is kept for the configuration itself.
	 */
	public JAXWSConnectorCache validate(IWebServiceConnectorConfig config,
			String username, String password) throws Exception;

	/**
	 * Context filled in by the last successful validate call.
	 */
	public WebserviceInvocationContext getInvocationContext();

}
