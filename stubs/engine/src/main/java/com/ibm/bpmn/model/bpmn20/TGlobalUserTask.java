// Stand-in for the BPMN 2.0 model (EMF-style): a global task done by a person.
package com.ibm.bpmn.model.bpmn20;

public class TGlobalUserTask extends TGlobalTask {
}
