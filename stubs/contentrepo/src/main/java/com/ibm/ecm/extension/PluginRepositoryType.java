// Stand-in for the content-repository web client's repository type that a plug-in adds.
package com.ibm.ecm.extension;

import com.ibm.ecm.configuration.RepositoryConfig;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class PluginRepositoryType {

	public abstract String getId();

	public abstract String getName(Locale locale);

	public abstract void performAction(PluginServiceCallbacks callbacks, RepositoryConfig repositoryConfig, String action,
			HttpServletRequest request, HttpServletResponse response) throws Exception;

	public abstract String getConfigurationDijitClass();

	public abstract String getConnectedConfigurationDijitClass();

	public abstract String[][] getExtendedConfigDijitClasses(Locale locale);

	public abstract PluginRepositoryConnection logon(PluginServiceCallbacks callbacks, HttpServletRequest request, String userid,
			String password, RepositoryConfig repositoryConfig) throws Exception;

	public abstract void logoff(PluginServiceCallbacks callbacks, HttpSession session, PluginRepositoryConnection connection) throws Exception;

	public abstract String getRepositoryModelClass();

	public abstract String getIconClass();

	public abstract String[] getGroupNamesForUser(PluginServiceCallbacks callbacks, HttpServletRequest request,
			PluginRepositoryConnection connection, String userid) throws Exception;
}
