package example.platform.start;

import com.ibm.bpm.elasticsearch.admin.ElasticSearchIndexMgmtService;
import com.ibm.bpm.elasticsearch.admin.impl.ElasticSearchIndexMgmtServiceImpl;
import com.ibm.bpm.elasticsearch.impl.ElasticsearchServiceManager;
import com.ibm.bpm.elasticsearch.receiver.impl.BpmElasticSearchIndexerImpl;
import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.forwarder.config.impl.ForwarderConfig;
import com.ibm.bpm.federated.management.impl.PFSMgmtMBeanActivator;
import com.ibm.bpm.federated.persistence.impl.PersistenceServiceImpl;
import com.ibm.wbimonitor.partitioning.impl.PartitioningServiceImpl;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import example.platform.appserver.LocalDataSource;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.expr.ExprEditor;
import javassist.expr.MethodCall;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Constraint;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Starts the federated server: an OSGi framework, then each component created, configured, bound
 * and activated as its component descriptor would have the framework do, then the forwarders on
 * Jetty. Settings: federated-server.properties, a file named as first argument, -D properties.
 * As FrameworkUtilHelper it makes the system bundle the bundle of the classes on the class path.
 */
public class FederatedServer implements FrameworkUtilHelper {

  private static Framework framework;

  public static void main(String[] args) throws Exception {
    Properties settings = settings(args);

    // OSGi framework (framework.* settings): the components' BundleContext
    framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(section(settings, "framework."));
    framework.start();
    BundleContext context = framework.getBundleContext();

    // 023 search node (search.* settings): the manager starts it and registers ElasticSearchService
    patchJvmInfo();
    ElasticsearchServiceManager searchNode = new ElasticsearchServiceManager(context, Collections.<String, Object> unmodifiableMap(section(settings, "search.")));
    Thread searchThread = new Thread(searchNode, "search-node");
    searchThread.start();
    ServiceTracker<ElasticSearchService, ElasticSearchService> tracker = new ServiceTracker<ElasticSearchService, ElasticSearchService>(context, ElasticSearchService.class, null);
    tracker.open();
    ElasticSearchService elasticSearch = tracker.waitForService(120000);

    // 034 federated systems (system.ID.* settings), registered under their indexName
    Map<FederatedSystem, Map<String, Object>> systems = new HashMap<FederatedSystem, Map<String, Object>>();
    for (String id : ids(settings, "system.")) {
      FederatedSystemComponent system = new FederatedSystemComponent();
      call(system, "bindElasticSearch", elasticSearch);
      call(system, "activate", typed(section(settings, "system." + id + ".")));
      systems.put(system, Collections.<String, Object> singletonMap("indexName", system.getIndexName()));
      context.registerService(FederatedSystem.class, system, new Hashtable<String, Object>(systems.get(system)));
    }

    // 024 index administration
    ElasticSearchIndexMgmtServiceImpl indexAdmin = new ElasticSearchIndexMgmtServiceImpl();
    call(indexAdmin, "setElasticSearchService", elasticSearch);
    for (Map.Entry<FederatedSystem, Map<String, Object>> system : systems.entrySet()) {
      call(indexAdmin, "bindFederatedSystem", system.getKey(), system.getValue());
    }
    context.registerService(ElasticSearchIndexMgmtService.class, indexAdmin, null);

    // 025 bulk indexer
    BpmElasticSearchIndexerImpl indexer = new BpmElasticSearchIndexerImpl();
    call(indexer, "setElasticSearchService", elasticSearch);
    for (Map.Entry<FederatedSystem, Map<String, Object>> system : systems.entrySet()) {
      call(indexer, "bindFederatedSystem", system.getKey(), system.getValue());
    }
    context.registerService(BpmElasticSearchIndexer.class, indexer, null);

    // Database (db.* settings): H2 in the mode of db.product, whose SQL 093/049/092 then use; tables made once
    LocalDataSource db = new LocalDataSource(settings.getProperty("db.url"), settings.getProperty("db.product"));
    String schema = settings.getProperty("db.schema");
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
      s.execute("SET SCHEMA " + schema);
      if (!c.getMetaData().getTables(null, schema, "PFS_PARTITIONING_AGENT", null).next()) {
        s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/wbimonitor/partitioning/impl/persistence/partitioning.sql'");
      }
      if (!c.getMetaData().getTables(null, schema, "PFS_SAVED_SEARCHES", null).next()) {
        s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/persistence/search/spi/impl/savedsearches.sql'");
      }
    }

    // 092 partitioning service (partitioning.* settings: delays in ms, *.seconds expiries)
    ExecutorService executor = Executors.newCachedThreadPool();
    PartitioningServiceImpl partitioning = new PartitioningServiceImpl();
    call(partitioning, "bindDataSource", db);
    call(partitioning, "bindExecutorService", executor);
    call(partitioning, "bindUserTransaction", db);
    call(partitioning, "bindLocationAdmin", new WsLocationAdmin() {
      public String resolveString(String text) {
        return text.replace("${wlp.user.dir}", settings.getProperty("server.user.dir", System.getProperty("user.dir")));
      }

      public String getServerName() {
        return settings.getProperty("server.name");
      }
    });
    Map<String, Object> partitioningConfig = new HashMap<String, Object>();
    for (Map.Entry<String, String> entry : section(settings, "partitioning.").entrySet()) {
      partitioningConfig.put(entry.getKey(), entry.getKey().endsWith(".seconds") ? (Object) Integer.valueOf(entry.getValue()) : Long.valueOf(entry.getValue()));
    }
    call(partitioning, "activate", partitioningConfig);

