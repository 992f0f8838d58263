package com.ibm.bpm.rest.v1.data.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the QueryAttributeItem complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryAttributeItem", propOrder = { "name", "displayName", "description", "type", "isArray", "content", "sourceAttribute", "sourceQueryTableIdentifier" })
public class QueryAttributeItem {

    protected String name;
    protected String displayName;
    protected String description;
    protected String type;
    protected boolean isArray;
    protected String content;
    protected String sourceAttribute;
    protected String sourceQueryTableIdentifier;

    public void setName(String value) {
        this.name = value;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public void setDescription(String value) {
        this.description = value;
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
