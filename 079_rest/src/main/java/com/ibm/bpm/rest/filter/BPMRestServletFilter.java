/*
 * Echoes selected request headers onto HTTP responses, wraps the request and response in custom
 * wrappers, and refreshes the caller's group membership once per session before passing control
 * down the chain. Headers are copied from the raw objects first. The request is then wrapped, and
 * the wrapper is used for the session lookup. The response wrapper is built last so that it
 * receives the wrapped request.
 */
package com.ibm.bpm.rest.filter;

import com.ibm.bpm.rest.constants.Constants;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.core.AlraNoException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class BPMRestServletFilter implements Filter
{
	private static final Logger log = Logger.getLogger(BPMRestServletFilter.class.getName());

	/**
	 * Session attribute key. Boolean.TRUE is stored only after a membership update returns
	 * normally, so a failed update is tried again on the next request in the same session.
	 */
	private static final String UPDATED_USER_MEMBERSHIPS = "UPDATED_USER_MEMBERSHIPS";

	/**
	 * Default constructor. 
	 */
	public BPMRestServletFilter()
	{
		// nothing to do
	}

	/**
	 * @see Filter#destroy()
	 */
	public void destroy()
	{
		// nothing to do
	}

	/**
	 * @see Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
	 */
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException
	{
		log.entering(getClass().getName(), "doFilter");

		// first copy HTTP headers from request to response
		if ((req instanceof HttpServletRequest) && (resp instanceof HttpServletResponse))
		{
			HttpServletRequest httpRequest = (HttpServletRequest) req;
			HttpServletResponse httpResponse = (HttpServletResponse) resp;

			log.finest("Processing HTTP request: " + httpRequest.getRequestURL().toString());

			// For each header name in Constants.USER_HEADERS, every value present on the request
			// is added to the response, so a multi-valued header keeps all its values. A name that
			// is absent from the request adds nothing.
			for (int i=0; i<Constants.USER_HEADERS.length; i++)
			{
				Enumeration headerValues = httpRequest.getHeaders(Constants.USER_HEADERS[i]);
				if ((headerValues != null) && (headerValues.hasMoreElements()))
				{
					log.fine("Copying HTTP header to response: " + Constants.USER_HEADERS[i]);
					while (headerValues.hasMoreElements())
					{
						String value = (String) headerValues.nextElement();
						log.finest("---> Adding value: " + value);
						httpResponse.addHeader(Constants.USER_HEADERS[i], value);
					}
				}
			}
		}

		// wrap request inside custom wrapper class
		if (req instanceof HttpServletRequest)
		{
			// From here on, the local variable, the session lookup and the downstream chain all
			// see the wrapper rather than the original request.
			req = new BPMRestServletRequestWrapper((HttpServletRequest) req);
			log.finest("Wrapped HttpServletRequest object...");

			HttpServletRequest requestWrapper = (HttpServletRequest) req;
			// The membership flag below lives in this session, so the update runs per session
			// rather than per request.
			HttpSession session = requestWrapper.getSession();

			// update user membership data
			Boolean updateDone = (Boolean) session.getAttribute(UPDATED_USER_MEMBERSHIPS);
			// A missing attribute (first request in the session) and an explicit FALSE both
			// trigger the update.
			if ((updateDone == null) || (updateDone == false))
			{
				String user = ((HttpServletRequest) req).getRemoteUser();
				// A request with no remote user skips the update and leaves the flag unset, so the
				// check runs again on later requests in the same session.
				if (user != null)
				{
					try
					{
						SecurityDelegateFactory.getInstance().newInstance().updateGroupMembership(user);
						session.setAttribute(UPDATED_USER_MEMBERSHIPS, Boolean.TRUE);
						log.finest("via servlet filter: updated group membership for user: " + user);
					}
					catch (AlraNoException exp)
					{
						log.finest("via servlet filter: updating group membership failed for user: " + user);
					}
				}
			}
		}

		// wrap response inside custom wrapper class
		if (resp instanceof HttpServletResponse)
		{
			// Here req is already the request wrapper for HTTP requests, so the response wrapper
			// is paired with the wrapped request.
			resp = new BPMRestServletResponseWrapper((HttpServletResponse) resp, (HttpServletRequest) req);
			log.finest("Wrapped HttpServletResponse object...");
		}

		// pass down filter chain
		log.finest("Calling downstream filters...");
		chain.doFilter(req, resp);
		log.finest("Returned from downstream filters...");

		log.exiting(getClass().getName(), "doFilter");
	}

	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig fConfig) throws ServletException
	{
		// nothing to do
	}
}
