package com.ibm.bpm.rest.v1.data.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the TypedString complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypedString", propOrder = { "value", "type" })
public class TypedString {

    protected String value;
    protected String type;

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String value) {
        this.type = value;
    }
}
