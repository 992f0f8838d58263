package com.ibm.bpm.servlet.filters;

import com.ibm.wsspi.servlet.session.IBMSessionExt;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Logs out by invalidating all sessions related to the request's current session before passing the request on.
 * 
 */
public class LogoutFilter implements Filter {

	public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2014." + "\n\n";

	private static final String CLASS_NAME = LogoutFilter.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	// a logout filter

	public void init(FilterConfig config) throws ServletException {
		final String METHOD_NAME = "init";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME, config);
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}

	/**
	 * Invalidates every session linked to the current one, then continues the chain, so the
	 * downstream resource runs with no session.
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		final String METHOD_NAME = "doFilter";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		
		// initialize vars
		HttpServletRequest httpServletRequest = null;
		IBMSessionExt sessionExtension = null;
		
		// Non-HTTP requests are passed on without any invalidation.
		if(request instanceof HttpServletRequest) {
			httpServletRequest=(HttpServletRequest)request;
			// get a session from the (HTTP) request
			// Note: we do NOT want to create a new session if none is found!
			sessionExtension = (IBMSessionExt)httpServletRequest.getSession(false);			
		}
		
		// fake a logout...
		if(null != sessionExtension) {
			if(logger.isLoggable(Level.FINE)) logger.fine("invalidating all sessions for sessionid: "+sessionExtension.getId());
			// invalidate all sessions
			sessionExtension.invalidateAll(true);
		}
		else {
			if(logger.isLoggable(Level.FINE)) logger.fine("no session to invalidate");
		}
		
		try {
			// If downstream code calls getSession(), it will see a fresh session, because the old
			// one is already gone.
			chain.doFilter(request, response);
		} 
		catch (FileNotFoundException e) {
			// stay silent if the file could not be found
		}

		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}

	public void destroy() {
		final String METHOD_NAME = "destroy";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}

}
