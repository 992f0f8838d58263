package example.platform.start;

import com.ibm.bpm.elasticsearch.admin.ElasticSearchIndexMgmtService;
import com.ibm.bpm.elasticsearch.admin.impl.ElasticSearchIndexMgmtServiceImpl;
import com.ibm.bpm.elasticsearch.impl.ElasticsearchServiceManager;
import com.ibm.bpm.elasticsearch.receiver.impl.BpmElasticSearchIndexerImpl;
import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.indexer.bpd.impl.BpdIndexerComponent;
import com.ibm.bpm.federated.indexer.bpel.impl.BpelIndexerComponent;
import com.ibm.bpm.federated.launchlist.config.LaunchableEntityConfiguration;
import com.ibm.bpm.federated.launchlist.config.impl.LaunchableEntityConfigurationComponent;
import com.ibm.bpm.federated.launchlist.policy.impl.FederationPolicyComponent;
import com.ibm.bpm.federated.forwarder.config.impl.ForwarderConfig;
import com.ibm.bpm.federated.management.api.ManageableIndexResource;
import com.ibm.bpm.federated.management.api.ManageableIndexerResource;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.bpm.federated.management.api.ManageableResourceType;
import com.ibm.bpm.federated.management.api.ManageableSystemResource;
import com.ibm.bpm.federated.management.impl.PFSMgmtMBeanActivator;
import com.ibm.bpm.federated.persistence.impl.PersistenceServiceImpl;
import com.ibm.bpm.federated.query.rest.blueprint.ElasticSearchReference;
import com.ibm.bpm.federated.query.rest.blueprint.PersistenceReference;
import com.ibm.bpm.federated.query.rest.blueprint.RestConfigReference;
import com.ibm.bpm.federated.query.rest.impl.AddServices;
import com.ibm.bpm.federated.query.rest.xdomain.XDomainProxy;
import com.ibm.bpm.federated.rest.config.impl.RestConfigImpl;
import com.ibm.bpm.federated.retriever.bpd.impl.BpdRetrieverService;
import com.ibm.bpm.federated.retriever.bpel.impl.BpelRetrieverService;
import com.ibm.bpm.federated.security.servlet.ValidatorServlet;
import com.ibm.wbimonitor.partitioning.impl.PartitioningServiceImpl;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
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

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import example.platform.appserver.LocalDataSource;
import example.platform.appserver.blueprint.blueprintURLContextFactory;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.expr.ExprEditor;
import javassist.expr.MethodCall;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.ServerAuthException;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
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
 * and activated as its component descriptor would have the framework do, then the forwarders, the
 * validator page and the task-query REST API on Jetty. Settings: federated-server.properties, a file named as first argument, -D properties.
 * As FrameworkUtilHelper it makes the system bundle the bundle of the classes on the class path.
 */
public class FederatedServer implements FrameworkUtilHelper {

  private static Framework framework;

  public static void main(String[] args) throws Exception {
    start(args);
  }

  /** Starts the server with the settings (see the class comment); answers its Jetty server. */
  public static Server start(String[] args) throws Exception {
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
      context.registerService(ManageableSystemResource.class, system, manageable(ManageableResourceType.PFS_TYPE_SYSTEM));
    }

    // 024 index administration
    ElasticSearchIndexMgmtServiceImpl indexAdmin = new ElasticSearchIndexMgmtServiceImpl();
    call(indexAdmin, "setElasticSearchService", elasticSearch);
    for (Map.Entry<FederatedSystem, Map<String, Object>> system : systems.entrySet()) {
      call(indexAdmin, "bindFederatedSystem", system.getKey(), system.getValue());
    }
    context.registerService(ElasticSearchIndexMgmtService.class, indexAdmin, null);
    context.registerService(ManageableIndexResource.class, indexAdmin, manageable(ManageableResourceType.PFS_TYPE_INDEX));

    // 025 bulk indexer
    BpmElasticSearchIndexerImpl indexer = new BpmElasticSearchIndexerImpl();
    call(indexer, "setElasticSearchService", elasticSearch);
    for (Map.Entry<FederatedSystem, Map<String, Object>> system : systems.entrySet()) {
      call(indexer, "bindFederatedSystem", system.getKey(), system.getValue());
    }
    context.registerService(BpmElasticSearchIndexer.class, indexer, null);

