/*
 * Serves a diagnostics page for a federated setup: a GET returns a small HTML page with an inline
 * script, and the form on that page posts back to this servlet, where the POST handler writes a
 * report section by section. The report takes configuration and test results from a
 * ValidatorService that init looks up once. It also looks up Elasticsearch, federated-system and
 * retrieval-agent OSGi services on each request. Output goes straight into the response writer,
 * with flushes between sections so the browser can show earlier sections while slower connection
 * tests are still running. The Elasticsearch step returns the index names it found, and the
 * federated-systems step checks each system's index against that list, so those two steps must run
 * in that order.
 */
package com.ibm.bpm.federated.security.servlet;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.retriever.service.spi.RestClientHelper;
import com.ibm.bpm.federated.security.config.LdapObject;
import com.ibm.bpm.federated.security.spi.ERRORTYPE;
import com.ibm.bpm.federated.security.spi.ErrorObject;
import com.ibm.bpm.federated.security.spi.NlsHelper;
import com.ibm.bpm.federated.security.spi.ValidatorService;
import com.ibm.bpm.federated.security.webUtil.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.AuthenticationException;
import javax.net.ssl.SSLHandshakeException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.elasticsearch.action.admin.cluster.health.ClusterHealthResponse;
import org.elasticsearch.action.admin.cluster.health.ClusterHealthStatus;
import org.elasticsearch.action.admin.cluster.health.ClusterIndexHealth;
import org.elasticsearch.client.Client;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Servlet implementation class ValidatorServlet
 */
@WebServlet("/Validator")
public class ValidatorServlet extends HttpServlet {
	public static final String COPYRIGHT = "Copyright Sample Company 2014, 2016."; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;
	private static String sourceClass = ValidatorServlet.class.getName();
	private static final Logger logger = Logger.getLogger(sourceClass);
	private static Level logLevel = Level.INFO;

	/**
	 * Set once in init and then shared by every request thread; the handlers only read through it
	 * and keep no per-request state in fields.
	 */
	private ValidatorService service;

	/**
	 * Keys read from each RetrievalAgent's configuration map: the timeout and cookie-life entries
	 * are cast to Long, and the name lists are read as strings and passed to
	 * RestClientHelper.getNames.
	 */
	public static final String readTimeout_key = "readTimeout";
	public static final String connectTimeout_key = "connectTimeout";
	public static final String internalRestUrlPrefix_key = "internalRestUrlPrefix";
	public static final String cacheCookieNames_key = "cacheCookieNames";
	public static final String cacheCookieLife_key = "cacheCookieInactiveTimeout";
	public static final String propagateCookieNames_key = "propagateCookieNames";
	public static final String propagateHeaderNames_key = "propagateHeaderNames";

