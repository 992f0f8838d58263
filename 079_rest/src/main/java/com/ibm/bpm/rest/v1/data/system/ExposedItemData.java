package com.ibm.bpm.rest.v1.data.system;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExposedItemData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExposedItemData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="runURL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="itemID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="processAppID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="snapshotID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="display" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="subtype" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="startURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isDefault" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="snapshotName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="snapshotCreatedOn" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExposedItemData", propOrder = {
    "id",
    "type",
    "runURL",
    "itemID",
    "processAppID",
    "snapshotID",
    "display",
    "subtype",
    "startURL",
    "isDefault",
    "snapshotName",
    "snapshotCreatedOn"
})
public class ExposedItemData {

    // The XML element is named ID while the Java field is id, so propOrder lists "id"; renaming
    // either side breaks the binding.
    @XmlElement(name = "ID", required = true)
    protected String id;
    // Every element here is required in the schema, but JAXB does not check this on unmarshal
    // unless a schema is set, so fields can still be null.
    @XmlElement(required = true)
    protected String type;
    // The propOrder above fixes the output element order; a new field must be added there too or
    // context creation fails.
    @XmlElement(required = true)
    protected String runURL;
    @XmlElement(required = true)
    protected String itemID;
    @XmlElement(required = true)
    protected String processAppID;
    @XmlElement(required = true)
    protected String snapshotID;
    @XmlElement(required = true)
    protected String display;
    // What the launch list of the federated server (050) reads: the kind of an exposed service, the
    // URL that starts a process, and the snapshot, of which it keeps the newest default one per app.
    @XmlElement
    protected String subtype;
    @XmlElement
    protected String startURL;
    protected boolean isDefault;
    @XmlElement
    protected String snapshotName;
    @XmlElement
    protected String snapshotCreatedOn;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        // Returns null when the ID element was absent or never set.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        // No validation is done here; null is accepted and is omitted on marshal despite required
        // = true.
        this.id = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the runURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRunURL() {
        return runURL;
    }

    /**
     * Sets the value of the runURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRunURL(String value) {
        this.runURL = value;
    }

    /**
     * Gets the value of the itemID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * Sets the value of the itemID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemID(String value) {
        this.itemID = value;
    }

    /**
     * Gets the value of the processAppID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessAppID() {
        return processAppID;
    }

    /**
     * Sets the value of the processAppID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessAppID(String value) {
        this.processAppID = value;
    }

    /**
     * Gets the value of the snapshotID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSnapshotID() {
        return snapshotID;
    }

    /**
     * Sets the value of the snapshotID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSnapshotID(String value) {
        this.snapshotID = value;
    }

    /**
     * Gets the value of the display property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplay() {
        return display;
    }

    /**
     * Sets the value of the display property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplay(String value) {
        this.display = value;
    }

    public void setSubtype(String value) {
        this.subtype = value;
    }

    public void setStartURL(String value) {
        this.startURL = value;
    }

    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }

    public void setSnapshotName(String value) {
        this.snapshotName = value;
    }

    public void setSnapshotCreatedOn(String value) {
        this.snapshotCreatedOn = value;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getStartURL() {
        return startURL;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public String getSnapshotCreatedOn() {
        return snapshotCreatedOn;
    }

}