    // Database (db.* settings): H2 in the mode of db.product, whose SQL 093/049/092/039-044 then use; tables made once:
    // partitioning, saved searches, the BPD change log and engine tables (LSW_*), the BPEL engine tables and change log;
    // bpdindexer.data names an SQL file of BPD engine rows run at start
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
      if (!c.getMetaData().getTables(null, schema, "PFS_BPD_CHANGE_LOG", null).next()) {
        s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/changelog/persistence/spi/impl/changelog.sql'");
        s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/persistence/spi/impl/searchdata.sql'");
      }
      if (!c.getMetaData().getTables(null, schema, "PFS_BPEL_CHANGE_LOG", null).next()) {
        s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpel/changelog/persistence/spi/impl/bpelindexer.sql'");
      }
      if (!settings.getProperty("bpdindexer.data", "").isEmpty()) {
        try (java.io.Reader script = new java.io.FileReader(settings.getProperty("bpdindexer.data"))) {
          org.h2.tools.RunScript.execute(c, script);
        }
      }
    }

    // Location service (server.* settings): ${wlp.user.dir} (092), ${server.config.dir} and ${wlp.server.name} (055)
    String configDir = Paths.get(settings.getProperty("server.config.dir")).toAbsolutePath().toString();
    WsLocationAdmin locationAdmin = new WsLocationAdmin() {
      public String resolveString(String text) {
        return text.replace("${wlp.user.dir}", settings.getProperty("server.user.dir", System.getProperty("user.dir")))
            .replace("${server.config.dir}", configDir).replace("${wlp.server.name}", getServerName());
      }

      public String getServerName() {
        return settings.getProperty("server.name");
      }
    };
    context.registerService(WsLocationAdmin.class, locationAdmin, null);

    // 092 partitioning service (partitioning.* settings: delays in ms, *.seconds expiries)
    ExecutorService executor = Executors.newCachedThreadPool();
    PartitioningServiceImpl partitioning = new PartitioningServiceImpl();
    call(partitioning, "bindDataSource", db);
    call(partitioning, "bindExecutorService", executor);
    call(partitioning, "bindUserTransaction", db);
    call(partitioning, "bindLocationAdmin", locationAdmin);
    Map<String, Object> partitioningConfig = new HashMap<String, Object>();
    for (Map.Entry<String, String> entry : section(settings, "partitioning.").entrySet()) {
      partitioningConfig.put(entry.getKey(), entry.getKey().endsWith(".seconds") ? (Object) Integer.valueOf(entry.getValue()) : Long.valueOf(entry.getValue()));
    }
    call(partitioning, "activate", partitioningConfig);

    // 039-041 BPD task indexer (bpdindexer.* settings): reads the change log and the engine tables in db.schema and
    // indexes the tasks into the system bpdindexer.indexName
    StringBuilder indexerRefs = new StringBuilder();
    Map<String, Object> bpdIndexerConfig = new HashMap<String, Object>();
    bpdIndexerConfig.put("schemaName", schema);
    List<String> bpdIndexerIntegers = Arrays.asList("numberOfRetries", "maintenanceProcessingBatchSize", "compactionProcessingBatchSize", "compactionProcessingThreshold");
    for (Map.Entry<String, String> entry : section(settings, "bpdindexer.").entrySet()) {
      String key = entry.getKey();
      bpdIndexerConfig.put(key, key.equals("includeTaskNarrative") ? (Object) Boolean.valueOf(entry.getValue())
          : bpdIndexerIntegers.contains(key) ? (Object) Integer.valueOf(entry.getValue())
          : key.endsWith("Interval") || key.endsWith("Threshold") ? (Object) Long.valueOf(entry.getValue()) : entry.getValue());
    }
    BpdIndexerComponent bpdIndexer = new BpdIndexerComponent();
    for (FederatedSystem system : systems.keySet()) {
      if (system.getIndexName().equals(bpdIndexerConfig.get("indexName"))) {
        call(bpdIndexer, "bindFederatedSystem", system);
        indexerRefs.append("  <bpdIndexer federatedSystemRef=\"").append(system.getId()).append("\"/>\n");
      }
    }
    call(bpdIndexer, "bindElasticSearch", indexer);
    call(bpdIndexer, "bindPartitioningService", partitioning);
    call(bpdIndexer, "bindDataSource", db);
    call(bpdIndexer, "bindExecutorService", executor);
    call(bpdIndexer, "bindUserTransaction", db);
    call(bpdIndexer, "activate", bpdIndexerConfig);
    context.registerService(ManageableIndexerResource.class, bpdIndexer, manageable(ManageableResourceType.PFS_TYPE_INDEXER));

    // 042-045 BPEL task indexer (bpelindexer.* settings): joins the partitioning service, whose daemon indexes the
    // BPEL engine's tasks into the system bpelindexer.indexName
    Hashtable<String, Object> bpelConfig = new Hashtable<String, Object>(section(settings, "bpelindexer."));
    for (String key : new String[] {"indexingInterval", "synchronizeTasksInterval", "indexLogTrimInterval"}) {
      bpelConfig.put(key, Long.valueOf((String) bpelConfig.get(key)));
    }
    for (String key : new String[] {"numberOfRetries", "maintenanceProcessingBatchSize", "indexProcessingBatchSize"}) {
      bpelConfig.put(key, Integer.valueOf((String) bpelConfig.get(key)));
    }
    bpelConfig.put("schemaName", schema);
    BpelIndexerComponent bpelIndexer = new BpelIndexerComponent();
    call(bpelIndexer, "bindElasticSearch", indexer);
    for (FederatedSystem system : systems.keySet()) {
      if (system.getIndexName().equals(bpelConfig.get("indexName"))) {
        call(bpelIndexer, "bindFederatedSystem", system);
        indexerRefs.append("  <bpelIndexer federatedSystemRef=\"").append(system.getId()).append("\"/>\n");
      }
    }
    call(bpelIndexer, "bindPartitioningService", partitioning);
    call(bpelIndexer, "bindDataSource", db);
    call(bpelIndexer, "bindExecutorService", executor);
    call(bpelIndexer, "bindUserTransaction", db);
    call(bpelIndexer, "activate", bpelConfig);
    context.registerService(ManageableIndexerResource.class, bpelIndexer, manageable(ManageableResourceType.PFS_TYPE_INDEXER));

    // 049 saved-search persistence
    PersistenceServiceImpl persistence = new PersistenceServiceImpl();
    call(persistence, "bindDataSource", db);
    call(persistence, "activate", Collections.<String, Object> singletonMap("schemaName", schema));

    // 038 forwarder configuration (forwarder.* settings)
    call(new ForwarderConfig(), "activate", section(settings, "forwarder."));

    // 048 management beans of the manageable services above (federated systems, indexes, indexers) on the platform MBean server
    new PFSMgmtMBeanActivator().start(context);

    // 052/053 retrieval agents (retriever.ID.* settings: type bpd or bpel, system = id of its federated system,
    // internalRestUrlPrefix, connectTimeout, readTimeout, cacheCookieInactiveTimeout (ms), rest.username, rest.password,
    // cacheCookieNames, propagateCookieNames, propagateHeaderNames; bpel: useShortNames, shortUserNameAttribute, shortGroupNameAttribute)
    if (!settings.getProperty("http.realm", "").isEmpty()) {
      System.setProperty("user.registry.file", settings.getProperty("http.realm"));
    }
    List<RetrievalAgent> agents = new ArrayList<RetrievalAgent>();
    for (String id : ids(settings, "retriever.")) {
      Map<String, Object> config = new HashMap<String, Object>(section(settings, "retriever." + id + "."));
      for (String key : Arrays.asList("connectTimeout", "readTimeout", "cacheCookieInactiveTimeout")) {
        if (config.containsKey(key)) {
          config.put(key, Long.valueOf((String) config.get(key)));
        }
      }
      config.put("useShortNames", Boolean.valueOf((String) config.get("useShortNames")));
      RetrievalAgent agent = "bpel".equals(config.get("type")) ? new BpelRetrieverService() : new BpdRetrieverService();
      for (FederatedSystem system : systems.keySet()) {
        if (config.get("system").equals(system.getId())) {
          call(agent, "bindFederatedSystem", system);
        }
      }
      if (agent instanceof BpelRetrieverService) {
        call(agent, "activate", null, config);
      } else {
        call(agent, "activate", config);
      }
      context.registerService(RetrievalAgent.class, agent, null);
      agents.add(agent);
    }

    // 055 validator service: server.xml in server.config.dir (written from the retriever and indexer settings when
    // missing), then the bundle activator that registers the service
    Path serverXml = Paths.get(configDir, "server.xml");
    if (!Files.exists(serverXml)) {
      StringBuilder xml = new StringBuilder("<server>\n");
      for (String id : ids(settings, "retriever.")) {
        xml.append("  <").append(settings.getProperty("retriever." + id + ".type")).append("Retriever id=\"").append(id)
            .append("\" internalRestUrlPrefix=\"").append(settings.getProperty("retriever." + id + ".internalRestUrlPrefix", "")).append("\"/>\n");
      }
      Files.createDirectories(serverXml.getParent());
      Files.write(serverXml, xml.append(indexerRefs).append("</server>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
    new com.ibm.bpm.federated.security.service.Activator().start(context);

    // 035 and 037 forwarders and the 056 validator page under /fed on Jetty (http.* settings), with a login where
    // http.realm names a realm file
    Server jetty = new Server(new InetSocketAddress(settings.getProperty("http.host"), Integer.parseInt(settings.getProperty("http.port"))));
    ServletContextHandler web = new ServletContextHandler(ServletContextHandler.SESSIONS);
    web.setContextPath("/fed");
    web.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(
        new com.ibm.bpm.federated.elasticsearch.adminforwarder.impl.FederatedDataAccessApp()))), "/admin/*");
    web.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(
        new com.ibm.bpm.federated.elasticsearch.searchforwarder.impl.FederatedDataAccessApp()))), "/search/*");
    web.addServlet(new ServletHolder(new ValidatorServlet()), "/Validator");
    if (!settings.getProperty("http.realm", "").isEmpty()) {
      ConstraintSecurityHandler security = new ConstraintSecurityHandler();
      requireLogin(security, settings.getProperty("http.realm"), "/admin/*", "/search/*", "/Validator");
      web.setSecurityHandler(security);
    }

    // 050 federated task-query REST API (JAX-RS 1.1 on Jersey 1) under /rest, answering from the retrieval agents
    // above; its proxy page /rest/proxy.jsp (JSP on Jasper), saved searches (049), launch lists (046/047:
    // launchlist.ID.* and policy.ID.* settings) and its settings (051: rest.* settings)
    System.setProperty("java.naming.factory.url.pkgs", "example.platform.appserver"); // the "blueprint:" names 050 looks up
    new ElasticSearchReference().setElasticsearch(Collections.singletonList(elasticSearch));
    new PersistenceReference().setPersistence(Collections.singletonList(persistence));
    Map<String, Object> restSettings = new HashMap<String, Object>();
    for (Map.Entry<String, String> entry : section(settings, "rest.").entrySet()) {
      String key = entry.getKey();
      restSettings.put(key, key.endsWith("Interval") ? (Object) Long.valueOf(entry.getValue())
          : key.endsWith("Prefetch") || key.endsWith("CacheSize") ? (Object) Integer.valueOf(entry.getValue())
          : key.endsWith("Fields") || key.endsWith("Names") ? entry.getValue() : (Object) Boolean.valueOf(entry.getValue()));
    }
    RestConfigImpl restConfig = new RestConfigImpl();
    call(restConfig, "activate", restSettings);
    new RestConfigReference(restConfig);
    List<FederationPolicyComponent> policies = new ArrayList<FederationPolicyComponent>();
    for (String id : ids(settings, "policy.")) {
      Map<String, Object> policy = new HashMap<String, Object>(section(settings, "policy." + id + "."));
      policy.put("id", id);
      for (String list : new String[] { "groupBy", "orderByDescending" }) {
        if (policy.containsKey(list)) {
          policy.put(list, ((String) policy.get(list)).split("\\s*,\\s*"));
        }
      }
      if (policy.containsKey("limit")) {
        policy.put("limit", Integer.valueOf((String) policy.get("limit")));
      }
      FederationPolicyComponent component = new FederationPolicyComponent();
      call(component, "activate", policy);
      policies.add(component);
    }
    List<LaunchableEntityConfiguration> defaultLaunchLists = new ArrayList<LaunchableEntityConfiguration>();
    List<LaunchableEntityConfiguration> otherLaunchLists = new ArrayList<LaunchableEntityConfiguration>();
    for (String id : ids(settings, "launchlist.")) {
      Map<String, Object> launchList = new HashMap<String, Object>(section(settings, "launchlist." + id + "."));
      launchList.put("config.id", id);
      launchList.put("isDefault", Boolean.valueOf((String) launchList.get("isDefault")));
      LaunchableEntityConfigurationComponent component = new LaunchableEntityConfigurationComponent();
      call(component, "activate", launchList);
      for (FederationPolicyComponent policy : policies) {
        call(component, "bindFederationPolicy", policy);
      }
      (component.isDefault() ? defaultLaunchLists : otherLaunchLists).add(component);
    }
    blueprintURLContextFactory.bind("comp/federatedSystems", new ArrayList<FederatedSystem>(systems.keySet()));
    blueprintURLContextFactory.bind("comp/retrievalAgents", agents);
    blueprintURLContextFactory.bind("comp/defaultLaunchableEntityConfigurations", defaultLaunchLists);
    blueprintURLContextFactory.bind("comp/nonDefaultLaunchableEntityConfigurations", otherLaunchLists);
    ServletContextHandler rest = new ServletContextHandler(ServletContextHandler.SECURITY);
    rest.setContextPath("/rest");
    rest.setBaseResource(Resource.newClassPathResource("/com/ibm/bpm/federated/query/rest/web"));
    rest.setAttribute("javax.servlet.context.tempdir", Files.createTempDirectory("jsp").toFile());
    rest.setClassLoader(new URLClassLoader(new URL[0], FederatedServer.class.getClassLoader()));
    rest.addBean(new ServletContextHandler.Initializer(rest, new JettyJasperInitializer()));
    ServletHolder queries = new ServletHolder(new com.sun.jersey.spi.container.servlet.ServletContainer());
    queries.setInitParameter("javax.ws.rs.Application", AddServices.class.getName());
    queries.setInitParameter("com.sun.jersey.config.feature.DisableWADL", "true");
    rest.addServlet(queries, "/*");
    rest.addServlet(XDomainProxy.class, "/proxy.jsp");
    rest.addServlet(JettyJspServlet.class, "/WEB-INF/proxy.jsp");
    if (!settings.getProperty("http.realm", "").isEmpty()) {
      // 050 answers 403 to a request without a logged-in user
      requireLogin((ConstraintSecurityHandler) rest.getSecurityHandler(), settings.getProperty("http.realm"), "/bpm/*");
    }
    jetty.setHandler(new ContextHandlerCollection(web, rest));
    jetty.start();

    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try {
        jetty.stop();
        call(bpdIndexer, "deactivate", bpdIndexerConfig);
        searchNode.deactivate();
        searchThread.join(30000);
        framework.stop();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }));
    return jetty;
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

  /** The properties that make a service one of the manageable resources 048 mirrors as management beans. */
  private static Hashtable<String, Object> manageable(ManageableResourceType type) {
    return new Hashtable<String, Object>(Collections.singletonMap(ManageableResource.MANAGEABEL_RESOURCE_TYPE, type.name()));
  }

  /**
   * A basic login, against the users of the realm file, for the paths. In a context with sessions a logged-in user
   * gets a session cookie, as the server's login sets one: 056's connection test takes it as the sign of a login.
   */
  private static void requireLogin(ConstraintSecurityHandler security, String realm, String... paths) {
    security.setLoginService(new HashLoginService("federated", realm));
    security.setAuthenticator(new BasicAuthenticator() {
      @Override
      public Authentication validateRequest(ServletRequest req, ServletResponse res, boolean mandatory) throws ServerAuthException {
        Authentication login = super.validateRequest(req, res, mandatory);
        if (login instanceof Authentication.User && ((Request) req).getSessionHandler() != null) {
          ((Request) req).getSession(true);
        }
        return login;
      }
    });
    Constraint loggedIn = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
    loggedIn.setAuthenticate(true);
    for (String path : paths) {
      ConstraintMapping mapping = new ConstraintMapping();
      mapping.setPathSpec(path);
      mapping.setConstraint(loggedIn);
      security.addConstraintMapping(mapping);
    }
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
