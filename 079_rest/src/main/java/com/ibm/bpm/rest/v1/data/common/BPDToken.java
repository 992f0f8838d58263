package com.ibm.bpm.rest.v1.data.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BPDToken complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BPDToken">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bpdInstanceID" type="{http://rest.bpm.ibm.com/v1/data/common}BPDInstanceId"/>
 *         &lt;element name="tokenID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BPDToken", propOrder = {
    "bpdInstanceID",
    "tokenID"
})
public class BPDToken {

    // The propOrder above fixes bpdInstanceID before tokenID in the XML; reordering the fields
    // alone does not change that order.
    @XmlElement(required = true)
    protected BPDInstanceId bpdInstanceID;
    // Marked required, but a null value is still accepted here and simply leaves the element out.
    @XmlElement(required = true)
    protected String tokenID;

    /**
     * Gets the value of the bpdInstanceID property.
     * 
     * @return
     *     possible object is
     *     {@link BPDInstanceId }
     *     
     */
    public BPDInstanceId getBpdInstanceID() {
        // May be null after reading input that omitted the element.
        return bpdInstanceID;
    }

    /**
     * Sets the value of the bpdInstanceID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BPDInstanceId }
     *     
     */
    public void setBpdInstanceID(BPDInstanceId value) {
        this.bpdInstanceID = value;
    }

    /**
     * Gets the value of the tokenID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTokenID() {
        // May be null after reading input that omitted the element.
        return tokenID;
    }

    /**
     * Sets the value of the tokenID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTokenID(String value) {
        this.tokenID = value;
    }

}
