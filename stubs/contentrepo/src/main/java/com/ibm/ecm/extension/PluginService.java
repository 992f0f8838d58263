// Stand-in for the content-repository web client's plug-in service: the host runs execute for a request to the service's id.
package com.ibm.ecm.extension;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PluginService {

	public abstract String getId();

	/** The id of the host service this one replaces, or null. */
	public abstract String getOverriddenService();

	public abstract void execute(PluginServiceCallbacks callbacks, HttpServletRequest request, HttpServletResponse response) throws Exception;
}
