/*
 * Serves feature configuration as JSON to the client, choosing one of three sources by request
 * parameters. execute resolves a repository id, either from the request or from the feature id,
 * and calls Utils to retrieve and save features for that repository. It then returns one feature's
 * config, with a locale added to its URL, or an array of features. The array comes from stored
 * repository configs, a live REST call to a supplied serviceUrl, or the desktop's plugin features.
 * The chosen string is written once to the response at the end.
 */
package com.ibm.bpm.icn;

import com.ibm.bpm.icn.rest.client.RestClient;
import com.ibm.bpm.icn.utils.Utils;
import com.ibm.ecm.extension.PluginFeature;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.serviceability.AdminLogger;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetConfigurationService extends PluginService {

	/**
	 * The plugin framework uses this id to identify the service when it is requested.
	 */
	public String getId() {
		return "GetConfigurationService";
	}

	public String getOverriddenService() {
		// Returning null means this service replaces no built-in service.
		return null;
	}

	public void execute(PluginServiceCallbacks callbacks,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		final String methodName = "execute";
		String id = request.getParameter("featureId");
		String repositoryId = request.getParameter("repositoryId");
		AdminLogger.logDebug(this, methodName, "featureId  =  " + id);

		// Starts as an empty string so the later no-saved-origin test treats a missing
		// repositoryId the same as an empty saved origin.
		String baseUrlFromConfig = "";
		if (repositoryId != null) {
			baseUrlFromConfig = Utils.getPluginConfigValue(callbacks,
					"BPMWorkDashboardOrigin", repositoryId);
		}
		AdminLogger.logDebug(this, methodName, "baseUrlFromConfig = "
				+ baseUrlFromConfig);

		// This derivation happens after baseUrlFromConfig was read, so a derived id never fills
		// that value.
		if (repositoryId == null && id != null) {
			repositoryId = Utils.getRepositoryIdForFeature(id, request);
		}

		// This runs before either the single-feature or all-features branch, for any request that
		// has a repository id.
		if (repositoryId != null) {
			Utils.retrieveFromAppEngineAndSaveFeatures(callbacks, request,
					repositoryId, IbmbpmSolutionDiscoveryPlugin.ID);
		}

		String serviceUrl = request.getParameter("serviceUrl");

		String featureConfigString = null;
		if (id != null && id.length() > 0) {
			AdminLogger.logDebug(this, methodName, "fetching feature for id = "
					+ id);
			AdminLogger.logDebug(this, methodName, "repositoryId = "
					+ repositoryId);

			featureConfigString = Utils.loadFeatureConfiguration(callbacks, request.getParameter("featureId"),
					repositoryId);

			if(featureConfigString != null){
				JSONObject featureConfigJsonObj = JSONObject.parse(featureConfigString);
				if(featureConfigJsonObj != null){
					String url = (String)featureConfigJsonObj.get("url");
					if (url != null) {
						StringBuffer tokenBasedUrl = new StringBuffer();
						// Picks the separator from the existing query: "/app" becomes
						// "/app?locale=en_US", and "/app?a=1" becomes "/app?a=1&locale=en_US".
						if (url.contains("?")) {
							tokenBasedUrl.append("&");
						} else {
							tokenBasedUrl.append("?");
						}
						tokenBasedUrl.append("locale=" + callbacks.getLocale());
						url = url + tokenBasedUrl.toString();
						featureConfigJsonObj.put("url", url);
						// The updated JSON replaces the raw string, so the client sees the URL
						// with the locale added.
						featureConfigString = featureConfigJsonObj.toString();
						AdminLogger.logDebug(this, methodName, "Updated feature  = " + featureConfigString);
					}
				}	
				
			}

		} else {
			// Reached when featureId is missing or empty.
			if (repositoryId != null) {
				AdminLogger.logDebug(this, methodName,
						"fetching JSON array of all features");
				// The helper reads the repository id from callbacks, not from the local
				// repositoryId derived above.
				JSONArray jsonArray = getRepositoryFeaturesJson(callbacks,
						request, response);
				if (jsonArray != null) {
					featureConfigString = jsonArray.toString();
				}
			} else {
				// Only an application administrator, who may save any origin anyway, has the
				// server call an unsaved serviceUrl.
				if ((baseUrlFromConfig == null || baseUrlFromConfig.length() == 0)
						&& (serviceUrl != null && serviceUrl.length() > 0)
						&& callbacks.isApplicationAdminUser(request, null, null)) {
					callbacks
							.getLogger()
							.logDebug(
									Utils.class,
									methodName,
									"This is a retrieve of features for a connection that has not saved it's config.");
					callbacks.getLogger().logDebug(Utils.class, methodName,
							"serviceUrl = " + serviceUrl);
					JSONArray jsonArray;

					// In this branch repositoryId is null, so the client's target comes only from
					// serviceUrl.
					RestClient restClient = new RestClient(callbacks,
							repositoryId);

					if (serviceUrl != null && serviceUrl.length() > 0) {
						restClient.setBaseURL(serviceUrl);
					}

					jsonArray = restClient.getFeatures(request);

					if (jsonArray != null) {
						featureConfigString = jsonArray.toString();
					}
				} else {
					AdminLogger.logDebug(this, methodName,
							"fetching JSON array of all features");
					// Reached by non-admin users, or when no serviceUrl is given, with no
					// repository id.
					JSONArray jsonArray = getFeaturesJson(callbacks, request,
							response);
					if (jsonArray != null) {
						featureConfigString = jsonArray.toString();
					}
				}
			}
		}

		AdminLogger.logDebug(this, methodName, "featureConfigString "
				+ featureConfigString);

		 AdminLogger.logDebug(this, methodName,
		 "fetched feature config features =  " + featureConfigString);

		PrintWriter responseWriter = response.getWriter();
		try {
			// If no branch produced a value, the string is null and PrintWriter writes the text
			// "null".
			responseWriter.print(featureConfigString);
			responseWriter.flush();
		} finally {
			// Closing in finally releases the writer even if printing throws.
			responseWriter.close();
		}

	}

	private JSONArray getFeaturesJson(PluginServiceCallbacks callbacks,
			HttpServletRequest request, HttpServletResponse response) {
		final String methodName = "getFeaturesJson";
		List<PluginFeature> features = callbacks.getDesktopPluginFeatures();
		AdminLogger.logDebug(this, methodName, "features =  " + features);
		JSONArray jsonArray = new JSONArray();

		// Only SolutionDiscoveryFeature instances are included; an empty or unrelated feature list
		// yields an empty array.
		for (PluginFeature feature : features) {
			if (feature instanceof SolutionDiscoveryFeature) {
				SolutionDiscoveryFeature solutionFeature = (SolutionDiscoveryFeature) feature;
				AdminLogger.logDebug(this, methodName, "features =  "
						+ features);
				if (solutionFeature != null) {
					AdminLogger.logDebug(this, methodName, "feature = "
							+ solutionFeature.toJson(request));
					jsonArray.add(solutionFeature.toJson(request));
				}
			}

		}

		return jsonArray;
	}

	private JSONArray getRepositoryFeaturesJson(
			PluginServiceCallbacks callbacks, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		final String methodName = "getFeaturesJson";
		JSONArray jsonArray = new JSONArray();
		ArrayList featureIds = Utils.getAllMapFeatureIds(callbacks
				.getRepositoryId());
		for (Object featureId : featureIds) {

			// Ids with no stored configuration are skipped, so the array can be shorter than the
			// id list.
			String featureConfigString = Utils.loadFeatureConfiguration(callbacks, (String)featureId, callbacks.getRepositoryId());
			if(featureConfigString != null){
				JSONObject featureConfigJsonObj = JSONObject.parse(featureConfigString);
				
				if(featureConfigJsonObj != null){
					jsonArray.add(featureConfigJsonObj);
				}			
			}
		}
		AdminLogger.logDebug(this, methodName, "features from repository =  "
				+ jsonArray);
		return jsonArray;
	}

}
