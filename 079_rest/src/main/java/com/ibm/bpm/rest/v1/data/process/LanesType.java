package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the LanesType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LanesType", propOrder = { "name", "height", "system" })
public class LanesType {

    protected String name;
    protected int height;
    protected boolean system;

    public void setName(String value) {
        this.name = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public void setSystem(boolean value) {
        this.system = value;
    }
}
