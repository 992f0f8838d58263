// Stand-in for the BPMN 2.0 model (EMF-style): the documentation of an element.
package com.ibm.bpmn.model.bpmn20;

public class TDocumentation extends TBaseElement {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
