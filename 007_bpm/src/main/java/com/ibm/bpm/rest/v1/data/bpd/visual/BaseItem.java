package com.ibm.bpm.rest.v1.data.bpd.visual;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** An item of a diagram's visual model: its id, label, bounds and the ids of the items it leads to. */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseItem {

    protected String id;
    protected String label;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected List<String> successors;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        this.y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public List<String> getSuccessors() {
        if (successors == null) {
            successors = new ArrayList<String>();
        }
        return successors;
    }
}
