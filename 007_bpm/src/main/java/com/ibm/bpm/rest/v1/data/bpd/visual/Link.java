package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A link between two nodes: their ids and ports, its name, the end state it leaves by, its label position (0 to 1
 * along the link) and its bend points (gfx, JSON).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Link {

    protected String id;
    protected String name;
    protected Boolean showName;
    protected boolean showEndState;
    protected String start;
    protected String end;
    protected PortType startPosition;
    protected PortType endPosition;
    protected String endState;
    protected String endStateType;
    protected double labelPosition;
    protected String gfx;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setShowName(Boolean value) {
        this.showName = value;
    }

    public boolean isShowEndState() {
        return showEndState;
    }

    public void setShowEndState(boolean value) {
        this.showEndState = value;
    }

    public void setStart(String value) {
        this.start = value;
    }

    public void setEnd(String value) {
        this.end = value;
    }

    public void setStartPosition(PortType value) {
        this.startPosition = value;
    }

    public void setEndPosition(PortType value) {
        this.endPosition = value;
    }

    public void setEndState(String value) {
        this.endState = value;
    }

    public void setEndStateType(String value) {
        this.endStateType = value;
    }

    public void setLabelPosition(double value) {
        this.labelPosition = value;
    }

    public void setGfx(String value) {
        this.gfx = value;
    }
}
