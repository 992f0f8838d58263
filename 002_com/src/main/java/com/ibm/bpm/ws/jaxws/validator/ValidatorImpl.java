/*
 * Checks a SOAP connector configuration against its WSDL and prepares an outbound call. validate
 * evaluates the WSDL URI and parses the service, port and operation names. It reuses a cached
 * JAXWSConnectorCache when the configuration's key finds an entry that accepts those values;
 * otherwise it parses the WSDL, builds a JAX-WS Service and stores a new entry. It then reads
 * style, SOAP action, binding type and operation type from that entry and writes them into the
 * instance's invocation context, which callers read through getInvocationContext. The private
 * helpers walk the parsed WSDL definition to find the port's SOAP binding and the operation's
 * input body.
 */
package com.ibm.bpm.ws.jaxws.validator;

import com.ibm.bpm.ws.jaxws.connector.Constants;
import com.ibm.bpm.ws.jaxws.connector.MEP;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceInvocationContext;
import com.alvilin.client.persistence.SOAPConnectorConfiguration;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.script.js.ScriptCache;
import com.alvilin.core.xml.util.XMLResourceResolver;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.eai.soap.wsdl.TWWSDLDataBuilder;
import com.alvilin.server.eai.soap.wsdl.TWWSDLLocator;
import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;
import com.alvilin.utility.WLEMessages;
import com.alvilin.utility.net.NetUtils;

import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.soap.SOAPBinding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

/**
 * Each instance owns one invocation context that every validate call overwrites field by field, so
 * it holds values from the most recent call, including any fields set before a later step threw.
 */
public class ValidatorImpl implements IValidator {
	private WebserviceInvocationContext wsInvocationContext = new WebserviceInvocationContext();
	private static final Logger logger = Logger.getLogger(
			WLELoggerConstants.OUTBND_WS_LOGGER, "WLEPIIMessages");

	public WebserviceInvocationContext getInvocationContext() {
		return wsInvocationContext;
	}

	@Override
	public JAXWSConnectorCache validate(SOAPConnectorConfiguration config,
			Map<String, JAXWSConnectorCache> runtimeDataCache) throws Exception {
		// With null credentials the WSDL is fetched without authentication, and the JAX-WS Service
		// is built directly from the WSDL URL in validateandPopulateCache.
		return validate(config, null, null, runtimeDataCache);
	}

	/** Entries of the design-time model, under the key each configuration holds. */
	private static final Map<String, JAXWSConnectorCache> designTimeDataCache = new ConcurrentHashMap<String, JAXWSConnectorCache>();

	@Override
	public JAXWSConnectorCache validate(IWebServiceConnectorConfig config,
			String username, String password) throws Exception {
		// Design-time configurations share the static designTimeDataCache across all instances,
		// keyed by the value stored on the wrapped SOAPConnectorConfiguration, which is created
		// there on first validation.
		return validate(config.getConfiguration(), username, password, designTimeDataCache);
	}

