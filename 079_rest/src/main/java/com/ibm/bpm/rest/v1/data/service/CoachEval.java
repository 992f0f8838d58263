/*
 * Holds a pair of an identifier and a value, both strings and both mandatory in the schema.
 */
package com.ibm.bpm.rest.v1.data.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoachEval", propOrder = {
    "id",
    "value"
})
public class CoachEval {

    // The Java field id is written as the element ID; propOrder still refers to it by its field
    // name, id.
    @XmlElement(name = "ID", required = true)
    protected String id;
    @XmlElement(required = true)
    protected String value;

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
