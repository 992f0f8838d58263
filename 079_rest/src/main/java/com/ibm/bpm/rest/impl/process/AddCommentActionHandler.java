/*
 * Adds a comment to a process instance and answers with that instance's full details. The caller
 * builds it with the instance id, sets the comment, then calls handleAction, which posts the
 * comment through a new process facade delegate and then re-reads the instance.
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
 * Handle the "addComment" action for
 * a process instance.
 */
public class AddCommentActionHandler extends BPDActionHandler {
	private final static Logger logger = Logger.getLogger(AddCommentActionHandler.class.getName());

	/**
	 * Set through setComment before handleAction and passed to addComment as is, so a comment left
	 * unset reaches it as null.
	 */
	private String comment;
	
	/**
	 * @param instanceId
	 */
	public AddCommentActionHandler(BigDecimal instanceId) {
		super(instanceId);
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpm.rest.impl.process.AbstractActionHandler#handleAction()
	 */
	@Override
	public Response handleAction() throws Exception { 
	
		try {
			logger.entering(this.getClass().getName(), "handleAction");
			ProcessAPIFacadeDelegateFactory.getInstance().newInstance().addComment(instanceId, comment);
			
			// The instance is described only after addComment returns, asking for all parts.
			ProcessDetails processDetails = BPDMappingUtils.describeBPDInstance(instanceId, "all");
			ResponseData response = new ResponseData();
			response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
			response.setData(processDetails);
			return Response.ok().entity(response).build();
			
		} catch (Exception e) {
			// Any failure, including one from describing the instance, is logged to FFDC and
			// rethrown as UnexpectedFailureException tagged "comment", so callers see one
			// exception type.
			Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
			throw new UnexpectedFailureException(new Object[] {"comment"}, e);
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	
}
