package com.ibm.ws.console.wbi.common;

import com.ibm.websphere.management.Session;

import javax.servlet.http.HttpSession;

/**
 * Console helpers: the user's configuration session and the configuration path of a console context id.
 */
public class Utils {
	static final String SESSION_ATTRIBUTE = "com.ibm.websphere.management.Session";

	/** The configuration session of the console user, made on first use and kept in the HTTP session. */
	public static Session getManagementSession(HttpSession httpSession) {
		Session session = (Session) httpSession.getAttribute(SESSION_ATTRIBUTE);
		if (session == null) {
			session = new Session();
			httpSession.setAttribute(SESSION_ATTRIBUTE, session);
		}
		return session;
	}

	/** "cells:c:nodes:n:servers:s" -> "cells/c/nodes/n/servers/s"; null stays null. */
	public static String contextIDToContextURI(String contextId) {
		return contextId == null ? null : contextId.replace(':', '/');
	}
}
