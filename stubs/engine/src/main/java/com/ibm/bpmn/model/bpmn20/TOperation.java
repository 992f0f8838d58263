// Stand-in for the BPMN 2.0 model (EMF-style): an operation of an interface.
package com.ibm.bpmn.model.bpmn20;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class TOperation extends TBaseElement {
	private String name;
	private QName inMessageRef;
	private QName outMessageRef;
	private final List<QName> errorRef = new ArrayList<QName>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QName getInMessageRef() {
		return inMessageRef;
	}

	public void setInMessageRef(QName inMessageRef) {
		this.inMessageRef = inMessageRef;
	}

	public QName getOutMessageRef() {
		return outMessageRef;
	}

	public void setOutMessageRef(QName outMessageRef) {
		this.outMessageRef = outMessageRef;
	}

	public List<QName> getErrorRef() {
		return errorRef;
	}
}
