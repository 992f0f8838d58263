package com.ibm.bpm.rest.v1.data.process;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the AttachedTimerType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachedTimerType", propOrder = { "id", "name", "description", "tokenID" })
public class AttachedTimerType {

    @XmlElement(name = "ID")
    protected String id;
    protected String name;
    protected String description;
    protected List<String> tokenID;

    public void setID(String value) {
        this.id = value;
    }

    public String getID() {
        return id;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public List<String> getTokenID() {
        if (tokenID == null) {
            tokenID = new ArrayList<String>();
        }
        return this.tokenID;
    }
}
