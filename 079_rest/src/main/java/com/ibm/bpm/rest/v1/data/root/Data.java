/*
 * Declares the empty, abstract base type that every REST data payload shares; the query package's
 * QueryAttributes, QueryList, QueryResultSet and QueryResultSetCount all extend it. It holds no
 * fields or state, so it gives subclasses no behaviour and serves only as a common JAXB type. The
 * @XmlSeeAlso list ties the subclasses to it. When a JAXB context is built from Data, those
 * classes are loaded as well, so a value declared as Data can be written and read as whichever
 * listed subclass it really is. Because the class is abstract, JAXB never creates a bare Data.
 */
package com.ibm.bpm.rest.v1.data.root;

import com.ibm.bpm.rest.v1.data.process.ActionResult;
import com.ibm.bpm.rest.v1.data.process.BPDModel;
import com.ibm.bpm.rest.v1.data.process.Event;
import com.ibm.bpm.rest.v1.data.process.JSReturnData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.rest.v1.data.process.SendMessageStatus;
import com.ibm.bpm.rest.v1.data.query.QueryAttributes;
import com.ibm.bpm.rest.v1.data.query.QueryList;
import com.ibm.bpm.rest.v1.data.query.QueryResultSet;
import com.ibm.bpm.rest.v1.data.query.QueryResultSetCount;
import com.ibm.bpm.rest.v1.data.search.PerformanceInstanceDetails;
import com.ibm.bpm.rest.v1.data.search.PerformanceSearchDetails;
import com.ibm.bpm.rest.v1.data.search.SearchDetails;
import com.ibm.bpm.rest.v1.data.search.SearchMetaResult;
import com.ibm.bpm.rest.v1.data.search.SearchMetaTypedResult;
import com.ibm.bpm.rest.v1.data.service.CurrentlyRunning;
import com.ibm.bpm.rest.v1.data.service.Result;
import com.ibm.bpm.rest.v1.data.service.ServiceModel;
import com.ibm.bpm.rest.v1.data.service.ServiceRunModel;
import com.ibm.bpm.rest.v1.data.system.ExposedItems;
import com.ibm.bpm.rest.v1.data.system.ProcessApps;
import com.ibm.bpm.rest.v1.data.system.SystemMetadata;
import com.ibm.bpm.rest.v1.data.task.ExternalActivityModel;
import com.ibm.bpm.rest.v1.data.task.TaskActions;
import com.ibm.bpm.rest.v1.data.task.TaskBulkOperation;
import com.ibm.bpm.rest.v1.data.task.TaskBulkOperationResponse;
import com.ibm.bpm.rest.v1.data.task.TaskClaimResult;
import com.ibm.bpm.rest.v1.data.task.TaskClientSettings;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;
import com.ibm.bpm.rest.v1.data.task.TaskStartData;
import com.ibm.bpm.rest.v1.data.task.TaskTemplate;
import com.ibm.bpm.rest.v1.data.task.TaskTemplateClientSettings;
import com.ibm.bpm.rest.v1.data.usergroup.Group;
import com.ibm.bpm.rest.v1.data.usergroup.GroupList;
import com.ibm.bpm.rest.v1.data.usergroup.User;
import com.ibm.bpm.rest.v1.data.usergroup.UserList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Data complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Data">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * All properties in this bean are prefixed with "get" or "set"
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Data")
@XmlSeeAlso({
    // JAXB only knows a subclass here if it appears in this list or is registered some other way.
    // A new Data subclass that is left out cannot be bound through a context built from Data, even
    // though it compiles and extends Data correctly. Order in the list does not matter. Each entry
    // must be a class whose import above resolves, or the build fails.
    JSReturnData.class,
    SendMessageStatus.class,
    ActionResult.class,
    ProcessDetails.class,
    BPDModel.class,
    Event.class,
    TaskStartData.class,
    TaskTemplateClientSettings.class,
    ExternalActivityModel.class,
    TaskBulkOperation.class,
    TaskBulkOperationResponse.class,
    TaskClientSettings.class,
    TaskClaimResult.class,
    TaskActions.class,
    TaskDetails.class,
    TaskTemplate.class,
    QueryResultSetCount.class,
    QueryList.class,
    QueryResultSet.class,
    QueryAttributes.class,
    PerformanceSearchDetails.class,
    SearchDetails.class,
    SearchMetaTypedResult.class,
    SearchMetaResult.class,
    PerformanceInstanceDetails.class,
    ServiceRunModel.class,
    ServiceModel.class,
    CurrentlyRunning.class,
    Result.class,
    ExposedItems.class,
    ProcessApps.class,
    SystemMetadata.class,
    UserList.class,
    User.class,
    GroupList.class,
    Group.class
})
public abstract class Data {


}
