/*
 * Terminates a process instance by aborting it through the process API facade, then answers with
 * the instance description. The id comes from the constructor, and no state check is made before
 * the abort. Every exception is logged and wrapped in UnexpectedFailureException with terminate as
 * its argument.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.ProcessAPIFacadeDelegateFactory;

import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

/**
 * Handler for terminate action
 * 
 */
public class TerminateActionHandler extends BPDActionHandler {

    private final static Logger logger = Logger.getLogger(TerminateActionHandler.class.getName());

    public TerminateActionHandler(BigDecimal instanceId) {
        super(instanceId);
    }

    @Override
    public Response handleAction() throws Exception {
        logger.entering(this.getClass().getName(), "handleAction");
        try {

            // The abort has to return before the description below is read, so a failed abort
            // never produces a response.
            ProcessAPIFacadeDelegateFactory.getInstance().newInstance().abortInstance(this.instanceId);

            // prepare response
            ProcessDetails pd = BPDMappingUtils.describeBPDInstance(this.instanceId, "all");
            ResponseData responseData = new ResponseData();
            responseData.setData(pd);
            return Response.ok().entity(responseData).build();
        }
        catch (Exception e) {
            // Wrapping every cause means callers always see one exception type, whether the abort
            // or the description failed.
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
            Object[] objs = new Object[] {
                "terminate"
            };
            throw new UnexpectedFailureException(objs, e);
        }
        finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }
}
