package com.ibm.bpm.rest.v1.data.system;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProcessApps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProcessApps">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="processAppsList" type="{http://rest.bpm.ibm.com/v1/data/system}ProcessAppsData" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessApps", propOrder = {
    "processAppsList"
})
public class ProcessApps
    extends Data
{

    // Null until first access; minOccurs is zero, so an empty list produces no processAppsList
    // elements.
    protected List<ProcessAppsData> processAppsList;

    /**
     * Gets the value of the processAppsList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processAppsList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessAppsList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessAppsData }
     * 
     * 
     */
    public List<ProcessAppsData> getProcessAppsList() {
        // Creating the list on demand guarantees a non-null result, which is why no setter exists.
        if (processAppsList == null) {
            processAppsList = new ArrayList<ProcessAppsData>();
        }
        return this.processAppsList;
    }

}
