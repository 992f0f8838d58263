/*
 * Exposes v1/service/{instanceId} for the service runners held by the session's
 * ServiceRunnerManager. GET lists running work for the special id "currentlyRunning" and otherwise
 * reads a field with action getData. PUT checks the id against the runner set, then dispatches
 * stop, setData, js, or any other action to the resume handler. POST handles start itself and
 * forwards every other action to PUT. getData, setData and js are refused unless JavaScript
 * execution is enabled. Each method catches every exception, turns it into an error response
 * through RestHelper, and logs entry and exit.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.wle.api.InvalidParameterException;
import com.ibm.bpm.wle.api.JSExpressionAuthorizationException;
import com.ibm.bpm.wle.api.MandatoryParameterMissingException;
import com.ibm.bpm.wle.api.ObjectDoesNotExistException;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

@Path("v1/service")
public class ServiceResource {

	public final static String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2011.\n\n";

	private static final Logger logger = Logger.getLogger(ServiceResource.class.getName());

	public ServiceResource() {
	}
	
	/**
	 * Checks run in a fixed order before dispatch: the id must be non-blank, then the action must
	 * be non-blank unless the id is currentlyRunning, then a regular id must be a known runner.
	 */
	@GET
	@Path("{instanceId}")
    @Produces({ "application/json",
    			"application/xml",
    			"application/x-javascript" })
    public Response getServiceActions(@PathParam("instanceId") String instanceId,
			@QueryParam("action") String action, @QueryParam("field") String field,
			@Context HttpServletRequest request, @Context HttpHeaders headers) {

		logger.entering(this.getClass().getName(), "getServiceActions",
				new Object[] { instanceId });
		try {

			if (instanceId == null || instanceId.trim().length() <= 0) {
				throw new MandatoryParameterMissingException(
						new Object[] { "instanceId" });
			} 
			
			// currentlyRunning needs no action, so a GET on it with no query parameters passes
			// this check.
			if (! instanceId.equals("currentlyRunning") && (action == null || action.trim().length() <= 0)) {
				throw new MandatoryParameterMissingException(
						new Object[] { "action" });
			}
			
			Set<String> instanceIds = ServiceRunnerManager.getInstance(request).getRunners();
			// When the manager returns null, no existence check is done and the id goes straight
			// to the handler.
			if (instanceIds != null) {
				
				// currentlyRunning is not a runner id, so it is exempt from the membership test.
				if (! instanceId.equals("currentlyRunning")) {
					if (! instanceIds.contains(instanceId)){
						throw new ObjectDoesNotExistException(
								new Object[] { instanceId });
					}
				}
				
			}
			
			// Handled before the action check below, so whatever action is supplied is ignored for
			// currentlyRunning.
			if (instanceId != null && instanceId.equals("currentlyRunning")) {
				CurrentlyRunningActionHandler handler = new CurrentlyRunningActionHandler(request, headers);
				return handler.handleAction();
			}

			// getData is the only GET action; another value, e.g. "stop", gets
			// InvalidParameterException.
			if (action == null || !action.equals("getData")) {
				throw new InvalidParameterException(new Object[] { action });
			}

        	// Checked after the action, so an unknown action reports InvalidParameterException
        	// rather than an authorization error.
        	if (!Utils.isJavaScriptExecutionEnabled()) {
                throw new JSExpressionAuthorizationException(
                        new Object[] { "script" });
        	}
			
			GetDataActionHandler handler = new GetDataActionHandler(request, headers, instanceId);
			// The field must be set before handleAction; a null field is passed through unchanged.
			handler.set(field);

			return handler.handleAction();

		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			logger.exiting(this.getClass().getName(), "getServiceActions");
		}
	}

	@PUT
	@Path("{instanceId}")
    @Produces({ "application/json",
    			"application/xml",
    			"application/x-javascript" })
	public Response putServiceActions(
						@PathParam("instanceId") String instanceId,
						@QueryParam("action") String action,
						@QueryParam("field") String field,
						@QueryParam("value") String value,
						@QueryParam("createTask") String createTask,
						@QueryParam("parts") String parts,
						@Context HttpServletRequest request,
						@Context HttpHeaders headers) {
				
		logger.entering(this.getClass().getName(), "putServiceActions",
				new Object[] { instanceId, action });
		try {
			logger.log(Level.FINE, "Begin putServiceActions Rest Service");
			
			// Unlike GET, no id is special here, so currentlyRunning must itself be a registered
			// runner to pass the check below.
			if (instanceId == null || instanceId.trim().length() <= 0) {
				throw new MandatoryParameterMissingException(
						new Object[] { "instanceId" });
			}
			
			if (action == null || action.trim().length() <= 0) {
				throw new MandatoryParameterMissingException(
						new Object[] { "action" });
			}

			// As in GET, a null runner set skips the existence check.
			Set<String> instanceIds = ServiceRunnerManager.getInstance(request).getRunners();
			if (instanceIds != null) {
				if (! instanceIds.contains(instanceId)){
					throw new ObjectDoesNotExistException(
							new Object[] { instanceId });
				}
			}
			
			logger.log(Level.FINE, "parts = " + parts);

			if (action == null) {
				throw new InvalidParameterException(new Object[] { action });
			}

			// Dispatch order is stop, setData, js. Any other non-blank action, e.g. "resume" or a
			// misspelling, falls through to ResumeActionHandler.
			if (action.equals("stop")) {
				StopActionHandler handler = new StopActionHandler(request, headers, instanceId);
				return handler.handleAction();
			}
			
			if (action.equals("setData")) {
	        	// The script switch is checked only for setData and js; stop and resume run
	        	// whether or not it is enabled.
	        	if (!Utils.isJavaScriptExecutionEnabled()) {
	                throw new JSExpressionAuthorizationException(
	                        new Object[] { "script" });
	        	}
				SetDataActionHandler handler = new SetDataActionHandler(request, headers, instanceId);
				// field and value go to the handler together; either is null when its query
				// parameter is absent.
				handler.set(field, value);
				return handler.handleAction();
			}

			if (action.equals("js")) {
	        	if (!Utils.isJavaScriptExecutionEnabled()) {
	                throw new JSExpressionAuthorizationException(
	                        new Object[] { "script" });
	        	}
				EvaluateJSActionHandler handler = new EvaluateJSActionHandler(request, headers, instanceId);
				return handler.handleAction();
			}
			
			ResumeActionHandler handler = new ResumeActionHandler(request, headers, instanceId);
			// parts reaches both the runner call and the response mapping.
			handler.setParts(parts);

			return handler.handleAction();

		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			logger.exiting(this.getClass().getName(), "putServiceActions");
		}
	}

	@POST
	@Path("{instanceId}")
    @Produces({ "application/json",
    			"application/xml",
    			"application/x-javascript" })
	public Response postServiceActions(
						@PathParam("instanceId") String identifier,
						@QueryParam("action") String action,
						@QueryParam("field") String field,
						@QueryParam("value") String value,
						@QueryParam("createTask") String createTask,
						@QueryParam("parts") String parts,
						@Context HttpServletRequest request,
						@Context HttpHeaders headers) {

		logger.entering(this.getClass().getName(), "postServiceActions",
				new Object[] { identifier });
		try {
			logger.log(Level.FINE, "Begin postServiceActions Rest Service");
			
			// A missing id is reported under the name "identifier", not "instanceId" as in GET and
			// PUT.
			if (identifier == null || identifier.trim().length() <= 0) {
				throw new MandatoryParameterMissingException(
						new Object[] { "identifier" });
			}

			if (action == null || action.trim().length() <= 0) {
				throw new MandatoryParameterMissingException(
						new Object[] { "action" });
			}
			
			logger.log(Level.FINE, "parts = " + parts);

			// For start, the path value goes to StartActionHandler without the runner-set check
			// used by the other actions.
			if (action != null && action.equals("start")) {
				logger.fine("Invoking start Service");
				StartActionHandler handler = new StartActionHandler(request, headers, identifier);
				// Both values must be set before handleAction; either may be null when the query
				// parameter is absent.
				handler.setCreateTask(createTask);
				handler.setParts(parts);

				return handler.handleAction();
			}

			// Every other action repeats PUT's validation, including the runner check. The
			// delegated call catches its own exceptions and always returns a response.
			return putServiceActions(identifier, action, field, value, createTask, parts, request, headers);

		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			logger.exiting(this.getClass().getName(), "postServiceActions");
		}
	}
}
