/*
 * Declares the operations callers use on the workflow engine: looking up process diagrams,
 * services, classes and external activities by name or id, getting workflow managers, creating
 * data objects and execution jobs, and starting processes or finishing tasks for a user.
 * InternalAPIManager builds one implementation and calls initializeOnStartup on it once before
 * handing it out. All methods declare throws Exception except the two initializers, the ad hoc
 * class name getter and the two has-checks.
 */
package com.ibm.bpm.rest.internal;

import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.client.persistence.ExternalActivity;
import com.alvilin.client.persistence.ExternalActivityParameter;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionJob;
import com.alvilin.core.TWObject;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.psapi.data.BPD;
import com.alvilin.psapi.data.BPDInstance;
import com.alvilin.psapi.data.Task;
import com.alvilin.psapi.data.User;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerBean;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface InternalAPI{

    BPDBusinessProcessDiagramImpl findBPDByName(String procName) throws Exception;

    BPDBusinessProcessDiagramImpl findBPDById(ID<POType.BPD> id, VersioningContext versioningContext) throws Exception;

    List<String> getAllBPDs() throws Exception;

    /**
     * Returns the concrete EJBWorkflowManagerBean, while the service and task variants below
     * return only EJBWorkflowManagerInterface.
     */
    EJBWorkflowManagerBean getWFMForAdhoc(TWProcess adhocService) throws Exception;

    EJBWorkflowManagerInterface getWFMForService(TWProcess adhocService) throws Exception;

    EJBWorkflowManagerInterface getWFMForTask() throws Exception;

    /**
     * These three each map a different source type to a TWClass: a process parameter, a class
     * property, or an external-activity parameter.
     */
    TWClass getTWClassForParameter(TWProcessParameter parameter) throws Exception;

    TWClass getTWClassForClassParam(TWClassProperty property) throws Exception;

    TWClass getTWClassForExtActivityParam(ExternalActivityParameter parameter) throws Exception;

    /**
     * findServiceByName is overloaded: by name only, by name with a version string, or by name
     * with a VersioningContext, the same versioning type findBPDById takes.
     */
    TWProcess findServiceByName(String serviceName) throws Exception;

    TWProcess findServiceById(String serviceId) throws Exception;

    TWProcess findServiceByName(String serviceName, String serviceVersion) throws Exception;

    TWProcess findServiceByName(String serviceName, VersioningContext versioningContext) throws Exception;

    TWClass getTWClassFromName(String className) throws Exception;

    public TWClass getTWClassForVariable(TWProcessVariable var) throws Exception;

    public TWObject createObjectFromKlass(TWClass klass) throws Exception;

    public TWObject createListFromKlass(TWClass klass) throws Exception;

    ExecutionJob createJob(ExecutionContext executionContext, TWProcess process, TWProcessItem item) throws Exception;

    void initializeOnStartup();

    /**
     * Takes the current process and diagram, whereas initializeOnStartup takes nothing and is
     * called once by InternalAPIManager.
     */
    void initializeOnCalls(TWProcess thisProcess, BPDBusinessProcessDiagramImpl bpdDiagram);

    String getServiceADHocClassName();

    /**
     * These two checks declare no exception, so they can be tested before getExternalActFromTask
     * or getServiceForTask, which may throw.
     */
    boolean hasExternalActivityAttached(Task task);

    boolean hasProcessAttached(Task task);

    TWProcess getServiceForTask(Task task) throws Exception;

    /**
     * The task is identified by a BigDecimal id, the same numeric type startBPD returns, and the
     * result is an untyped Object.
     */
    Object finishTask(BigDecimal taskID, User user, HttpServletRequest request, String outcome) throws Exception;

    String calcBPDName(BPD bpdSummary) throws Exception;

    String calcServiceName(TWProcess process) throws Exception;

    BigDecimal startBPD(BPDBusinessProcessDiagramImpl bpd, Map<Object, Object> params) throws Exception;

    ExternalActivity getExternalActFromTask(Task task) throws Exception;

    ExternalActivity findExternalActivityById(String serviceId) throws Exception;

    ArrayList<HashMap<String, Object>> getFavorites() throws Exception;

    BPD getBPDFromInstance(BPDInstance initialInstance) throws Exception;
}
