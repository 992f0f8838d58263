/*
 * Fires an event on a process instance by routing a token to the given action id. It then answers
 * with an action result that lists at most one task, the last one returned by the routing. Both
 * the instance id and the action id come from the constructor. The response is built through
 * Utils.createResponse with the status text 200.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ActionResult;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.client.delegate.RoutingAPIFacadeDelegateFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

/**
 * Handler for trigger action
 * 
 */
public class TriggerActionHandler extends BPDActionHandler {

    private final static Logger logger = Logger.getLogger(TriggerActionHandler.class.getName());

    /**
     * ID of the event to trigger
     */
    private String actionId;

    /**
     * actionId is stored through its setter, so the same field backs getActionId.
     */
    public TriggerActionHandler(BigDecimal instanceId, String actionId) {
        super(instanceId);
        this.setActionId(actionId);
    }

    @Override
    public Response handleAction() throws Exception {
        logger.entering(this.getClass().getName(), "handleAction");
        try {
            // The returned list may be null or empty, and both cases are handled below.
            List<String> result = RoutingAPIFacadeDelegateFactory.getInstance().newInstance()
                    .routeToken(0x0F, new BPDInstanceId(instanceId), actionId, null);

            // only the last routed task is reported
            List<String> startedTask = new ArrayList<String>();
            // For example, a result of [a, b, c] reports only c. A null or empty result leaves the
            // list empty, so the action result names no task.
            if (result != null && result.size() > 0) {
                startedTask.add(result.get(result.size() - 1));
            }

            ActionResult actionResult = BPDMappingUtils.createActionResult(startedTask);
            String status = String.valueOf(Response.Status.OK.getStatusCode());
            // Unlike the resume, suspend and terminate handlers, this body carries the status text
            // alongside the result.
            ResponseData response = Utils.createResponse(status, actionResult);
            return Response.ok().entity(response).build();
        }
        catch (Exception e) {
            // Routing or mapping failures are logged and wrapped with trigger as the argument.
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
            Object[] objs = new Object[] {
                "trigger"
            };
            throw new UnexpectedFailureException(objs, e);
        }
        finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }

    /**
     * @param actionId the actionId to set
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * @return the actionId
     */
    public String getActionId() {
        return actionId;
    }
}
