/*
 * Base for action handlers: each subclass builds its JAX-RS response in handleAction and can call
 * getCurrentUser to get the requesting user from a new user/group facade delegate.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.wle.api.GetCurrentUserErrorException;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.User;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public abstract class  AbstractActionHandler {

	private final static Logger logger = Logger.getLogger(AddDocumentActionHandler.class.getName());
	
	/**
	 * Returns the facade's current user, which may be null. On AlraNoException the
	 * logged-and-thrown GetCurrentUserErrorException carries the still-null user as its argument,
	 * because the failing call never assigned it.
	 */
	protected User getCurrentUser() throws Exception {
		User user  = null;
		try {
			logger.entering(this.getClass().getName(), "getCurrentUser");
			
			logger.log(Level.FINE, "Invoking getCurrentUser() to fetch user information." );
			user = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser();
	
			if (user != null && logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "User Found to assign task: " + user.getUserName());
			}
			return user;
			
		} catch(AlraNoException e) {
			// Only AlraNoException is wrapped; other exceptions propagate unchanged.
			Manager.Ffdc.log(e, this, this.getClass().getName() + ".getCurrentUser", "0x01");
			throw new GetCurrentUserErrorException(new Object[] {user}, e);
		} finally {
			logger.exiting(this.getClass().getName(), "getCurrentUser");
		}
	}

	public abstract Response handleAction() throws Exception;
}
