/*
 * Handles a set-data action: looks up the session runner keyed by the instance id, has it evaluate
 * an assignment built from field and value, and returns the evaluation text as a Result in a 200
 * response.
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

public class SetDataActionHandler extends ActionHandler {

    private static final Logger logger = Logger
            .getLogger(SetDataActionHandler.class.getName());

    private String field;
    private String value;

    public SetDataActionHandler(HttpServletRequest request, HttpHeaders headers, String instanceId) {
        super(request, headers, instanceId);
    }
    
    /**
     * Both parts must be set before handleAction; unset ones appear as "null" in the expression.
     */
    public void set(String field, String value) {
        setField(field);
        setValue(value);
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Response handleAction() throws Exception {

        logger.entering(SetDataActionHandler.class.getName(), "handleAction",
                instanceId);
        // getRunner returns null for an unknown key; "coach" resolves to the current user's coach
        // runner.
        ServiceRunner serviceRunner = ServiceRunnerManager.getInstance(request)
                .getRunner(instanceId);

        // The value is inserted verbatim with no quoting or escaping: field "a" and value "1" give
        // "a = 1". The result is cast to String.
        String evalResult = (String) serviceRunner.evaluate(field + " = "
                + value);

        Result result = ServiceDataMappingUtils.createResult(evalResult);
        String status = String.valueOf(Response.Status.OK.getStatusCode());
        ResponseData response = Utils.createResponse(status, result);
        logger.exiting(SetDataActionHandler.class.getName(), "handleAction",
                result);
        return Response.ok().entity(response).build();

    }
}
