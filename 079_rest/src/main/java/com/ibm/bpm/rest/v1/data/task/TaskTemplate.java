package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 *         
 *         A task template is a design resource (task definition).
 *       
 * 
 * <p>Java class for TaskTemplate complex type. <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.<br> <p/> 
 *  <pre>
 *  &lt;complexType name="TaskTemplate">
 *    &lt;complexContent>
 *      &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *        &lt;sequence>
 *          &lt;element name="tktid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="kind" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="state" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="clientTypes" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *          &lt;element name="effectiveDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *          &lt;element name="snapshotID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="snapshotName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="topLevelToolkitAcronym" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="topLevelToolkitName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="processAppName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="processAppAcronym" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="trackName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="isTip" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *          &lt;element name="isDefault" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *        &lt;/sequence>
 *      &lt;/extension>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 *  </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskTemplate", propOrder = {
    "tktid",
    "name",
    "displayName",
    "description",
    "kind",
    "state",
    "clientTypes",
    "effectiveDate",
    "snapshotID",
    "snapshotName",
    "topLevelToolkitAcronym",
    "topLevelToolkitName",
    "processAppName",
    "processAppAcronym",
    "trackName",
    "isTip",
    "isDefault"
})
public class TaskTemplate
    extends Data
{

    // Like TaskDetails, fields bind directly, and each name must match an entry in propOrder.
    @XmlElement(required = true)
    protected String tktid;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true, nillable = true)
    protected String displayName;
    @XmlElement(required = true, nillable = true)
    protected String description;
    @XmlElement(required = true)
    protected String kind;
    @XmlElement(required = true)
    protected String state;
    // Optional, repeatable element with no setter; fill it through getClientTypes.
    protected List<String> clientTypes;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar effectiveDate;
    @XmlElement(required = true, nillable = true)
    protected String snapshotID;
    @XmlElement(required = true, nillable = true)
    protected String snapshotName;
    @XmlElement(required = true, nillable = true)
    protected String topLevelToolkitAcronym;
    @XmlElement(required = true, nillable = true)
    protected String topLevelToolkitName;
    @XmlElement(required = true, nillable = true)
    protected String processAppName;
    @XmlElement(required = true, nillable = true)
    protected String processAppAcronym;
    @XmlElement(required = true, nillable = true)
    protected String trackName;
    // Primitive booleans are always written and default to false, so a missing isTip or isDefault
    // reads back as false, indistinguishable from an explicit false.
    protected boolean isTip;
    protected boolean isDefault;

    /**
     * Gets the value of the tktid property.
     * 
     *     
     */
    public String getTktid() {
        return tktid;
    }

    /**
     * Sets the value of the tktid property.
     * 
     *     
     */
    public void setTktid(String value) {
        this.tktid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the kind property.
     * 
     *     
     */
    public String getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     *     
     */
    public void setKind(String value) {
        this.kind = value;
    }

    /**
     * Gets the value of the state property.
     * 
     *     
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     *     
     */
    public void setState(String value) {
        this.state = value;
    }

    /**
     * Gets the value of the clientTypes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the clientTypes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getClientTypes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getClientTypes() {
        // Lazy creation means an absent list and an empty list look the same to callers.
        if (clientTypes == null) {
            clientTypes = new ArrayList<String>();
        }
        // Returns the live list, so the caller's additions are what gets marshalled.
        return this.clientTypes;
    }

    /**
     * Gets the value of the effectiveDate property.
     * 
     *     
     */
    public XMLGregorianCalendar getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the value of the effectiveDate property.
     * 
     *     
     */
    public void setEffectiveDate(XMLGregorianCalendar value) {
        this.effectiveDate = value;
    }

    /**
     * Gets the value of the snapshotID property.
     * 
     *     
     */
    public String getSnapshotID() {
        return snapshotID;
    }

    /**
     * Sets the value of the snapshotID property.
     * 
     *     
     */
    public void setSnapshotID(String value) {
        this.snapshotID = value;
    }

    /**
     * Gets the value of the snapshotName property.
     * 
     *     
     */
    public String getSnapshotName() {
        return snapshotName;
    }

    /**
     * Sets the value of the snapshotName property.
     * 
     *     
     */
    public void setSnapshotName(String value) {
        this.snapshotName = value;
    }

    /**
     * Gets the value of the topLevelToolkitAcronym property.
     * 
     *     
     */
    public String getTopLevelToolkitAcronym() {
        return topLevelToolkitAcronym;
    }

    /**
     * Sets the value of the topLevelToolkitAcronym property.
     * 
     *     
     */
    public void setTopLevelToolkitAcronym(String value) {
        this.topLevelToolkitAcronym = value;
    }

    /**
     * Gets the value of the topLevelToolkitName property.
     * 
     *     
     */
    public String getTopLevelToolkitName() {
        return topLevelToolkitName;
    }

    /**
     * Sets the value of the topLevelToolkitName property.
     * 
     *     
     */
    public void setTopLevelToolkitName(String value) {
        this.topLevelToolkitName = value;
    }

    /**
     * Gets the value of the processAppName property.
     * 
     *     
     */
    public String getProcessAppName() {
        return processAppName;
    }

    /**
     * Sets the value of the processAppName property.
     * 
     *     
     */
    public void setProcessAppName(String value) {
        this.processAppName = value;
    }

    /**
     * Gets the value of the processAppAcronym property.
     * 
     *     
     */
    public String getProcessAppAcronym() {
        return processAppAcronym;
    }

    /**
     * Sets the value of the processAppAcronym property.
     * 
     *     
     */
    public void setProcessAppAcronym(String value) {
        this.processAppAcronym = value;
    }

    /**
     * Gets the value of the trackName property.
     * 
     *     
     */
    public String getTrackName() {
        return trackName;
    }

    /**
     * Sets the value of the trackName property.
     * 
     *     
     */
    public void setTrackName(String value) {
        this.trackName = value;
    }

    /**
     * Gets the value of the isTip property.
     * 
     */
    public boolean isIsTip() {
        // The accessor is named isIsTip because the property itself is isTip and booleans take an
        // is prefix.
        return isTip;
    }

    /**
     * Sets the value of the isTip property.
     * 
     */
    public void setIsTip(boolean value) {
        this.isTip = value;
    }

    /**
     * Gets the value of the isDefault property.
     * 
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    /**
     * Sets the value of the isDefault property.
     * 
     */
    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }

}
