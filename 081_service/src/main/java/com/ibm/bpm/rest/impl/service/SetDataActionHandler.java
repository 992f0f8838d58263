/*
 * Handles a set-data action for one instance id by building a bulk data context that fits the kind
 * of instance, then passing field, value and params to a BulkDataProcessor and wrapping its result
 * map in an OK response. Callers fill field, value, params and failure mode through the setters
 * before handleAction, which reads them. Ids starting with "@" use the execution context's current
 * process. Other ids are read as task ids and get an external-activity context when the task has
 * an attached external activity, or a service-task context otherwise. A missing execution context
 * raises ExecutionContextNotFoundException, except on the external-activity path.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.jaxb.mapping.ServiceDataMappingUtils;
import com.ibm.bpm.rest.util.BulkDataContext;
import com.ibm.bpm.rest.util.BulkDataContextForExternalActivity;
import com.ibm.bpm.rest.util.BulkDataContextForServiceTask;
import com.ibm.bpm.rest.util.BulkDataContextForServiceWOTask;
import com.ibm.bpm.rest.util.BulkDataInput;
import com.ibm.bpm.rest.util.BulkDataProcessor;
import com.ibm.bpm.rest.util.IDUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.service.Result;
import com.ibm.bpm.wle.api.ExecutionContextNotFoundException;
import com.alvilin.client.persistence.ExternalActivity;
import com.alvilin.client.persistence.ExternalActivityFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.Task;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.server.ejb.externalclient.ExternalTaskData;
import com.alvilin.server.ejb.externalclient.ExternalTaskDataDAO;

import java.math.BigDecimal;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import alrano.TWObjectFactory;

public class SetDataActionHandler extends ActionHandler {

	public void setFailureMode(BulkDataProcessor.FAILURE_MODE failureMode) {
		this.failureMode = failureMode;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	private static final Logger logger = Logger.getLogger(SetDataActionHandler.class.getName());
	private static final String CLASS_NAME = "SetDataActionHandler";

	private String field;
	private String value;
	private String params;
	/**
	 * Stays null unless setFailureMode is called, and is passed to BulkDataProcessor unchanged.
	 */
	private BulkDataProcessor.FAILURE_MODE failureMode = null;

	public SetDataActionHandler(HttpServletRequest request, HttpHeaders headers, String instanceId) {
		super(request, headers, instanceId);
	}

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

	/**
	 * Uses params, field and value as set before the call. The status is always the string form of
	 * OK's code, "200".
	 */
	public Response handleAction() throws Exception {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(SetDataActionHandler.class.getName(), "handleAction", instanceId);
		}
		Map<String, Object> resultMap = setData(params, field, value);
		Result result = ServiceDataMappingUtils.createResult(resultMap);
		String status = String.valueOf(Response.Status.OK.getStatusCode());

		ResponseData response = Utils.createResponse(status, result);

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(SetDataActionHandler.class.getName(), "handleAction", result);
		}
		return Response.ok().entity(response).build();
	}

	/**
	 * Builds exactly one BulkDataContext per call, always with VISIBLE.ALL; the branch depends on
	 * the id prefix, whether the task has an attached external activity, and whether an execution
	 * context and its versioning context exist.
	 */
	private Map<String, Object> setData(String params, String field, String value) throws Exception {
		Map<String, Object> evalResult = null;

		try {

			ExecutionContext ec = getExecutionContext(instanceId);
			BulkDataContext bdc = null;

			// For "@" ids the execution context is required, since both the service and its
			// versioning context come from it.
			if (instanceId.startsWith("@")) {
				if (ec == null) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.log(Level.SEVERE, "Execution Context cannot be loaded for =" + instanceId);
					}
					throw new ExecutionContextNotFoundException(new Object[] { instanceId });
				}

				TWProcess service = ec.getCurrentProcess();
				bdc = new BulkDataContextForServiceWOTask(service, service.getVersioningContext(), ec, instanceId,
						BulkDataContext.VISIBLE.ALL);
			} else {
				// Any id without the "@" prefix goes through IDUtils with type "Task" to get the
				// numeric id used for the task, the DAO load and the contexts.
				BigDecimal bid = IDUtils.getInstanceID(instanceId, "Task");
				Task task = getTask(bid);

				if (task.getAttachedExtActivityRef() != null) {
					// This branch does not require an execution context: with no context, or one
					// without a current versioning context, it falls back to the task's snapshot.
					VersioningContext vc = (ec != null) ? ec.getCurrentVersioningContext() : null;
					if (vc == null) {
						vc = VersioningContext.forSnapshot(task.getSnapshotId());
					}
					// The versioning context is set on the thread before the external task data
					// load and the activity lookup that follow.
					TWObjectFactory.setThreadVersioningContext(vc);
					ExternalTaskData etd = ExternalTaskDataDAO.load(bid);
					Reference<POType.ExternalActivity> ref = task.getAttachedExtActivityRef();
					ExternalActivity ea = ExternalActivityFactory.getInstance().findByPrimaryKey(vc,
							ref);
					bdc = new BulkDataContextForExternalActivity(ea, etd, vc, ec, bid, BulkDataContext.VISIBLE.ALL);
				} else if (ec == null) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.log(Level.SEVERE, "Execution Context cannot be loaded for =" + instanceId);
					}
					throw new ExecutionContextNotFoundException(new Object[] { instanceId });
				} else {
					VersioningContext vc = ec.getCurrentVersioningContext();
					// With a current versioning context, the context's own process is used.
					// Otherwise the process is loaded from the task's start process reference in
					// the task's snapshot, after setting that snapshot on the thread.
					if (vc != null) {
						TWProcess service = ec.getCurrentProcess();
						bdc = new BulkDataContextForServiceTask(service, vc, ec, bid, BulkDataContext.VISIBLE.ALL);
					} else {
						vc = VersioningContext.forSnapshot(task.getSnapshotId());
						TWObjectFactory.setThreadVersioningContext(vc);

						Reference<POType.TWProcess> ref = task.getStartProcessRef();
						TWProcess service = TWProcessFactory.getInstance().findByPrimaryKey(vc, ref);
						bdc = new BulkDataContextForServiceTask(service, vc, ec, bid, BulkDataContext.VISIBLE.ALL);
					}
				}
			}
			// now set data
			BulkDataInput bdi = new BulkDataInput();
			bdi.setField(field);
			bdi.setValue(value);
			bdi.setParams(params);
			BulkDataProcessor bulkDataProcessor = new BulkDataProcessor(bdi,failureMode,bdc, getLocales());
			// The returned map goes back to handleAction, which turns it into the Result.
			evalResult = bulkDataProcessor.setData(true);
			
		} catch (Exception e) {
			throw e;
		}
		return evalResult;
	}
}
