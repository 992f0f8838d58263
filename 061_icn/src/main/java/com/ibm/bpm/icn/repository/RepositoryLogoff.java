package com.ibm.bpm.icn.repository;

import com.ibm.bpm.icn.repository.model.Connection;
import com.ibm.ecm.configuration.RepositoryConfig;
import com.ibm.ecm.extension.PluginRepositoryConnection;
import com.ibm.ecm.extension.PluginServiceCallbacks;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The "logoff" repository action: drops the session's connection to the repository and its
 * credential.
 */
public class RepositoryLogoff {

	public void performAction(PluginServiceCallbacks callbacks, RepositoryConfig repositoryConfig,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession();
		logoff(callbacks, session, (PluginRepositoryConnection) session.getAttribute(repositoryConfig.getKey()));
		session.removeAttribute(repositoryConfig.getKey());
		response.getWriter().write("{}");
	}

	public void logoff(PluginServiceCallbacks callbacks, HttpSession session, PluginRepositoryConnection connection) throws Exception {
		callbacks.getLogger().logDebug(this, "logoff", "connection = " + connection);
		if (connection instanceof Connection) {
			((Connection) connection).setCredentialInfo(null);
		}
	}
}
