package com.ibm.bpm.rest.v1.data.system;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExposedItems complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExposedItems">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="exposedItemsList" type="{http://rest.bpm.ibm.com/v1/data/system}ExposedItemData" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExposedItems", propOrder = {
    "exposedItemsList"
})
public class ExposedItems
    extends Data
{

    // Left null until first access so an empty instance carries no list; minOccurs is zero, so an
    // empty list marshals to no elements.
    protected List<ExposedItemData> exposedItemsList;

    /**
     * Gets the value of the exposedItemsList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exposedItemsList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExposedItemsList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExposedItemData }
     * 
     * 
     */
    public List<ExposedItemData> getExposedItemsList() {
        // Lazy creation means this getter never returns null, and callers add items through the
        // returned live list.
        if (exposedItemsList == null) {
            exposedItemsList = new ArrayList<ExposedItemData>();
        }
        // The same list instance is returned each time, so changes made by the caller are what
        // gets marshalled.
        return this.exposedItemsList;
    }

}
