package com.ibm.bpm.rest.v1.data.process;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the Action complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Action", propOrder = { "id", "displayName", "description" })
public class Action {

    @XmlElement(name = "ID")
    protected String id;
    protected String displayName;
    protected String description;

    public void setID(String value) {
        this.id = value;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }
}
