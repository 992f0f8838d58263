package com.ibm.bpm.rest.v1.data.exception;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://rest.bpm.ibm.com/v1/data/exception}status"/>
 *         &lt;element ref="{http://rest.bpm.ibm.com/v1/data/exception}Data"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status",
    "data"
})
@XmlRootElement(name = "RestRuntimeException")
public class RestRuntimeException {

    // Marked required, but a null status is still marshalled by leaving the element out.
    @XmlElement(required = true)
    protected String status;
    // The element is "Data" with a capital D; the field name would give "data", so the explicit
    // name is needed to match the schema.
    @XmlElement(name = "Data", required = true)
    protected ExceptionData data;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link ExceptionData }
     *     
     */
    public ExceptionData getData() {
        // Returns the live ExceptionData; changes to it show up in this object.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExceptionData }
     *     
     */
    public void setData(ExceptionData value) {
        this.data = value;
    }

}
