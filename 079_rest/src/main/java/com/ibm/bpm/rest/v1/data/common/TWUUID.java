package com.ibm.bpm.rest.v1.data.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TWUUID complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TWUUID">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lsb" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="msb" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TWUUID", propOrder = {
    "lsb",
    "msb"
})
public class TWUUID {

    // Primitive longs cannot be null, so an unset value is written as 0 rather than left out.
    protected long lsb;
    // propOrder writes lsb before msb, so swapping these two declarations does not change the XML.
    protected long msb;

    /**
     * Gets the value of the lsb property.
     * 
     */
    public long getLsb() {
        return lsb;
    }

    /**
     * Sets the value of the lsb property.
     * 
     */
    public void setLsb(long value) {
        this.lsb = value;
    }

    /**
     * Gets the value of the msb property.
     * 
     */
    public long getMsb() {
        return msb;
    }

    /**
     * Sets the value of the msb property.
     * 
     */
    public void setMsb(long value) {
        this.msb = value;
    }

}