    // 049 saved-search persistence
    PersistenceServiceImpl persistence = new PersistenceServiceImpl();
    call(persistence, "bindDataSource", db);
    call(persistence, "activate", Collections.<String, Object> singletonMap("schemaName", schema));

    // 038 forwarder configuration (forwarder.* settings)
    call(new ForwarderConfig(), "activate", section(settings, "forwarder."));

    // 048 management beans of the manageable services
    new PFSMgmtMBeanActivator().start(context);

    // 035 and 037 forwarders on Jetty (http.* settings), with a login where http.realm names a realm file
    Server jetty = new Server(new InetSocketAddress(settings.getProperty("http.host"), Integer.parseInt(settings.getProperty("http.port"))));
    ServletContextHandler web = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
    web.setContextPath("/fed");
    web.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(
        new com.ibm.bpm.federated.elasticsearch.adminforwarder.impl.FederatedDataAccessApp()))), "/admin/*");
    web.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(
        new com.ibm.bpm.federated.elasticsearch.searchforwarder.impl.FederatedDataAccessApp()))), "/search/*");
    if (!settings.getProperty("http.realm", "").isEmpty()) {
      ConstraintSecurityHandler security = new ConstraintSecurityHandler();
      security.setLoginService(new HashLoginService("federated", settings.getProperty("http.realm")));
      security.setAuthenticator(new BasicAuthenticator());
      ConstraintMapping admin = new ConstraintMapping();
      admin.setPathSpec("/admin/*");
      Constraint loggedIn = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
      loggedIn.setAuthenticate(true);
      admin.setConstraint(loggedIn);
      security.addConstraintMapping(admin);
      web.setSecurityHandler(security);
    }
    jetty.setHandler(web);
    jetty.start();

    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try {
        jetty.stop();
        searchNode.deactivate();
        searchThread.join(30000);
        framework.stop();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }));
  }

  @Override
  public Optional<Bundle> getBundle(Class<?> classFromBundle) {
    return Optional.ofNullable(framework);
  }

  /** JvmInfo's static initializer asks for the boot class path, which Java 9+ refuses: that call now gives "". */
  private static void patchJvmInfo() throws Exception {
    CtClass jvmInfo = ClassPool.getDefault().get("org.elasticsearch.monitor.jvm.JvmInfo");
    jvmInfo.instrument(new ExprEditor() {
      @Override
      public void edit(MethodCall call) throws javassist.CannotCompileException {
        if (call.getMethodName().equals("getBootClassPath")) {
          call.replace("$_ = \"\";");
        }
      }
    });
    jvmInfo.toClass(Class.forName("org.elasticsearch.monitor.jvm.JvmStats", false, FederatedServer.class.getClassLoader()));
  }

  private static Properties settings(String[] args) throws Exception {
    Properties settings = new Properties();
    try (InputStream in = FederatedServer.class.getResourceAsStream("/federated-server.properties")) {
      settings.load(in);
    }
    if (args.length > 0) {
      try (InputStream in = new FileInputStream(args[0])) {
        settings.load(in);
      }
    }
    settings.putAll(System.getProperties());
    return settings;
  }

  /** The non-empty settings under a prefix, without it. */
  private static Map<String, String> section(Properties settings, String prefix) {
    Map<String, String> section = new HashMap<String, String>();
    for (String key : settings.stringPropertyNames()) {
      if (key.startsWith(prefix) && !settings.getProperty(key).isEmpty()) {
        section.put(key.substring(prefix.length()), settings.getProperty(key));
      }
    }
    return section;
  }

  private static Set<String> ids(Properties settings, String prefix) {
    Set<String> ids = new LinkedHashSet<String>();
    for (String key : section(settings, prefix).keySet()) {
      ids.add(key.substring(0, key.indexOf('.')));
    }
    return ids;
  }

  private static final List<String> INTEGERS = Arrays.asList("index.number_of_shards", "index.number_of_replicas", "launchListPriority");
  private static final List<String> LONGS = Arrays.asList("index.refresh_interval", "indexRefreshIntervalForClients");

  /** A federated system's configuration with the types its component reads. */
  private static Map<String, Object> typed(Map<String, String> config) {
    Map<String, Object> typed = new HashMap<String, Object>(config);
    for (Map.Entry<String, String> entry : config.entrySet()) {
      if (INTEGERS.contains(entry.getKey())) {
        typed.put(entry.getKey(), Integer.valueOf(entry.getValue()));
      } else if (LONGS.contains(entry.getKey())) {
        typed.put(entry.getKey(), Long.valueOf(entry.getValue()));
      }
    }
    return typed;
  }

  /** Calls a component's bind or activate method, whatever its access, as the component runtime does. */
  private static void call(Object component, String name, Object... args) throws Exception {
    for (Class<?> type = component.getClass(); type != null; type = type.getSuperclass()) {
      for (Method method : type.getDeclaredMethods()) {
        if (method.getName().equals(name) && method.getParameterCount() == args.length) {
          method.setAccessible(true);
          method.invoke(component, args);
          return;
        }
      }
    }
    throw new NoSuchMethodException(name);
  }
}
