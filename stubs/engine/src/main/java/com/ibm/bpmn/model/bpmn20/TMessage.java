// Stand-in for the BPMN 2.0 model (EMF-style): a message, typed by an item definition.
package com.ibm.bpmn.model.bpmn20;

import javax.xml.namespace.QName;

public class TMessage extends TBaseElement {
	private String name;
	private QName itemRef;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QName getItemRef() {
		return itemRef;
	}

	public void setItemRef(QName itemRef) {
		this.itemRef = itemRef;
	}
}
