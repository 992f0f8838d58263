/*
 * Registry of no-argument factory methods that JAXB consults when a context is built for this
 * package. Through it, the classes it creates become known to the binding without being listed one
 * by one. Each method returns a new instance from the no-argument constructor, and nothing is
 * cached or shared between calls. A new type added to this package that needs to be found this way
 * requires its own create method here.
 */
package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * The factory keeps no state, so any instance of it serves equally well.
     */
    public DiagramInstanceType createDiagramInstanceType() {
        return new DiagramInstanceType();
    }

    public StepType createStepType() {
        return new StepType();
    }

    public ProcessDetails createProcessDetails() {
        return new ProcessDetails();
    }

    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    public SendMessageStatus createSendMessageStatus() {
        return new SendMessageStatus();
    }

    public BPDModel createBPDModel() {
        return new BPDModel();
    }

    public Action createAction() {
        return new Action();
    }

    public AttachedTimerType createAttachedTimerType() {
        return new AttachedTimerType();
    }

    public DataModelType createDataModelType() {
        return new DataModelType();
    }

    public LanesType createLanesType() {
        return new LanesType();
    }

    public MilestoneType createMilestoneType() {
        return new MilestoneType();
    }

    public DiagramType createDiagramType() {
        return new DiagramType();
    }

    public DocumentsType createDocumentsType() {
        return new DocumentsType();
    }

    public JSReturnData createJSReturnData() {
        return new JSReturnData();
    }

    public LinesType createLinesType() {
        return new LinesType();
    }

    public CommentsType createCommentsType() {
        return new CommentsType();
    }

    public ActionResult createActionResult() {
        return new ActionResult();
    }

    public Event createEvent() {
        return new Event();
    }
}
