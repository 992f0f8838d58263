package com.ibm.bpm.ws.jaxws.validator;

import com.ibm.bpm.ws.jaxws.connector.MEP;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache2;
import com.ibm.bpm.ws.jaxws.connector.cache.JAXWSConnectorCache2Wrapper;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;
import com.ibm.bpm.ws.jaxws.connector.context.WebserviceInvocationContext;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.core.script.js.ScriptCache;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.server.eai.soap.wsdl.TWWSDLDataBuilder;
import com.alvilin.server.eai.soap.wsdl.TWWSDLLocator;
import com.alvilin.utility.WLEMessages;
import com.alvilin.utility.net.NetUtils;

import java.net.URL;
import java.util.Map;

import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap12.SOAP12Binding;
import javax.xml.namespace.QName;

/**
 * Reads each WSDL once into the shared cache (by its URL), then checks the configured service, port and operation
 * against it and fills the invocation context: style (RPC/encoded is refused), SOAP action, SOAP binding and MEP.
 */
public class ValidatorImpl2 implements IValidator2 {
	private final WebserviceInvocationContext wsInvocationContext = new WebserviceInvocationContext();

	public WebserviceInvocationContext getInvocationContext() {
		return wsInvocationContext;
	}

	public JAXWSConnectorCache2Wrapper validate(IWebServiceConnectorConfig config, String username, String password,
			Map<String, JAXWSConnectorCache2> runtimeDataCache) throws Exception {
		ExecutionContext executionContext = ExecutionContextRegistry.getExecutionContext();
		Object uri = executionContext.parseComponentValue(new ScriptCache(-1), config.getWsdlURI(), config.getWsdlURI(), true);
		URL wsdlURL = NetUtils.getAbsoluteURL(String.valueOf(uri));
		QName serviceName = QName.valueOf(config.getServiceName());
		JAXWSConnectorCache2 data;
		synchronized (runtimeDataCache) {
			data = runtimeDataCache.get(wsdlURL.toString());
		}
		if (data == null) {
			try {
				TWWSDLLocator locator = new TWWSDLLocator(wsdlURL, username, password);
				locator.setUseXMLCatalogs(true);
				Definition definition = locator.readWSDL();
				TWWSDLDataBuilder builder = new TWWSDLDataBuilder(definition, null);
				builder.setEntityResolver(locator);
				builder.setXSCRefEnabled(true);
				data = new JAXWSConnectorCache2(wsdlURL, definition, builder.buildWSDLMetaDataContext());
			} catch (Exception e) {
				throw new RuntimeException(WLEMessages.getMessage("WEBSERVICES_UNABLE_VALIDATE_WSDL_FOR_SERVICE", serviceName), e);
			}
			synchronized (runtimeDataCache) {
				runtimeDataCache.put(wsdlURL.toString(), data);
			}
		}
		QName portName = QName.valueOf(config.getPortName());
		JAXWSConnectorCache2Wrapper wrapper = new JAXWSConnectorCache2Wrapper(data, serviceName, portName, QName.valueOf(config.getOperationName()));
		TWOperationData operationData = wrapper.getOperationData();
		Port port = data.getDefinition().getService(serviceName).getPort(portName.getLocalPart());
		BindingOperation bindingOperation = port.getBinding().getBindingOperation(operationData.getName().getLocalPart(), null, null);
		if ("rpc".equalsIgnoreCase(operationData.getStyle()) && bindingOperation.getBindingInput() != null) {
			for (Object element : bindingOperation.getBindingInput().getExtensibilityElements())
				if (element instanceof SOAPBody && "encoded".equals(((SOAPBody) element).getUse()))
					throw new RuntimeException(WLEMessages.getMessage("WEBSERVICES_RPC_ENCODED_NOT_SUPPORTED", serviceName, operationData.getName()));
		}
		String bindingType = null;
		for (Object element : port.getBinding().getExtensibilityElements()) {
			if (element instanceof SOAPBinding)
				bindingType = "http://schemas.xmlsoap.org/wsdl/soap/";
			if (element instanceof SOAP12Binding)
				bindingType = "http://schemas.xmlsoap.org/wsdl/soap12/";
		}
		if (bindingType == null)
			throw new RuntimeException(WLEMessages.getMessage("WEBSERVICES_INVALID_SOAP_BINDING_TYPE", serviceName, portName));
		wsInvocationContext.setWsdlStyle(operationData.getStyle());
		wsInvocationContext.setSoapAction(operationData.getSoapAction());
		wsInvocationContext.setSoapBinding(bindingType);
		wsInvocationContext.setMEP(operationData.getType().startsWith("ONE_WAY") ? MEP.ONE_WAY
				: operationData.getType().startsWith("REQUEST_RESPONSE") ? MEP.REQUEST_RESPONSE : null);
		wsInvocationContext.setExecutionContext(executionContext);
		return wrapper;
	}
}
