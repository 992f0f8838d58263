/*
 * Handles two admin tasks for a repository: forwarding application delete and disable requests to
 * a REST client, and keeping the server's admin user and team lists in step with the navigator
 * settings. For repositories of the solution plugin type, the delete and disable helpers clear the
 * configuration cache and then pass the call to RestClient. processAdminIds reads the
 * comma-separated lists from settings and compares them with the static adminIdsMapCache, which
 * holds the last lists seen. It sends both lists only when one of them differs from that cache. A
 * settings listener repeats this check each time the default settings property has finished
 * updating.
 */
package com.ibm.bpm.icn.utils;

import com.ibm.bpm.icn.repository.SolutionPluginRepository;
import com.ibm.bpm.icn.rest.client.RestClient;
import com.ibm.ecm.configuration.Cache;
import com.ibm.ecm.configuration.Config;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.configuration.SettingsConfig;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;

public class AdminUtils {
	
	/**
	 * Returns the REST client's JSON result, or null when the repository is not of the solution
	 * plugin type, because then no call is made.
	 */
	public static JSONObject deleteApplication(PluginServiceCallbacks callbacks, HttpServletRequest request, String repositoryId, String applicationName, String action) throws Exception {

		String methodName = "deleteApplication";
		JSONObject result = null;

		try{
			callbacks.getLogger().logEntry(Utils.class, methodName);

			String inRepositoryId = repositoryId;
			// The fallback id is used only to look up the repository type; the RestClient below is
			// built with repositoryId exactly as it was passed in.
			if (inRepositoryId == null)
				inRepositoryId = callbacks.getRepositoryId();

			RepositoryConfig repoConfig = Config.getRepositoryConfig("navigator", inRepositoryId);

			String type = repoConfig.getType();

			// A null type makes compareTo throw, and the outer catch then logs and rethrows that
			// exception.
			if ((type.compareTo(SolutionPluginRepository.REPOSITORY_TYPE_ID) == 0 )){

				// The cache is cleared before the remote call, so it stays cleared even if the
				// call then throws.
				Cache.getInstance().clear();

				try {
					RestClient restClient = new RestClient(callbacks, repositoryId);

					result = restClient.deleteApplication(request, applicationName, action);
				}
				catch(Exception e) {
					// The outer catch logs this exception a second time before rethrowing it.
					callbacks.getLogger().logError(Utils.class, methodName, e);

					throw e;
				}
			}

			callbacks.getLogger().logExit(Utils.class, methodName);

			return result;
		}
		catch(Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);

			throw e;
		}
	}

	/**
	 * Follows deleteApplication step for step and differs only in the RestClient method it calls.
	 */
	public static JSONObject disableApplication(PluginServiceCallbacks callbacks, HttpServletRequest request, String repositoryId, String applicationName, String action) throws Exception {

		String methodName = "disableApplication";
		JSONObject result = null;

		try{
			callbacks.getLogger().logEntry(Utils.class, methodName);

			String inRepositoryId = repositoryId;
			if (inRepositoryId == null)
				inRepositoryId = callbacks.getRepositoryId();

			RepositoryConfig repoConfig = Config.getRepositoryConfig("navigator", inRepositoryId);

			String type = repoConfig.getType();

			if ((type.compareTo(SolutionPluginRepository.REPOSITORY_TYPE_ID) == 0 )){

				Cache.getInstance().clear();

				try {
					RestClient restClient = new RestClient(callbacks, repositoryId);

					result = restClient.disableApplication(request, applicationName, action);
				}
				catch(Exception e) {
					callbacks.getLogger().logError(Utils.class, methodName, e);

					throw e;
				}
			}

			callbacks.getLogger().logExit(Utils.class, methodName);

			return result;
		}
		catch(Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);

			throw e;
		}
	}
	
	/**
	 * Each call adds one more listener to the shared settings configuration object, and nothing
	 * here removes listeners. Any failure is logged and not rethrown.
	 */
	public static void addAdminUserSettingsChangeListener(PluginServiceCallbacks callbacks, HttpServletRequest request){
		String methodName = "addAdminUserSettingsChangeListener";

		try{
			AbstractConfiguration config = (AbstractConfiguration)callbacks.getConfigInterface().getSettingsConfig("navigator").getConfigurationObject();
			config.addConfigurationListener(new SettingsConfigChangedListener(callbacks, request));
		} catch (Exception e) {
			callbacks.getLogger().logError(Utils.class, methodName, e);
		}	
	}
	
	private static class SettingsConfigChangedListener implements ConfigurationListener {
		private PluginServiceCallbacks callbacks;
		// Resolved while the registering request is live: that request has finished, and may
		// serve another user, by the time the settings change.
		String repositoryId;
		 
		public SettingsConfigChangedListener(PluginServiceCallbacks callbacks, HttpServletRequest request) {
			this.callbacks = callbacks;
			this.repositoryId = Utils.getARepositoryId(request);
		}
		 
		@Override
		public void configurationChanged(ConfigurationEvent event) {
			String methodName = "configurationChanged";
			
			// Commons Configuration fires events both before and after an update. Checking
			// isBeforeUpdate keeps only the post-update event, so the new values are the ones
			// read.
			if (event.getPropertyName().equals(AdminUtils.PROP_DEFAULT_SETTINGS) && !event.isBeforeUpdate()){   
				// The request is null because this runs outside any request, so the repository id
				// resolved at registration must be passed in.
				AdminUtils.processAdminIds(callbacks, null, repositoryId);
			}
		}

	}
	
	private static final String PROP_ADMIN_TEAMS = "adminTeams";
	private static final String PROP_ADMIN_USERS = "adminUsers";
	
	private static final String PROP_ADMIN_USERS_ARRAY = "users";
	private static final String PROP_ADMIN_TEAMS_ARRAY = "teams";
	
	private static final String PROP_DEFAULT_SETTINGS = "settings.navigator.default";
	
	
	
	/**
	 * Keys are PROP_ADMIN_USERS and PROP_ADMIN_TEAMS, and each maps to the last list read from
	 * settings. The map is static, so every caller shares it.
	 */
	private static HashMap <String, ArrayList<String>> adminIdsMapCache = new HashMap<String, ArrayList<String>>();
	
	public static boolean firstConnection = true;
	
	/**
	 * Sends the configured admin users and teams to the server only when either list differs from
	 * the last one sent; to repositoryId's server, else to a repository of the request's application.
	 */
	public static void processAdminIds(PluginServiceCallbacks callbacks, HttpServletRequest request, String repositoryId) {
		String methodName = "getAdminIds";
		
		try {
			boolean changed = false;
			SettingsConfig sc = callbacks.getConfigInterface().getSettingsConfig("navigator");
			
			
			String users = sc.getPropertyValue(PROP_ADMIN_USERS);
			// Entries are not trimmed: "a, b" splits into "a" and " b", and an empty string gives
			// [""]. A null property throws, and the catch below logs it.
			ArrayList<String> usersArray = new ArrayList<String>(Arrays.asList(users.split(",")));
			
			String teams = sc.getPropertyValue(PROP_ADMIN_TEAMS);
			ArrayList<String> teamsArray = new ArrayList<String>(Arrays.asList(teams.split(",")));
			
			// Only send the admin ids when they differ from the cached lists
			if (!adminIdsMapCache.containsKey(PROP_ADMIN_USERS) || !adminIdsMapCache.get(PROP_ADMIN_USERS).containsAll(usersArray) || !usersArray.containsAll(adminIdsMapCache.get(PROP_ADMIN_USERS))){
				// The cache is updated before the send, so if sending fails, a later call with the
				// same lists finds no change and sends nothing.
				adminIdsMapCache.put(PROP_ADMIN_USERS, usersArray);
				
				callbacks.getLogger().logDebug(Utils.class, methodName, "Changed usersArray = " + usersArray);
				changed = true;
			}
			
			if (!adminIdsMapCache.containsKey(PROP_ADMIN_TEAMS) || !adminIdsMapCache.get(PROP_ADMIN_TEAMS).containsAll(teamsArray) || !teamsArray.containsAll(adminIdsMapCache.get(PROP_ADMIN_TEAMS))){
				adminIdsMapCache.put(PROP_ADMIN_TEAMS, teamsArray);
				
				callbacks.getLogger().logDebug(Utils.class, methodName, "Changed teamsArray = " + teamsArray);
				changed = true;
			}
			
			// When either list changed, both lists are sent as {"users":[...],"teams":[...]}.
			if (changed){
				
				JSONArray usersJson = new JSONArray(usersArray.size());
				usersJson.addAll(usersArray);
				
				JSONArray teamsJson = new JSONArray(teamsArray.size());
				teamsJson.addAll(teamsArray);
				
				JSONObject adminIds = new JSONObject();
				adminIds.put(PROP_ADMIN_USERS_ARRAY , usersJson);
				adminIds.put(PROP_ADMIN_TEAMS_ARRAY , teamsJson);
				
		        if (repositoryId == null)
		        	repositoryId = Utils.getARepositoryId(request);
				RestClient restClient = new RestClient(callbacks, repositoryId);
				
				callbacks.getLogger().logDebug(Utils.class, methodName, "invoking setting admin ids = " + adminIds.toString());
				
				restClient.sendAdminIds(request, adminIds.toString());
			}
		}
		catch(Exception e) {
			// Errors are logged and swallowed, so callers get no signal that the send failed.
			callbacks.getLogger().logError(Utils.class, methodName, e);
		}

		
	}
}
