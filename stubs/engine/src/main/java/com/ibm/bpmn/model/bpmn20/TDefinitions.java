// Stand-in for the BPMN 2.0 model (EMF-style): the definitions, holding the root elements.
package com.ibm.bpmn.model.bpmn20;

import java.util.List;

public class TDefinitions extends TBaseElement {
	private String targetNamespace;
	private final List<TBaseElement> rootElement = contained();

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	public List<TBaseElement> getRootElement() {
		return rootElement;
	}
}
