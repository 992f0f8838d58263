/*
 * Groups four Map values, properties, inputs, outputs and validation, marshalled in that order.
 * Each one is marked mandatory in the schema, but the setters accept null. The getters return the
 * stored reference unchanged, so changes made to a returned Map show up in this object.
 */
package com.ibm.bpm.rest.v1.data.service;

import com.ibm.bpm.rest.v1.data.common.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataModel", propOrder = {
    "properties",
    "inputs",
    "outputs",
    "validation"
})
public class DataModel {

    // Unlike the list fields elsewhere in the package, these Maps are not created lazily, so a
    // getter returns null until its setter runs.
    @XmlElement(required = true)
    protected Map properties;
    @XmlElement(required = true)
    protected Map inputs;
    @XmlElement(required = true)
    protected Map outputs;
    @XmlElement(required = true)
    protected Map validation;

    public Map getProperties() {
        return properties;
    }

    public void setProperties(Map value) {
        this.properties = value;
    }

    public Map getInputs() {
        return inputs;
    }

    public void setInputs(Map value) {
        this.inputs = value;
    }

    public Map getOutputs() {
        return outputs;
    }

    public void setOutputs(Map value) {
        this.outputs = value;
    }

    public Map getValidation() {
        return validation;
    }

    public void setValidation(Map value) {
        this.validation = value;
    }

}
