/*
 * Reads one value from a running service. The runner for the instance id evaluates the field set
 * through set or setField, and the string result is returned as a Result in a 200 response. The
 * field must be set before handleAction. ServiceResource does this for the GET action "getData"
 * once JavaScript execution is confirmed enabled.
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

public class GetDataActionHandler extends ActionHandler {

    private static final Logger logger = Logger
            .getLogger(GetDataActionHandler.class.getName());

    /**
     * Expression handed unchanged to the runner; null when the field query parameter was absent.
     */
    private String field;

    public GetDataActionHandler(HttpServletRequest request,
            HttpHeaders headers, String instanceId) {
        super(request, headers, instanceId);
    }

    /**
     * Same effect as setField; ServiceResource calls this form.
     */
    public void set(String field) {
        setField(field);
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Override
    public Response handleAction() throws Exception {
        final String method = "handleAction";
        logger.entering(GetDataActionHandler.class.getName(), method,
                instanceId);

        ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(request)
                .getRunner(instanceId);

        // The field is evaluated by the runner and the result cast to String, so a non-string
        // value fails with ClassCastException.
        String evalResult = (String) serviceRunner.evaluate(field);

        Result result = ServiceDataMappingUtils.createResult(evalResult);

        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status, result);

        logger.exiting(GetDataActionHandler.class.getName(), method, result);

        return Response.ok().entity(response).build();
    }
}
