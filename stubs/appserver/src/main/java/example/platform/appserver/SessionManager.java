// Stand-in for the application server's session manager on embedded Jetty: its sessions are IBMSessionExt.
package example.platform.appserver;

import com.ibm.wsspi.servlet.session.IBMSessionExt;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.session.DefaultSessionCache;
import org.eclipse.jetty.server.session.NullSessionDataStore;
import org.eclipse.jetty.server.session.Session;
import org.eclipse.jetty.server.session.SessionData;
import org.eclipse.jetty.server.session.SessionHandler;

/** A web module's session handler; the modules of one Jetty server share the session ids. */
public class SessionManager extends SessionHandler {

	public SessionManager() {
		DefaultSessionCache cache = new DefaultSessionCache(this) {
			@Override
			public Session newSession(SessionData data) {
				return new ExtSession(getSessionHandler(), data);
			}

			@Override
			public Session newSession(HttpServletRequest request, SessionData data) {
				return new ExtSession(getSessionHandler(), request, data);
			}
		};
		cache.setSessionDataStore(new NullSessionDataStore());
		setSessionCache(cache);
	}

	static class ExtSession extends Session implements IBMSessionExt {
		ExtSession(SessionHandler handler, SessionData data) {
			super(handler, data);
		}

		ExtSession(SessionHandler handler, HttpServletRequest request, SessionData data) {
			super(handler, request, data);
		}

		/** One server here: the sessions of this id in all of its web modules. */
		public void invalidateAll(boolean remote) {
			getSessionHandler().getSessionIdManager().invalidateAll(getId());
		}
	}
}
