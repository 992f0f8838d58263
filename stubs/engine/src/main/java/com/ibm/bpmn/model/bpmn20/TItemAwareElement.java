// Stand-in for the BPMN 2.0 model (EMF-style): a named element holding data typed by an item definition.
package com.ibm.bpmn.model.bpmn20;

import javax.xml.namespace.QName;

public abstract class TItemAwareElement extends TBaseElement {
	private String name;
	private QName itemSubjectRef;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QName getItemSubjectRef() {
		return itemSubjectRef;
	}

	public void setItemSubjectRef(QName itemSubjectRef) {
		this.itemSubjectRef = itemSubjectRef;
	}
}
