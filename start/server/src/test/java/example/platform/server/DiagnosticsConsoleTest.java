package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.taglib.tiles.ComponentConstants;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.util.MessageResources;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The index diagnostics (082) and the console pages (099) as ServerMain deploys them. */
public class DiagnosticsConsoleTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("SERVER_LOG_ROOT", tmp.newFolder("logs").getPath());
		System.setProperty("BPM_SEARCH_TASK_INDEX", tmp.newFolder("index").getPath());
		File install = tmp.newFolder("install");
		new File(install, "properties/version").mkdirs();
		Files.write(new File(install, "properties/version/BPMPS.product").toPath(), "<product><version>8.6.0.0</version></product>".getBytes());
		System.setProperty("was.install.root", install.getPath());
		File metadata = tmp.newFile("node-metadata.properties");
		Files.write(metadata.toPath(), "com.ibm.websphere.bpmProductVersion=8.6.0.0".getBytes());
		System.setProperty("node.metadata", metadata.getPath());
		server = ServerMain.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		for (String setting : new String[] {"SERVER_LOG_ROOT", "BPM_SEARCH_TASK_INDEX", "was.install.root", "node.metadata"}) {
			System.clearProperty(setting);
		}
	}

	private static HttpURLConnection get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getURI().resolve(path).toString()).openConnection();
		c.setInstanceFollowRedirects(false);
		return c;
	}

	/** The page, after checking the status. */
	private static String html(String path, int status) throws Exception {
		HttpURLConnection c = get(path);
		assertEquals(path, status, c.getResponseCode());
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The page's text without markup. */
	private static String text(String path, int status) throws Exception {
		return html(path, status).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}

	@Test
	public void diagnosticReports() throws Exception {
		assertTrue(text("/IndexDiagnostic/AnalyzeIndex", 200).contains("Task Summary Comparison"));
		assertTrue(text("/IndexDiagnostic/FederatedSummary", 200).contains("Process index update interval 5 seconds"));
		assertTrue(text("/IndexDiagnostic/ListTopIndexJobs?rowCount=5", 200).contains("Last 5 Index Job Entries"));
		assertTrue(text("/IndexDiagnostic/TaskReconciliation?selectFields=true", 200).contains("Tracking Table Verification"));
		assertTrue(text("/IndexDiagnostic/TaskReconciliation?status=on", 200).contains("Verified 0 tasks total"));
		assertTrue(text("/IndexDiagnostic/TaskCorrection?missingTaskIds=%5B11,%2012%5D", 200).contains("Marked 2 task records for update"));
		assertTrue(html("/IndexDiagnostic/ReconcileAllTasksAndInstances", 200).contains("value=\"Begin Reconciliation\""));
		text("/IndexDiagnostic/DownloadFile?fileName=/none.htm", 404);
	}

	@Test
	public void mainMenuAndInstanceDiagnostics() throws Exception {
		assertTrue(get("/IndexDiagnostic").getHeaderField("Location").endsWith("/IndexDiagnostic/"));
		String menu = html("/IndexDiagnostic/", 200);
		assertTrue(menu.contains("Search Index Diagnostics Utility"));
		int links = 0;
		for (Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(menu); link.find(); links++) {
			html(link.group(1), 200);
		}
		assertEquals(12, links); // with the instance diagnostics of release 8.5 on
		assertTrue(text("/IndexDiagnostic/IndexSummary", 200).contains("Document Count in search index 0"));
		assertTrue(text("/IndexDiagnostic/InstanceSummary", 200).contains("Instances 0 0 0"));
		String tracking = text("/IndexDiagnostic/IndexTrackingVerification", 200);
		assertTrue(tracking, tracking.contains("All instances have tracking records") && tracking.contains("All deleted tasks are correctly marked"));
		assertTrue(text("/IndexDiagnostic/InstanceReconciliation?selectInterval=true", 200).contains("Reconcile All Instances"));
		assertTrue(text("/IndexDiagnostic/InstanceReconciliation?interval=days&quantity=3", 200).contains("Validation scope is Last 3 days"));
		assertTrue(text("/IndexDiagnostic/InstanceCorrection?missingInstanceIds=%5B5,%206%5D", 200).contains("Marked 2 instance records for update"));
	}

	@Test
	public void diagnosticSummaryIsZippedInTheBackground() throws Exception {
		assertTrue(html("/IndexDiagnostic/CreateDiagnosticSummary", 200).contains("value=\"Begin Export\""));
		assertTrue(text("/IndexDiagnostic/CreateDiagnosticSummary?beginExportReport=true", 200).contains("has been requested"));
		File dir = new File(System.getProperty("SERVER_LOG_ROOT"), "IndexDiagnostic");
		for (int i = 0; i < 100 && (dir.list() == null || !String.join(",", dir.list()).contains(".zip")); i++) {
			Thread.sleep(100);
		}
		assertTrue(String.join(",", dir.list()), String.join(",", dir.list()).matches(".*IndexDiagnostic_server1_\\d{8}T\\d{6}\\.zip.*"));
	}

	@Test
	public void consolePages() throws Exception {
		assertTrue(text("/console/com.ibm.ws.console.wbi.ndtopology/roleConfig.jsp", 200).contains("function setNodeName()"));
		assertEquals("8.6.0.0", text("/console/moduleVersion/versioninfo.jsp", 200).trim());
		HttpURLConnection redirect = get("/console/com.ibm.ws.console.wbi.authalias/JMSredirect.jsp?jmsConnectionFactoryAction=jmsCF&scope=node");
		assertEquals(302, redirect.getResponseCode());
		assertTrue(redirect.getHeaderField("Location"), redirect.getHeaderField("Location").endsWith("jmsCF.do?scope=node"));
		// A Tiles fragment rendered as its layout inserts it: with its attributes and the module's messages.
		ServletContextHandler console = (ServletContextHandler) server.getChildHandlersByClass(ServletContextHandler.class)[4];
		assertEquals("/console", console.getContextPath());
		console.getServletContext().setAttribute(Globals.MESSAGES_KEY, MessageResources.getMessageResources("console-test"));
		console.addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
				ComponentContext tile = new ComponentContext();
				tile.putAttribute("label", "section.title");
				tile.putAttribute("desc", "section.desc");
				tile.putAttribute("includeTD", "true");
				request.setAttribute(ComponentConstants.COMPONENT_CONTEXT, tile);
				request.getRequestDispatcher("/com.ibm.ws.console.wbi.common/sectionDescLayout.jsp").include(request, response);
			}
		}), "/layout");
		String section = text("/console/layout", 200);
		assertTrue(section, section.contains(" Deployment environment ") && section.contains(" Choose a topology pattern. "));
	}
}
