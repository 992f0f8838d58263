/*
 * JAXB-bound holder for four Map-typed elements (properties, inputs, outputs and validation),
 * marshalled in that order. Each field is marked required in the schema, but nothing here checks
 * for null. An unset field stays null, and each getter returns whatever its setter last stored.
 */
package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.common.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataModelType", propOrder = {
        "properties",
        "inputs",
        "outputs",
        "validation"
})
public class DataModelType {
    // The required flag only shapes the schema; JAXB does not enforce it at run time unless a
    // schema is attached for validation.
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
