package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** An event attached to an activity: the event node's id and where on the activity it sits. */
@XmlAccessorType(XmlAccessType.FIELD)
public class AttachedEvent {

    protected String reference;
    protected PortType eventPosition;

    public void setReference(String value) {
        this.reference = value;
    }

    public void setEventPosition(PortType value) {
        this.eventPosition = value;
    }
}
