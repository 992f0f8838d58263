package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the MilestoneType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MilestoneType", propOrder = { "name", "width" })
public class MilestoneType {

    protected String name;
    protected int width;

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return name;
    }

    public void setWidth(int value) {
        this.width = value;
    }
}
