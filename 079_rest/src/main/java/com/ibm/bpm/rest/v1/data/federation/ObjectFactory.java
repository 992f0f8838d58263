/*
 * Wraps objects from the task, query, process, system and exception packages as global XML
 * elements in the federation namespace. Each of the fifteen factory methods pairs one cached QName
 * with the value's class and returns a new JAXBElement around the caller's object. Marshalling
 * then writes that object under the federation element name rather than under any root name of its
 * own. The @XmlElementDecl on each method lets a JAXBContext that includes this registry map those
 * element names back to the same classes when unmarshalling, returning a JAXBElement whose value
 * is the bound object.
 */
package com.ibm.bpm.rest.v1.data.federation;

import com.ibm.bpm.rest.v1.data.exception.ExceptionData;
import com.ibm.bpm.rest.v1.data.process.Event;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.rest.v1.data.query.QueryAttributes;
import com.ibm.bpm.rest.v1.data.query.QueryList;
import com.ibm.bpm.rest.v1.data.query.QueryResultSet;
import com.ibm.bpm.rest.v1.data.query.QueryResultSetCount;
import com.ibm.bpm.rest.v1.data.system.SystemMetadata;
import com.ibm.bpm.rest.v1.data.task.TaskActions;
import com.ibm.bpm.rest.v1.data.task.TaskBulkOperationResponse;
import com.ibm.bpm.rest.v1.data.task.TaskClaimResult;
import com.ibm.bpm.rest.v1.data.task.TaskClientSettings;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;
import com.ibm.bpm.rest.v1.data.task.TaskTemplate;
import com.ibm.bpm.rest.v1.data.task.TaskTemplateClientSettings;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * A jaxb Object Factory class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _TaskClientSettings_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskClientSettings");
    private final static QName _ProcessDetails_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "ProcessDetails");
    private final static QName _QueryResultSetCount_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "QueryResultSetCount");
    private final static QName _TaskBulkOperationResponse_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskBulkOperationResponse");
    private final static QName _TaskClaimResult_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskClaimResult");
    private final static QName _Event_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "Event");
    private final static QName _ExceptionData_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "ExceptionData");
    private final static QName _TaskActions_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskActions");
    private final static QName _QueryAttributes_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "QueryAttributes");
    private final static QName _TaskTemplate_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskTemplate");
    private final static QName _SystemMetadata_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "SystemMetadata");
    private final static QName _TaskDetails_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskDetails");
    private final static QName _QueryResultSet_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "QueryResultSet");
    private final static QName _QueryList_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "QueryList");
    /**
     * As with the other fourteen constants, the local part here equals the simple name of the
     * class being wrapped.
     */
    private final static QName _TaskTemplateClientSettings_QNAME = new QName("http://rest.bpm.ibm.com/v1/data/federation", "TaskTemplateClientSettings");


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ibm.bpm.rest.v1.data.federation
     * 
     */
    public ObjectFactory() {
    }


    /**
     * Unmarshalling a federation TaskClientSettings element resolves to the declared type of this
     * method, TaskClientSettings.
     */
    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskClientSettings")
    public JAXBElement<TaskClientSettings> createTaskClientSettings(TaskClientSettings value) {
        // The null third argument is the scope, which JAXBElement treats as global, matching the
        // top-level declaration above; passing a TaskClientSettings gives an element named
        // TaskClientSettings in the federation namespace.
        return new JAXBElement<TaskClientSettings>(_TaskClientSettings_QNAME, TaskClientSettings.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "ProcessDetails")
    public JAXBElement<ProcessDetails> createProcessDetails(ProcessDetails value) {
        // JAXBElement accepts a null value, and the element then reports itself as nil instead of
        // failing.
        return new JAXBElement<ProcessDetails>(_ProcessDetails_QNAME, ProcessDetails.class, null, value);
    }

    /**
     * QueryResultSetCount and QueryResultSet get separate element names, so a reader can tell a
     * count reply from a full result set by the element name alone.
     */
    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "QueryResultSetCount")
    public JAXBElement<QueryResultSetCount> createQueryResultSetCount(QueryResultSetCount value) {
        return new JAXBElement<QueryResultSetCount>(_QueryResultSetCount_QNAME, QueryResultSetCount.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskBulkOperationResponse")
    public JAXBElement<TaskBulkOperationResponse> createTaskBulkOperationResponse(TaskBulkOperationResponse value) {
        // Only the value varies between calls, because the name and declared type are fixed
        // class-level values; each call builds a fresh wrapper, so two calls with the same object
        // yield two distinct JAXBElements.
        return new JAXBElement<TaskBulkOperationResponse>(_TaskBulkOperationResponse_QNAME, TaskBulkOperationResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskClaimResult")
    public JAXBElement<TaskClaimResult> createTaskClaimResult(TaskClaimResult value) {
        return new JAXBElement<TaskClaimResult>(_TaskClaimResult_QNAME, TaskClaimResult.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "Event")
    public JAXBElement<Event> createEvent(Event value) {
        // Event is a process-package type, but this wrapper places it under the federation
        // namespace with the local name Event.
        return new JAXBElement<Event>(_Event_QNAME, Event.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "ExceptionData")
    public JAXBElement<ExceptionData> createExceptionData(ExceptionData value) {
        // The same ExceptionData class also appears as the Data child of RestRuntimeException in
        // the exception namespace; here it becomes a standalone element in the federation
        // namespace.
        return new JAXBElement<ExceptionData>(_ExceptionData_QNAME, ExceptionData.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskActions")
    public JAXBElement<TaskActions> createTaskActions(TaskActions value) {
        return new JAXBElement<TaskActions>(_TaskActions_QNAME, TaskActions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "QueryAttributes")
    public JAXBElement<QueryAttributes> createQueryAttributes(QueryAttributes value) {
        // QueryAttributes and QueryList are wrapped the same way as the result-set types, each
        // under its own element name.
        return new JAXBElement<QueryAttributes>(_QueryAttributes_QNAME, QueryAttributes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskTemplate")
    public JAXBElement<TaskTemplate> createTaskTemplate(TaskTemplate value) {
        // TaskTemplate and TaskTemplateClientSettings are registered separately from TaskDetails
        // and TaskClientSettings, so template and instance data never share an element name.
        return new JAXBElement<TaskTemplate>(_TaskTemplate_QNAME, TaskTemplate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "SystemMetadata")
    public JAXBElement<SystemMetadata> createSystemMetadata(SystemMetadata value) {
        // SystemMetadata comes from the system package and is the only type here taken from that
        // package.
        return new JAXBElement<SystemMetadata>(_SystemMetadata_QNAME, SystemMetadata.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskDetails")
    public JAXBElement<TaskDetails> createTaskDetails(TaskDetails value) {
        return new JAXBElement<TaskDetails>(_TaskDetails_QNAME, TaskDetails.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "QueryResultSet")
    public JAXBElement<QueryResultSet> createQueryResultSet(QueryResultSet value) {
        // Pairs with the QueryResultSetCount declaration above; the wrapped class, not the element
        // name, decides how the content is bound.
        return new JAXBElement<QueryResultSet>(_QueryResultSet_QNAME, QueryResultSet.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "QueryList")
    public JAXBElement<QueryList> createQueryList(QueryList value) {
        return new JAXBElement<QueryList>(_QueryList_QNAME, QueryList.class, null, value);
    }

    @XmlElementDecl(namespace = "http://rest.bpm.ibm.com/v1/data/federation", name = "TaskTemplateClientSettings")
    public JAXBElement<TaskTemplateClientSettings> createTaskTemplateClientSettings(TaskTemplateClientSettings value) {
        // This is the last of the fifteen declarations; a new federation element needs both a
        // constant and a method like this one.
        return new JAXBElement<TaskTemplateClientSettings>(_TaskTemplateClientSettings_QNAME, TaskTemplateClientSettings.class, null, value);
    }

}
