package com.ibm.bpm.rest.filter;

import com.ibm.bpm.rest.constants.Constants;

import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request as the REST API reads it: the method given in the X-Method-Override header replaces
 * the one sent, and a request without an Accept header accepts JSON, or JavaScript when it names a
 * JSONP callback.
 */
public class BPMRestServletRequestWrapper extends HttpServletRequestWrapper
{
	private static final String ACCEPT = "Accept";

	public BPMRestServletRequestWrapper(HttpServletRequest request)
	{
		super(request);
	}

	@Override
	public String getMethod()
	{
		String override = super.getHeader(Constants.HEADER_X_METHOD_OVERRIDE);
		return (override != null && !override.trim().isEmpty()) ? override.trim().toUpperCase() : super.getMethod();
	}

	@Override
	public String getHeader(String name)
	{
		String value = super.getHeader(name);
		return (value == null && ACCEPT.equalsIgnoreCase(name)) ? defaultAccept() : value;
	}

	@Override
	public Enumeration<String> getHeaders(String name)
	{
		if (ACCEPT.equalsIgnoreCase(name) && super.getHeader(name) == null)
		{
			return Collections.enumeration(Collections.singletonList(defaultAccept()));
		}
		return super.getHeaders(name);
	}

	private String defaultAccept()
	{
		return getParameter(Constants.QUERY_PARM_CALLBACK) != null ? Constants.MEDIATYPE_X_JAVASCRIPT : Constants.DEFAULT_ACCEPT_HEADER_VALUE;
	}
}
