/*
 * Holds the ordered ServiceStepLine entries, bound to XML by field.
 */
package com.ibm.bpm.rest.v1.data.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceStepLines", propOrder = {
    "stepLine"
})
public class ServiceStepLines {

    protected List<ServiceStepLine> stepLine;

    // Created lazily so callers never get null; lines are appended to this live list.
    public List<ServiceStepLine> getStepLine() {
        if (stepLine == null) {
            stepLine = new ArrayList<ServiceStepLine>();
        }
        return this.stepLine;
    }

}
