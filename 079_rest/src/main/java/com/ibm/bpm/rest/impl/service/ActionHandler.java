/*
 * Base class for the per-action handlers that the service REST resources build for each request.
 * It keeps the servlet request, HTTP headers and runner instance id passed to its constructor.
 * Subclasses implement handleAction to build the JAX-RS response. They can use the shared lookups:
 * the execution context of a session runner, a task by numeric id, and the client's accepted
 * locales.
 */
package com.ibm.bpm.rest.impl.service;

import com.alvilin.client.persistence.Task;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.core.TaskUtil;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

abstract public class ActionHandler {

    private static final Logger logger = Logger.getLogger(ActionHandler.class
            .getName());

    protected HttpServletRequest request;
    protected HttpHeaders headers;

    protected String instanceId;
    /**
     * Optional selector, set through setParts before handleAction. ResumeActionHandler passes it
     * to the runner and to the response mapping; it stays null if never set.
     */
    protected String parts;

    public ActionHandler(HttpServletRequest request, HttpHeaders headers,
            String instanceId) {
        this.request = request;
        this.headers = headers;
        this.instanceId = instanceId;
    }

    /**
     * Runs the action using the constructor values and any setter values; exceptions propagate,
     * and ServiceResource turns them into an error response.
     */
    public abstract Response handleAction() throws Exception;

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }


    /** The execution context of the service (key "@n") or task (its id) running in this session, or null. */
    protected ExecutionContext getExecutionContext(String instanceId) throws Exception {
        ServiceRunner runner = ServiceRunnerManager.getInstance(request).getRunner(instanceId);
        // Null both when no runner is registered for the id and when its manager is not an
        // EJBWorkflowManagerBean, so callers must handle null.
        return runner != null && runner.mgr instanceof EJBWorkflowManagerBean ? ((EJBWorkflowManagerBean) runner.mgr).getExecutionContext() : null;
    }

    protected Task getTask(BigDecimal taskId) throws AlraNoException {
        // The raw number is wrapped in a Task-typed ID before the lookup.
        return TaskUtil.getTask(ID.get(POType.Task, taskId));
    }

    protected List<Locale> getLocales() {
        // Locales come from the Accept-Language header through the JAX-RS HttpHeaders API.
        return headers.getAcceptableLanguages();
    }
}
