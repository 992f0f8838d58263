/*
 * Has the runner registered under the instance id evaluate JavaScript, passing it the whole
 * servlet request. The string result is wrapped in a Result and returned in a 200 response.
 * ServiceResource reaches it for the PUT or POST action "js", and only after checking that
 * JavaScript execution is enabled.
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

public class EvaluateJSActionHandler extends ActionHandler {

    private static final Logger logger = Logger.getLogger(EvaluateJSActionHandler.class
            .getName());

    public EvaluateJSActionHandler(HttpServletRequest request,
            HttpHeaders headers, String instanceId) {
        super(request, headers, instanceId);
    }

    @Override
    public Response handleAction() throws Exception {
        final String method = "handleAction";
        logger.entering(EvaluateJSActionHandler.class.getName(), method,
                instanceId);

        // ServiceResource checks the id against the session's runner set beforehand whenever that
        // set is non-null.
        ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(request)
                .getRunner(instanceId);

        // The evaluation result is cast to String, so any other type ends in ClassCastException,
        // which the calling resource reports as an error response.
        String evalResult = (String) serviceRunner.evalJS(request);

        Result result = ServiceDataMappingUtils.createResult(evalResult);

        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status, result);

        logger.exiting(EvaluateJSActionHandler.class.getName(), method,
                result);

        return Response.ok().entity(response).build();
    }
}
