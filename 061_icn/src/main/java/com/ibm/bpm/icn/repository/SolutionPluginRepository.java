package com.ibm.bpm.icn.repository;

import com.ibm.bpm.icn.repository.model.Connection;
import com.ibm.bpm.icn.utils.OpenIdCredentialInfo;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.extension.PluginRepositoryConnection;
import com.ibm.ecm.extension.PluginRepositoryType;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.json.JSONMessage;
import com.ibm.ecm.json.JSONResponse;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A {@link com.ibm.ecm.extension.PluginRepositoryType} implementation.
 */
public class SolutionPluginRepository extends PluginRepositoryType {

	/**
	 * Public, static and not final, so any code can reassign it and change what getId returns for
	 * every instance.
	 */
	public static String REPOSITORY_TYPE_ID = "Solution";

	/**
	 * Boolean that stores if the repository has been initialized
	 */
	private static boolean initialized = false;

	/**
	 * Map that maps an action class to a Java Class implementing that action.
	 */
	private static final Map<String, String> solutionRepositoryActionMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 7212659949366854547L;

		{
			put("logon", "com.ibm.bpm.icn.repository.RepositoryLogon");
			put("logoff", "com.ibm.bpm.icn.repository.RepositoryLogoff");
		}
	};

	/**
	 * Performs the action specified in the action string.
	 */
	@Override
	public void performAction(PluginServiceCallbacks callbacks,
			RepositoryConfig repositoryConfig, String action,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		callbacks.getLogger().logDebug(this, "performAction",
				"repositoryConfig id =" + repositoryConfig.getKey());
		callbacks.getLogger().logDebug(this, "performAction",
				"AnonymousAccessEnabled: "
						+ repositoryConfig.getAnonymousAccessEnabled());
		callbacks.getLogger().logDebug(this, "performAction",
				"use sso: " + repositoryConfig.getUseSSO());

		// Action names must match exactly and are case-sensitive; a null action reaches the error
		// branch.
		if (solutionRepositoryActionMap.containsKey(action)) {
			callbacks.getLogger().logDebug(this, "performAction",
					"Executing \"" + action + "\"...");
			// A new handler instance is created for every call, so handlers keep no state between
			// requests.
			Object obj = Class.forName(solutionRepositoryActionMap.get(action))
					.newInstance();
			Method m = obj.getClass().getMethod(
					"performAction",
					new Class[] { PluginServiceCallbacks.class,
							RepositoryConfig.class, HttpServletRequest.class,
							HttpServletResponse.class });
			// Exceptions thrown by the handler reach the caller wrapped in
			// InvocationTargetException.
			m.invoke(obj, callbacks, repositoryConfig, request, response);
		} else {
			callbacks
					.getLogger()
					.logError(
							this,
							"performAction",
							"Plugin does not support the repository action \"" + 
					        action + "\".");
			JSONResponse jsonResponse = new JSONResponse();
			// The error goes into the response body as JSON with code 2002; no HTTP error status
			// is set.
			jsonResponse.addErrorMessage(new JSONMessage(
					2002,
					"SolutionPlugin does not support the action",
					"The repository action \"" + action
							+ "\" is not supported.", null, null, null));
			response.getWriter().write(jsonResponse.serialize());
		}
	}

	@Override
	public String getId() {
		return REPOSITORY_TYPE_ID;
	}

	/**
	 * Returns the name stored in the nls properties using resource bundles.
	 * @param locale
	 */
	@Override
	public String getName(Locale locale) {
		// A missing bundle or key throws MissingResourceException instead of returning a default.
		ResourceBundle resource = ResourceBundle.getBundle(
				"com.ibm.bpm.icn.nls.ICNPluginMessages", locale);
		return resource.getString("plugin.repository.label");
	}

	/**
	 * Returns the dijit class of the general configuration pane.
	 */
	@Override
	public String getConfigurationDijitClass() {
		return "ibmbpmSolutionDiscoveryPluginDojo.RepositoryGeneralConfigurationPane";
	}

	/**
	 * No connected configuration pane is provided.
	 */
	@Override
	public String getConnectedConfigurationDijitClass() {
		return null; // not used currently
	}

	/**
	 * Returns the tab label and dijit class of the configuration parameters pane.
	 */
	@Override
	public String[][] getExtendedConfigDijitClasses(Locale locale) {
		ResourceBundle resource = ResourceBundle.getBundle(
				"com.ibm.bpm.icn.nls.ICNPluginMessages", locale);
		// Returns one tab: the localized label, then the dijit class of that tab.
		return new String[][] {
				{
						resource.getString("plugin.application.tab.label"),
						"ibmbpmSolutionDiscoveryPluginDojo.RepositoryConfigurationParametersPane" } };
	}

	/**
	 * Attempts to log on the user based on the stored userid and password.
	 * @param callbacks The plugin service callbacks
	 * @param request The http servlet request
	 * @param userid The user's ID
	 * @param password The password
	 * @param repositoryConfig The repository configuration
	 */
	@Override
	public PluginRepositoryConnection logon(PluginServiceCallbacks callbacks,
			HttpServletRequest request, String userid, String password,
			RepositoryConfig repositoryConfig) throws Exception {

		// delegate the logon to RepositoryLogon
		return RepositoryLogon.class
				.newInstance().logon(callbacks, request, userid, password,
				repositoryConfig);
	}

	/**
	 * Logs off the user.
	 */
	@Override
	public void logoff(PluginServiceCallbacks callbacks, HttpSession session,
			PluginRepositoryConnection connection) throws Exception {
		// delegate the logoff to RepositoryLogoff
		RepositoryLogoff.class.newInstance().logoff(
				callbacks, session, connection);

	}

	/**
	 * Returns this plug-in's model class.
	 * @return The name of the model class
	 */
	@Override
	public String getRepositoryModelClass() {
		return "ibmbpmSolutionDiscoveryPluginDojo.RepositoryModel";
	}

	/**
	 * Returns the CSS class of the icon used by the plug-in in the user interface.
	 */
	@Override
	public String getIconClass() {
		return "repositoryIcon";
	}

	/**
	 * Returns the group IDs held in the connection's OpenId credential info.
	 * @param callbacks The plugin service callbacks.
	 * @param request The http servlet request
	 * @param connection This plugin's connection class
	 * @param userid The user's ID
	 * @return The array of group IDs
	 */
	@Override
	public String[] getGroupNamesForUser(PluginServiceCallbacks callbacks,
			HttpServletRequest request, PluginRepositoryConnection connection,
			String userid) throws Exception {
		String methodName = "getGroupNamesForUser";
		String[] groupNamesArray = null;

		// The instanceof test is false for null by itself, so the null check adds nothing.
		if (connection != null && connection instanceof Connection) {
			OpenIdCredentialInfo credentialInfo = ((Connection) connection)
					.getCredentialInfo();

			// A Connection created with null credential info throws NullPointerException here.
			groupNamesArray = credentialInfo.getGroupIds();

			// Logs the array reference, not its elements.
			callbacks.getLogger().logDebug(this, methodName,
					"groupNamesArray= " + groupNamesArray);
		
		} else {
			callbacks
					.getLogger()
							.logDebug(
									this,
									methodName,
									"Connection was null or not and instance of Connection calls");
			return null;
		}
		return groupNamesArray;
	}
}
