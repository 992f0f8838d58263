package com.ibm.bpm.rest.filter;

import com.ibm.bpm.rest.constants.Constants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A response of the REST API: a content type set without a charset is written in UTF-8.
 */
public class BPMRestServletResponseWrapper extends HttpServletResponseWrapper
{
	public BPMRestServletResponseWrapper(HttpServletResponse response, HttpServletRequest request)
	{
		super(response);
	}

	@Override
	public void setContentType(String type)
	{
		super.setContentType((type != null && !type.toLowerCase().contains("charset")) ? type + ";charset=" + Constants.UTF8 : type);
	}
}
