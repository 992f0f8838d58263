package example.platform.server;

import com.alvilin.core.config.TWConfiguration;
import com.ibm.bpm.config.procsvr.ConfigureProcessCenterCommand;
import com.ibm.bpm.crconfig.BPMContextRootConfigServiceFactory;
import com.ibm.bpm.rest.app.BPMRestApplication;
import com.ibm.bpm.rest.filter.BPMRestServletFilter;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.servlet.filters.CompressionFilter;
import com.ibm.bpm.servlet.filters.GenericSecurityServletFilter;
import com.ibm.bpm.servlet.filters.LoginFilter;
import com.ibm.bpm.servlet.filters.LogoutFilter;
import com.ibm.bpm.server.webservices.BPMClientConfigurationFactory;
import com.ibm.bpm.search.diagnostic.servlet.CreateDiagnosticSummary;
import com.ibm.bpm.search.diagnostic.servlet.DownloadFile;
import com.ibm.bpm.search.diagnostic.servlet.FederatedSummary;
import com.ibm.bpm.search.diagnostic.servlet.HomePage;
import com.ibm.bpm.search.diagnostic.servlet.IndexSummary;
import com.ibm.bpm.search.diagnostic.servlet.IndexTrackingVerification;
import com.ibm.bpm.search.diagnostic.servlet.InstanceCorrection;
import com.ibm.bpm.search.diagnostic.servlet.InstanceReconciliation;
import com.ibm.bpm.search.diagnostic.servlet.InstanceSummary;
import com.ibm.bpm.search.diagnostic.servlet.ListTopIndexJobsWithCount;
import com.ibm.bpm.search.diagnostic.servlet.ReconcileAllTasksAndInstances;
import com.ibm.bpm.search.diagnostic.servlet.TaskCorrection;
import com.ibm.bpm.search.diagnostic.servlet.TaskReconciliation;
import com.ibm.bpm.search.diagnostic.servlet.TaskSummary;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.ws.bpm.repo.server.RepoRestServlet;
import com.ibm.ws.console.core.bean.UserPreferenceBean;
import com.ibm.ws.console.wbi.common.GenericDetailForm2;

import example.platform.appserver.Db2DataSource;
import example.platform.appserver.LocalWorkManager;
import example.platform.appserver.SessionManager;
import example.platform.appserver.admin.AdminOperations;
import example.platform.appserver.admin.LocalAdminService;
import example.platform.console.ConsoleLayoutServlet;
import example.platform.console.ConsoleMessagesServlet;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.servlet.DispatcherType;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import javax.servlet.jsp.JspFactory;
import javax.transaction.Status;

import org.apache.activemq.broker.BrokerService;
import org.apache.axis2.jaxws.ClientConfigurationFactory;
import org.apache.axis2.metadata.registry.MetadataFactoryRegistry;
import org.apache.jasper.runtime.JspFactoryImpl;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.FSDirectory;
import org.apache.struts.action.ActionServlet;
import org.apache.wink.server.internal.servlet.RestServlet;
import org.eclipse.jetty.jndi.NamingUtil;
import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.DefaultIdentityService;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.UserIdentity;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.server.handler.MovedContextHandler;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.util.security.Constraint;

/**
 * The server web application on 127.0.0.1, port from the setting server.port (0: any free port).
 * Each web module is deployed at its context root (context-roots.properties, or the setting
 * contextRoot.&lt;module&gt;). A Wink REST servlet serves the resources and providers of its
 * module's Application class (079) or application file on the class path (066). Settings of the security filter: system properties
 * ProcessServer.&lt;property&gt; (see 084_filters' com.ibm.bpm.config.properties).
 */
public class ServerMain {