	@Override
	public JAXWSConnectorCache validate(SOAPConnectorConfiguration config,
			String username, String password,
			Map<String, JAXWSConnectorCache> runtimeDataCache) throws Exception {

		JAXWSConnectorCache cacheData = null;
		try {
			logger.entering(this.getClass().getName(), "validate");
			// The URI is evaluated as a script expression before being made absolute, so an
			// expression yields the actual location; validateandPopulateCache repeats this
			// evaluation.
			String uri = parseJSValueExpression(config.getWsdlURI());
			URL wsdlURL = NetUtils.getAbsoluteURL(uri);
			QName serviceName = QName.valueOf(config.getServiceName());
			QName portName = QName.valueOf(config.getPortName());
			QName operationName = QName.valueOf(config.getOperationName());
			// The key is an opaque string kept on the configuration and is null until
			// validateandPopulateCache assigns a UUID.
			String cacheDataKey = (String) config.getRuntimeCacheData();

			// A key whose entry is absent from this particular map leads to a fresh parse, and the
			// new entry is stored under that same key.
			if (cacheDataKey != null) {
				cacheData = runtimeDataCache.get(cacheDataKey);
			} else {
				cacheData = null;
			}
			// Verify if service and operation is already validated
			if (cacheData != null
					&& cacheData
							.validate(wsdlURL, serviceName, portName, operationName)) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("Using cache data for : " + serviceName
							+ " and operation : " + operationName);
				}
			} else {
				// Create/ Validate and Populate Cache
				cacheData = validateandPopulateCache(config, username, password,
						runtimeDataCache);
			}
			// cacheData cannot be null here: either the cached entry passed its own check or a new
			// entry was built, because validateandPopulateCache throws rather than returning null.
			TWOperationData operationData = cacheData.getOperationData();
			// RPC/encoded bindings are rejected below
			String wsdlStyle = operationData.getStyle();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("Style for service : " + serviceName
						+ " and operation : " + operationName + " is " + wsdlStyle);
			}
			// The check is case-insensitive, so "rpc" and "RPC" both count. When the style is RPC,
			// it is copied into the invocation context once the use is found not to be encoded.
			if (wsdlStyle != null
					&& SOAPBinding.Style.RPC.name().equals(
							wsdlStyle.toUpperCase())) {
				// throw Error only when USE is Encoded
				BindingOperation bindingOperation = getBindingOperation(
						cacheData.getDefinition(), portName, serviceName,
						operationName);
				// A null body, when the operation has no input or the input has no soap:body, lets
				// RPC pass without checking the use attribute.
				SOAPBody soapBody = getSoapBody(bindingOperation.getBindingInput());
				if (soapBody != null
						&& "encoded".equals(soapBody.getUse())) {

					if (logger.isLoggable(Level.FINE)) {
						logger.log(
								Level.SEVERE,
								"RPC/Encoded style not supported for service :"
										+ serviceName + " and operation : "
										+ operationName);

					}
					String message = WLEMessages.getMessage(
							"WEBSERVICES_RPC_ENCODED_NOT_SUPPORTED", new Object[] {
									serviceName, operationName });
					// The exception reaches the outer catch, which logs it and rethrows it
					// unchanged; the context's style keeps the value from an earlier call.
					throw new RuntimeException(message);
				}
				// The context receives the style exactly as read from the WSDL, not its
				// upper-cased form.
				wsInvocationContext.setWsdlStyle(wsdlStyle);
			} else {
				// Set the Style in Invocation Context
				wsInvocationContext.setWsdlStyle(wsdlStyle);
			}

			// Set Soap Action
			String soapAction = operationData.getSoapAction();
			wsInvocationContext.setSoapAction(soapAction);

			// set SOAP Binding type
			String bindingType = getSoapBindingType(cacheData.getDefinition(),
					serviceName, portName);
			// Null means the port's binding has no SOAP 1.1 or 1.2 extension whose element is
			// named binding; any cache entry built above stays in the map even though this call
			// fails.
			if (bindingType == null) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(
							Level.SEVERE,
							" SOAP Binding type is null or unsupported.  & "
									+ " Supported SOAP Binding are "
									+ "SOAP11HTTP_BINDING"
									+ "  or "
									+ "SOAP12HTTP_BINDING"
									+ ".");
				}
				String message = WLEMessages.getMessage(
						"WEBSERVICES_INVALID_SOAP_BINDING_TYPE", new Object[] {
								serviceName, portName });
				throw new RuntimeException(message);
			} else {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("SOAP Binding " + " Type for "
							+ operationName + " within " + " service "
							+ serviceName + " is " + bindingType);
				}
				wsInvocationContext.setSoapBinding(bindingType);
			}

			// Set MEP and Operation type for later reference
			String operationType = operationData.getType();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("Operation Type " + operationName + " is "
						+ operationType);
			}
			// The two prefix checks are independent; if neither prefix matches, the MEP keeps
			// whatever this instance held from its previous call.
			if (operationType
					.startsWith(Constants.OPERATION_MEP_ONEWAY)) {
				wsInvocationContext.setMEP(MEP.ONE_WAY);
			}

			if (operationType
					.startsWith(Constants.OPERATION_MEP_REQUEST_RESPONSE)) {
				wsInvocationContext.setMEP(MEP.REQUEST_RESPONSE);
			}
			
			// The execution context returned by the registry at validation time is captured
			// alongside the WSDL-derived settings.
			wsInvocationContext.setExecutionContext(ExecutionContextRegistry.getExecutionContext());

			logger.exiting(this.getClass().getName(), "validate");
			return cacheData;
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.SEVERE,
						"Exception occured while validating outbound Web Service "
								+ e.getMessage());
			}
			// Rethrowing the original exception keeps the localized RuntimeException messages
			// built by the helpers instead of adding another wrapper.
			throw e;
		}
	}

	/**
	 * Evaluates the configured WSDL URI as a JavaScript value expression in the current execution
	 * context. A null result yields null, and any failure is rethrown as a
	 * AlraNoRuntimeException.
	 */
	private String parseJSValueExpression(String valueExpression) {
		try {
			ExecutionContext executionContext = ExecutionContextRegistry
					.getExecutionContext();
			// A new ScriptCache is created on every call, so no parsed expression is kept between
			// validations.
			ScriptCache scriptCache = new ScriptCache(-1);
			Object val = executionContext.parseComponentValue(scriptCache,
					valueExpression, valueExpression, true);
			if (val == null) {
				return null;
			} else {
				return val.toString();
			}
		} catch (Exception e) {
			throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
		}
	}

	/**
	 * Resolves the configured service and port and reports which SOAP version the port's binding
	 * declares, or null when none is found; a missing service or port throws a RuntimeException
	 * with a localized message instead of returning null.
	 */
	private String getSoapBindingType(Definition definition, QName serviceName,
			QName portName) {
		Service service = definition.getService(serviceName);
		if (service == null) {
			String message = WLEMessages.getMessage(
					"WEBSERVICES_WSDL_SERVICE_NOT_FOUND", serviceName.toString());
			throw new RuntimeException(message);
		}

		// Ports are looked up by the local part of the QName, since WSDL port names carry no
		// namespace.
		Port port = service.getPort(portName.getLocalPart());
		if (port == null) {
			String message = WLEMessages.getMessage(
					"WEBSERVICES_WSDL_PORT_NOT_FOUND", portName.toString());
			throw new RuntimeException(message);
		}

		ExtensibilityElement binding = getSOAPBinding(port);
		return getSupportedBindingType(binding);
	}

	private String getSupportedBindingType(ExtensibilityElement binding) {
		String bindingType = null;
		if ((binding != null)
				&& (binding.getElementType().getLocalPart().equals("binding"))) {
			if (binding.getElementType().getNamespaceURI()
					.equals("http://schemas.xmlsoap.org/wsdl/soap/")) {
				bindingType = "http://schemas.xmlsoap.org/wsdl/soap/";
			}
			if (binding.getElementType().getNamespaceURI()
					.equals("http://schemas.xmlsoap.org/wsdl/soap12/")) {
				bindingType = "http://schemas.xmlsoap.org/wsdl/soap12/";
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("SOAP Binding type is found to be " + bindingType);
		}
		return bindingType;
	}

	/**
	 * Returns the first SOAP 1.1 or SOAP 1.2 binding extension on the port's binding, or null if there is none.
	 */
	private ExtensibilityElement getSOAPBinding(Port port) {
		ExtensibilityElement soapBinding = null;

		if (port.getBinding().getExtensibilityElements() != null) {
			Iterator<ExtensibilityElement> iterator = port.getBinding()
					.getExtensibilityElements().iterator();
			while (iterator.hasNext()) {
				Object extensibilityElement = iterator.next();
				// Only the first matching extension counts, so a binding listing both kinds
				// reports whichever appears first.
				if (extensibilityElement instanceof javax.wsdl.extensions.soap.SOAPBinding
						|| extensibilityElement instanceof javax.wsdl.extensions.soap12.SOAP12Binding) {
					soapBinding = (ExtensibilityElement) extensibilityElement;
					return soapBinding;
				}
			}
		}
		return soapBinding;
	}

	/**
	 * Scans the port's binding operations for one whose name equals operationName.toString(),
	 * returning null when none matches; for a QName with no namespace, toString gives the bare
	 * local name, so "getQuote" matches an operation named getQuote.
	 */
	private BindingOperation getBindingOperation(Definition definition,
			QName portName, QName serviceName, QName operationName) {

		Service service = definition.getService(serviceName);
		if (service == null) {
			String message = WLEMessages.getMessage(
					"WEBSERVICES_WSDL_SERVICE_NOT_FOUND", serviceName.toString());
			throw new RuntimeException(message);
		}
		Port port = service.getPort(portName.getLocalPart());
		if (port == null) {
			String message = WLEMessages.getMessage(
					"WEBSERVICES_WSDL_PORT_NOT_FOUND", portName.toString());
			throw new RuntimeException(message);
		}
		Collection<BindingOperation> bindingOperations = port.getBinding()
				.getBindingOperations();
		Iterator<BindingOperation> bindingOperationIterator = bindingOperations
				.iterator();

		while (bindingOperationIterator.hasNext()) {
			BindingOperation bindingOperation = bindingOperationIterator.next();
			if (bindingOperation.getName().equals(operationName.toString())) {
				return bindingOperation;
			}
		}
		return null;
	}

	/**
	 * Returns the first soap:body extension of the binding input, or null when the input is absent
	 * or has none; its only use is to read the body's use attribute.
	 */
	@SuppressWarnings("unchecked")
	private SOAPBody getSoapBody(BindingInput bindingInput) {

		if (bindingInput == null) {
			return null;
		}
		List<ExtensibilityElement> extensibilityElements = bindingInput
				.getExtensibilityElements();
		for (int i = 0; i < extensibilityElements.size(); i++) {
			if (extensibilityElements.get(i) instanceof SOAPBody) {
				return (SOAPBody) extensibilityElements.get(i);
			}
		}

		return null;

	}

	/**
	 * Parses the WSDL with the given credentials, builds the metadata context and a JAX-WS
	 * Service, and stores a new cache entry under the configuration's key. Every failure becomes a
	 * RuntimeException with a localized message and the original cause attached.
	 */
	private JAXWSConnectorCache validateandPopulateCache(
			SOAPConnectorConfiguration config, String username, String password,
			Map<String, JAXWSConnectorCache> runtimeDataCache)
			throws AlraNoException {
		QName serviceName = null;
		QName portName = null;
		QName operationName = null;
		URL wsdlURL = null;
		JAXWSConnectorCache cacheData = null;
		try {
			// validate wsdl
			String uri = parseJSValueExpression(config.getWsdlURI());
			wsdlURL = NetUtils.getAbsoluteURL(uri);
			serviceName = QName.valueOf(config.getServiceName());
			portName = QName.valueOf(config.getPortName());
			operationName = QName.valueOf(config.getOperationName());
			// The locator reads the main WSDL document. A separate XMLResourceResolver, built from
			// the evaluated but not yet absolute URI and the same credentials, is handed to the
			// data builder as its entity resolver.
			TWWSDLLocator resolver = new TWWSDLLocator(wsdlURL, username,
					password);
			resolver.setUseXMLCatalogs(true);
			XMLResourceResolver wsdlResourceResolver = new XMLResourceResolver(
					new URI(uri), username, password);
			wsdlResourceResolver.setUseXMLCatalogs(true);
			Definition definition = resolver.readWSDL();
			TWWSDLDataBuilder wsdlDataBuilder = new TWWSDLDataBuilder(definition,
					null);
			wsdlDataBuilder.setEntityResolver(wsdlResourceResolver);
			wsdlDataBuilder.setXSCRefEnabled(true);
			TWWSDLMetaDataContext wsdlMetaDataContext = wsdlDataBuilder
					.buildWSDLMetaDataContext();

			// create Service Object
			javax.xml.ws.Service service = null;
			// With credentials, the Service is created without a WSDL location and a port is added
			// using the endpoint address from the metadata parsed above; without credentials,
			// JAX-WS is given the WSDL URL itself.
			if (username != null) {
				service = javax.xml.ws.Service
						.create(serviceName);
				String wsdlEndpoint = wsdlMetaDataContext.getWSDLMetaData()
						.getServiceByName(serviceName).getPortByName(portName)
						.getAddress();
				service.addPort(portName, null, wsdlEndpoint);
			} else {
				service = javax.xml.ws.Service.create(wsdlURL,
						serviceName);
			}

			cacheData = new JAXWSConnectorCache(wsdlURL, serviceName, portName,
					operationName, definition, wsdlMetaDataContext, service);
			String cacheDataKey = (String) config.getRuntimeCacheData();
			// A missing key is replaced by a random UUID and written back to the configuration, so
			// the next validate of the same configuration object finds this entry; an existing key
			// simply has its entry overwritten.
			if (cacheDataKey == null) {
				// no cache key created yet, so create one now
				cacheDataKey = TWUUID.newUUID().toString();
				config.setRuntimeCacheData(cacheDataKey);
			}

			runtimeDataCache.put(cacheDataKey, cacheData);
			return cacheData;
		} catch (WebServiceException we) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(
						Level.SEVERE,
						"Unable to create instance for service : " + serviceName
								+ we.getMessage());
			}
			String message = WLEMessages.getMessage(
					"WEBSERVICES_UNABLE_CREATE_INSTANCE_FOR_SERVICE",
					new Object[] { serviceName });
			throw new RuntimeException(message, we);

		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.SEVERE,
						"Unable to validate WSDL for service :" + serviceName
								+ e.getMessage());
			}
			String message = WLEMessages.getMessage(
					"WEBSERVICES_UNABLE_VALIDATE_WSDL_FOR_SERVICE",
					new Object[] { serviceName });
			throw new RuntimeException(message, e);
		}

	}
}
