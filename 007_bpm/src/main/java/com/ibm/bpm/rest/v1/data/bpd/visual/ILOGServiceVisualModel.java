package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The visual model of a service diagram, with the type of the service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ILOGServiceVisualModel extends ILOGVisualModel {

    protected String serviceType;

    public void setServiceType(String value) {
        this.serviceType = value;
    }
}
