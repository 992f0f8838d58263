/*
 * Exposes tasks over JAX-RS at v1/task: reading task details, available actions and client
 * settings, running one action on a task, claimnext/getnext over a query, and bulk claim or
 * cancel. Each endpoint first checks its parameters, then builds a response, either by mapping
 * data through TaskDataMappingUtils and FederationUtils or by creating an action handler, setting
 * its inputs and calling handleAction. Any exception raised on the way becomes a response from
 * RestHelper.getExceptionResponse, using the same headers and federationMode. Per-task reads and
 * actions load the task by id and run assertTaskPermissions before doing any work. The static
 * claim and cancel methods check a task's kind and state before assigning or reassigning it.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.jaxb.mapping.TaskDataMappingUtils;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.v1.data.task.TaskActions;
import com.ibm.bpm.rest.v1.data.task.TaskBulkOperation;
import com.ibm.bpm.rest.v1.data.task.TaskClientSettings;
import com.ibm.bpm.rest.v1.data.task.TaskDetails;
import com.ibm.bpm.wle.api.ActionNotSpecifiedException;
import com.ibm.bpm.wle.api.AssignmentFailureException;
import com.ibm.bpm.wle.api.InvalidActionSpecifiedException;
import com.ibm.bpm.wle.api.InvalidPathParameterValueException;
import com.ibm.bpm.wle.api.MandatoryParameterMissingException;
import com.ibm.bpm.wle.api.ProcessDoesNotExistException;
import com.ibm.bpm.wle.api.TaskDoesNotExistException;
import com.ibm.bpm.wle.api.WrongKindException;
import com.ibm.bpm.wle.api.WrongStateException;
import com.ibm.bpm.wle.util.CommonRestHelper;
import com.ibm.bpm.wle.util.TaskInstanceEnums;
import com.ibm.bpm.wle.util.WleTaskStatus;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.delegate.TaskAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.alvilin.psapi.data.BPDInstance;
import com.alvilin.psapi.data.Task;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

@Path("v1/task")
public class TaskResource {

	public static final String COPYRIGHT = "\n\n"
			+ "(C) Copyright IBM Corporation 2011.\n\n";
	
    private final static Logger logger = Logger.getLogger(TaskResource.class
            .getName());

    /**
     * Returns the details of one task, limited to the requested parts, after checking that the
     * caller may see the task.
     */
    @GET
    @Path("{taskid}")
    @Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response getTaskDetails(@PathParam("taskid") String taskId,
                                   @QueryParam("parts") String parts,
                                   @QueryParam("federationMode") Boolean federationMode,
                                   @Context HttpHeaders headers) 
                                    throws WebApplicationException, AssignmentFailureException
    {
        logger.entering(this.getClass().getName(), "getTaskDetails", new Object[] {taskId, parts, federationMode});
        try {
            // A null or empty id fails before the BigDecimal parse. An id made only of spaces gets
            // through here and fails in the parse instead.
            if(taskId == null || taskId.isEmpty()) {
                throw new MandatoryParameterMissingException(new Object[] {"taskid"});
            }
            
            // A non-numeric id such as "abc" throws NumberFormatException, which the catch below
            // turns into an error response.
            BigDecimal id = new BigDecimal(taskId);
            Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(id);
            if(task == null) {
                logger.log(Level.SEVERE, "No such Task =" + taskId);
                throw new TaskDoesNotExistException(new Object[] {taskId});
            }
            
            logger.log(Level.FINE, "parts = " + parts);
            
            // The check comes after the existence test, so an unknown id reports
            // TaskDoesNotExistException and not a permission failure.
            assertTaskPermissions(task);
            
            TaskDetails taskDetails = TaskDataMappingUtils.createTaskDetails(task, parts);      
            
            // The same TaskDetails object is wrapped according to federationMode and whether the
            // headers ask for XML.
            Object entity = FederationUtils.getEntityForData(
            		taskDetails, 
            		federationMode,
            		FederationUtils.isXML(headers));

            return Response.ok(entity).build();
        } catch(Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "getTaskDetails");
        }
    }
    
    /**
     * Lists the actions available on several tasks. Unlike the per-task endpoints, it does no task
     * lookup and no permission check here.
     */
    @GET
    @Path("/actions")
    @Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response getTaskActions(@QueryParam("taskIDs") String taskIDs,
                                   @QueryParam("actions") String actions,
                                   @QueryParam("federationMode") Boolean federationMode,
                                   @Context HttpServletRequest req,
                                   @Context HttpHeaders headers) 
    {
        logger.entering(this.getClass().getName(), "getTaskActions", new Object[] {taskIDs, actions, federationMode});
        try {
            if(taskIDs == null || taskIDs.trim().length() == 0) {
                throw new MandatoryParameterMissingException(new Object[] {"taskIDs"});
            }
            
            // The ids are split on commas with no trimming, so "1,2" gives "1" and "2", while "1,
            // 2" keeps the leading space in " 2".
            String[] idList = taskIDs.split(",");
            // A missing actions parameter passes a null filter, rather than an empty array, to
            // getAvailableActions.
            String[] actionsFilter = actions != null ? actions.split(",") : null;
            TaskActions taskActions = TaskDataMappingUtils.getAvailableActions(idList, actionsFilter);          
            Object entity = FederationUtils.getEntityForData(
            		taskActions, 
            		federationMode,
            		FederationUtils.isXML(headers));

            return Response.ok(entity).build();
        } catch(Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "getTaskActions");
        }
    }
    
    /**
     * Returns the client settings for a task. The only type accepted is the coach type named
     * below.
     */
    @GET
    @Path("{taskid}/clientSettings/{type}")
    @Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response getClientSettings(@PathParam("taskid") String taskId,
                                      @PathParam("type") String type,
                                      @QueryParam("federationMode") Boolean federationMode,
                                      @Context HttpServletRequest req,
                                      @Context HttpHeaders headers)
    {
        logger.entering(this.getClass().getName(), "getClientSettings", new Object[] {taskId, type, federationMode});
        try {
        	
            if(taskId == null || taskId.trim().length() == 0) {
                throw new MandatoryParameterMissingException(new Object[] {"taskid"});
            }
            if(type == null || type.isEmpty()) {
                throw new MandatoryParameterMissingException(new Object[] {"type"});
            }
            
            // The match is exact and case-sensitive, so any other spelling of the type fails with
            // InvalidPathParameterValueException naming the expected value.
            final String COACH = "IBM_WLE_Coach";
            if(!type.equals(COACH)) {
            	throw new InvalidPathParameterValueException( new Object[] { "type", type , COACH} );
            }
            
            // The request scheme and the raw Host header are passed so the settings can be built
            // against the address the client used.
            TaskClientSettings data = TaskDataMappingUtils.getClientSettings(
            		new BigDecimal(taskId), 
            		req.getScheme(), 
            		req.getHeader("Host"));
                       
            Object entity = FederationUtils.getEntityForData(data, federationMode, FederationUtils.isXML(headers));

            return Response.ok(entity).build();
        } catch(Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "getClientSettings");
        }
    }
    
    /**
     * Runs one named action on one task. The action selects a handler, and only the query
     * parameters that handler needs are passed to it.
     */
    @PUT
    @Path("{taskid}")
	@Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response processTaskAction(@PathParam("taskid") String taskId,
                                      @QueryParam("action") String action,
                                      @QueryParam("toUser") String toUser,
                                      @QueryParam("toGroup") String toGroup,
                                      @QueryParam("back") String back,
                                      @QueryParam("toMe") String toMe,
                                      @QueryParam("dueDate") String dueDate,
                                      @QueryParam("priority") String priority,
                                      @QueryParam("parts") String parts,
                                      @QueryParam("params") String params,
                                      @QueryParam("federationMode") Boolean federationMode,
                                      @Context HttpServletRequest req,
                                      @Context HttpHeaders headers) throws AssignmentFailureException {
        logger.entering(this.getClass().getName(), "processTaskAction", new Object[] {taskId, action, toUser,
                                                                                      toGroup, back, toMe, dueDate,
                                                                                      priority, parts, federationMode});
        
        try {         
        	if( (taskId == null) || taskId.trim().length() == 0) {
	            throw new MandatoryParameterMissingException(new Object[] {"taskid"});
        	}           	        	        	        	        	        
	        // Only a null action is reported as not specified here. An empty or blank action goes
	        // on and ends in InvalidActionSpecifiedException.
	        if (action == null) {
	            throw new ActionNotSpecifiedException(new Object[0]);
	        }
	       	        	
	        // The task is loaded once here and passed on to the assign and finish handlers, so
	        // they work on the same task that passed the permission check.
	        BigDecimal id = new BigDecimal(taskId);
        	Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(id);
        	if(task == null) {
        		logger.log(Level.SEVERE, "No such Task =" + taskId);
        		throw new TaskDoesNotExistException(new Object[] {taskId});
        	}
        	
        	logger.log(Level.FINE, "parts = " + parts);
	        		
        	// Every action, start included, needs the caller to be the task's user or a member of
        	// its group.
        	assertTaskPermissions(task);
                    
	        // Actions are matched after trim and lower-casing, so " Start " and "START" both
	        // select the start handler.
	        if (action.trim().toLowerCase().equals("start")) {
	            StartActionHandler handler = new StartActionHandler(req, headers, id);
	            handler.setParts(parts);
	            return handler.handleAction();
	        } 
	        else if (action.trim().toLowerCase().equals("assign")) {
	            AssignActionHandler handler = new AssignActionHandler(req, headers, id);
	            // toUser, toGroup, toMe and back are all passed to the assign handler together,
	            // which decides between them.
	            handler.set(toUser, toGroup, toMe, back, task);
                handler.setParts(parts);
	            return handler.handleAction();
	        }
	        else if (action.trim().toLowerCase().equals("update")) {
	        	UpdateActionHandler handler = new UpdateActionHandler(req, headers, id);
	        	handler.setDueDate(dueDate);
	        	handler.setPriority(priority);
                handler.setParts(parts);
	            return handler.handleAction();
	        }
	        else if (action.trim().toLowerCase().equals("finish")) {
                FinishActionHandler handler = new FinishActionHandler(req, headers, id);
                // The finish handler gets the loaded task as well as the raw params string.
                handler.setTask(task);
                handler.setParts(parts);
                handler.setParams(params);
                return handler.handleAction();
	        } 
	        else if (action.trim().toLowerCase().equals("claim")) {
	            // Claim and cancel handlers receive only the request, headers and id. Parts and
	            // other parameters are not passed to them.
	            ClaimActionHandler handler = new ClaimActionHandler(req, headers, id);
	            return handler.handleAction();
	        }
	        else if (action.trim().toLowerCase().equals("cancel")) {
                CancelActionHandler handler = new CancelActionHandler(req, headers, id);
                return handler.handleAction();
	        }
	        else {
	            // Any action outside start, assign, update, finish, claim and cancel ends here,
	            // and the original action text is reported.
	            throw new InvalidActionSpecifiedException(new Object[] {action});
	        }

        } catch(Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "processTaskAction");
        }                
    }

    /**
     * Runs processTaskAction with the same arguments, so POST and PUT on a task id behave the
     * same. This method adds its own entering and exiting log around the delegate's.
     */
    @POST
    @Path("{taskid}")
    @Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response processPostTaskAction(@PathParam("taskid") String taskId, 
                                          @QueryParam("action") String action, 
                                          @QueryParam("toUser") String toUser, 
                                          @QueryParam("toGroup") String toGroup,
                                          @QueryParam("back") String back, 
                                          @QueryParam("toMe") String toMe, 
                                          @QueryParam("dueDate") String dueDate,
                                          @QueryParam("priority") String priority,
                                          @QueryParam("parts") String parts,
                                          @QueryParam("params") String params, 
                                          @QueryParam("federationMode") Boolean federationMode,
                                          @Context HttpServletRequest req, 
                                          @Context HttpHeaders headers)
            throws AssignmentFailureException
    {
        logger.entering(this.getClass().getName(), "processPostTaskAction",
                        new Object[] {taskId, action, toUser, toGroup, back, toMe, dueDate, priority, parts, federationMode});
        
        try {
            // No catch is needed because the delegate already turns exceptions into responses.
            return processTaskAction(taskId, action, toUser, toGroup, back, toMe, dueDate, priority, parts, params, federationMode, req, headers);
        } finally {
            logger.exiting(this.getClass().getName(), "processPostTaskAction");
        }        
    }
    
    /**
     * Runs a queue-style action that picks a task through a query instead of a task id.
     */
    @PUT
	@Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response processTaskAction(@QueryParam("action") String action,
    								  @QueryParam("query") String query,
    								  @QueryParam("queryFilter") String queryFilter,
    								  @QueryParam("sortAttributes") String sortAttributes,
                                      @QueryParam("federationMode") Boolean federationMode,
                                      @Context HttpServletRequest req,
                                      @Context HttpHeaders headers)
    {
        logger.entering(this.getClass().getName(), "processTaskAction", new Object[] {action, query, queryFilter, sortAttributes, federationMode});
        
        try {
            if(action == null || action.isEmpty()) {
                throw new ActionNotSpecifiedException(new Object[0]);
            }
            
            // The action is normalised once here, so "ClaimNext" and " claimnext " both match.
            action = action.trim().toLowerCase();
            
            // Both claimnext and getnext need a non-blank query. The filter and sort attributes
            // are optional and are passed as they are.
            if(action.equals("claimnext")) {
                if(query == null || query.trim().length() <= 0) {
                    throw new MandatoryParameterMissingException(new Object[] {"query"});
                }
                ClaimNextActionHandler handler = new ClaimNextActionHandler(req, headers);
                handler.set(query, queryFilter, sortAttributes, federationMode);
                return handler.handleAction();
            } else if(action.equals("getnext")) {
                if(query == null || query.trim().length() <= 0) {
                    throw new MandatoryParameterMissingException(new Object[] {"query"});
                }
                GetNextActionHandler handler = new GetNextActionHandler(req, headers);
                handler.set(query, queryFilter, sortAttributes, federationMode);
                return handler.handleAction();
            } else {
                    // The action reported in the error is the trimmed, lower-cased form, not the
                    // raw text.
                    throw new InvalidActionSpecifiedException(new Object[] {action});
            }
        } catch(Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "processTaskAction");
        }
    }
    
    /**
     * Delegates to the PUT form so both verbs share validation and error handling.
     */
    @POST
	@Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response processPostTaskAction(@QueryParam("action") String action,
									      @QueryParam("query") String query,
									      @QueryParam("queryFilter") String queryFilter,
									      @QueryParam("sortAttributes") String sortAttributes,
									      @QueryParam("federationMode") Boolean federationMode,
									      @Context HttpServletRequest req,
									      @Context HttpHeaders headers)
    {
        logger.entering(this.getClass().getName(), "processPostTaskAction", new Object[] {action, query, queryFilter, sortAttributes, federationMode});
        
        try {
            return processTaskAction(action, query, queryFilter, sortAttributes, federationMode, req, headers);
        } finally {
            logger.exiting(this.getClass().getName(), "processPostTaskAction");
        }
    }
	
    /**
     * Runs claim or cancel on many tasks whose ids come in the request body.
     */
    @PUT
	@Consumes({ "application/json", "application/xml" })
	@Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response processTaskBulkAction(@QueryParam("action") String action,
    								      @QueryParam("query") String query,
    								      @QueryParam("queryFilter") String queryFilter,
    								      @QueryParam("sortAttributes") String sortAttributes,
				                          @QueryParam("federationMode") Boolean federationMode,
                                          @Context HttpServletRequest req,
                                          @Context HttpHeaders headers,
                                          TaskBulkOperation jaxbBulkOperation)
    {
        logger.entering(this.getClass().getName(), "processTaskBulkAction", new Object[] {action, query, queryFilter, sortAttributes, federationMode});
        
        try {
            if(action == null || action.isEmpty()) {
                throw new ActionNotSpecifiedException(new Object[0]);
            }
            
            // The body check comes before the dispatch so that getTaskIDs below never runs on a
            // null body. A missing body is reported as a missing taskIDs parameter.
            if((action.trim().toLowerCase().equals("claim") || action.trim().toLowerCase().equals("cancel"))
                && jaxbBulkOperation == null) {
                throw new MandatoryParameterMissingException(new Object[] {"taskIDs"});
            }
            
            if(action.trim().toLowerCase().equals("claim")) {
                // The whole id list goes to one handler. No per-task permission check is made in
                // this method.
                BulkClaimActionHandler handler = new BulkClaimActionHandler(req, headers, jaxbBulkOperation.getTaskIDs());
                handler.setFederationMode(federationMode);
                return handler.handleAction();
            } else if(action.trim().toLowerCase().equals("cancel")) {
                BulkCancelActionHandler handler = new BulkCancelActionHandler(req, headers, jaxbBulkOperation.getTaskIDs());
                handler.setFederationMode(federationMode);
                return handler.handleAction();
            } else {
            	// Only claim and cancel are valid bulk actions. Any other value, a blank one
            	// included, fails here.
            	throw new InvalidActionSpecifiedException( new Object[] {action} );
            }
        } catch(Exception e) {
            return RestHelper.getExceptionResponse(e, headers, federationMode);
        } finally {
            logger.exiting(this.getClass().getName(), "processTaskBulkAction");
        }
    }

    /**
     * POST form of the bulk endpoint. It takes headers before req, but the arguments are passed in
     * the order the PUT method expects.
     */
    @POST
	@Consumes({ "application/json", "application/xml" })
	@Produces({"application/json", "application/xml", "application/x-javascript"})
    public Response processPostTaskBulkAction(@QueryParam("action") String action,
                                              @QueryParam("query") String query,
                                              @QueryParam("queryFilter") String queryFilter,
                                              @QueryParam("sortAttributes") String sortAttributes,
                                              @QueryParam("federationMode") Boolean federationMode,
                                              @Context HttpHeaders headers,
                                              @Context HttpServletRequest req,
                                              TaskBulkOperation jaxbBulkOperation)
    {
        logger.entering(this.getClass().getName(), "processPostTaskBulkAction", new Object[] {action, query, queryFilter, sortAttributes, federationMode});
        
        try {
            return processTaskBulkAction(action, query, queryFilter, sortAttributes, federationMode, req, headers, jaxbBulkOperation);
        } finally {
            logger.exiting(this.getClass().getName(), "processPostTaskBulkAction");
        }
    }
    
	/**
	 * Gives a claimed task back for reassignment. It throws if the task or its process instance is
	 * missing, or if the derived state is not STATE_CLAIMED. It is static, so it can be called
	 * without a resource instance.
	 */
	protected static void cancel(BigDecimal taskID) throws ProcessDoesNotExistException,
			TaskDoesNotExistException, WrongStateException, AlraNoException
			{
	    logger.entering(TaskResource.class.getName(), "cancel", new Object[] {taskID});
	    try {
	        Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskID);
	        
	        if (task != null) {
	            BPDInstance bpdInstance = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
	            				.findBPDInstanceById(new BigDecimal(task.getbpdInstanceID()));
	            if (null == bpdInstance) {
	                throw new ProcessDoesNotExistException(
	                		new Object[] {"null"});
	            }
	            
	            // The task status is mapped to a number and combined with the process instance to
	            // derive the kind used by getWPSTaskState.
	            int wleTaskState = WleTaskStatus.getAsInt(task.getStatusCodeName());
	            int wpsTaskKind = CommonRestHelper.getWPSTaskKind(wleTaskState, 
	                    bpdInstance.getBpdInstanceID());
	            Long wleProcessState = bpdInstance.getExecStatus();
	            String userName = task.getTaskUserName();
	            // An empty task user name is passed as null, so a task with no owner is judged as
	            // unowned when the state is derived.
	            String state = CommonRestHelper.getWPSTaskState(
	            		wpsTaskKind, 
	                    wleTaskState, 
	                    new Integer(wleProcessState.intValue()),
	                    userName.length() > 0 ? userName : null);
	            
	            // Only a claimed task can be cancelled. For example, a task in STATE_READY fails
	            // with WrongStateException carrying that state, the id and "cancel".
	            if (!state.equals("STATE_CLAIMED")) {
	                throw new WrongStateException(new Object[] {state, taskID, "cancel"});
	            }
	            
	            // reassignTasks takes a collection, so the single id is wrapped in a one-element
	            // list.
	            Collection<BigDecimal> tasksToBeReassigned = new ArrayList<BigDecimal>();
	            tasksToBeReassigned.add(taskID);
	            TaskAPIFacadeDelegateFactory.getInstance().newInstance().reassignTasks(tasksToBeReassigned);
	            
	        } else {
	            throw new TaskDoesNotExistException(new Object[] {taskID});
	        }
	    } finally {
	        logger.exiting(TaskResource.class.getName(), "cancel");
	    }                
	}

	
	/**
	 * Assigns a task to the current caller. The task and its process instance must exist, the kind
	 * must be KIND_PARTICIPATING or KIND_HUMAN, and the derived state must be STATE_READY.
	 */
	protected static void claim(BigDecimal taskID)
			throws ProcessDoesNotExistException, TaskDoesNotExistException,
			WrongKindException, WrongStateException, AlraNoException {
	    
	    logger.entering(TaskResource.class.getName(), "claim", new Object[] {taskID});
	    try { 
	        Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskID);
	        
	        if (task != null) {
	            BPDInstance bpdInstance = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
	            				.findBPDInstanceById(new BigDecimal(task.getbpdInstanceID()));
	            if (null == bpdInstance) {
	                throw new ProcessDoesNotExistException(
	                		new Object[] {"null"});
	            }
	            
	            int wleTaskState = WleTaskStatus.getAsInt(task.getStatusCodeName());
	            int wpsTaskKind = CommonRestHelper.getWPSTaskKind(wleTaskState, 
	                    bpdInstance.getBpdInstanceID());
	            // The kind is checked before the state, so a task of the wrong kind reports
	            // WrongKindException even if its state is also wrong.
	            String kind = TaskInstanceEnums.getStringForKind(wpsTaskKind);
	            if (!(kind.equals("KIND_PARTICIPATING") ||
	                    kind.equals("KIND_HUMAN"))
	                ) {
	                throw new WrongKindException(new Object[] {kind, taskID, "claim"});
	            }
	            
	            Long wleProcessState = bpdInstance.getExecStatus();
	            String userName = task.getTaskUserName();
	            String state = CommonRestHelper.getWPSTaskState(
	            		wpsTaskKind, 
	                    wleTaskState, 
	                    new Integer(wleProcessState.intValue()),
	                    userName.length() > 0 ? userName : null);
	            
	            // Only a ready task can be claimed. A task already in STATE_CLAIMED fails here
	            // with WrongStateException.
	            if (!state.equals("STATE_READY")) {
	                throw new WrongStateException(new Object[] {state, taskID, "claim"});
	            }
	            
            	// assignTask takes only the task id, so the assignment goes to the user of the
            	// current call context.
            	TaskAPIFacadeDelegateFactory.getInstance().newInstance().assignTask(taskID);
	            
	        } else {
	            throw new TaskDoesNotExistException(new Object[] {taskID});
	        }
	    } finally {
	        logger.exiting(TaskResource.class.getName(), "claim");
	    }
	
	}	
	
	/**
	 * Allows access if the current user owns the task or belongs to its group, and otherwise
	 * throws AssignmentFailureException carrying the user's name.
	 */
	private void assertTaskPermissions(Task task) throws AlraNoException, AssignmentFailureException {
		SecurityDelegate securityDelegate = SecurityDelegateFactory.getInstance().newInstance();
		// The user information is read up front, even though only the failure path uses it, for
		// the username in the exception.
		ID<POType.User> currentUserId = securityDelegate.getCurrentUserId(null);
		UserInfo currentUserInfo = securityDelegate.getUserInformation(currentUserId, null);
		
		// Both ids are compared as longs. For example, a current user id of 42 and a task user id
		// of 42 return at once without any group lookup.
		long userId = ID.getBigDecimal(currentUserId).longValue();
		long taskUserId = task.getUserID();
		if (taskUserId == userId) return;
		
		// check group permission
		long taskGroupId = task.getGroupID();
		// A group id of -1 skips the group check, so such a task is open only to its own user.
		if (-1 != taskGroupId) {
			UserGroup group = securityDelegate.getGroup(ID.get(POType.UserGroup, new BigDecimal(taskGroupId)));
			// A group that cannot be found is treated like a non-member and falls through to the
			// failure below.
			if (group != null) {
				boolean isUserInGroup = securityDelegate.isMemberOf(currentUserId, group.getGroupId());
				if (isUserInGroup) return;
			}
		}
		
		throw new AssignmentFailureException(new Object[] { currentUserInfo.getUsername() });
	}
}
