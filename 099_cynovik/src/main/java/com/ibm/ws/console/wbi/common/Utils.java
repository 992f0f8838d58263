package com.ibm.ws.console.wbi.common;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import javax.management.ObjectName;

import javax.servlet.http.HttpSession;

/**
 * Console helpers: the user's configuration session, the configuration path of a console context id and the context
 * id of a configuration object.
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

	/**
	 * The console context id of the first configuration object of the type, from the cell down: for a server
	 * "cells:c:nodes:n:servers:s"; null when there is none.
	 */
	public static String firstContextId(Session session, String type) throws Exception {
		ConfigService cs = ConfigServiceFactory.getConfigService();
		ObjectName[] found = cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName(type));
		String id = "";
		for (ObjectName o = found.length == 0 ? null : found[0]; o != null; o = cs.getParent(session, o)) {
			id = ":" + ConfigServiceHelper.getConfigDataType(o).toLowerCase() + "s:" + cs.getAttribute(session, o, "name") + id;
		}
		return found.length == 0 ? null : id.substring(1);
	}
}
