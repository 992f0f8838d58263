package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the Header complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Header", propOrder = { "uuid", "name", "description" })
public class Header {

    @XmlElement(name = "UUID")
    protected String uuid;
    protected String name;
    protected String description;

    public void setUUID(String value) {
        this.uuid = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }
}
