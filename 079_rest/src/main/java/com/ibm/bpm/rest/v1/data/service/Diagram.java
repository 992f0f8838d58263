/*
 * Holds the ordered ServiceStep entries, bound to XML by field.
 */
package com.ibm.bpm.rest.v1.data.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Diagram", propOrder = {
    "step"
})
public class Diagram {

    protected List<ServiceStep> step;

    // Created lazily so callers never get null; steps are appended to this live list.
    public List<ServiceStep> getStep() {
        if (step == null) {
            step = new ArrayList<ServiceStep>();
        }
        return this.step;
    }

}
