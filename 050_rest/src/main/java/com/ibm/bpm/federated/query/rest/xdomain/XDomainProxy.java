/*
 * Serves GET requests on /proxy.jsp and forwards them to WEB-INF/proxy.jsp. Before forwarding, it
 * copies the request's Referer header into a cookie. It also builds a list of Master entries, one
 * per allowed origin, each with the default path "*", and sets it as the "masters" request
 * attribute. The allowed origins are gathered from the federated systems found through JNDI, and
 * "*" is used in their place when none are found.
 */
package com.ibm.bpm.federated.query.rest.xdomain;

import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = { "/proxy.jsp"} )
public class XDomainProxy extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final String CLASS_NAME = XDomainProxy.class.getName();
	private final Logger logger = Logger.getLogger(CLASS_NAME);
	private final String DEFAULT_PATH = "*";
	// Pairs an origin with a path; doGet hands a list of these to the JSP under the "masters"
	// attribute.
	public static class Master {
		private final String origin;
		private final String path;
		public Master(String origin, String path) {
			super();
			this.origin = origin;
			this.path = path;
		}
		public String getOrigin() {
			return origin;
		}
		public String getPath() {
			return path;
		}
	}
	
    /**
     * @see HttpServlet#HttpServlet()
     */
    public XDomainProxy() {
        super();
    }
    
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	logger.entering(CLASS_NAME, "doGet");
    	// Runs before the forward so the cookie is added to the response ahead of the page output.
    	setIE9AllowedOriginsCookie(request, response);
        List<Master> srcs = new LinkedList<Master>();
        for(String origin : getAllowedOrigins()) {
        	srcs.add(new Master(origin.replaceAll("/$", ""), DEFAULT_PATH));    	
        }    
        request.setAttribute("masters", srcs);
    	request.getRequestDispatcher("WEB-INF/proxy.jsp").forward(request, response);
    }
    
	private void setIE9AllowedOriginsCookie(HttpServletRequest request, HttpServletResponse response)
			throws MalformedURLException {
		String referrer = request.getHeader("referer");
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, "doGet", "referrer = ''{0}''", referrer);
		}
		if (referrer != null) {
			// An unparseable Referer makes this throw MalformedURLException, which ends doGet
			// before the forward.
			URL refUrl = new URL(referrer);
			String origin = refUrl.getProtocol() + "://" + refUrl.getHost();
			int port = referrer.indexOf(":", origin.length());
			if (origin.length() == port) {
				origin += ":" + refUrl.getPort();
				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, CLASS_NAME, "doGet", "port = ''{0}''", refUrl.getPort());
				}
			}
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASS_NAME, "doGet", "origin = ''{0}''", origin);
			}
			// pass the referrer to the proxy page in a cookie, let js determine if it matches
			// path must be set to "/" to make this cookie usable from all pages
			Cookie cookie = new Cookie("processFederationServer_allowedOrigin", referrer);
			cookie.setPath("/");
			response.addCookie(cookie);
		}
	}
	
	/**
	 * 
	 * @return allowed origins according to current federation
	 */
	public String[] getAllowedOrigins() {
		logger.entering(CLASS_NAME, "getAllowedOrigins");
		List<String> sources = new ArrayList<String>();
		// look up
		try {
			InitialContext ctx = new InitialContext();
			List<FederatedSystem> systems = (List<FederatedSystem>) ctx.lookup("blueprint:comp/federatedSystems");

			for (FederatedSystem fedSystem : systems) {
				if (fedSystem.getAllowedOriginsList() != null) {
					sources.addAll(fedSystem.getAllowedOriginsList());
				}
			}
		} catch (NamingException e) {
			// A failed lookup leaves sources empty, so the "*" fallback below applies.
			FFDCFilter.processException(e, "getAllowedOrigins", "0060");
		}
		if (sources.isEmpty()) {
			logger.logp(Level.FINE, CLASS_NAME, "getAllowedOrigins", "No systems found");
			sources.add("*");
		}
		logger.exiting(CLASS_NAME, "getAllowedOrigins", sources);
		return  sources.toArray(new String[sources.size()]);
	}
}