	public static Server start(int port) throws Exception {
		Server server = new Server(new java.net.InetSocketAddress("127.0.0.1", port));
		ContextHandlerCollection modules = new ContextHandlerCollection();

		// 079_rest: the REST API, behind 084_filters' security headers / CSRF checks, gzip, login (with server.realm) and logout
		ServletContextHandler rest = module(modules, "bpmrest.war");
		if (System.getProperty("server.realm") != null) {
			requireLogin(rest, System.getProperty("server.realm"));
		}
		rest.addFilter(GenericSecurityServletFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		rest.addFilter(CompressionFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		if (System.getProperty("server.realm") != null) {
			rest.addFilter(LoginFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		}
		rest.addFilter(LogoutFilter.class, "/logout", EnumSet.of(DispatcherType.REQUEST));
		rest.addFilter(BPMRestServletFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		rest.insertHandler(new HandlerWrapper() { // as the web container does, a transaction a request leaves open is rolled back at its end
			public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
				try {
					super.handle(target, base, req, res);
				} finally {
					try {
						if (RestHelper.getUserTransaction().getStatus() != Status.STATUS_NO_TRANSACTION)
							RestHelper.getUserTransaction().rollback();
					} catch (Exception e) {
						throw new ServletException(e);
					}
				}
			}
		});
		ServletHolder restServlet = rest.addServlet(RestServlet.class, "/*");
		restServlet.setInitParameter("javax.ws.rs.Application", BPMRestApplication.class.getName());
		restServlet.setInitOrder(1);

		// 066_bpm: the view-asset links (redirects to attachments and to the web viewer)
		ServletHolder viewAsset = module(modules, "viewasset.war").addServlet(RestServlet.class, "/*");
		viewAsset.setInitParameter(RestServlet.APP_LOCATION_PARAM, "viewasset-application");
		viewAsset.setInitOrder(1);

		// 098_server: the repository REST servlet and its resource registry
		module(modules, "bpmrepo.war").addServlet(RepoRestServlet.class, "/*").setInitOrder(1);

		// 082_diagnostic and 099_cynovik: the index diagnostics and the console pages (see below)
		deployDiagnosticsAndConsole(modules);

		// stubs/oslc: the OSLC consumer pages the client's OSLC browser and link dialog load, and an OSLC provider
		ServletContextHandler oslc = module(modules, "oslc.war");
		oslc.setBaseResource(Resource.newClassPathResource("/oslc"));
		oslc.addServlet(DefaultServlet.class, "/");

		// the engine's integration steps (see below)
		startIntegrations(server);

		server.setHandler(modules);
		server.start();
		// 066's web-viewer links lead to the Process Center's web viewer, by default at this server
		TWConfiguration.getInstance().getServer().setProcessCenterUrl(System.getProperty("twconfig.server.processCenterUrl",
				"http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/viewer"));
		return server;
	}

	/**
	 * The application server's login for the REST module, where the setting server.realm names a realm file (lines
	 * "user: password, group, ..."): BASIC login against its users, the file being the stand-in user registry too, and
	 * the logged-in caller as WSSubject's caller subject while its request runs (084's CSRF session token needs both).
	 */
	private static void requireLogin(ServletContextHandler rest, String realm) {
		System.setProperty("user.registry.file", realm);
		ConstraintSecurityHandler security = new ConstraintSecurityHandler();
		security.setAuthenticator(new BasicAuthenticator());
		Constraint loggedIn = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
		loggedIn.setAuthenticate(true);
		ConstraintMapping mapping = new ConstraintMapping();
		mapping.setPathSpec("/*");
		mapping.setConstraint(loggedIn);
		security.addConstraintMapping(mapping);
		HashLoginService users = new HashLoginService("bpm", realm);
		users.setIdentityService(new DefaultIdentityService() {
			public Object associate(UserIdentity user) {
				WSSubject.setCallerSubject(user == null ? null
						: new Subject(true, Collections.singleton(user.getUserPrincipal()), Collections.emptySet(), Collections.emptySet()));
				return null;
			}

			public void disassociate(Object previous) {
				WSSubject.setCallerSubject(null);
			}
		});
		security.setLoginService(users);
		rest.setSecurityHandler(security);
	}

	private static ServletContextHandler module(ContextHandlerCollection modules, String name) {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setSessionHandler(new SessionManager());
		context.setContextPath(BPMContextRootConfigServiceFactory.getInstance().getContextRootConfigService().getContextRoot(name));
		modules.addHandler(context);
		return context;
	}

	/**
	 * 082_diagnostic: the index diagnostic servlets at their @WebServlet paths, over the engine database
	 * (jdbc/AlraNoDB: H2 in DB2 mode, setting diagnostic.db.url) and the engine's task index (server variable
	 * BPM_SEARCH_TASK_INDEX; logs under SERVER_LOG_ROOT), with a work manager for the background reports.
	 * 099_cynovik: each precompiled console page at /&lt;console module&gt;/&lt;page&gt;.jsp.
	 */
	private static void deployDiagnosticsAndConsole(ContextHandlerCollection modules) throws Exception {
		String work = System.getProperty("java.io.tmpdir") + "/bpm/";
		for (String variable : new String[] {"SERVER_LOG_ROOT", "BPM_SEARCH_TASK_INDEX"}) {
			System.setProperty(variable, System.getProperty(variable, work + variable));
		}
		AdminOperations.register();
		Path index = Paths.get(System.getProperty("BPM_SEARCH_TASK_INDEX"));
		new IndexWriter(FSDirectory.open(index), new IndexWriterConfig()).close(); // the engine's task index, created empty
		if (!Files.exists(index.resolve("bpm.uuid"))) {
			Files.write(index.resolve("bpm.uuid"), UUID.randomUUID().toString().getBytes());
		}
		Db2DataSource db = new Db2DataSource(System.getProperty("diagnostic.db.url", "jdbc:h2:mem:alrano;DB_CLOSE_DELAY=-1;MODE=DB2;TIME ZONE=UTC"));
		try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
			if (!c.getMetaData().getTables(null, null, "BPM_TASK_INDEX", null).next()) {
				for (String script : new String[] {"federated/indexer/bpd/changelog/persistence/spi/impl/changelog.sql",
						"federated/indexer/bpd/persistence/spi/impl/searchdata.sql", "search/diagnostic/persistence/spi/impl/diagnostic.sql"}) {
					s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/" + script + "'");
				}
			}
		}
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
		InitialContext naming = new InitialContext();
		NamingUtil.bind(naming, "jdbc/AlraNoDB", db);
		NamingUtil.bind((Context) naming.lookup("java:comp"), "env/wm/WorkManager", new LocalWorkManager());
		NamingUtil.bind((Context) naming.lookup("java:comp"), "UserTransaction", db); // the transaction service (079's bulk task operations)
		ServletContextHandler diagnostic = module(modules, "IndexDiagnostic.war");
		File webapp = new File(work, "IndexDiagnostic");
		new File(webapp, "DiagnosticReports").mkdirs();
		diagnostic.setBaseResource(new ResourceCollection(Resource.newResource(webapp), Resource.newClassPathResource("/META-INF/resources")));
		for (Class<?> servlet : new Class<?>[] {TaskSummary.class, FederatedSummary.class, ListTopIndexJobsWithCount.class, TaskReconciliation.class,
				TaskCorrection.class, CreateDiagnosticSummary.class, ReconcileAllTasksAndInstances.class, DownloadFile.class,
				HomePage.class, IndexSummary.class, InstanceSummary.class, IndexTrackingVerification.class, InstanceReconciliation.class, InstanceCorrection.class}) {
			for (String path : servlet.getAnnotation(WebServlet.class).value()) {
				diagnostic.addServlet(servlet.asSubclass(Servlet.class), path);
			}
		}
		JspFactory.setDefaultFactory(new JspFactoryImpl());
		ServletContextHandler console = module(modules, "console.war");
		Path pages = Paths.get(GenericDetailForm2.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		pages = Files.isDirectory(pages) ? pages : FileSystems.newFileSystem(pages, (ClassLoader) null).getPath("/");
		try (Stream<Path> files = Files.walk(pages.resolve("cynovik"))) {
			for (Path page : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$"))::iterator) {
				String name = pages.relativize(page).toString().replace('/', '.').replaceAll("\\.class$", "");
				String module = name.substring("cynovik.".length(), name.lastIndexOf('.')).replace("_2E_", ".");
				console.addServlet(name, "/" + module + "/" + name.substring(name.lastIndexOf('.') + 2) + ".jsp");
			}
		}
		serveConsoleActions(modules, console);
	}

	/**
	 * 020_procctr: the console's Struts 1.1 actions at *.do with their Tiles pages (struts-config.xml and the files it
	 * names: WEB-INF of the parts' META-INF/resources), and the admin command configureProcessCenter that the Process
	 * Center page runs, registered as the server registers it, on this server (admin.cell, admin.node, admin.server).
	 */
	private static void serveConsoleActions(ContextHandlerCollection modules, ServletContextHandler console) throws Exception {
		List<Resource> content = new ArrayList<>();
		for (URL url : Collections.list(ServerMain.class.getClassLoader().getResources("META-INF/resources"))) {
			content.add(Resource.newResource(url));
		}
		console.setBaseResource(new ResourceCollection(content.toArray(new Resource[0])));
		console.setAttribute("javax.servlet.context.tempdir", new File(System.getProperty("java.io.tmpdir"))); // for uploads
		ServletHolder struts = new ServletHolder("action", ActionServlet.class); // as WEB-INF/web.xml names it
		struts.setInitParameter("config", "/WEB-INF/struts-config.xml,/WEB-INF/wbi-struts-config.xml"); // 020's and 099's
		struts.setInitOrder(1);
		console.addServlet(struts, "*.do");
		ServletHolder files = new ServletHolder("files", DefaultServlet.class); // the scripts and error page that the pages name
		console.addServlet(files, "*.js");
		console.addServlet(files, "/error.jsp");
		new MovedContextHandler(modules, "/ibm/console", console.getContextPath()); // where some pages load the script from
		console.addServlet(ConsoleMessagesServlet.class, "/messages"); // the layout's message area
		ServletHolder layouts = new ServletHolder("layouts", ConsoleLayoutServlet.class); // the console's layouts the pages' layouts include
		console.addServlet(layouts, "/secure/layouts/vboxLayout.jsp");
		console.addServlet(layouts, "/secure/layouts/descLayout.jsp");
		console.getSessionHandler().addEventListener(new HttpSessionListener() { // the user's preferences, as the console's login keeps them
			public void sessionCreated(HttpSessionEvent event) {
				event.getSession().setAttribute("prefsBean", new UserPreferenceBean());
			}

			public void sessionDestroyed(HttpSessionEvent event) {
			}
		});
		CommandMgr.getCommandMgr().registerCommand(new CommandMetadata("configureProcessCenter", ConfigureProcessCenterCommand.class.getName())
				.addParameter("contextURI", true).addParameter("dbDesignFile", true).addParameter("environmentName", false)
				.addParameter("meContextURI", false).addParameter("perfDWContextURI", false));
		LocalAdminService.configureThisServer(); // this server in the cell configuration, as start/admin builds it
	}

	/**
	 * 090_connector: the web services client configuration the server registers at start (JAXB's plain reflection
	 * mode, as Java 17 keeps its classes out of java.base). 001's JMSMessage: an in-process broker, named by the
	 * setting jms.broker (default "bpm"; provider URL vm://NAME?create=false), stopped with the server.
	 */
	private static void startIntegrations(Server server) throws Exception {
		System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");
		MetadataFactoryRegistry.setFactory(ClientConfigurationFactory.class, new BPMClientConfigurationFactory());
		BrokerService broker = new BrokerService();
		broker.setBrokerName(System.getProperty("jms.broker", "bpm"));
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		server.addLifeCycleListener(new AbstractLifeCycle.AbstractLifeCycleListener() {
			@Override
			public void lifeCycleStopped(LifeCycle event) {
				try {
					broker.stop();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("server.port", 9080));
		System.out.println("REST API at " + server.getURI().resolve("/rest/bpm/wle/v1/systems"));
		server.join();
	}
}
