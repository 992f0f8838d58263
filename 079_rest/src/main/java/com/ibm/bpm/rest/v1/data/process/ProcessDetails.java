/*
 * JAXB-bound snapshot of one process instance: timestamps, name and state strings, template, app
 * and snapshot identifiers, error text, due dates, then lists of comments, tasks and documents, a
 * data string and a diagram, written in the propOrder sequence. Scalar fields have plain getters
 * and setters with no checks. The three lists have only getters, which create them on first use,
 * so callers add to the returned list. The tasks list holds TaskDetails from the task package, so
 * one response carries both process and task data.
 */
package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.root.Data;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDetails", propOrder = {
        "creationTime",
        "description",
        "executionState",
        "lastModificationTime",
        "name",
        "piid",
        "processTemplateID",
        "processTemplateName",
        "processAppName",
        "processAppAcronym",
        "snapshotName",
        "snapshotID",
        "instanceError",
        "dueDate",
        "predictedDueDate",
        "comments",
        "tasks",
        "documents",
        "data",
        "diagram"
})
public class ProcessDetails
    extends Data {

    // The dateTime schema type makes JAXB write this calendar in XML Schema dateTime form, and a
    // null value is not rejected.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationTime;
    // Because this field is nillable, a null description is written as an element marked
    // xsi:nil="true" instead of being left out.
    @XmlElement(required = true, nillable = true)
    protected String description;
    @XmlElement(required = true)
    protected String executionState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModificationTime;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String piid;
    @XmlElement(required = true)
    protected String processTemplateID;
    @XmlElement(required = true)
    protected String processTemplateName;
    // This field and the next three are nillable, so null becomes an xsi:nil element. Other
    // required strings such as name or instanceError lack nillable and get no such marker.
    @XmlElement(required = true, nillable = true)
    protected String processAppName;
    @XmlElement(required = true, nillable = true)
    protected String processAppAcronym;
    @XmlElement(required = true, nillable = true)
    protected String snapshotName;
    @XmlElement(required = true, nillable = true)
    protected String snapshotID;
    @XmlElement(required = true)
    protected String instanceError;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dueDate;
    // This value is stored separately from dueDate; nothing here compares the two or derives one
    // from the other.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar predictedDueDate;
    // None of the three lists below has an XmlElement annotation, so each maps to an optional
    // repeated element named after its field. Null and empty both produce no elements.
    protected List<CommentsType> comments;
    // Marshalling a process also writes the element content of each TaskDetails in this list.
    protected List<TaskDetails> tasks;
    protected List<DocumentsType> documents;
    // This is carried as a single string, and this class does not parse anything inside it.
    @XmlElement(required = true)
    protected String data;
    @XmlElement(required = true)
    protected DiagramType diagram;

    public XMLGregorianCalendar getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(XMLGregorianCalendar value) {
        this.creationTime = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getExecutionState() {
        return executionState;
    }
    public void setExecutionState(String value) {
        this.executionState = value;
    }

    public XMLGregorianCalendar getLastModificationTime() {
        return lastModificationTime;
    }

    public void setLastModificationTime(XMLGregorianCalendar value) {
        this.lastModificationTime = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPiid() {
        return piid;
    }

    public void setPiid(String value) {
        this.piid = value;
    }

    public String getProcessTemplateID() {
        return processTemplateID;
    }

    public void setProcessTemplateID(String value) {
        this.processTemplateID = value;
    }

    public String getProcessTemplateName() {
        return processTemplateName;
    }

    public void setProcessTemplateName(String value) {
        this.processTemplateName = value;
    }

    public String getProcessAppName() {
        return processAppName;
    }

    public void setProcessAppName(String value) {
        this.processAppName = value;
    }

    public String getProcessAppAcronym() {
        return processAppAcronym;
    }

    public void setProcessAppAcronym(String value) {
        this.processAppAcronym = value;
    }

    public String getSnapshotName() {
        return snapshotName;
    }

    public void setSnapshotName(String value) {
        this.snapshotName = value;
    }

    public String getSnapshotID() {
        return snapshotID;
    }

    public void setSnapshotID(String value) {
        this.snapshotID = value;
    }

    public String getInstanceError() {
        return instanceError;
    }

    public void setInstanceError(String value) {
        this.instanceError = value;
    }

    public XMLGregorianCalendar getDueDate() {
        return dueDate;
    }

    public void setDueDate(XMLGregorianCalendar value) {
        this.dueDate = value;
    }

    public XMLGregorianCalendar getPredictedDueDate() {
        return predictedDueDate;
    }

    public void setPredictedDueDate(XMLGregorianCalendar value) {
        this.predictedDueDate = value;
    }

    // The getter creates the list on first call and returns the live list. Edits through that list
    // change this object, and there is no setter to replace it.
    public List<CommentsType> getComments() {
        if (comments == null) {
            comments = new ArrayList<CommentsType>();
        }
        return this.comments;
    }

    public List<TaskDetails> getTasks() {
        if (tasks == null) {
            tasks = new ArrayList<TaskDetails>();
        }
        return this.tasks;
    }

    public List<DocumentsType> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<DocumentsType>();
        }
        return this.documents;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    // The setter stores the DiagramType reference as given, so later changes made to that same
    // diagram object show up here as well.
    public DiagramType getDiagram() {
        return diagram;
    }

    public void setDiagram(DiagramType value) {
        this.diagram = value;
    }

}
