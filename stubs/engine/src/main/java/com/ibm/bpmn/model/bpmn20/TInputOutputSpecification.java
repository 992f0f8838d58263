// Stand-in for the BPMN 2.0 model (EMF-style): the data inputs and outputs of a task.
package com.ibm.bpmn.model.bpmn20;

import java.util.List;

public class TInputOutputSpecification extends TBaseElement {
	private final List<TDataInput> dataInput = contained();
	private final List<TDataOutput> dataOutput = contained();

	public List<TDataInput> getDataInput() {
		return dataInput;
	}

	public List<TDataOutput> getDataOutput() {
		return dataOutput;
	}
}
