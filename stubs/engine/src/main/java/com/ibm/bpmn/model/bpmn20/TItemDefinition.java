// Stand-in for the BPMN 2.0 model (EMF-style): an item definition, naming the structure (schema type) of data.
package com.ibm.bpmn.model.bpmn20;

import javax.xml.namespace.QName;

public class TItemDefinition extends TBaseElement {
	private QName structureRef;

	public QName getStructureRef() {
		return structureRef;
	}

	public void setStructureRef(QName structureRef) {
		this.structureRef = structureRef;
	}
}
