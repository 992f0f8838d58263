// Stand-in for the BPMN 2.0 model (EMF-style): a data output of a task.
package com.ibm.bpmn.model.bpmn20;

public class TDataOutput extends TItemAwareElement {
}
