// Stand-in for the BPMN 2.0 model (EMF-style): a global task that applies business rules.
package com.ibm.bpmn.model.bpmn20;

public class TGlobalBusinessRuleTask extends TGlobalTask {
}
