package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A sequence flow of a process diagram, with the markers of a default or a conditional flow. */
@XmlAccessorType(XmlAccessType.FIELD)
public class BPDLink extends Link {

    protected boolean needDefaultMarker;
    protected boolean needDiamondMarker;

    public void setNeedDefaultMarker(boolean value) {
        this.needDefaultMarker = value;
    }

    public void setNeedDiamondMarker(boolean value) {
        this.needDiamondMarker = value;
    }
}
