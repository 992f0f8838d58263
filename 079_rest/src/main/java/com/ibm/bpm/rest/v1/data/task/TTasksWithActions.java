package com.ibm.bpm.rest.v1.data.task;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tTasksWithActions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="tTasksWithActions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tkiid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="actions" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTasksWithActions", propOrder = {
    "tkiid",
    "actions"
})
public class TTasksWithActions {

    // Bound to schema type tTasksWithActions; the lowercase name must match the tkiid element used
    // by TaskActions.
    @XmlElement(required = true)
    protected String tkiid;
    // The schema requires at least one action, but the list is null until accessed and may end up
    // empty.
    protected List<String> actions;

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
        this.tkiid = value;
    }

    /**
     * Gets the value of the actions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getActions() {
        // Lazy creation guarantees a non-null list that the caller can add to directly.
        if (actions == null) {
            actions = new ArrayList<String>();
        }
        return this.actions;
    }

}
