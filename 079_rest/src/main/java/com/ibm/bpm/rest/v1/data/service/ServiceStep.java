package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ServiceStep complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceStep", propOrder = { "id", "name", "type", "x", "y" })
public class ServiceStep {

    @XmlElement(name = "ID")
    protected String id;
    protected String name;
    protected String type;
    protected int x;
    protected int y;

    public void setID(String value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setX(int value) {
        this.x = value;
    }

    public void setY(int value) {
        this.y = value;
    }
}
