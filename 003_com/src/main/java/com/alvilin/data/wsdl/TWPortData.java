package com.alvilin.data.wsdl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.namespace.QName;

/**
 * A SOAP port of a service: its address and operations.
 */
public class TWPortData implements Serializable {

	private static final long serialVersionUID = 1L;

	private QName name;
	private TWServiceData service;
	private String address;
	private QName portTypeName;
	private String documentation;
	private List<TWOperationData> operations = new ArrayList<TWOperationData>();

	public TWPortData(QName name, TWServiceData service) {
		this.name = name;
		this.service = service;
	}

	public QName getName() {
		return name;
	}

	public TWServiceData getService() {
		return service;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public QName getPortTypeName() {
		return portTypeName;
	}

	public void setPortTypeName(QName portTypeName) {
		this.portTypeName = portTypeName;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public List<TWOperationData> getOperations() {
		return operations;
	}

	public void addOperation(TWOperationData operation) {
		operations.add(operation);
	}

}
