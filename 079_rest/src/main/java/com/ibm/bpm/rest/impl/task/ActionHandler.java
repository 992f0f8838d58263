package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.wle.api.GetCurrentUserErrorException;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.User;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

/**
 * The Class ActionHandler.
 */
public abstract class ActionHandler  {

	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2011.\n\n";

	/** The req. */
	protected HttpServletRequest req = null;

	/** The headers. */
	protected HttpHeaders headers = null;

	/** The task id. */
	protected BigDecimal taskId = null;

	/** The parts. */
	private String parts = null;

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(ActionHandler.class
			.getName());

	/**
	 * Instantiates a new action handler.
	 * 
	 * @param req
	 *            the req
	 * @param headers
	 *            the headers
	 * @param taskId
	 *            the task id
	 */
	public ActionHandler(HttpServletRequest req, HttpHeaders headers,
			BigDecimal taskId) {
		this.req = req;
		this.headers = headers;
		this.taskId = taskId;
	}

	/**
	 * Gets the current user.
	 * 
	 * @return User
	 * @throws Exception
	 *             if the current user cannot be fetched
	 */
	protected User getCurrentUser() throws Exception {
		// Subclasses use this to find the user a task is assigned to when assignment targets the
		// caller.
		User user = null;
		String message = "";
		try {
			logger
					.log(Level.FINE,
							"Invoking getCurrentUser() to fetch user information.");
			// The returned user may be null; callers must check, as AssignActionHandler does.
			user = UserGroupAPIFacadeDelegateFactory.getInstance()
					.newInstance().getCurrentUser();
			logger.log(Level.FINE, "User Found to assign task.");
			return user;
		} catch (AlraNoException e) {
			message = "Failed to get Current User.";
			logger.log(Level.SEVERE, message);
			// Only AlraNoException is wrapped; any other exception reaches the caller
			// unchanged.
			throw new GetCurrentUserErrorException(null, e);
		}

	}

	/**
	 * Handle action.
	 * 
	 * @return the response
	 * @throws Exception
	 *             the exception
	 */
	public abstract Response handleAction() throws Exception;

	/**
	 * Gets the parts.
	 * 
	 * @return the parts
	 */
	public String getParts() {
		return parts;
	}

	/**
	 * Sets the parts.
	 * 
	 * @param parts
	 *            the new parts
	 */
	public void setParts(String parts) {
		this.parts = parts;
	}

}
