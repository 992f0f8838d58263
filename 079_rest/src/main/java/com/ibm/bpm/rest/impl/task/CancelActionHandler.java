/*
 * Cancels the single task given at construction through TaskResource.cancel and answers with an
 * empty 200 response; any exception from the cancel propagates with no response built.
 */
package com.ibm.bpm.rest.impl.task;

import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class CancelActionHandler extends ActionHandler
{

	public static final String COPYRIGHT = "\n\n" +
		"(C) Copyright IBM Corporation 2011.\n\n";
		
	private static final Logger logger = Logger.getLogger(CancelActionHandler.class.getName());

	public CancelActionHandler(HttpServletRequest req, HttpHeaders headers,
			BigDecimal taskId) {
		super(req, headers, taskId);
	}

	
	/**
	 * No transaction is begun or committed here, unlike the bulk handlers.
	 */
	public Response handleAction() throws Exception {
		logger.entering(this.getClass().getName(), "handleAction", new Object[] { taskId });
		TaskResource.cancel(taskId);
		logger.exiting(this.getClass().getName(), "handleAction");
		return Response.ok().build();
	}
	
}
