package com.ibm.bpm.rest.v1.data.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the AttributeInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeInfo", propOrder = { "name", "type", "isArray", "content", "sourceAttribute", "sourceQueryTableIdentifier" })
public class AttributeInfo {

    protected String name;
    protected String type;
    protected boolean isArray;
    protected String content;
    protected String sourceAttribute;
    protected String sourceQueryTableIdentifier;

    public void setName(String value) {
        this.name = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setIsArray(boolean value) {
        this.isArray = value;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public void setSourceAttribute(String value) {
        this.sourceAttribute = value;
    }

    public void setSourceQueryTableIdentifier(String value) {
        this.sourceQueryTableIdentifier = value;
    }
}
