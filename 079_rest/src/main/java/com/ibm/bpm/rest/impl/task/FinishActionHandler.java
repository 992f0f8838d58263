/*
 * Finishes the task given at construction for the current user by passing the request and the
 * params string set beforehand to the internal API. It then reads the task back and returns its
 * details for the requested parts in a ResponseData with status "200". An AlraNoException is
 * rethrown as UnexpectedFailureException tagged "finish"; other exceptions propagate as thrown.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.jaxb.mapping.TaskDataMappingUtils;
import com.ibm.bpm.rest.v1.data.ObjectFactory;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Task;

import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class FinishActionHandler extends ActionHandler
{

	private static final Logger logger = Logger.getLogger(FinishActionHandler.class.getName());
	
	/**
	 * Whatever setTask stores is replaced by a fresh lookup inside handleAction, so it only
	 * matters until then.
	 */
	private Task task = null;
	/**
	 * Null unless setParams is called before handleAction; passed unchanged to finishTask.
	 */
	private String params = null;

	public FinishActionHandler(HttpServletRequest req, HttpHeaders headers,
			BigDecimal taskId) {
		super(req, headers, taskId);
	}
	
	public void setTask(Task task) {
		this.task = task;
	}

	public void setParams(String params) {
		this.params = params;
	}

	
	public Response handleAction() throws Exception {
		try {
			logger.entering(this.getClass().getName(), "handleAction");
			InternalAPIManager.getAPI().finishTask(taskId, getCurrentUser(), req, params);
			// The task is looked up after finishing, so the returned details reflect its state
			// after the finish rather than before.
			task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskId);
			ObjectFactory of = new ObjectFactory();
		    ResponseData response = of.createResponseData();
		    response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
		    response.setData(TaskDataMappingUtils.createTaskDetails(task, getParts()));
		    return Response.ok().entity(response).build();
		}
		catch (AlraNoException e) {
			throw new UnexpectedFailureException(new Object[] {"finish"}, e);
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
		
	}

}
