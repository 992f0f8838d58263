package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.common.BPDToken;
import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.common.Reference;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExternalTaskData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExternalTaskData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bpdToken" type="{http://rest.bpm.ibm.com/v1/data/common}BPDToken"/>
 *         &lt;element name="variables" type="{http://rest.bpm.ibm.com/v1/data/common}Map"/>
 *         &lt;element name="reference" type="{http://rest.bpm.ibm.com/v1/data/common}Reference"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalTaskData", propOrder = {
    "bpdToken",
    "variables",
    "reference"
})
public class ExternalTaskData {

    // All three parts are required by the schema, but the setters accept null and nothing here
    // enforces presence.
    @XmlElement(required = true)
    protected BPDToken bpdToken;
    // This Map is the common package type, not java.util.Map, so the standard map interface does
    // not apply.
    @XmlElement(required = true)
    protected Map variables;
    @XmlElement(required = true)
    protected Reference reference;

    /**
     * Gets the value of the bpdToken property.
     * 
     * @return
     *     possible object is
     *     {@link BPDToken }
     *     
     */
    public BPDToken getBpdToken() {
        return bpdToken;
    }

    /**
     * Sets the value of the bpdToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link BPDToken }
     *     
     */
    public void setBpdToken(BPDToken value) {
        this.bpdToken = value;
    }

    /**
     * Gets the value of the variables property.
     * 
     * @return
     *     possible object is
     *     {@link Map }
     *     
     */
    public Map getVariables() {
        // Returns the stored object, not a copy; changes made through it change this task data.
        return variables;
    }

    /**
     * Sets the value of the variables property.
     * 
     * @param value
     *     allowed object is
     *     {@link Map }
     *     
     */
    public void setVariables(Map value) {
        // Stored by reference; the caller and this object then share the same Map instance.
        this.variables = value;
    }

    /**
     * Gets the value of the reference property.
     * 
     * @return
     *     possible object is
     *     {@link Reference }
     *     
     */
    public Reference getReference() {
        return reference;
    }

    /**
     * Sets the value of the reference property.
     * 
     * @param value
     *     allowed object is
     *     {@link Reference }
     *     
     */
    public void setReference(Reference value) {
        this.reference = value;
    }

}
