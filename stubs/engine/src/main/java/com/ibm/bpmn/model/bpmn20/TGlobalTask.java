// Stand-in for the BPMN 2.0 model (EMF-style): a global task, with its inputs and outputs.
package com.ibm.bpmn.model.bpmn20;

public class TGlobalTask extends TBaseElement {
	private String name;
	private TInputOutputSpecification ioSpecification;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TInputOutputSpecification getIoSpecification() {
		return ioSpecification;
	}

	public void setIoSpecification(TInputOutputSpecification ioSpecification) {
		this.ioSpecification = contain(ioSpecification);
	}
}
