package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.jaxb.mapping.TaskDataMappingUtils;
import com.ibm.bpm.rest.v1.data.ObjectFactory;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.wle.api.AssignActionAssignErrorException;
import com.ibm.bpm.wle.api.AssignActionErrorException;
import com.ibm.bpm.wle.api.AssignActionFetchErrorException;
import com.ibm.bpm.wle.api.AssignActionNoTargetErrorException;
import com.ibm.bpm.wle.api.GetCurrentUserErrorException;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.TaskAPIDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Task;
import com.alvilin.psapi.data.User;
import com.alvilin.psapi.data.UserGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

/**
 * The Class AssignActionHandler.
 */
public class AssignActionHandler extends ActionHandler {

	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2011.\n\n";

	/** The Constant logger. */
	private static final Logger logger = Logger
			.getLogger(AssignActionHandler.class.getName());

	/** The to user. */
	private String toUser = null;

	/** The to group. */
	private String toGroup = null;

	/** The to me. */
	private String toMe = null;

	/** The back. */
	private String back = null;

	/** The task. */
	private Task task = null;
	/** The param list. */
	private List<Object> paramList = new ArrayList<Object>();

	/**
	 * Sets the task.
	 * 
	 * @param task
	 *            the new task
	 */
	public void setTask(Task task) {
		this.task = task;
	}

	/**
	 * Gets the to user.
	 * 
	 * @return the to user
	 */
	public String getToUser() {
		return toUser;
	}

	/**
	 * Sets the to user.
	 * 
	 * @param toUser
	 *            the new to user
	 */
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	/**
	 * Gets the to group.
	 * 
	 * @return the to group
	 */
	public String getToGroup() {
		return toGroup;
	}

	/**
	 * Sets the to group.
	 * 
	 * @param toGroup
	 *            the new to group
	 */
	public void setToGroup(String toGroup) {
		this.toGroup = toGroup;
	}

	/**
	 * Gets the to me.
	 * 
	 * @return the to me
	 */
	public String getToMe() {
		return toMe;
	}

	/**
	 * Sets the to me.
	 * 
	 * @param toMe
	 *            the new to me
	 */
	public void setToMe(String toMe) {
		this.toMe = toMe;
	}

	/**
	 * Gets the back.
	 * 
	 * @return the back
	 */
	public String getBack() {
		return back;
	}

	/**
	 * Sets the back.
	 * 
	 * @param back
	 *            the new back
	 */
	public void setBack(String back) {
		this.back = back;
	}

	/**
	 * Sets the.
	 * 
	 * @param toUser
	 *            the to user
	 * @param toGroup
	 *            the to group
	 * @param toMe
	 *            the to me
	 * @param back
	 *            the back
	 * @param task
	 *            the task
	 */
	public void set(String toUser, String toGroup, String toMe, String back,
			Task task) {
		this.setToUser(toUser);
		this.setToGroup(toGroup);
		this.setToMe(toMe);
		this.setBack(back);
		this.setTask(task);
	}

	/**
	 * Instantiates a new assign action handler.
	 * 
	 * @param req
	 *            the req
	 * @param headers
	 *            the headers
	 * @param taskId
	 *            the task id
	 */
	public AssignActionHandler(HttpServletRequest req, HttpHeaders headers,
			BigDecimal taskId) {
		super(req, headers, taskId);
	}

