/*
 * Starts a service named or identified by the instance id and returns its run outcome. An id
 * containing "@" is looked up by name; otherwise the type prefix is stripped and it is looked up
 * by id. If createTask parses as true, a task is created for the current user to start the service
 * and is run through a task runner; otherwise a new "@n" service runner runs it. The result map
 * and request parts become a ServiceRunModel in a 200 response.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.jaxb.mapping.ServiceDataMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.service.ServiceRunModel;
import com.ibm.bpm.wle.api.ObjectDoesNotExistException;
import com.alvilin.client.delegate.TaskDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.DependencyPath;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.ReferenceHelper;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.data.Task;
import com.alvilin.data.TaskCreationResult;
import com.alvilin.psapi.data.User;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class StartActionHandler extends ActionHandler {

    private static final Logger logger = Logger
            .getLogger(StartActionHandler.class.getName());

    private String createTask;

    public StartActionHandler(HttpServletRequest request, HttpHeaders headers,
            String identifier) {
        super(request, headers, identifier);
    }

    public void set(String createTask) {
        setCreateTask(createTask);
    }

    public String getCreateTask() {
        return createTask;
    }

    public void setCreateTask(String createTask) {
        this.createTask = createTask;
    }

    @Override
    public Response handleAction() throws Exception {
        logger.entering(StartActionHandler.class.getName(), "handleAction",
                instanceId);
        TWProcess service;
        
        // Any "@" anywhere selects the by-name lookup.
        if ( instanceId.contains("@")) {
            // by name form
            service = InternalAPIManager.getAPI().findServiceByName(instanceId);
        }
        else {
            // by id form
            service = InternalAPIManager.getAPI().findServiceById(instanceId.replace(POType.TWProcess.getId()+".", ""));
        }
        
        // An unknown service fails with ObjectDoesNotExistException carrying the identifier.
        if (service == null) {
            throw new ObjectDoesNotExistException(new Object[]{instanceId});
        }

        HashMap<String, Object> result = null;
        

        // Boolean.valueOf is true only for "true" in any case; null, "yes" or "1" fall to the else
        // branch.
        if (Boolean.valueOf(createTask)) {
            
            Task task = new Task();
            // The task shares the service's versioning context, so the service reference below
            // resolves in that context.
            VersioningContext context = service.getVersioningContext();
            task.setRootVersioningContext(context);
            User user = UserGroupAPIFacadeDelegateFactory.getInstance()
                    .newInstance().getCurrentUser();
            // The task is sent to the current user only.
            task.setSendTo(new String[] { user.getUserName() });

            String subject = service.getName();
            task.setSubject(subject);

            DependencyPath dPath = DependencyPath.EMPTY_PATH;
            
            // The service is resolved again by name in the context and wrapped with an empty
            // dependency path to form the task's start reference.
            Reference<POType.TWProcess> serviceRef = ReferenceHelper.getServiceByName(context, service.getName());
            BasedReference<POType.TWProcess> processRef = BasedReference.get(context, serviceRef);
            task.setStartProcessRef(BasedReference.get(context, dPath,
                    processRef));

            
            TaskCreationResult tcr = TaskDelegateFactory.getInstance()
                    .newInstance()
                    .newTask(task, true, null);

            // The id of the first created task becomes the BigDecimal whose string form keys the
            // runner lookup.
            ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(
                    request).getRunnerForTask(
                    new BigDecimal(tcr.getIdOfFirstTask()));
            result = (HashMap<String, Object>) serviceRunner.runService(request,
                    parts);
        }
        else {
            // The raw instance id, prefix included, is passed as the process name rather than the
            // looked-up service.
            ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(
                    request).createService(instanceId);
            result = (HashMap<String, Object>) serviceRunner.runService(request,
                    parts);
        }

        // Both branches give a result map; it is combined with the request parts to build the
        // model.
        ServiceRunModel serviceRunModel = ServiceDataMappingUtils.createServiceRunModel(result,
                getParts());

        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status, serviceRunModel);
        logger.exiting(StartActionHandler.class.getName(), "handleAction",
                serviceRunModel);
        return Response.ok().entity(response).build();

    }
}
