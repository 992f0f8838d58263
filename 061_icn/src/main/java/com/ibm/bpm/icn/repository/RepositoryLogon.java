package com.ibm.bpm.icn.repository;

import com.ibm.bpm.icn.repository.model.Connection;
import com.ibm.bpm.icn.utils.Utils;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.extension.PluginRepositoryConnection;
import com.ibm.ecm.extension.PluginServiceCallbacks;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The "logon" repository action: connects the user with the OpenID credential of the caller's
 * Subject, keeps the connection in the session under the repository's key and answers with the
 * connection's JSON.
 */
public class RepositoryLogon {

	public void performAction(PluginServiceCallbacks callbacks, RepositoryConfig repositoryConfig,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		PluginRepositoryConnection connection = logon(callbacks, request, request.getParameter("userid"),
				request.getParameter("password"), repositoryConfig);
		request.getSession().setAttribute(repositoryConfig.getKey(), connection);
		response.getWriter().write(connection.getOnConnectedJSON().serialize());
	}

	public PluginRepositoryConnection logon(PluginServiceCallbacks callbacks, HttpServletRequest request, String userid,
			String password, RepositoryConfig repositoryConfig) throws Exception {
		callbacks.getLogger().logDebug(this, "logon", "userid = " + userid);
		return new Connection(SolutionPluginRepository.REPOSITORY_TYPE_ID, userid, repositoryConfig, Utils.getOpenIdCredentialInfo());
	}
}
