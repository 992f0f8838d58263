/*
 * Resumes a running service and reports its new state. The runner for the instance id receives the
 * servlet request and the parts selector and returns a result map. ServiceDataMappingUtils turns
 * that map and the same parts value into a ServiceRunModel, returned in a 200 response.
 * ServiceResource uses this handler for every PUT action other than stop, setData or js.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.jaxb.mapping.ServiceDataMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.service.ServiceRunModel;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class ResumeActionHandler extends ActionHandler {

    private static final Logger logger = Logger
            .getLogger(ResumeActionHandler.class.getName());

    public ResumeActionHandler(HttpServletRequest request, HttpHeaders headers,
            String instanceId) {
        super(request, headers, instanceId);
    }

    @Override
    public Response handleAction() throws Exception {
        final String method = "handleAction";
        logger.entering(ResumeActionHandler.class.getName(), method,
                instanceId);

        ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(request)
                .getRunner(instanceId);

        // The unchecked cast relies on resumeService returning a HashMap with string keys.
        @SuppressWarnings("unchecked")
		HashMap<String, Object> result = (HashMap<String, Object>) serviceRunner
                .resumeService(request, getParts());

        // getParts() and parts read the same field, so the runner and the model mapping see one
        // selector value.
        ServiceRunModel serviceRunModel = ServiceDataMappingUtils
                .createServiceRunModel(result, parts);

        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status, serviceRunModel);

        logger.exiting(ResumeActionHandler.class.getName(), method,
                serviceRunModel);

        return Response.ok().entity(response).build();
    }
}
