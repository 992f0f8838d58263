/*
 * JAXB-bound pairing of a diagram with a token identifier and a task identifier, written as
 * diagram, tokenID, taskID. JAXB reads and writes all three fields directly, and the accessors
 * store references as given without checks.
 */
package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diagramInstanceType", propOrder = {
        "diagram",
        "tokenID",
        "taskID"
})
public class DiagramInstanceType {

    @XmlElement(required = true)
    protected DiagramType diagram;
    // This is a single string here, whereas StepType keeps tokenID as a list of strings.
    @XmlElement(required = true)
    protected String tokenID;
    @XmlElement(required = true)
    protected String taskID;

    public DiagramType getDiagram() {
        return diagram;
    }

    public void setDiagram(DiagramType value) {
        this.diagram = value;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String value) {
        this.tokenID = value;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String value) {
        this.taskID = value;
    }

}
