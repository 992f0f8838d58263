package com.ibm.bpm.ws.jaxws.connector.cache;

import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWPortData;
import com.alvilin.data.wsdl.TWServiceData;
import com.alvilin.server.eai.soap.wsdl.TWWSDLMetaDataContext;
import com.alvilin.utility.WLEMessages;

import java.net.URL;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * A validated operation of a read WSDL: the parsed definition, its metadata and the JAX-WS service made from it.
 */
public class JAXWSConnectorCache implements IJAXWSConnectorCache {
	private final URL wsdlURL;
	private final QName serviceName;
	private final QName portName;
	private final QName operationName;
	private final Definition definition;
	private final TWWSDLMetaDataContext wsdlMetaDataContext;
	private final Service service;

	public JAXWSConnectorCache(URL wsdlURL, QName serviceName, QName portName, QName operationName, Definition definition,
			TWWSDLMetaDataContext wsdlMetaDataContext, Service service) {
		this.wsdlURL = wsdlURL;
		this.serviceName = serviceName;
		this.portName = portName;
		this.operationName = operationName;
		this.definition = definition;
		this.wsdlMetaDataContext = wsdlMetaDataContext;
		this.service = service;
	}

	/** True when this entry was made for the same WSDL, service, port and operation. */
	public boolean validate(URL wsdlURL, QName serviceName, QName portName, QName operationName) {
		return this.wsdlURL.toString().equals(wsdlURL.toString()) && this.serviceName.equals(serviceName) && this.portName.equals(portName)
				&& this.operationName.equals(operationName);
	}

	public URL getWsdlURL() {
		return wsdlURL;
	}

	public QName getServiceName() {
		return serviceName;
	}

	public QName getPortName() {
		return portName.getNamespaceURI().isEmpty() ? new QName(serviceName.getNamespaceURI(), portName.getLocalPart()) : portName;
	}

	public QName getOperationName() {
		return operationName;
	}

	public Definition getDefinition() {
		return definition;
	}

	public TWWSDLMetaDataContext getWSDLMetaDataContext() {
		return wsdlMetaDataContext;
	}

	public Service getService() {
		return service;
	}

	public TWPortData getPortData() {
		TWServiceData serviceData = wsdlMetaDataContext.getWSDLMetaData().getServiceByName(serviceName);
		if (serviceData == null) {
			throw new RuntimeException(WLEMessages.getMessage("WEBSERVICES_WSDL_SERVICE_NOT_FOUND", serviceName));
		}
		TWPortData portData = serviceData.getPortByName(getPortName());
		if (portData == null) {
			throw new RuntimeException(WLEMessages.getMessage("WEBSERVICES_WSDL_PORT_NOT_FOUND", portName));
		}
		return portData;
	}

	public TWOperationData getOperationData() {
		TWPortData portData = getPortData();
		for (TWOperationData operationData : portData.getOperations()) {
			if (operationData.getName().getLocalPart().equals(operationName.getLocalPart())) {
				return operationData;
			}
		}
		throw new RuntimeException(WLEMessages.getMessage("WEBSERVICES_WSDL_OPERATION_NOT_FOUND", serviceName, portName, operationName));
	}

	public String getWSDLEnpointAddress() {
		return getPortData().getAddress();
	}
}
