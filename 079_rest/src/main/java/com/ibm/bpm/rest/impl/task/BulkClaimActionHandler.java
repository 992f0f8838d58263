/*
 * Claims a list of tasks one at a time, each in its own user transaction, and reports the tasks
 * that failed instead of stopping at the first failure. After rejecting a missing id list,
 * handleAction loops over the ids, claims each through TaskResource.claim between begin and
 * commit, and collects the failed ids with their messages. The result is wrapped by
 * FederationUtils per federationMode and the request's XML preference and returned with status
 * 200, so a response with no failed operations means every claim committed.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.v1.data.task.ObjectFactory;
import com.ibm.bpm.rest.v1.data.task.TFailedOperations;
import com.ibm.bpm.rest.v1.data.task.TaskBulkOperationResponse;
import com.ibm.bpm.wle.api.MandatoryParameterMissingException;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.UserTransaction;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class BulkClaimActionHandler extends BulkActionHandler
{

	public static final String COPYRIGHT = "\n\n" +
		"(C) Copyright IBM Corporation 2011.\n\n";
		
	private static final Logger logger = Logger.getLogger(BulkClaimActionHandler.class.getName());

	/**
	 * Stays null unless setFederationMode is called before handleAction; it is passed unchanged to
	 * FederationUtils.
	 */
	private Boolean federationMode = null;
	
	public Boolean getFederationMode() {
		return federationMode;
	}

	public void setFederationMode(Boolean federationMode) {
		this.federationMode = federationMode;
	}

	public BulkClaimActionHandler(HttpServletRequest req, HttpHeaders headers, List<String> taskIds) {
		super(req, headers, taskIds);
	}
		
	public Response handleAction() throws Exception {
		// The check runs before logger.entering and before the try, so a rejected request logs
		// neither entry nor exit.
		if ((taskIds == null) || (taskIds.size() <= 0)) {
			throw new MandatoryParameterMissingException(new Object[] { "taskIds" });
		}
		logger.entering(this.getClass().getName(), "handleAction");
		try {
			UserTransaction tran = RestHelper.getUserTransaction();
			ObjectFactory of = new ObjectFactory();
			TaskBulkOperationResponse response = of.createTaskBulkOperationResponse();
			for (String taskID : taskIds) {
				try {
					RestHelper.beginTransaction(tran);
					// Parsed inside the inner try, so a non-numeric id such as "abc" is rolled
					// back and listed as a failed operation while the remaining ids are still
					// claimed.
					BigDecimal tkiid = new BigDecimal(taskID);
					TaskResource.claim(tkiid);
					RestHelper.commitTransaction(tran);
				} catch (Exception e) {
					// A failed claim rolls back its own transaction, is recorded with its id and
					// message, and the loop continues.
					RestHelper.rollbackTransaction(tran);
					TFailedOperations tfo = of.createTFailedOperations();
					tfo.setTkiid(taskID);
					tfo.setErrorMessage(e.getMessage());
					response.getFailedOperations().add(tfo);
				}
			}
			Object entity = FederationUtils.getEntityForData(response, federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}
}