	/**
	 * @see HttpServlet#init(ServletConfig)
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		// Resolves the bundle that provides ValidatorService and fetches the registered service
		// through its reference; init runs before any request, so the handlers below can rely on
		// service being set.
		BundleContext context = FrameworkUtil.getBundle(ValidatorService.class).getBundleContext();
		service = context.getService(context.getServiceReference(ValidatorService.class));
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Type and encoding are set before getWriter, because under the servlet rules a charset
		// set after the writer has been obtained has no effect on it.
		response.setContentType("text/html"); //$NON-NLS-1$
		response.setCharacterEncoding("UTF-8");
		Locale locale = request.getLocale();

		PrintWriter out = response.getWriter();

		out.println("<html>"); //$NON-NLS-1$
		out.println("<head>"); //$NON-NLS-1$

		// The script goes in the head so that callSystemStatus and clearStatus are defined before
		// the user can click the links in the body that call them.
		out.println(getClientSide(locale));

		out.println("</head>"); //$NON-NLS-1$

		out.println("<body>"); //$NON-NLS-1$
		out.println("<h1>" + NlsHelper.getLocalizedMessage("TITLE", locale) + "</h1>");
		// The form has no action attribute, so submitting it posts to the current URL, which is
		// this servlet, and the first link below triggers that submit to run doPost.
		out.println("<form name='config' method='post'> <input type='hidden' /> </form>");
		out.println("<div><a href=\"javascript:document.forms['config'].submit();\">" +
				NlsHelper.getLocalizedMessage("CWMFS6002I", locale) + "</a></div>");
		// This link stays on the page and runs the inline script, which loads the systems REST
		// resource into the systemStatus div.
		out.println("<div><a href=\"javascript:callSystemStatus()\">" +
				NlsHelper.getLocalizedMessage("TESTREST", locale) + "</a></div>");
		out.println("<div id='systemStatus'/>");
		out.println("</body>"); //$NON-NLS-1$
		out.println("</html>"); //$NON-NLS-1$

	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Every visible string in the report is looked up by message key through NlsHelper, using
		// the locale the browser asked for.
		Locale locale = request.getLocale();

		response.setContentType("text/html"); //$NON-NLS-1$
		response.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<body>"); //$NON-NLS-1$

		out.println("<h1>" + NlsHelper.getLocalizedMessage("TITLE", locale) + "</h1>");
		// Flushing here sends the heading to the browser before the slower lookups and tests
		// begin.
		out.flush();

		out.println("<div><h2>" + NlsHelper.getLocalizedMessage("CONFIG", locale) + "</h2><div>");

		showEnvironmentsProperty(out, locale);
		out.flush();
		showAllSSLConfigurations(out, locale);
		out.flush();

		// Returns the index names reported by the cluster; when Elasticsearch is missing or fails,
		// the list is empty, so every federated system is then reported as having no index.
		List<String> elasEndPoints = showElasticsearch(out, locale);
		showFederatedSystems(out, locale, elasEndPoints);
		out.flush();

		out.println("<div><h2>" + NlsHelper.getLocalizedMessage("CONNECTIONTEST", locale) + "</h2><div>");

		// The connection tests can each block on the network, so the output is flushed after each
		// test to send finished results to the browser early.
		goTestLdapConfigurations(out, locale);
		out.flush();

		showAllDataSources(out, locale);
		out.flush();

		goTestBpmConnection(out, request, locale);
		out.flush();

		out.println("</body>"); //$NON-NLS-1$
		out.flush();
	}

	/**
	 * Builds the inline JavaScript as one string, placing localized messages inside single-quoted
	 * script strings. The callback does nothing until readyState is 4. A status below 200, which
	 * includes 0 when the request never reached the server, shows the not-available message. A
	 * status of 200 parses the body as JSON, pretty-prints it with two-space indentation and adds
	 * a Clear link. Any other status shows the status text and the raw body. The asynchronous GET
	 * times out after 25000 ms, which fires showTimeoutStatus.
	 */
	private String getClientSide(Locale locale) {
		final StringBuilder sb = new StringBuilder()
				.append("<script type=\"text/javascript\">")
				.append("  function callSystemStatus() {")
				.append("    console.log('starting system status');")
				.append("    messagearea = document.getElementById('systemStatus');")
				.append("    messagearea.innerHTML  = '<br>").append(
						NlsHelper.getLocalizedMessage("CONNECTING", locale)).append("';")
				.append("    if (window.XMLHttpRequest) {").append("      req = new XMLHttpRequest();")
				.append("    } else if (window.ActiveXObject) {")
				.append("      req = new ActiveXObject(\"Microsoft.XMLHTTP\");").append("    }")
				.append("    req.addEventListener(\"timeout\", showTimeoutStatus);")
				.append("    req.onreadystatechange = function() {")
				.append("      console.log('callback returned readyState:' + req.readyState + ' status:' + req.status + '   responseText:'+req.responseText);")
				.append("      if (req.readyState != 4) return;")
				.append("      var resp = req.responseText;")
				.append("      if(req.status < 200) {")
				.append("        messagearea.innerHTML = '<br>").append(
						NlsHelper.getLocalizedMessage("SYSNOTAVAIL", locale)).append("';").append("      }")
				.append("      else {")
				.append("        if(req.status == 200) {")
				.append("          messagearea.innerHTML = '<br><a href=\"javascript:clearStatus()\">")
				.append(NlsHelper.getLocalizedMessage("CLEAR", locale))
				.append("</a> ")
				.append("                                   <br>")
				.append(NlsHelper.getLocalizedMessage("HTTPSTAT", locale)).append("' + req.statusText + '")
				.append("                                   <br>")
				.append(NlsHelper.getLocalizedMessage("RESPONSE", locale)).append("<br>")
				.append("<pre>'+ JSON.stringify(JSON.parse(resp), undefined, 2) + '</pre>';")
				.append("        }")
				.append("        else {")
				.append("          messagearea.innerHTML = '<br>").append(
						NlsHelper.getLocalizedMessage("HTTPSTAT", locale)).append("' + req.statusText + '")
				.append("                                   <br>")
				.append(NlsHelper.getLocalizedMessage("RESPONSE", locale)).append("'+resp;")
				.append("        }")
				.append("      }")
				.append("    }; ")
				.append("    req.open('GET', '/rest/bpm/federated/v1/systems', true);")
				.append("    req.timeout = 25000;").append("    req.send();")
				.append("    console.log('sent request'); ").append("  } ")
				.append("  function clearStatus() {").append("    messagearea = document.getElementById('systemStatus');")
				.append("    messagearea.innerHTML  = ''; ").append("  } ")
				.append("  function showTimeoutStatus() {")
				.append("    console.log('posting timeout');")
				.append("    messagearea = document.getElementById('systemStatus'); ")
				.append("    messagearea.innerHTML  = '<br>").append(
						NlsHelper.getLocalizedMessage("REQTIMEDOUT", locale)).append("'; ").append("  }")
				.append("</script>");
		return sb.toString();
	}

