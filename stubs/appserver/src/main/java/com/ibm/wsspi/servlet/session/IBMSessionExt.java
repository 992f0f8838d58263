// Stand-in for the application server's session extension: a session that can end the sessions of the same id in all web modules.
package com.ibm.wsspi.servlet.session;

import javax.servlet.http.HttpSession;

public interface IBMSessionExt extends HttpSession {

	/** Invalidates this session and those of the same id in the other web modules (remote: on other servers too). */
	void invalidateAll(boolean remote);
}
