/*
 * Serves the plugin's admin requests by reading the feature, name, repository and action
 * parameters and finding the connection from the feature id when no repository id is given. It
 * then runs one action through AdminUtils or RestClient. After a delete or enable/disable call
 * returns a result, it re-reads and saves the features for that connection. The JSON result, or an
 * empty string, is written as the whole response body.
 */
package com.ibm.bpm.icn;

import com.ibm.bpm.icn.rest.client.RestClient;
import com.ibm.bpm.icn.utils.AdminUtils;
import com.ibm.bpm.icn.utils.Utils;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.serviceability.AdminLogger;
import com.ibm.json.java.JSONObject;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AdminService extends PluginService {
	public String getId() {
		return "AdminService";
	}

	public String getOverriddenService() {
		return null;
	}

	public void execute(PluginServiceCallbacks callbacks,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String methodName = "execute";
		String appId = request.getParameter("featureId");
		String appName = request.getParameter("name");
		String connectionId = request.getParameter("repositoryId");
		String action = request.getParameter("adminAction");
		// Both connectionId and repositoryId come from the same parameter, but only connectionId
		// may be replaced by the feature lookup below; load uses repositoryId as passed.
		String repositoryId = request.getParameter("repositoryId");

		AdminLogger.logDebug(this, methodName, "action = " + action);
		AdminLogger.logDebug(this, methodName, "application name  =  "
				+ appName);
		AdminLogger.logDebug(this, methodName, "application id = " + appId);
		AdminLogger.logDebug(this, methodName, "connectionId = " + connectionId);

		// no repository id passed in, so look it up from the feature id
		if (connectionId == null && appId != null) {
			connectionId = Utils.getRepositoryIdForFeature(appId, request);
		}

		// Stays empty when the action is null or unknown, or when its call returns null, so the
		// client then receives an empty body.
		String resultsString = "";

		// delete and deleteOverride share one path, and the action string itself is handed to
		// deleteApplication.
		if (action != null && (action.equals("delete")
				|| action.equals("deleteOverride"))) {
			JSONObject result = AdminUtils.deleteApplication(callbacks,
					request, connectionId, appName, action);
			AdminLogger.logDebug(this, methodName, "result = " + result);

			// Once app was deleted resync is required
			if (result != null) {
				resultsString = result.toString();
				AdminLogger.logDebug(this, methodName, "resultsString = "
						+ resultsString);
				// The resync uses the resolved connectionId and this plugin's ID.
				Utils.retrieveFromAppEngineAndSaveFeatures(callbacks, request,
						connectionId, IbmbpmSolutionDiscoveryPlugin.ID);
			}
		}
		// This is a separate if, not an else-if, so after a delete it is tested as well; it fails,
		// control enters its else branch, and there only load does any work.
		if ((action != null && (action.equals("disable") || action
				.equals("enable")))) {
			JSONObject result = AdminUtils.disableApplication(callbacks,
					request, connectionId, appName, action);
			AdminLogger.logDebug(this, methodName, "result = " + result);

			if (result != null) {
				resultsString = result.toString();
				AdminLogger.logDebug(this, methodName, "resultsString = "
						+ resultsString);
				Utils.retrieveFromAppEngineAndSaveFeatures(callbacks, request,
						connectionId, IbmbpmSolutionDiscoveryPlugin.ID);
			}
		} else {
			if (action != null && action.equals("load")) {
				// load builds its client from the raw repositoryId parameter, not from the
				// connection found through featureId.
				RestClient restClient = new RestClient(callbacks, repositoryId);
				JSONObject result = restClient.loadApps(request);
				AdminLogger.logDebug(this, methodName, "result = " + result);
				if (result != null) {
					resultsString = result.toString();

				}

			}
		}

		PrintWriter responseWriter = response.getWriter();
		// Closing in finally ends the response even if printing throws.
		try {
			responseWriter.print(resultsString);
			responseWriter.flush();
		} finally {
			responseWriter.close();
		}
	}

}
