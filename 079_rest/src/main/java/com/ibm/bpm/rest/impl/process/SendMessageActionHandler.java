/*
 * Sends a message string to the event manager and answers with a send status marked as sent. The
 * HTTP status code is also written into the response body as the text 200.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.SendMessageStatus;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.EventMgrDelegateFactory;

import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public class SendMessageActionHandler extends AbstractActionHandler {
    private static final Logger logger = Logger.getLogger(SendMessageActionHandler.class.getName());

    /**
     * Message to send
     */
    private String message;

    @Override
    public Response handleAction() throws Exception {
        try {
            logger.entering(this.getClass().getName(), "handleAction");
            // The message must be set through setMessage before this runs, because the field is
            // passed on exactly as it stands.
            EventMgrDelegateFactory.getInstance().newInstance().sendEventMessage(message);
            // The status object is only marked as sent after sendEventMessage returns, so a failed
            // send never reports messageSent as true.
            SendMessageStatus status = BPDMappingUtils.getSendMessageStatus();
            status.setMessageSent(true);
            ResponseData response = new ResponseData();
            response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
            response.setData(status);
            return Response.ok().entity(response).build();
        }
        catch (Exception e) {
            // Any failure, from sending or from building the status, is logged and wrapped in
            // UnexpectedFailureException with sendMessage as its argument.
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
            Object[] objs = new Object[] {
                "sendMessage"
            };
            throw new UnexpectedFailureException(objs, e);
        }
        finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
