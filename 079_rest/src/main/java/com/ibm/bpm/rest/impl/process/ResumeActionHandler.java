/*
 * Resumes one process instance through a REST action. It looks the instance up by its id, picks
 * how to resume it from its execution status, and answers with a full description of the instance.
 * A failed instance and a suspended instance go to two different engine calls. Any other status is
 * refused with a WrongStateException that carries a readable status name built by
 * getExecStatusAsString. The instance id comes from the constructor and is held in the inherited
 * instanceId field.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.InstanceDoesNotExistException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.bpm.wle.api.WrongStateException;
import com.ibm.bpm.wle.util.WleInstanceStatus;
import com.ibm.ffdc.Manager;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.client.delegate.BPDEngineServicesDelegate;
import com.alvilin.client.delegate.BPDEngineServicesDelegateFactory;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.psapi.data.BPDInstance;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

/**
 * Handler for resume action
 * 
 */
public class ResumeActionHandler extends BPDActionHandler {

    private final static Logger logger = Logger.getLogger(ResumeActionHandler.class.getName());

    public ResumeActionHandler(BigDecimal instanceId) {
        super(instanceId);
    }

    @Override
    public Response handleAction() throws Exception {
        logger.entering(this.getClass().getName(), "handleAction");
        try {

            // The lookup must come first: a null result means the id names no instance, and the
            // status read from the result decides which resume call applies.
            BPDInstance instance = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
                    .findBPDInstanceById(this.instanceId);

            if (instance == null) {
                // The specified process instance does not exist.
                throw new InstanceDoesNotExistException(new Object[] { instanceId });
            }

            // The status is compared to the WleInstanceStatus constants. For example, a value
            // equal to SUSPENDED takes the resumeInstance branch, while ACTIVE reaches the else
            // branch and is refused.
            long status = instance.getExecStatus();

            // Both resume calls take the id wrapped as a BPDInstanceId, not the raw BigDecimal.
            BPDInstanceId bpdiid = new BPDInstanceId(this.instanceId);
            BPDEngineServicesDelegate delegate = BPDEngineServicesDelegateFactory.getInstance().newInstance();
            if (status == WleInstanceStatus.FAILED) {
                // The guard skips building the message string unless FINE logging is on.
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("Resuming failed process instance: " + this.instanceId);
                }
                delegate.resumeFailedInstance(bpdiid);
            }
            else if (status == WleInstanceStatus.SUSPENDED) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("Resuming suspended process instance: " + this.instanceId);
                }
                delegate.resumeInstance(bpdiid);
            }
            else {
                // For example, a completed instance yields a WrongStateException with the
                // arguments COMPLETED, the id and resume.
                String execStatus = getExecStatusAsString(status);
                // Only failed or suspended instances can be resumed
                throw new WrongStateException(new Object[] {
                        execStatus, this.instanceId, "resume" });
            }

            // prepare response
            ProcessDetails pd = BPDMappingUtils.describeBPDInstance(instanceId, "all");
            // The body is the instance described with the all option, read only after the resume
            // call has returned.
            ResponseData responseData = new ResponseData();
            responseData.setData(pd);
            return Response.ok().entity(responseData).build();
        }
        catch (Exception e) {
            // The two expected errors pass through unchanged, so callers can still tell not-found
            // from wrong-state. Everything else is logged through Manager.Ffdc and wrapped in an
            // UnexpectedFailureException with no message arguments.
            if (e instanceof InstanceDoesNotExistException || e instanceof WrongStateException) {
                throw e;
            }
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
            throw new UnexpectedFailureException(null, e);
        }
        finally {
            // This runs on every path, so each entering record is paired with an exiting one.
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }

    /**
     * Maps a status to its constant name for error text. A value matching none of the six
     * constants, say 42, becomes UNKNOWN (42).
     */
    private String getExecStatusAsString(long status) {
        if (status == WleInstanceStatus.ACTIVE)
            return "ACTIVE";
        if (status == WleInstanceStatus.COMPLETED)
            return "COMPLETED";
        if (status == WleInstanceStatus.FAILED)
            return "FAILED";
        if (status == WleInstanceStatus.TERMINATED)
            return "TERMINATED";
        if (status == WleInstanceStatus.DID_NOT_START)
            return "DID_NOT_START";
        if (status == WleInstanceStatus.SUSPENDED)
            return "SUSPENDED";

        return "UNKNOWN (" + status + ")";
    }
}
