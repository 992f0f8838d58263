package com.ibm.bpm.rest.v1.data;

import com.ibm.bpm.rest.v1.data.root.Data;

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
 *         &lt;element ref="{http://rest.bpm.ibm.com/v1/data}status"/>
 *         &lt;element ref="{http://rest.bpm.ibm.com/v1/data}data"/>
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
@XmlRootElement(name = "ResponseData")
public class ResponseData {

    // required = true only shapes the generated schema; JAXB itself does not reject a null status
    // when marshalling or unmarshalling.
    @XmlElement(required = true)
    protected String status;
    // The element name comes from the field name "data"; renaming the field changes the XML unless
    // an explicit name is added here.
    @XmlElement(required = true)
    protected Data data;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        // Returns null when the element was absent from the input, because unmarshalling does not
        // enforce the required flag.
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
     *     {@link Data }
     *     
     */
    public Data getData() {
        // Returns the live Data object, so changes made through it are seen by this response.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link Data }
     *     
     */
    public void setData(Data value) {
        this.data = value;
    }

}
