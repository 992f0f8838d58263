// Stand-in for the BPMN 2.0 model (EMF-style): an interface and its operations.
package com.ibm.bpmn.model.bpmn20;

import java.util.List;

import javax.xml.namespace.QName;

public class TInterface extends TBaseElement {
	private String name;
	private QName implementationRef;
	private final List<TOperation> operation = contained();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The WSDL port type that implements the interface, or null. */
	public QName getImplementationRef() {
		return implementationRef;
	}

	public void setImplementationRef(QName implementationRef) {
		this.implementationRef = implementationRef;
	}

	public List<TOperation> getOperation() {
		return operation;
	}
}
