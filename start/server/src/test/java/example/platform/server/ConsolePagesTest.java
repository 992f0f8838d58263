package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 099's console pages as ServerMain serves them: each screen's Tiles definitions and Struts mappings, and the pages they render. */
public class ConsolePagesTest {

	private static Server server;
	private static final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	/** The pages rendered, each once requested, forwarded to or inserted. */
	private static final Set<String> rendered = new ConcurrentSkipListSet<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = ServerMain.start(0);
		for (Handler handler : server.getChildHandlersByClass(ServletContextHandler.class)) {
			ServletContextHandler context = (ServletContextHandler) handler;
			if ("/console".equals(context.getContextPath())) {
				context.getServletHandler().addFilterWithMapping(new FilterHolder(new Filter() {
					public void init(FilterConfig config) {
					}

					public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
						Object included = request.getAttribute(RequestDispatcher.INCLUDE_SERVLET_PATH);
						rendered.add(included != null ? (String) included : ((HttpServletRequest) request).getServletPath());
						chain.doFilter(request, response);
					}

					public void destroy() {
					}
				}), "*.jsp", EnumSet.allOf(DispatcherType.class));
			}
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	static HttpResponse<String> get(String path, String form) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(server.getURI().resolve(path));
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		return browser.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static String page(String path, String form) throws Exception {
		HttpResponse<String> page = get(path, form);
		assertEquals(path, 200, page.statusCode());
		assertFalse(page.body(), page.body().contains("Exception"));
		return page.body().replaceAll("\\s+", " ");
	}

	static String step(String page) {
		return page.substring(page.indexOf("wizard-step-title\">") + 19, page.indexOf("</TD>", page.indexOf("wizard-step-title\">"))).trim();
	}

	@Test
	public void wizardStepsMoveOnAndBack() throws Exception {
		String page = page("/console/NDTNewWizard.do", null);
		assertTrue(page, page.contains("Create a deployment environment") && page.contains("action=\"NDTNewWizard.do\""));
		assertEquals("Select nodes", step(page));
		assertTrue(page, page.contains("value=\"Next\""));
		for (String title : new String[] {"Clusters", "Roles", "Database", "Process Server", "Summary", "Summary"}) {
			page = page("/console/NDTNewWizard.do", "installAction=Next");
			assertEquals(title, step(page));
		}
		assertTrue(page, page.contains("value=\"Export\""));
		assertEquals("Process Server", step(page("/console/NDTNewWizard.do", "installAction=Previous")));
		assertEquals("Database", step(page("/console/NDTNewWizard.do", "JumpToStep=NDTNewWizardTask.database")));
		assertEquals("Select nodes", step(page("/console/NDTNewWizard.do", "installAction=Cancel")));
	}

	@Test
	public void everyScreenOpensWithItsPages() throws Exception {
		page("/console/NDTNewWizard.do", "installAction=Cancel");
		for (int i = 0; i < 5; i++) {
			page("/console/NDTNewWizard.do", "installAction=Next");
		}
		for (String screen : new String[] {"/console/NDTDelete.do", "/console/DeferredConfig.do", "/console/DBCDataSourceDetail.do",
				"/console/BIAuthAliasCollection.do", "/console/com.ibm.ws.console.wbi.common/wbicommon.jsp",
				"/console/com.ibm.ws.console.wbi.ndtopology/roleConfig.jsp", "/console/moduleVersion/versioninfo.jsp"}) {
			page(screen, null);
		}
		HttpResponse<String> redirect = get("/console/com.ibm.ws.console.wbi.authalias/JMSredirect.jsp?jmsConnectionFactoryAction=BIAuthAliasCollection&contextId=c1", null);
		assertEquals(302, redirect.statusCode());
		assertTrue(redirect.headers().firstValue("Location").get().endsWith("/console/BIAuthAliasCollection.do?contextId=c1"));
		Set<String> expected = new TreeSet<>();
		for (String p : ("authalias/AAbpcSecurity authalias/JMSredirect common/checkBoxLayout common/configGenGenericPropLayoutWithFix"
				+ " common/passwordLayout common/simpleButtonsLayout common/task common/taskTree common/textFieldLayout common/genericTableLayout"
				+ " common/wbicommon dbconfig/createTableInstruction dbconfig/deferredConfigButton dbconfig/deferredConfigInfo"
				+ " dbconfig/deferredConfigInstructions ndtopology/NDTNewWizardTaskClusters ndtopology/NDTNewWizardTaskClustersProperties"
				+ " ndtopology/NDTNewWizardTaskDbLabel ndtopology/NDTNewWizardTaskDbNew ndtopology/NDTNewWizardTaskDbTable"
				+ " ndtopology/NDTNewWizardTaskMulitpleCols ndtopology/NDTNewWizardTaskNodes ndtopology/NDTNewWizardTaskProcessServer"
				+ " ndtopology/NDTNewWizardTaskRoles ndtopology/NDTNewWizardTaskSummary ndtopology/appClusterName ndtopology/configDetailLayout"
				+ " ndtopology/deleteTopologyRes ndtopology/roleConfig ndtopology/runtimesSelectionScript"
				+ " ndtopology/selectNodesInfo ndtopology/selectNodesSelectedInfo ndtopology/summaryTitleLayout").split(" ")) {
			expected.add("/com.ibm.ws.console.wbi." + p + ".jsp");
		}
		expected.add("/moduleVersion/versioninfo.jsp");
		expected.removeAll(rendered);
		assertEquals("pages not rendered", new TreeSet<String>(), expected);
	}

	@Test
	public void scriptAndErrorPageAreServed() throws Exception {
		assertTrue(page("/console/scripts/menu_functions.js", null).contains("function showHidePortlet(id)"));
		HttpResponse<String> moved = get("/ibm/console/scripts/menu_functions.js", null);
		assertEquals(302, moved.statusCode());
		assertTrue(moved.headers().firstValue("Location").get().endsWith("/console/scripts/menu_functions.js"));
		assertTrue(page("/console/error.jsp", null).contains("The page could not be shown"));
		assertEquals(404, get("/console/WEB-INF/wbi-struts-config.xml", null).statusCode());
	}
}
