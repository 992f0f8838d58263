/*
 * Claims the single task given at construction through TaskResource.claim and, only when that
 * returns normally, answers 200 with a TaskClaimResult carrying the task id.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.v1.data.task.ObjectFactory;
import com.ibm.bpm.rest.v1.data.task.TaskClaimResult;

import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class ClaimActionHandler extends ActionHandler
{

	public static final String COPYRIGHT = "\n\n" +
		"(C) Copyright IBM Corporation 2011.\n\n";
		
	private static final Logger logger = Logger.getLogger(ClaimActionHandler.class.getName());

	public ClaimActionHandler(HttpServletRequest req, HttpHeaders headers,
			BigDecimal taskId) {
		super(req, headers, taskId);
	}

	
	public Response handleAction() throws Exception {
		logger.entering(this.getClass().getName(), "handleAction", new Object[] { taskId });
		TaskResource.claim(taskId);
		
		ObjectFactory of = new ObjectFactory();
		TaskClaimResult claimResult = of.createTaskClaimResult();
		claimResult.setTkiid(String.valueOf(taskId));
		    		
		logger.exiting(this.getClass().getName(), "handleAction", claimResult);
		// The result is returned as the entity directly, with no FederationUtils wrapping, so no
		// federation mode applies to this response.
		return Response.ok(claimResult).build();
	}
	
}
