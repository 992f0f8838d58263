package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The id of an item, as a swimlane lists its nodes. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Reference {

    protected String reference;

    public void setReference(String value) {
        this.reference = value;
    }
}
