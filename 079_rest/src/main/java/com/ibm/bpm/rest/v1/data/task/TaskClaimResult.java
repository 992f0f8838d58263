package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaskClaimResult complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaskClaimResult">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="tkiid" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskClaimResult", propOrder = {
    "tkiid"
})
public class TaskClaimResult
    extends Data
{

    // Required and nillable, so a null tkiid is marshalled as an element with xsi:nil rather than
    // left out.
    @XmlElement(required = true, nillable = true)
    protected String tkiid;

    /**
     * Gets the value of the tkiid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTkiid() {
        return tkiid;
    }

    /**
     * Sets the value of the tkiid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTkiid(String value) {
        // Passing null is valid here and yields a nil element, unlike the required fields
        // elsewhere.
        this.tkiid = value;
    }

}
