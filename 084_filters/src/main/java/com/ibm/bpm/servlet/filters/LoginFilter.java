/*
 * Passes every request down the filter chain unchanged, catching and dropping a
 * FileNotFoundException raised further down the chain. init and destroy do nothing beyond entry
 * and exit tracing at FINE level.
 */
package com.ibm.bpm.servlet.filters;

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

public class LoginFilter implements Filter {

	public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2014." + "\n\n";

	private static final String CLASS_NAME = LoginFilter.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public void init(FilterConfig config) throws ServletException {
		final String METHOD_NAME = "init";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME, config);
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		final String METHOD_NAME = "doFilter";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		
		// A FileNotFoundException from a later filter or the target resource ends here, and the
		// response keeps whatever was already written. Other IOExceptions and ServletExceptions
		// still propagate to the caller.
		try {
			chain.doFilter(request, response);
		} 
		catch (FileNotFoundException e) {
			// stay silent if the file could not be found
		}

		// Reached after a normal return and after a dropped FileNotFoundException.
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}

	public void destroy() {
		final String METHOD_NAME = "destroy";
		if (logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, METHOD_NAME);
		if (logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, METHOD_NAME);
	}

}
