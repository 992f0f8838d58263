// Stand-in for the engine's base of the components of process diagram steps.
package com.alvilin.bpd.component.flowcomponent.common.model;

public abstract class BPDFlowComponentModelImpl implements BPDFlowComponentModel {
}
