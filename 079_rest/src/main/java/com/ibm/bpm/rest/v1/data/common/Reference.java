package com.ibm.bpm.rest.v1.data.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Reference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Reference">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://rest.bpm.ibm.com/v1/data/common}DependencyPath"/>
 *         &lt;element name="ID" type="{http://rest.bpm.ibm.com/v1/data/common}ID"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Reference", propOrder = {
    "path",
    "id"
})
public class Reference {

    // The path is written first and the ID second, following propOrder.
    @XmlElement(required = true)
    protected DependencyPath path;
    // The field is named id, but the XML element is named "ID"; both the name attribute and
    // propOrder depend on this mapping.
    @XmlElement(name = "ID", required = true)
    protected ID id;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link DependencyPath }
     *     
     */
    public DependencyPath getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link DependencyPath }
     *     
     */
    public void setPath(DependencyPath value) {
        this.path = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link ID }
     *     
     */
    public ID getID() {
        // May be null when the input has no ID element.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link ID }
     *     
     */
    public void setID(ID value) {
        this.id = value;
    }

}
