package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the HeaderType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", propOrder = { "id", "name", "description" })
public class HeaderType {

    @XmlElement(name = "ID")
    protected String id;
    protected String name;
    protected String description;

    public void setID(String value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }
}
