/*
 * Cancels a list of tasks one at a time, each in its own user transaction, and reports the tasks
 * that failed instead of stopping at the first failure. handleAction rejects a missing id list,
 * then for each id calls TaskResource.cancel between begin and commit, rolling back and recording
 * the id and message whenever that transaction throws. The collected failures are wrapped by
 * FederationUtils according to federationMode and the request's XML preference, and returned with
 * status 200.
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

public class BulkCancelActionHandler extends BulkActionHandler
{

	public static final String COPYRIGHT = "\n\n" +
		"(C) Copyright IBM Corporation 2011.\n\n";
		
	private static final Logger logger = Logger.getLogger(BulkCancelActionHandler.class.getName());

	/**
	 * Stays null unless setFederationMode is called before handleAction; the value goes straight
	 * to FederationUtils.getEntityForData.
	 */
	private Boolean federationMode = null;
	
	public Boolean getFederationMode() {
		return federationMode;
	}

	public void setFederationMode(Boolean federationMode) {
		this.federationMode = federationMode;
	}

	public BulkCancelActionHandler(HttpServletRequest req, HttpHeaders headers, List<String> taskIds) {
		super(req, headers, taskIds);
	}
		
	public Response handleAction() throws Exception {
		logger.entering(this.getClass().getName(), "CancelHandleAction");
		// A null or empty list is rejected before any transaction is fetched.
		if ((taskIds == null) || (taskIds.size() <= 0)) {
			throw new MandatoryParameterMissingException(new Object[] { "taskIds" });
		}

		UserTransaction tran = RestHelper.getUserTransaction();
		ObjectFactory of = new ObjectFactory();
		TaskBulkOperationResponse response = of.createTaskBulkOperationResponse();

		try {
			for (String taskID : taskIds) {
				// This parse sits outside the inner try, so a non-numeric id such as "abc" throws
				// NumberFormatException to the outer catch and ends the request, rather than being
				// listed as a failed operation.
				BigDecimal tkiid = new BigDecimal(taskID);
				try {
					RestHelper.beginTransaction(tran);
					TaskResource.cancel(tkiid);
					RestHelper.commitTransaction(tran);
				} catch (Exception e) {
					// Rolling back here lets the same UserTransaction be begun again for the next
					// id.
					RestHelper.rollbackTransaction(tran);
					TFailedOperations tfo = of.createTFailedOperations();
					tfo.setTkiid(taskID);
					tfo.setErrorMessage(e.getMessage());
					response.getFailedOperations().add(tfo);
				}
			}
			Object entity = FederationUtils.getEntityForData(response, federationMode, FederationUtils.isXML(headers));
			return Response.ok(entity).build();
		}
		catch (Exception xcpt) {
			logger.throwing("CancelActionHandler", "handleAction", xcpt);
			// Any error escaping the loop is logged, the transaction is rolled back and the error
			// is rethrown to the caller.
			RestHelper.rollbackTransaction(tran);
			throw xcpt;
		} finally {
			logger.exiting("CancelActionHandler", "handleAction");
		}
	}
}
