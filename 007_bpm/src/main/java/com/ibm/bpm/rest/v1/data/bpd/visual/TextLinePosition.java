package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** Where a line of a label is drawn, relative to its node, and how wide it is. */
@XmlAccessorType(XmlAccessType.FIELD)
public class TextLinePosition {

    protected int x;
    protected int y;
    protected int width;

    public void setX(int value) {
        this.x = value;
    }

    public void setY(int value) {
        this.y = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }
}
