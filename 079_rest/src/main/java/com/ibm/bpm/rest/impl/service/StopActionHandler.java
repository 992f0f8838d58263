/*
 * Stops the runner keyed by the instance id in this session's manager and returns the text from
 * its stop call as a Result inside a 200 response.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.jaxb.mapping.ServiceDataMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.service.Result;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class StopActionHandler extends ActionHandler {

    private static final Logger logger = Logger
            .getLogger(StopActionHandler.class.getName());
    
    public StopActionHandler(HttpServletRequest request, HttpHeaders headers, String instanceId) {
        super(request, headers, instanceId);
    }

    @Override
    public Response handleAction() throws Exception {
        logger.entering(StopActionHandler.class.getName(), "handleAction",
                instanceId);
        // As in the other handlers, "coach" resolves to the current user's coach runner instead of
        // a map entry.
        ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(request)
                .getRunner(instanceId);

        // stop's return value is cast to String and becomes the Result's content.
        String value = (String) serviceRunner.stop();

        Result result = ServiceDataMappingUtils.createResult(value);
        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status,
                result);
        logger.exiting(StopActionHandler.class.getName(), "handleAction",
                result);
        return Response.ok().entity(response).build();

    }
}