	private void showEnvironmentsProperty(PrintWriter out, Locale locale) {
		// Prints each entry of the service's variable map as one "key : value" line, in the map's
		// own iteration order.
		Map<String, String> varMap = service.getVarMap();

		out.println("<h3>" + NlsHelper.getLocalizedMessage("CWMFS6012I", locale) + "</h3>");
		for (String key : varMap.keySet()) {
			Utils.outputMessage(out, key + " : " + varMap.get(key), null);
		}
	}

	/**
	 * show all Data Sources created for the federated system
	 * 
	 * @param out
	 */
	private void showAllDataSources(PrintWriter out, Locale locale) {
		// The map goes from data source URL to a status string. The exact value "success" counts
		// as good, and any other value is treated as the error text and shown under the failure
		// line. An empty map prints one notice, and the loop then does nothing.
		Map<String, String> statusMap = service.getDataSourceStatus();

		out.println("<h3>" + NlsHelper.getLocalizedMessage("CWMFS6013I", locale) + "</h3>");
		if (statusMap.isEmpty()) {
			Utils.outputMessage(out, NlsHelper.getLocalizedMessage("CWMFS6014I", locale), null);
		}

		for (String dburl : statusMap.keySet()) {
			out.println("<p>");
			if (statusMap.get(dburl).equals("success")) {
				Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("CWMFS6015I", locale, new Object[] { dburl }));
			} else {
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6016E", locale, new Object[] { dburl }));
				Utils.outputErrMessage(out,
						NlsHelper.getLocalizedMessage("CWMFS6006E", locale, new Object[] { statusMap.get(dburl) }));
			}
			out.println("</p>");
		}
	}

	/**
	 * Show all SSL configurations, mainly focus on the default SSL configuration
	 * 
	 * @param out
	 */
	private void showAllSSLConfigurations(PrintWriter out, Locale locale) {
		// The default configuration is shown and validated first, and its alias is remembered. The
		// loop below then skips any configuration with that same alias, so the default is not
		// listed twice.
		out.println("<h3>" + NlsHelper.getLocalizedMessage("CWMFS6017I", locale) + "</h3>");
		String defaultAlias = "";
		Properties defaultSSL = service.getDefaultSSLConfig();
		if (defaultSSL != null) {
			defaultAlias = defaultSSL.getProperty("com.ibm.ssl.alias");
			out.println("<div>"
					+ NlsHelper.getLocalizedMessage("CWMFS6018I", locale,
							new Object[] { defaultSSL.getProperty("com.ibm.ssl.alias") }) + "</div>");
			// The validation result is printed before the store details, so a failure appears
			// directly under the configuration's heading line.
			goValidateSSL(defaultSSL, out, locale);

			out.println("<div>com.ibm.ssl.keyStoreName" + " : " + defaultSSL.getProperty("com.ibm.ssl.keyStoreName")
					+ "</div>");
			out.println("<div>com.ibm.ssl.keyStoreType" + " : " + defaultSSL.getProperty("com.ibm.ssl.keyStoreType")
					+ "</div>");
			out.println("<div>com.ibm.ssl.keyStore" + " : " + defaultSSL.getProperty("com.ibm.ssl.keyStore") + "</div>");
			out.println("<div>com.ibm.ssl.trustStoreName" + " : " + defaultSSL.getProperty("com.ibm.ssl.trustStoreName")
					+ "</div>");
			out.println("<div>com.ibm.ssl.trustStoreType" + " : " + defaultSSL.getProperty("com.ibm.ssl.trustStoreType")
					+ "</div>");
			out.println("<div>com.ibm.ssl.trustStore" + " : " + defaultSSL.getProperty("com.ibm.ssl.trustStore")
					+ "</div>");
		} else {
			out.println("<div>" + NlsHelper.getLocalizedMessage("CWMFS6019I", locale) + "</div>");
		}

		// Each remaining configuration goes through the same validate-then-list steps as the
		// default, keyed by its map alias.
		Map<String, Properties> sslList = service.getSSLConfigs();
		for (String alias : sslList.keySet()) {
			Properties sdk = sslList.get(alias);
			if (sdk.getProperty("com.ibm.ssl.alias").equals(defaultAlias))
				continue;

			out.println("<div>" + NlsHelper.getLocalizedMessage("CWMFS6020I", locale, new Object[] { alias })
					+ "</div>");
			goValidateSSL(sdk, out, locale);

			out.println("<div>com.ibm.ssl.keyStoreName" + " : " + sdk.getProperty("com.ibm.ssl.keyStoreName")
					+ "</div>");
			out.println("<div>com.ibm.ssl.keyStoreType" + " : " + sdk.getProperty("com.ibm.ssl.keyStoreType")
					+ "</div>");
			out.println("<div>com.ibm.ssl.keyStore" + " : " + sdk.getProperty("com.ibm.ssl.keyStore") + "</div>");
			out.println("<div>com.ibm.ssl.trustStoreName" + " : " + sdk.getProperty("com.ibm.ssl.trustStoreName")
					+ "</div>");
			out.println("<div>com.ibm.ssl.trustStoreType" + " : " + sdk.getProperty("com.ibm.ssl.trustStoreType")
					+ "</div>");
			out.println("<div>com.ibm.ssl.trustStore" + " : " + sdk.getProperty("com.ibm.ssl.trustStore") + "</div>");

		}
	}

	/**
	 * Test outbound BPM connection and layer 1 authentication
	 */
	private void goTestBpmConnection(PrintWriter out, HttpServletRequest request, Locale locale) {
		// Tests each retrieval agent's outbound REST connection on behalf of the current user. A
		// request with no cookies is treated as not logged in, and the test stops after two
		// notices.
		out.println("<h3>" + NlsHelper.getLocalizedMessage("CWMFS6022I", locale) + "</h3>");
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			out.println("<div>" + NlsHelper.getLocalizedMessage("NOTCHECKLOGIN", locale) + "</div>");
			out.println("<div>" + NlsHelper.getLocalizedMessage("CHECKAUTH", locale) + "</div>");
			return;
		}

		List<RetrievalAgent> ras = new ArrayList<RetrievalAgent>();

		// An exception during the agent lookup is swallowed, which leaves the list holding
		// whatever agents were collected before it; an empty list leads to the no-agent notice
		// below.
		try {
			BundleContext context = FrameworkUtil.getBundle(RetrievalAgent.class).getBundleContext();
			@SuppressWarnings("unchecked")
			Collection<ServiceReference<RetrievalAgent>> c = context
					.getServiceReferences(RetrievalAgent.class, null);

			for (ServiceReference<RetrievalAgent> ras_ref : c) {
				RetrievalAgent ra = context.getService(ras_ref);
				ras.add(ra);
			}
		} catch (Exception e) {

		}

		if (ras.size() == 0) {
			out.println("<div>" + NlsHelper.getLocalizedMessage("CWMFS6021I", locale) + "</div>");
			return;
		}

		// Each agent is tested with its own URL, timeouts and cookie and header name lists, all
		// read from its configuration map.
		for (RetrievalAgent ra : ras) {
			String restUrl = (String) ra.getConfig().get(
					ValidatorServlet.internalRestUrlPrefix_key);
			Long cTimeout = (Long) ra.getConfig().get(ValidatorServlet.connectTimeout_key);
			Long rTimeout = (Long) ra.getConfig().get(ValidatorServlet.readTimeout_key);
			String[] c_names = RestClientHelper.getNames((String) ra.getConfig().get(
					ValidatorServlet.cacheCookieNames_key));
			Long c_life = (Long) ra.getConfig().get(ValidatorServlet.cacheCookieLife_key);
			String[] p_c_names = RestClientHelper.getNames((String) ra.getConfig().get(
					ValidatorServlet.propagateCookieNames_key));
			String[] p_h_names = RestClientHelper.getNames((String) ra.getConfig().get(
					ValidatorServlet.propagateHeaderNames_key));

			// The test call is made for the principal name of the user who sent this request.
			String userName = request.getUserPrincipal().getName();
			// A plain text match anywhere in the URL; it only decides whether the extra CWMFS6028E
			// line is added for an authorization failure.
			boolean auth = restUrl.contains("https");

			ErrorObject err = service.testBPMConnection(request, userName, restUrl, cTimeout, rTimeout, c_names,
					c_life, p_c_names, p_h_names);
			if (err.getErr() == ERRORTYPE.OK)
				Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("CWMFS6023I", locale, new Object[] { restUrl }));
			else {
				out.println("<p>");
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6024E", locale, new Object[] { restUrl }));

				// Each listed error type adds one explanatory line; ERR_NOTAUTH adds two or three
				// lines, and any type not listed adds nothing here.
				switch (err.getErr()) {
				case ERR_UNKNOWNHOST:
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6025E", locale, new Object[] { restUrl }));
					break;
				case ERR_SSLHANDSHAKE:
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6026E", locale, new Object[] { restUrl }));
					break;
				case ERR_CONNECT:
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6027E", locale, new Object[] { restUrl }));
					break;
				case ERR_NOTAUTH:
					if (auth) {
						Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6028E", locale, new Object[] { restUrl }));
					}
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6049E", locale));
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6029E", locale));
					break;
				case ERR_UNKNOWN:
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6038E", locale, new Object[] { restUrl }));
					break;

				}
				// The exception's message is shown in preference to the error string, so errStr
				// appears only when no exception was recorded.
				if (err.getException() != null) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6006E", locale,
							new Object[] { err.getException().getLocalizedMessage() }));
				}
				else if (err.getErrStr() != null) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6006E", locale, new Object[] { err.getErrStr() }));
				}
				out.println("</p>");
			} // end checking connection

		}

	}

	/**
	 * Validate SSL configurations
	 * 
	 * @param sdk
	 * @param out
	 * @return whether the configuration validated
	 */
	private boolean goValidateSSL(Properties sdk, PrintWriter out, Locale locale) {
		// Any exception thrown by validateSSLConfig counts as a failure: two error lines are
		// printed and false is returned. Otherwise a success line is printed and true is returned.
		try {
			service.validateSSLConfig(sdk);
		} catch (Exception e1) {
			Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6032E", locale));
			Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6006E", locale, new Object[] { e1.getLocalizedMessage() }));
			return false;
		}
		Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("CWMFS6033I", locale));
		return true;

	}

	/**
	 * Test outbound LDAP connection
	 * 
	 * @param out
	 */
	private void goTestLdapConfigurations(PrintWriter out, Locale locale) {
		// Tests each configured LDAP server one at a time; a null or empty set prints one notice
		// and returns.
		out.println("<div><h3>" + NlsHelper.getLocalizedMessage("CWMFS6003I", locale) + "</h3><div>");
		Set<LdapObject> ldaps = service.getLdapServers();

		if (ldaps == null || ldaps.size() == 0) {
			out.println("<div>" + NlsHelper.getLocalizedMessage("CWMFS6004I", locale) + "</div>");
			return;
		}

		for (LdapObject lobj : ldaps) {
			out.println("<p>");
			try {
				service.testLdapConnection(lobj);
			} catch (Exception e) {
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6005E", locale, new Object[] { lobj.toString() }));
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6006E", locale, new Object[] { e.getLocalizedMessage() }));
				// The cause is checked before the exception's own type, so, for example, an
				// AuthenticationException whose cause is a ConnectException is reported as a
				// connection problem. A RuntimeException that matches no earlier check gets
				// CWMFS6010E, and anything else gets the generic message.
				if (e.getCause() instanceof javax.net.ssl.SSLHandshakeException) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6007E", locale));
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6006E", locale, new Object[] { e.getCause().getLocalizedMessage() }));
				} else if (e.getCause() instanceof ConnectException) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6008E", locale));
				} else if (e instanceof AuthenticationException) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6009E", locale));
				} else if (e instanceof RuntimeException) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6010E", locale));
				} else {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("CWMFS6038E", locale, new Object[] { lobj }));
				}
				// Skips the success line for this server and moves on to the next one.
				continue;
			} // end catch
			Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("CWMFS6011I", locale, new Object[] { lobj.toString() }));
			out.println("</p>");

		}

	}

	/**
	 * Show Elasticsearch information
	 */
	private List<String> showElasticsearch(PrintWriter out, Locale locale) {
		// Two nested try blocks: the outer one catches failures in the service lookup or client
		// access, and the inner one catches failures in the health call. Both print
		// ELASTICSEARCHERROR with the exception's toString.
		out.println("<div><h3>" + NlsHelper.getLocalizedMessage("ELASTICSEARCH", locale) + "</h3><div>");
		ElasticSearchService elas = null;
		List<String> indexList = new ArrayList<String>();
		try {
			BundleContext context = FrameworkUtil.getBundle(ElasticSearchService.class).getBundleContext();
			ServiceReference<ElasticSearchService> es_ref = context
					.getServiceReference(ElasticSearchService.class);
			elas = context.getService(es_ref);
			// A missing service returns the empty list at once, so showFederatedSystems sees no
			// indices.
			if (elas == null) {
				out.println("<p>");
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHNOTCONFIGED", locale));
				out.println("</p>");
				return indexList;
			}
			Client client = elas.getClient();
			Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHCONFIGED", locale));
			// try to check the cluster health (status)
			try {
				// actionGet blocks until the cluster health response arrives or the call fails.
				ClusterHealthResponse clusterHealth = client.admin().cluster().prepareHealth()
						.execute().actionGet();
				if (clusterHealth.isTimedOut()) {
					out.println("<p>");
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHTIMEDOUT", locale));
					out.println("</p>");
				} else {
					Utils.outputMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHSTATUS",
							locale, new Object[] { clusterHealth.getClusterName(),
									getColor(clusterHealth.getStatus(), locale),
									clusterHealth.getStatus().toString() }));
					// Each index name is added to the returned list while its status, shard count
					// and replica count are printed; a timed-out response leaves the list empty.
					Map<String, ClusterIndexHealth> indices = clusterHealth.getIndices();
					if (indices.size() > 0) {
						for (String index : indices.keySet()) {
							indexList.add(index);
							ClusterIndexHealth indexHealth = indices.get(index);
							Utils.outputMessage(out, NlsHelper.getLocalizedMessage("INDEXSTATUS",
									locale, new Object[] { index, getColor(indexHealth.getStatus(), locale),
											indexHealth.getStatus().toString(),
											indexHealth.getNumberOfShards(),
											indexHealth.getNumberOfReplicas() }));
						}
					} else {
						out.println("<p>");
						Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHINDEXNOTFOUND", locale));
						out.println("</p>");
					}
				}
			} catch (Exception es) {
				out.println("<p>");
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHERROR", locale,
						new Object[] { es.toString() }));
				out.println("</p>");
			}
		} catch (Exception e) {
			out.println("<p>");
			Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("ELASTICSEARCHERROR", locale,
					new Object[] { e.toString() }));
			out.println("</p>");
		}
		return indexList;
	}

	/**
	 * Maps GREEN, YELLOW and RED to localized color values. Any other status keeps the default
	 * "white"; a status can equal only one constant, so at most one of the three checks matches.
	 */
	private String getColor(ClusterHealthStatus status, Locale locale) {
		String color = "white";
		if (status.equals(ClusterHealthStatus.GREEN)) {
			color = NlsHelper.getLocalizedMessage("goodBackgroundColor", locale);
		}
		if (status.equals(ClusterHealthStatus.YELLOW)) {
			color = NlsHelper.getLocalizedMessage("warningBackgroundColor", locale);
		}
		if (status.equals(ClusterHealthStatus.RED)) {
			color = NlsHelper.getLocalizedMessage("errorBackgroundColor", locale);
		}
		return color;
	}

	/**
	 * show the list of all registered federated systems
	 * 
	 * @param out
	 */
	private void showFederatedSystems(PrintWriter out, Locale locale, List<String> indexList) {
		// For each registered federated system, prints its details and checks three links: whether
		// its index appears in indexList, whether its id is among the service's indexer
		// references, and whether any retrieval agent serves it.
		out.println("<div><h3>" + NlsHelper.getLocalizedMessage("FEDSYSTEMS", locale) + "</h3><div>");
		Collection<ServiceReference<FederatedSystem>> c = null;

		try {
			BundleContext context = FrameworkUtil.getBundle(FederatedSystem.class).getBundleContext();
			c = context.getServiceReferences(
					FederatedSystem.class, null);
			// No registered federated systems gives one error line and an early return.
			if (c == null) {
				out.println("<p>");
				Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("FEDSYSTEMNOTFOUND", locale));
				out.println("</p>");
				return;
			}
			Collection<ServiceReference<RetrievalAgent>> ras_refs = FrameworkUtil
					.getBundle(RetrievalAgent.class).getBundleContext()
					.getServiceReferences(RetrievalAgent.class, null);
			// A null agent lookup is replaced by an empty list, so each system is then reported
			// with no retriever found instead of stopping the loop.
			if (ras_refs == null) {
				ras_refs = new ArrayList<ServiceReference<RetrievalAgent>>();
			}
			Set<String> indexerRefs = service.getIndexFedRefs();

			for (ServiceReference<FederatedSystem> fs_ref : c) {
				FederatedSystem fs = context.getService(fs_ref);
				out.println("<p>");
				Utils.outputMessage(out,
						NlsHelper.getLocalizedMessage("FEDSYSTEMS", locale, new Object[] { fs.getDisplayName() }));
				String id = fs.getId();
				String indexName = fs.getIndexName();
				boolean index_found = false;
				// Exact string match against the names collected in showElasticsearch; for
				// example, a system whose index name is "fs1" is reported found only if the
				// cluster listed an index named "fs1".
				for (String name : indexList) {
					if (name.equals(indexName))
						index_found = true;
				}
				if (index_found)
					Utils.outputGoodMessage(out,
							NlsHelper.getLocalizedMessage("FEDINDEXFOUND", locale, new Object[] { indexName }));
				else
					Utils.outputErrMessage(out,
							NlsHelper.getLocalizedMessage("FEDINDEXNOTFOUND", locale, new Object[] { indexName }));
				Utils.outputMessage(out,
						NlsHelper.getLocalizedMessage("CLIENTRESTADDRESS", locale,
								new Object[] { fs.getRestUrlPrefix() }));
				Utils.outputMessage(out,
						NlsHelper.getLocalizedMessage("CLIENTTASKADDRESS", locale,
								new Object[] { fs.getTaskCompletionUrlPrefix() }));
				Utils.outputMessage(out, NlsHelper.getLocalizedMessage("CLIENTALLOWEDORIGINS", locale,
						new Object[] { fs.getAllowedOriginsList() }));

				boolean indexer_found = false;
				for (String ref : indexerRefs) {
					if (id.equals(ref))
						indexer_found = true;
				}
				if (indexer_found) {
					Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("INDEXERFOUND", locale,
							new Object[] { id }));
				} else {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("INDEXERNOTFOUND", locale,
							new Object[] { id }));
				}

				boolean ra_found = false;
				String raUrl = null;
				// The first agent whose isAgentFor accepts this id wins, and the loop breaks
				// there; its URL comes from the same configuration key that goTestBpmConnection
				// reads.
				for (ServiceReference<RetrievalAgent> ra_ref : ras_refs) {
					RetrievalAgent ra = context.getService(ra_ref);
					if (ra.isAgentFor(id)) {
						ra_found = true;
						Map<String, Object> props = ra.getConfig();
						if (props != null) {
							raUrl = (String) props.get(ValidatorServlet.internalRestUrlPrefix_key);
						}
						break;
					}
				}
				// There are three outcomes: the agent was found and has a URL; no agent was found;
				// or an agent was found but its configuration is null or has no URL.
				if (ra_found && raUrl != null) {
					Utils.outputGoodMessage(out, NlsHelper.getLocalizedMessage("RETRIEVERFOUND", locale,
							new Object[] { raUrl }));
				} else if (!ra_found) {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("RETRIEVERNOTFOUND", locale));
				} else {
					Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("RETRIEVERMISSINGURL", locale));
				}

				out.println("</p>");
			}
		} catch (Exception e) {
			out.println("<p>");
			Utils.outputErrMessage(out, NlsHelper.getLocalizedMessage("FEDSYSTEMERROR", locale));
			out.println("</p>");
		}
	}

}
