package com.ibm.bpm.ws.jaxws.connector.config;

import com.alvilin.client.persistence.SOAPConnectorConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Makes the connector's view of a stored web service configuration: each setting is read from the configuration's
 * property of the same name, so the view always shows the configuration as it is now.
 */
public class WebServiceConnectorConfigFactory {

	public static IWebServiceConnectorConfig makeWebServiceConnectorConfig(final SOAPConnectorConfiguration configuration) {
		return (IWebServiceConnectorConfig) Proxy.newProxyInstance(IWebServiceConnectorConfig.class.getClassLoader(),
				new Class<?>[] { IWebServiceConnectorConfig.class }, (proxy, method, args) -> {
					if (method.getName().equals("getConfiguration")) {
						return configuration;
					}
					try {
						return configuration.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(configuration, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}
}