	/*
	 * @see com.ibm.bpm.rest.impl.task.ActionHandler#handleAction()
	 */
	@Override
	public Response handleAction() throws Exception {
		User user = null;
		UserGroup userGroup = null;
		ResponseData response = null;
		String message = "";
		// At most one target parameter may be set; this check also fills paramList, which the
		// error exceptions below report.
		if (isMoreThanOneQueryParamSet(toUser, toGroup, toMe, back)) {
			message = "Set only one of the parameters from toUser, toGroup, toMe or back parameters.";
			logger.log(Level.FINE, message);
			throw new AssignActionErrorException(paramList.toArray());
		}
		// Branch order decides the target, but since only one value can be non-null past the check
		// above, the order has no effect.
		if (toUser != null) {
			try {
				logger
						.log(Level.FINE,
								"Invoking findUserByName() to fetch user information.");
				user = UserGroupAPIFacadeDelegateFactory.getInstance()
						.newInstance().findUserByName(toUser);
				logger.log(Level.FINE, "User Found to assign task.");
			} catch (AlraNoException e) {
				message = "Failed to get User '" + toUser + "' .";
				logger.log(Level.SEVERE, message);
				// A lookup failure and a missing user raise the same exception, the first with the
				// cause attached and the second with a null cause.
				throw new AssignActionFetchErrorException(new Object[] { (toUser) }, e);
			}
			if (user == null) {
				throw new AssignActionFetchErrorException(new Object[] { (toUser) }, null);
			}
			try {
				logger
						.log(Level.FINE,
								"Invoking reassignTaskToUser() to assign task to user.");
				// reassign Task To User.
				TaskAPIDelegateFactory
						.getInstance()
						.newInstance()
						.reassignTaskToUser(taskId,
								new BigDecimal(user.getUserID()), false);
				logger.log(Level.FINE, "done assigning task to User");
			} catch (AlraNoException e) {
				throw new AssignActionAssignErrorException(new Object[] { toUser } , e);
			}
			// The task is read again after reassignment so the response shows its updated owner.
			task = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
					.findTaskById(taskId);
			// generate response
			response = new ObjectFactory()
					.createResponseData();
			response.setStatus(String.valueOf(Response.Status.OK
					.getStatusCode()));
			// getParts() may be null when the caller never set it.
			response.setData(TaskDataMappingUtils.createTaskDetails(task, getParts()));
			return Response.ok().entity(response).build();
		} else if (toGroup != null) {
			try {
				logger
						.log(Level.FINE,
								"Invoking findUserGroupByName() to fetch user information.");
				userGroup = UserGroupAPIFacadeDelegateFactory.getInstance()
						.newInstance().findUserGroupByName(toGroup);
				logger.log(Level.FINE, "UserGroup Found to assign task.");
			} catch (AlraNoException e) {
				message = "Failed to get UserGroup '" + toGroup + "' .";
				logger.log(Level.SEVERE, message);
				throw new AssignActionFetchErrorException(new Object[] { (toGroup) }, e);
			}
			if (userGroup == null) {
				throw new AssignActionFetchErrorException(new Object[] { (toGroup)}, null);
			}
			try {
				logger
						.log(Level.FINE,
								"Invoking reassignTaskToUser() to assign task to user.");
				// reassign Task To Role.
				TaskAPIDelegateFactory
						.getInstance()
						.newInstance()
						.reassignTaskToRole(taskId,
								userGroup.getUserGroupId(), false);
				logger.log(Level.FINE, "done assigning task to User");
			} catch (AlraNoException e) {
				throw new AssignActionAssignErrorException(new Object[] { (toGroup) } , e);
			}
			task = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
					.findTaskById(taskId);
			// generate response
			response = new ObjectFactory()
					.createResponseData();
			response.setStatus(String.valueOf(Response.Status.OK
					.getStatusCode()));
			response.setData(TaskDataMappingUtils.createTaskDetails(task, getParts()));
			return Response.ok().entity(response).build();
		} else if (toMe != null) {
			user = getCurrentUser();
			if (user == null) {
				throw new GetCurrentUserErrorException(null);
			}
			try {
				logger
						.log(Level.FINE,
								"Invoking reassignTaskToUser() to assign task to user.");
				// reassign Task To User.
				TaskAPIDelegateFactory
						.getInstance()
						.newInstance()
						.reassignTaskToUser(taskId,
								new BigDecimal(user.getUserID()), false);
				logger.log(Level.FINE, "done assigning task to User");
			} catch (AlraNoException e) {
				// The user's full name, not an ID, is what goes into the error.
				throw new AssignActionAssignErrorException(new Object[] { (user.getFullName()) } , e);
			}
			task = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
					.findTaskById(taskId);
			// generate response
			response = new ObjectFactory()
					.createResponseData();
			response.setStatus(String.valueOf(Response.Status.OK
					.getStatusCode()));
			response.setData(TaskDataMappingUtils.createTaskDetails(task, getParts()));
			return Response.ok().entity(response).build();
		} else if (back != null) {
			try {

				logger
						.log(Level.FINE,
								"Invoking reassignTask to assign task back to previous owner.");
				// reassign Task with previous Owner
				TaskAPIDelegateFactory.getInstance().newInstance()
						.reassignTask(taskId, true);
				logger.log(Level.FINE, "done assigning task to previous ownler");
			} catch (AlraNoException e) {
				// The error parameter is the raw value of back as given in the query string.
				throw new AssignActionAssignErrorException(new Object[] { (back) } , e);
			}
			task = SearchAPIFacadeDelegateFactory.getInstance().newInstance()
					.findTaskById(taskId);
			// generate response
			response = new ObjectFactory()
					.createResponseData();
			response.setStatus(String.valueOf(Response.Status.OK
					.getStatusCode()));
			response.setData(TaskDataMappingUtils.createTaskDetails(task, getParts()));
			return Response.ok().entity(response).build();
		} else {
			String errorMessage = "Did not receive toUser, toGroup, toMe or Back in the QueryString.";
			logger.fine(errorMessage);
			// paramList is empty here, since no parameter was set.
			throw new AssignActionNoTargetErrorException(paramList.toArray());
		}
	}
    /**
     * Is more than one query param set.
     *
     * @param queryParams the query params
     * @return true, if more than one query params are set, false otherwise.
     */
    private boolean isMoreThanOneQueryParamSet(String... queryParams)
    {
        int cnt = 0;
        for (String param:queryParams)
        {
            // An empty string counts as set, because only null is treated as absent.
            if (param != null)
            {
                paramList.add(param);
                cnt++;
            }
        }
        return cnt > 1 ? true : false;
    }

}
