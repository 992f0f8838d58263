/*
 * JAXB-bound diagram made of a required process app identifier followed by repeating milestone,
 * step and lanes elements, in that order. The three lists have no setters and are built on the
 * first get, so Java callers add items to the live list that is returned.
 */
package com.ibm.bpm.rest.v1.data.process;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagramType", propOrder = {
        "processAppID",
        "milestone",
        "step",
        "lanes"
})
public class DiagramType {
    @XmlElement(required = true)
    protected String processAppID;
    // This list is optional and repeatable. It stays null until its getter or unmarshalling fills
    // it, and null marshals the same as an empty list: no elements.
    protected List<MilestoneType> milestone;
    protected List<StepType> step;
    protected List<LanesType> lanes;

    public String getProcessAppID() {
        return processAppID;
    }

    public void setProcessAppID(String value) {
        this.processAppID = value;
    }

    public List<MilestoneType> getMilestone() {
        if (milestone == null) {
            milestone = new ArrayList<MilestoneType>();
        }
        return this.milestone;
    }

    public List<StepType> getStep() {
        if (step == null) {
            step = new ArrayList<StepType>();
        }
        return this.step;
    }

    public List<LanesType> getLanes() {
        if (lanes == null) {
            lanes = new ArrayList<LanesType>();
        }
        return this.lanes;
    }

}
