package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.math.BigInteger;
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
 *          A TaskDetails resource represents a specific task.
 *       
 * 
 * <p>Java class for TaskDetails complex type. <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.<br> <p/> 
 *  <pre>
 *  &lt;complexType name="TaskDetails">
 *    &lt;complexContent>
 *      &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *        &lt;sequence>
 *          &lt;element name="activationTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *          &lt;element name="clientTypes" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *          &lt;element name="completionTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" nillable="true"/>
 *          &lt;element name="containmentContextID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="dueTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" nillable="true"/>
 *          &lt;element name="kind" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="lastModificationTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *          &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="originator" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="owner" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}integer" nillable="true"/>
 *          &lt;element name="startTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" nillable="true"/>
 *          &lt;element name="state" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="tkiid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="piid" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *          &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="priorityName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="assignedTo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="assignedToType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="data" type="{http://rest.bpm.ibm.com/v1/data/task}ExternalTaskData"/>
 *          &lt;element name="milestone" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="externalActivityID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="serviceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;element name="runURL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *        &lt;/sequence>
 *      &lt;/extension>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 *  </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskDetails", propOrder = {
    "activationTime",
    "clientTypes",
    "completionTime",
    "containmentContextID",
    "description",
    "displayName",
    "dueTime",
    "kind",
    "lastModificationTime",
    "name",
    "originator",
    "owner",
    "priority",
    "startTime",
    "state",
    "tkiid",
    "piid",
    "status",
    "priorityName",
    "assignedTo",
    "assignedToType",
    "data",
    "milestone",
    "externalActivityID",
    "serviceID",
    "runURL"
})
public class TaskDetails
    extends Data
{

    // Fields bind directly under XmlAccessType.FIELD, so the field names are the element names and
    // must stay matched to the propOrder list; renaming one without updating propOrder makes the
    // JAXB context fail to build.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar activationTime;
    // No XmlElement here, so clientTypes is optional and repeatable (minOccurs 0, unbounded); null
    // and an empty list both marshal to no elements at all.
    protected List<String> clientTypes;
    // Required but nillable: the element is always written, and a null value goes out as xsi:nil
    // rather than being omitted, so readers must accept an explicit nil.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar completionTime;
    @XmlElement(required = true, nillable = true)
    protected String containmentContextID;
    @XmlElement(required = true, nillable = true)
    protected String description;
    @XmlElement(required = true, nillable = true)
    protected String displayName;
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dueTime;
    // Required and not nillable: a null kind is simply left out on marshal, which yields a
    // document the schema rejects; set it before sending.
    @XmlElement(required = true)
    protected String kind;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModificationTime;
    @XmlElement(required = true, nillable = true)
    protected String name;
    @XmlElement(required = true, nillable = true)
    protected String originator;
    @XmlElement(required = true, nillable = true)
    protected String owner;
    // BigInteger matches xsd:integer, which has no size limit, so a priority outside the long
    // range still round-trips without overflow.
    @XmlElement(required = true, nillable = true)
    protected BigInteger priority;
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlElement(required = true)
    protected String state;
    @XmlElement(required = true)
    protected String tkiid;
    @XmlElement(required = true, nillable = true)
    protected String piid;
    @XmlElement(required = true)
    protected String status;
    @XmlElement(required = true)
    protected String priorityName;
    @XmlElement(required = true)
    protected String assignedTo;
    @XmlElement(required = true)
    protected String assignedToType;
    // The nested ExternalTaskData element is required; leaving it null drops the whole element and
    // the output no longer fits the sequence.
    @XmlElement(required = true)
    protected ExternalTaskData data;
    @XmlElement(required = true)
    protected String milestone;
    @XmlElement(required = true)
    protected String externalActivityID;
    @XmlElement(required = true)
    protected String serviceID;
    // Last in propOrder, so runURL is always written after serviceID; element order follows
    // propOrder, not field order.
    @XmlElement(required = true)
    protected String runURL;

    /**
     * Gets the value of the activationTime property.
     * 
     *     
     */
    public XMLGregorianCalendar getActivationTime() {
        return activationTime;
    }

    /**
     * Sets the value of the activationTime property.
     * 
     *     
     */
    public void setActivationTime(XMLGregorianCalendar value) {
        this.activationTime = value;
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
        // Created lazily so callers never get null; unmarshalling fills this same list, so a
        // document with no clientTypes still yields an empty, writable list.
        if (clientTypes == null) {
            clientTypes = new ArrayList<String>();
        }
        // The live list is returned, not a copy, so edits by the caller change what is marshalled
        // next.
        return this.clientTypes;
    }

    /**
     * Gets the value of the completionTime property.
     * 
     *     
     */
    public XMLGregorianCalendar getCompletionTime() {
        return completionTime;
    }

    /**
     * Sets the value of the completionTime property.
     * 
     *     
     */
    public void setCompletionTime(XMLGregorianCalendar value) {
        this.completionTime = value;
    }

    /**
     * Gets the value of the containmentContextID property.
     * 
     *     
     */
    public String getContainmentContextID() {
        return containmentContextID;
    }

    /**
     * Sets the value of the containmentContextID property.
     * 
     *     
     */
    public void setContainmentContextID(String value) {
        this.containmentContextID = value;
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
     * Gets the value of the dueTime property.
     * 
     *     
     */
    public XMLGregorianCalendar getDueTime() {
        return dueTime;
    }

    /**
     * Sets the value of the dueTime property.
     * 
     *     
     */
    public void setDueTime(XMLGregorianCalendar value) {
        this.dueTime = value;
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
     * Gets the value of the lastModificationTime property.
     * 
     *     
     */
    public XMLGregorianCalendar getLastModificationTime() {
        return lastModificationTime;
    }

    /**
     * Sets the value of the lastModificationTime property.
     * 
     *     
     */
    public void setLastModificationTime(XMLGregorianCalendar value) {
        this.lastModificationTime = value;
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
     * Gets the value of the originator property.
     * 
     *     
     */
    public String getOriginator() {
        return originator;
    }

    /**
     * Sets the value of the originator property.
     * 
     *     
     */
    public void setOriginator(String value) {
        this.originator = value;
    }

    /**
     * Gets the value of the owner property.
     * 
     *     
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     * 
     *     
     */
    public void setOwner(String value) {
        this.owner = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     *     
     */
    public BigInteger getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     *     
     */
    public void setPriority(BigInteger value) {
        // Null is allowed here and marshals as a nil priority, since the element is nillable.
        this.priority = value;
    }

    /**
     * Gets the value of the startTime property.
     * 
     *     
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     *     
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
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
     * Gets the value of the tkiid property.
     * 
     *     
     */
    public String getTkiid() {
        return tkiid;
    }

    /**
     * Sets the value of the tkiid property.
     * 
     *     
     */
    public void setTkiid(String value) {
        this.tkiid = value;
    }

    /**
     * Gets the value of the piid property.
     * 
     *     
     */
    public String getPiid() {
        return piid;
    }

    /**
     * Sets the value of the piid property.
     * 
     *     
     */
    public void setPiid(String value) {
        this.piid = value;
    }

    /**
     * Gets the value of the status property.
     * 
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the priorityName property.
     * 
     *     
     */
    public String getPriorityName() {
        return priorityName;
    }

    /**
     * Sets the value of the priorityName property.
     * 
     *     
     */
    public void setPriorityName(String value) {
        this.priorityName = value;
    }

    /**
     * Gets the value of the assignedTo property.
     * 
     *     
     */
    public String getAssignedTo() {
        return assignedTo;
    }

    /**
     * Sets the value of the assignedTo property.
     * 
     *     
     */
    public void setAssignedTo(String value) {
        this.assignedTo = value;
    }

    /**
     * Gets the value of the assignedToType property.
     * 
     *     
     */
    public String getAssignedToType() {
        return assignedToType;
    }

    /**
     * Sets the value of the assignedToType property.
     * 
     *     
     */
    public void setAssignedToType(String value) {
        this.assignedToType = value;
    }

    /**
     * Gets the value of the data property.
     * 
     *     
     */
    public ExternalTaskData getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     *     
     */
    public void setData(ExternalTaskData value) {
        // Stores the reference as given, so later changes to the passed object show up in this
        // task's output.
        this.data = value;
    }

    /**
     * Gets the value of the milestone property.
     * 
     *     
     */
    public String getMilestone() {
        return milestone;
    }

    /**
     * Sets the value of the milestone property.
     * 
     *     
     */
    public void setMilestone(String value) {
        this.milestone = value;
    }

    /**
     * Gets the value of the externalActivityID property.
     * 
     *     
     */
    public String getExternalActivityID() {
        return externalActivityID;
    }

    /**
     * Sets the value of the externalActivityID property.
     * 
     *     
     */
    public void setExternalActivityID(String value) {
        this.externalActivityID = value;
    }

    /**
     * Gets the value of the serviceID property.
     * 
     *     
     */
    public String getServiceID() {
        return serviceID;
    }

    /**
     * Sets the value of the serviceID property.
     * 
     *     
     */
    public void setServiceID(String value) {
        this.serviceID = value;
    }

    /**
     * Gets the value of the runURL property.
     * 
     *     
     */
    public String getRunURL() {
        return runURL;
    }

    /**
     * Sets the value of the runURL property.
     * 
     *     
     */
    public void setRunURL(String value) {
        this.runURL = value;
    }

}
