package com.ibm.bpm.rest.v1.data.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DependencyPath complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DependencyPath">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://rest.bpm.ibm.com/v1/data/common}TWUUID" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependencyPath", propOrder = {
    "twuuid"
})
public class DependencyPath {

    // Each list entry is written as its own TWUUID element; an empty or null list writes nothing,
    // matching minOccurs zero.
    @XmlElement(name = "TWUUID")
    protected List<TWUUID> twuuid;

    /**
     * Gets the value of the twuuid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the twuuid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTWUUID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TWUUID }
     * 
     * 
     */
    public List<TWUUID> getTWUUID() {
        // The list is created lazily, so callers never get null and an untouched instance stays
        // empty.
        if (twuuid == null) {
            twuuid = new ArrayList<TWUUID>();
        }
        // This is the stored list itself, so adding to it changes what is marshalled.
        return this.twuuid;
    }

}
