package com.ibm.bpm.rest.v1.data.system;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SystemMetadata complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SystemMetadata">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="systems" type="{http://rest.bpm.ibm.com/v1/data/system}Systems" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemMetadata", propOrder = {
    "systems"
})
public class SystemMetadata
    extends Data
{

    // Each entry is one Systems element; the list may be empty because minOccurs is zero.
    protected List<Systems> systems;

    /**
     * Gets the value of the systems property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the systems property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSystems().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Systems }
     * 
     * 
     */
    public List<Systems> getSystems() {
        // Lazy creation means callers never have to check for null before adding entries.
        if (systems == null) {
            systems = new ArrayList<Systems>();
        }
        return this.systems;
    }

}
