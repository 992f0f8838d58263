package com.ibm.bpm.rest.v1.data.common;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BPDInstanceId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BPDInstanceId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="data" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BPDInstanceId", propOrder = {
    "data"
})
public class BPDInstanceId {

    // A BigDecimal keeps the exact decimal value, for example 1234567890123 with no floating-point
    // rounding; null means the optional element was absent.
    protected BigDecimal data;

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getData() {
        // Returns null when the element was omitted, since minOccurs is zero.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setData(BigDecimal value) {
        // Passing null removes the element from the marshalled output.
        this.data = value;
    }

}
