package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wbi.utils.configservice.WBIConfigAuthAliasHelper;
import com.ibm.wbi.utils.configservice.WBIConfigDatasourceHelper;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.console.wbi.common.GenericDetailForm2;

import example.platform.appserver.admin.Configs;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Stream;

import javax.management.ObjectName;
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
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 099's console pages as ServerMain serves them: each screen's Tiles definitions and Struts mappings, and the pages they
 * render, on a cell with an authentication alias, a data source and a database script of this server (user.install.root),
 * the server's installation holding the process server offering (was.install.root).
 */
public class ConsolePagesTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static Server server;
	private static final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	/** The pages rendered, each once requested, forwarded to or inserted. */
	private static final Set<String> rendered = new ConcurrentSkipListSet<>();
	private static File script;

	@BeforeClass
	public static void startServer() throws Exception {
		File install = tmp.newFolder("install"), profile = tmp.newFolder("profile");
		System.setProperty("was.install.root", install.getPath());
		System.setProperty("user.install.root", profile.getPath());
		new File(install, "properties/version").mkdirs();
		Files.write(new File(install, "properties/version/BPMPS.product").toPath(), "<product><version>8.5</version></product>".getBytes());
		script = new File(profile, "dbscripts/BPM_ProcessServer/DB2_UNIVERSAL/createTable.sql");
		script.getParentFile().mkdirs();
		Files.write(script.toPath(), "CREATE TABLE S1.LSW_SYSTEM (ID INT);".getBytes());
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
		ConfigService cs = ConfigServiceFactory.getConfigService();
		Session session = new Session();
		WBIConfigAuthAliasHelper.createAuthAlias(session, "TestAlias", "tester", "secret", "A test alias", true);
		WBIConfigAuthAliasHelper.createAuthAlias(session, "OtherAlias", "admin", "secret", "Another alias", true);
		ObjectName server = cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Server"))[0];
		WBIConfigDatasourceHelper.createDatasource(session, server, "DB2 Using IBM JCC Driver", "TestDS", "jdbc/TestDS", "TestAlias", new Properties());
		Configs.create(session, cs.getParent(session, cs.getParent(session, server)), "ServerCluster", "name", "BpcCluster");
		cs.save(session, true);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		System.clearProperty("was.install.root");
		System.clearProperty("user.install.root");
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
		String page = page("/console/NDTNewWizard.do", "installAction=Cancel");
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

	/** The step's fields are in the task's form, so they come with its buttons: the pattern, the members, the environment. */
	@Test
	public void wizardFieldsComeWithItsButtons() throws Exception {
		String page = page("/console/NDTNewWizard.do", "installAction=Cancel");
		assertTrue(page, page.contains("<option value=\"SingleCluster\" SELECTED>") && page.contains("name=\"rtCapability\" value=\"ProcessServer\" checked"));
		String unit = "com.ibm.ws.console.wbi.ndtopology.wizard.NDTClusterMemberDetailForm_Collection_";
		page = page("/console/NDTNewWizard.do", "installAction=Next&topologyPattern=SingleCluster");
		assertTrue(page, page.contains("name=\"" + unit + "0_clusterMemberName-1\"") && !page.contains(unit + "1_clusterMemberName-1"));
		page = page("/console/NDTNewWizard.do", "installAction=Previous&topologyPattern=RemoteMessagingAndSupport&rtCapability=ProcessCenter");
		assertTrue(page, page.contains("<option value=\"RemoteMessagingAndSupport\" SELECTED>"));
		page = page("/console/NDTNewWizard.do", "installAction=Next");
		assertTrue(page, page.contains("hiddenMessagingClusterName") && page.contains("hiddenSupportClusterName"));
		assertTrue(page, page.contains("value=\"MECluster.localNode.0\"") && page.contains("id=\"" + unit + "2_clusterMemberName-1\" size=\"30\" class=\"textEntry\" value=\"SupCluster.localNode.0\""));
		page = page("/console/NDTNewWizard.do", "installAction=Next&" + unit + "1_clusterMemberName-1=MECluster.first");
		assertTrue(page, page("/console/NDTNewWizard.do", "installAction=Previous").contains("value=\"MECluster.first\""));

		page = page("/console/NDTNewWizard.do", "JumpToStep=NDTNewWizardTask.processServer");
		assertTrue(page, page.contains("Environment name") && page.contains("name=\"environmentName\"") && page.contains("<option value=\"Stage\">Stage</option>"));
		page = page("/console/NDTNewWizard.do", "installAction=Next&environmentName=Staging+one&environmentType=Stage");
		assertEquals("Summary", step(page));
		assertTrue(page, page.contains("Environment name</td>") || page.contains("Environment name"));
		assertTrue(page, page.contains("Staging one") && page.contains("RemoteMessagingAndSupport") && page.contains("ProcessCenter"));
		page("/console/NDTNewWizard.do", "installAction=Cancel&topologyPattern=SingleCluster&rtCapability=ProcessServer");
	}

	/** Export saves the environment the steps describe in the cell, NDTDelete.do shows each with its clusters and servers; a name twice is refused. */
	@Test
	public void wizardExportMakesEnvironmentsThatDeleteShows() throws Exception {
		String unit = "com.ibm.ws.console.wbi.ndtopology.wizard.NDTClusterMemberDetailForm_Collection_";
		page("/console/NDTNewWizard.do", "installAction=Cancel&topologyPattern=RemoteMessagingAndSupport&appClusterName=StageApp&messagingClusterName=StageMsg"
				+ "&supportClusterName=StageSup&environmentName=Staging&" + unit + "2_clusterMemberName-1=StageSup.one");
		String page = page("/console/NDTNewWizard.do", "installAction=Export");
		assertTrue(page, page.contains("The deployment environment Staging was saved") && step(page).equals("Select nodes"));
		page("/console/NDTNewWizard.do", "installAction=Next&topologyPattern=SingleCluster&appClusterName=ProdApp&environmentName=Production");
		page("/console/NDTNewWizard.do", "installAction=Export&" + unit + "0_clusterMemberName-1=ProdApp.one");
		assertTrue(page("/console/NDTNewWizard.do", "installAction=Export").contains("already has a deployment environment named Production"));
		page = page("/console/NDTDelete.do", null).replaceAll("<[^>]*>", "").replaceAll("\\s+", " ");
		assertTrue(page, page.contains("Deployment environment &nbsp;Staging Resource name Type StageApp Cluster StageApp.localNode.0 Server StageMsg Cluster"));
		assertTrue(page, page.contains("StageSup Cluster StageSup.one Server Deployment environment &nbsp;Production Resource name Type ProdApp Cluster ProdApp.one Server"));
		((CookieManager) browser.cookieHandler().get()).getCookieStore().removeAll();
	}

	/** A cluster renamed, their number the same: its members' names follow the new name. */
	@Test
	public void wizardMembersFollowRenamedCluster() throws Exception {
		page("/console/NDTNewWizard.do", "installAction=Cancel&topologyPattern=SingleCluster&appClusterName=AppCluster");
		String page = page("/console/NDTNewWizard.do", "installAction=Next&appClusterName=Renamed");
		assertTrue(page, page.contains("value=\"Renamed.localNode.0\"") && !page.contains("AppCluster.localNode.0"));
		((CookieManager) browser.cookieHandler().get()).getCookieStore().removeAll();
	}

	/** The database step's user name and the process server step's are two fields. */
	@Test
	public void wizardUserFieldsAreKeptApart() throws Exception {
		page("/console/NDTNewWizard.do", "installAction=Cancel");
		page("/console/NDTNewWizard.do", "JumpToStep=NDTNewWizardTask.database");
		page("/console/NDTNewWizard.do", "installAction=Next&dbUserName=dbuser");
		String page = page("/console/NDTNewWizard.do", "installAction=Previous&userName=pcuser");
		assertTrue(page, page.contains("name=\"dbUserName\" id=\"dbUserName\" size=\"30\" class=\"textEntry\" value=\"dbuser\"") && !page.contains("pcuser"));
		page = page("/console/NDTNewWizard.do", "installAction=Next");
		assertTrue(page, page.contains("name=\"userName\" size=\"60\" value=\"pcuser\"") && !page.contains("dbuser"));
	}

	/** The process container's section: the chosen server's aliases and their resources, Apply and OK saving the choice in the cell, Cancel going back to it. */
	@Test
	public void processContainerServerChosenAndApplied() throws Exception {
		String server1 = "cells:localCell:nodes:localNode:servers:server1", cluster = "cells:localCell:clusters:BpcCluster";
		String page = page("/console/BIAuthAliasCollection.do", "wbiAction_clusterServerChanged=true&bpcClusterServer=" + server1);
		assertTrue(page, page.contains("searchPattern=TestAlias\">TestAlias</a>") && page.contains("TestDS (TestAlias)"));
		page = page("/console/BIAuthAliasCollection.do", "apply=Apply&bpcClusterServer=" + cluster);
		assertTrue(page, page.contains("<option value=\"" + cluster + "\" SELECTED>") && !page.contains("TestDS (TestAlias)"));
		((CookieManager) browser.cookieHandler().get()).getCookieStore().removeAll();
		assertTrue(page("/console/BIAuthAliasCollection.do", null).contains("<option value=\"" + cluster + "\" SELECTED>"));
		page("/console/BIAuthAliasCollection.do", "wbiAction_clusterServerChanged=true&bpcClusterServer=" + server1);
		page = page("/console/BIAuthAliasCollection.do", "org.apache.struts.taglib.html.CANCEL=Cancel&bpcClusterServer=" + server1);
		assertTrue(page, page.contains("<option value=\"" + cluster + "\" SELECTED>"));
		page = page("/console/BIAuthAliasCollection.do", "save=OK&bpcClusterServer=" + server1);
		assertTrue(page, page.contains("<option value=\"" + server1 + "\" SELECTED>") && page.contains("TestDS (TestAlias)"));
	}

	static String rows(String page) {
		return page.substring(page.indexOf("ID=\"searchPatternProxy\""), page.indexOf("Business process container"));
	}

	/** The cell's aliases: their table (filtered, sorted, rows deleted) and the process container's server. */
	@Test
	public void aliasCollection() throws Exception {
		String page = page("/console/BIAuthAliasCollection.do", null);
		assertTrue(page, page.contains("TestAlias") && page.contains("OtherAlias") && page.contains("A test alias"));
		assertTrue(page, page.contains("<option value=\"cells:localCell:nodes:localNode:servers:server1\" SELECTED>") && page.contains("J2C authentication aliases"));
		page = page("/console/BIAuthAliasCollection.do", "searchAction=&searchFilter=userId&searchPattern=test*");
		assertTrue(page, rows(page).contains("TestAlias") && !rows(page).contains("OtherAlias") && page.contains("Filtered total"));
		page = page("/console/BIAuthAliasCollection.do?searchPattern=*&SortAction=true&col=alias&order=DSC", null);
		assertTrue(page, rows(page).indexOf("TestAlias") < rows(page).indexOf("OtherAlias"));
		page = page("/console/BIAuthAliasCollection.do", "button.delete=Delete&cb_detailFormSelected-2=on");
		assertTrue(page, rows(page).contains("TestAlias") && !rows(page).contains("OtherAlias"));
	}

	/** The scripts this server's configuration wrote: the deferred configuration, and a data source's tab applied. */
	@Test
	public void deferredConfigurationAndDataSource() throws Exception {
		String page = page("/console/DeferredConfig.do", null);
		assertTrue(page, page.contains("Run these scripts to make the tables of BPM_ProcessServer:") && page.contains(script.getPath()));
		page = page("/console/DBCDataSourceDetail.do?refId=TestDS&resourceUri=resources.xml&perspective=tab.configuration", null);
		assertTrue(page, page.contains("TestDS") && page.contains("CREATE TABLE S1.LSW_SYSTEM") && page.contains("<div style=\"display: block\" id=\"createTableDiv\">"));
		assertTrue(page, page.contains("<a href=\"DeferredConfig.do\">Deferred database configuration</a>") && page.contains("TestAlias</a>"));
		page = page("/console/DBCDataSourceDetail.do", "createTables=true&button.apply=Apply");
		assertTrue(page, page.contains("<div style=\"display: none\" id=\"createTableDiv\">"));
	}

	/** A data source's page with the action New, its breadcrumb trail still empty (a new session). */
	@Test
	public void newActionWithoutBreadcrumbs() throws Exception {
		for (String action : new String[] {"New", "Add"}) {
			String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(server.getURI().resolve("/console/DBCDataSourceDetail.do?refId=TestDS"
					+ "&resourceUri=resources.xml&perspective=tab.configuration&action=" + action)).build(), HttpResponse.BodyHandlers.ofString()).body();
			assertTrue(page, page.contains("CREATE TABLE S1.LSW_SYSTEM") && !page.contains("Exception"));
		}
	}

	@Test
	public void everyPageIsRendered() throws Exception {
		page("/console/NDTNewWizard.do", "installAction=Cancel&topologyPattern=RemoteMessagingAndSupport");
		for (int i = 0; i < 5; i++) {
			page("/console/NDTNewWizard.do", "installAction=Next");
		}
		page("/console/NDTNewWizard.do", "installAction=Cancel&topologyPattern=SingleCluster");
		for (String screen : new String[] {"/console/NDTDelete.do", "/console/DeferredConfig.do", "/console/DBCDataSourceDetail.do",
				"/console/BIAuthAliasCollection.do", "/console/ProcessCenterConfig.do?contextId=cells:localCell:nodes:localNode:servers:server1",
				"/console/com.ibm.ws.console.wbi.common/wbicommon.jsp", "/console/com.ibm.ws.console.wbi.ndtopology/roleConfig.jsp",
				"/console/moduleVersion/versioninfo.jsp"}) {
			page(screen, null);
		}
		HttpResponse<String> redirect = get("/console/com.ibm.ws.console.wbi.authalias/JMSredirect.jsp?jmsConnectionFactoryAction=BIAuthAliasCollection&contextId=c1", null);
		assertEquals(302, redirect.statusCode());
		assertTrue(redirect.headers().firstValue("Location").get().endsWith("/console/BIAuthAliasCollection.do?contextId=c1"));
		redirect = get("/console/com.ibm.ws.console.wbi.authalias/JMSredirect.jsp", "jmsConnectionFactoryAction=BIAuthAliasCollection");
		assertEquals(302, redirect.statusCode());
		assertTrue(redirect.headers().firstValue("Location").get().endsWith("/console/BIAuthAliasCollection.do?"));
		assertEquals(302, get("/console/com.ibm.ws.console.wbi.authalias/JMSredirect.jsp?contextId=c1&jmsConnectionFactoryAction=BIAuthAliasCollection", null).statusCode());
		Set<String> expected = new TreeSet<>();
		Path jar = Paths.get(GenericDetailForm2.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path pages = Files.isDirectory(jar) ? jar : FileSystems.newFileSystem(jar, (ClassLoader) null).getPath("/");
		try (Stream<Path> files = Files.walk(pages.resolve("cynovik"))) {
			files.map(f -> pages.relativize(f).toString()).filter(f -> f.endsWith(".class") && !f.contains("$"))
					.forEach(f -> expected.add(f.replaceAll("^cynovik/(.*)/_(.*)\\.class$", "/$1/$2.jsp").replace("_2E_", ".")));
		}
		assertEquals(expected.toString(), 61, expected.size());
		expected.removeAll(rendered);
		assertEquals("pages not rendered", new TreeSet<String>(), expected);
	}

	@Test
	public void scriptsAndErrorPageAreServed() throws Exception {
		assertTrue(page("/console/scripts/menu_functions.js", null).contains("function showHidePortlet(id)"));
		assertTrue(page("/console/com.ibm.ws.console.wbi.common/wbi_common.js", null).contains("function SortingDo("));
		HttpResponse<String> moved = get("/ibm/console/scripts/menu_functions.js", null);
		assertEquals(302, moved.statusCode());
		assertTrue(moved.headers().firstValue("Location").get().endsWith("/console/scripts/menu_functions.js"));
		assertTrue(page("/console/error.jsp", null).contains("The page could not be shown"));
		assertEquals(404, get("/console/WEB-INF/wbi-struts-config.xml", null).statusCode());
	}
}
