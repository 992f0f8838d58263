package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A node of a service diagram: an item, the start point or the exception handler. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceNode extends BaseItem {

    protected ServiceNodeType type;

    public ServiceNodeType getType() {
        return type;
    }

    public void setType(ServiceNodeType value) {
        this.type = value;
    }
}
