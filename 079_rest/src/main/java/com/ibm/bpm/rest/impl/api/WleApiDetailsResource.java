/*
 * Binds the inherited API-details GET handler to v1/apiDetails and supplies the message bundle and
 * JSON file it localizes.
 */
package com.ibm.bpm.rest.impl.api;

import javax.ws.rs.Path;

@Path("v1/apiDetails")
public class WleApiDetailsResource extends ApiDetailsResource
{

	private static final String MESSAGE_BUNDLE = "com.ibm.bpm.rest.impl.api.WleApiDetailsMessages";

	/**
	 * Relative name, so it is loaded from this class's package.
	 */
	private static final String JSON_RESOURCE_NAME = "wle-api-details.js";

	@Override
	public String getMessageBundleName()
	{
		return MESSAGE_BUNDLE;
	}

	@Override
	public String getJSONResourceName()
	{
		return JSON_RESOURCE_NAME;
	}
}
