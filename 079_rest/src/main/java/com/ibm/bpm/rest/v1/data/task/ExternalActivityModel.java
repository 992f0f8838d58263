package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ExternalActivityModel complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalActivityModel", propOrder = { "id", "name", "description", "customProperties", "inputs", "outputs", "validations" })
public class ExternalActivityModel extends Data {

    @XmlElement(name = "ID")
    protected String id;
    protected String name;
    protected String description;
    protected Map customProperties;
    protected Map inputs;
    protected Map outputs;
    protected Map validations;

    public void setID(String value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setCustomProperties(Map value) {
        this.customProperties = value;
    }

    public void setInputs(Map value) {
        this.inputs = value;
    }

    public void setOutputs(Map value) {
        this.outputs = value;
    }

    public void setValidations(Map value) {
        this.validations = value;
    }
}
