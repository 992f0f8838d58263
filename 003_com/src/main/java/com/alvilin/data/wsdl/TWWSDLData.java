package com.alvilin.data.wsdl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;

/**
 * What a WSDL describes: its services (ports, operations, parameters) and the XML schema types they use.
 */
public class TWWSDLData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String targetNamespace;
	private Map<String, String> namespaceContext;
	private List<TWServiceData> services = new ArrayList<TWServiceData>();
	private Map<QName, TWTypeData> xsdTypes = new LinkedHashMap<QName, TWTypeData>();

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	public Map<String, String> getNamespaceContext() {
		return namespaceContext;
	}

	public void setNamespaceContext(Map<String, String> namespaceContext) {
		this.namespaceContext = namespaceContext;
	}

	public List<TWServiceData> getServices() {
		return services;
	}

	public Map<QName, TWTypeData> getXSDTypes() {
		return xsdTypes;
	}

	/** The service of that name, or null. */
	public TWServiceData getServiceByName(QName name) {
		for (TWServiceData service : services) {
			if (service.getName().equals(name)) {
				return service;
			}
		}
		return null;
	}

	public void addService(TWServiceData service) {
		services.add(service);
	}

	/** The type of that name, or null when it was not added. */
	public TWTypeData getXSDType(QName name) {
		return xsdTypes.get(name);
	}

	public void addXSDType(TWTypeData type) {
		xsdTypes.put(type.getName(), type);
	}

}
