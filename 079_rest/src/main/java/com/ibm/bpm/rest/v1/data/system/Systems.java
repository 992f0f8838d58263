package com.ibm.bpm.rest.v1.data.system;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Systems complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Systems">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="systemID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="systemType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="buildLevel" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="groupWorkItemsEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="substitutionEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="substitutionManagementRestrictedToAdministrators" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="taskHistoryEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="workBasketsEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="businessCategoriesEnabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="apiVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="supports" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="hostname" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Systems", propOrder = {
    "systemID",
    "systemType",
    "version",
    "buildLevel",
    "groupWorkItemsEnabled",
    "substitutionEnabled",
    "substitutionManagementRestrictedToAdministrators",
    "taskHistoryEnabled",
    "workBasketsEnabled",
    "businessCategoriesEnabled",
    "apiVersion",
    "supports",
    "hostname"
})
public class Systems {

    // String fields are required by the schema but may still be null after unmarshalling
    // unvalidated input.
    @XmlElement(required = true)
    protected String systemID;
    @XmlElement(required = true)
    protected String systemType;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String buildLevel;
    // The six flags are primitives defaulting to false, so a missing element in input is
    // indistinguishable from an explicit false.
    protected boolean groupWorkItemsEnabled;
    protected boolean substitutionEnabled;
    protected boolean substitutionManagementRestrictedToAdministrators;
    protected boolean taskHistoryEnabled;
    protected boolean workBasketsEnabled;
    protected boolean businessCategoriesEnabled;
    @XmlElement(required = true)
    protected String apiVersion;
    // The schema has minOccurs 1 here, yet the list starts null and an empty list is written as no
    // elements.
    protected List<String> supports;
    // hostname comes after supports in propOrder, so it is marshalled last.
    @XmlElement(required = true)
    protected String hostname;

    /**
     * Gets the value of the systemID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemID() {
        return systemID;
    }

    /**
     * Sets the value of the systemID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemID(String value) {
        this.systemID = value;
    }

    /**
     * Gets the value of the systemType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemType() {
        return systemType;
    }

    /**
     * Sets the value of the systemType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemType(String value) {
        this.systemType = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the buildLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBuildLevel() {
        return buildLevel;
    }

    /**
     * Sets the value of the buildLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBuildLevel(String value) {
        this.buildLevel = value;
    }

    /**
     * Gets the value of the groupWorkItemsEnabled property.
     * 
     */
    public boolean isGroupWorkItemsEnabled() {
        return groupWorkItemsEnabled;
    }

    /**
     * Sets the value of the groupWorkItemsEnabled property.
     * 
     */
    public void setGroupWorkItemsEnabled(boolean value) {
        this.groupWorkItemsEnabled = value;
    }

    /**
     * Gets the value of the substitutionEnabled property.
     * 
     */
    public boolean isSubstitutionEnabled() {
        return substitutionEnabled;
    }

    /**
     * Sets the value of the substitutionEnabled property.
     * 
     */
    public void setSubstitutionEnabled(boolean value) {
        this.substitutionEnabled = value;
    }

    /**
     * Gets the value of the substitutionManagementRestrictedToAdministrators property.
     * 
     */
    public boolean isSubstitutionManagementRestrictedToAdministrators() {
        return substitutionManagementRestrictedToAdministrators;
    }

    /**
     * Sets the value of the substitutionManagementRestrictedToAdministrators property.
     * 
     */
    public void setSubstitutionManagementRestrictedToAdministrators(boolean value) {
        this.substitutionManagementRestrictedToAdministrators = value;
    }

    /**
     * Gets the value of the taskHistoryEnabled property.
     * 
     */
    public boolean isTaskHistoryEnabled() {
        return taskHistoryEnabled;
    }

    /**
     * Sets the value of the taskHistoryEnabled property.
     * 
     */
    public void setTaskHistoryEnabled(boolean value) {
        this.taskHistoryEnabled = value;
    }

    /**
     * Gets the value of the workBasketsEnabled property.
     * 
     */
    public boolean isWorkBasketsEnabled() {
        return workBasketsEnabled;
    }

    /**
     * Sets the value of the workBasketsEnabled property.
     * 
     */
    public void setWorkBasketsEnabled(boolean value) {
        this.workBasketsEnabled = value;
    }

    /**
     * Gets the value of the businessCategoriesEnabled property.
     * 
     */
    public boolean isBusinessCategoriesEnabled() {
        return businessCategoriesEnabled;
    }

    /**
     * Sets the value of the businessCategoriesEnabled property.
     * 
     */
    public void setBusinessCategoriesEnabled(boolean value) {
        this.businessCategoriesEnabled = value;
    }

    /**
     * Gets the value of the apiVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * Sets the value of the apiVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApiVersion(String value) {
        this.apiVersion = value;
    }

    /**
     * Gets the value of the supports property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the supports property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSupports().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getSupports() {
        // Lazy creation keeps the getter non-null; items are added via the returned live list
        // since there is no setter.
        if (supports == null) {
            supports = new ArrayList<String>();
        }
        // The same instance is returned on each call, so every caller shares one list.
        return this.supports;
    }

    /**
     * Gets the value of the hostname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Sets the value of the hostname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostname(String value) {
        this.hostname = value;
    }

}
