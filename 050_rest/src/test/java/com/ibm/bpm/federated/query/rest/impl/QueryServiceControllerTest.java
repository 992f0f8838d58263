package com.ibm.bpm.federated.query.rest.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.config.spi.TaskField;
import com.ibm.bpm.federated.config.spi.UserGroupIds;
import com.ibm.bpm.federated.launchlist.config.impl.LaunchableEntityConfigurationComponent;
import com.ibm.bpm.federated.launchlist.policy.FederationPolicy;
import com.ibm.bpm.federated.launchlist.policy.impl.FederationPolicyComponent;
import com.ibm.bpm.federated.persistence.impl.PersistenceServiceImpl;
import com.ibm.bpm.federated.query.rest.blueprint.ElasticSearchReference;
import com.ibm.bpm.federated.query.rest.blueprint.PersistenceReference;
import com.ibm.bpm.federated.query.rest.xdomain.XDomainProxy;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.sun.jersey.spi.container.servlet.ServletContainer;
import example.platform.appserver.LocalDataSource;
import example.platform.appserver.blueprint.blueprintURLContextFactory;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Constraint;
import org.eclipse.jetty.util.security.Credential;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The REST API served by Jersey on Jetty as the server wires it: one federated system (034) whose
 * index holds three tasks, a retrieval agent for it, saved searches on H2 (049), launch-list
 * policies (046) and the proxy page.
 */
public class QueryServiceControllerTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static Server jetty;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    System.setProperty("java.naming.factory.url.pkgs", "example.platform.appserver");
    ElasticSearchService search = TestSearchNode.service();
    new ElasticSearchReference().setElasticsearch(Collections.singletonList(search));

    Map<String, Object> config = map("id", "bpd1", "indexName", "bpd1", "systemID", "sys-1", "systemType", "SYSTEM_TYPE_WLE",
        "restUrlPrefix", "http://bpm.example/rest/bpm/wle", "allowedOrigins", "http://client.example:8081", "index.number_of_shards", 1,
        "index.number_of_replicas", 0, "index.refresh_interval", 1000L, "indexRefreshIntervalForClients", 1000L, "launchListPriority", 1);
    FederatedSystemComponent system = new FederatedSystemComponent();
    call(system, "bindElasticSearch", search);
    call(system, "activate", config);
    system.createIndex();
    task("t1", "Review invoice", "Received", 20, "2030-01-01T00:00:00Z");
    task("t2", "Approve order", "Received", 30, "2020-01-01T00:00:00Z");
    task("t3", "Review contract", "Closed", 10, null);

    FederationPolicyComponent newest = new FederationPolicyComponent();
    Map<String, Object> policy = map("systemType", "SYSTEM_TYPE_WLE", "groupBy", new String[] { "itemID" },
        "orderByDescending", new String[] { "snapshotCreatedOn" }, "limit", 1);
    call(newest, "activate", policy);
    LaunchableEntityConfigurationComponent wle = new LaunchableEntityConfigurationComponent();
    Map<String, Object> entities = map("config.id", "wle", "systemType", "SYSTEM_TYPE_WLE", "isDefault", true);
    call(wle, "activate", entities);
    call(wle, "bindFederationPolicy", newest);

    blueprintURLContextFactory.bind("comp/federatedSystems", Collections.<FederatedSystem> singletonList(system));
    blueprintURLContextFactory.bind("comp/retrievalAgents", Collections.<RetrievalAgent> singletonList(new Agent()));
    blueprintURLContextFactory.bind("comp/defaultLaunchableEntityConfigurations", Collections.singletonList(wle));
    blueprintURLContextFactory.bind("comp/nonDefaultLaunchableEntityConfigurations", Collections.emptyList());

    LocalDataSource db = new LocalDataSource("jdbc:h2:mem:rest;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE SCHEMA PFS");
      s.execute("SET SCHEMA PFS");
      s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/persistence/search/spi/impl/savedsearches.sql'");
    }
    PersistenceServiceImpl persistence = new PersistenceServiceImpl();
    call(persistence, "bindDataSource", (DataSource) db);
    call(persistence, "activate", Collections.<String, Object> singletonMap("schemaName", "PFS"));
    new PersistenceReference().setPersistence(Collections.singletonList(persistence));

    jetty = new Server();
    ServerConnector http = new ServerConnector(jetty);
    http.setHost("127.0.0.1");
    jetty.addConnector(http);
    ServletContextHandler rest = new ServletContextHandler(ServletContextHandler.SECURITY);
    rest.setContextPath("/rest");
    rest.setBaseResource(org.eclipse.jetty.util.resource.Resource.newClassPathResource("/com/ibm/bpm/federated/query/rest/web"));
    rest.setAttribute("javax.servlet.context.tempdir", Files.createTempDirectory("jsp").toFile());
    rest.setClassLoader(new URLClassLoader(new URL[0], QueryServiceControllerTest.class.getClassLoader()));
    rest.addBean(new ServletContextHandler.Initializer(rest, new JettyJasperInitializer()));
    ServletHolder jersey = new ServletHolder(new ServletContainer());
    jersey.setInitParameter("javax.ws.rs.Application", AddServices.class.getName());
    jersey.setInitParameter("com.sun.jersey.config.feature.DisableWADL", "true");
    rest.addServlet(jersey, "/*");
    rest.addServlet(XDomainProxy.class, "/proxy.jsp");
    rest.addServlet(JettyJspServlet.class, "/WEB-INF/proxy.jsp");
    UserStore users = new UserStore();
    users.addUser("alice", Credential.getCredential("secret"), new String[] { "user" });
    HashLoginService login = new HashLoginService("federated");
    login.setUserStore(users);
    ConstraintSecurityHandler security = (ConstraintSecurityHandler) rest.getSecurityHandler();
    security.setLoginService(login);
    security.setAuthenticator(new BasicAuthenticator());
    Constraint loggedIn = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
    loggedIn.setAuthenticate(true);
    ConstraintMapping api = new ConstraintMapping();
    api.setPathSpec("/bpm/*");
    api.setConstraint(loggedIn);
    security.addConstraintMapping(api);
    jetty.setHandler(rest);
    jetty.start();
    base = "http://127.0.0.1:" + http.getLocalPort() + "/rest";
  }

  @AfterClass
  public static void stop() throws Exception {
    jetty.stop();
  }

  @Test
  public void tasksAreFilteredSortedPagedAndCounted() throws Exception {
    String filter = URLEncoder.encode("STATUS = 'Received' AND (PRIORITY < 40 OR NAME LIKE 'Rev%')", "UTF-8");
    JSONObject page = JSONObject.parse(call("GET", "/bpm/federated/v1/tasks?queryFilter=" + filter + "&sort=NAME%20DESC&offset=1&size=1", null, 200));
    assertEquals(2L, page.get("totalCount"));
    JSONArray items = (JSONArray) page.get("items");
    assertEquals(1, items.size());
    assertEquals("Approve order", ((JSONObject) items.get(0)).get("NAME"));
    assertEquals("sys-1", ((JSONObject) items.get(0)).get("systemID"));

    JSONObject stats = (JSONObject) JSONObject.parse(call("GET", "/bpm/federated/v1/tasks?calcStats=true&size=0", null, 200)).get("stats");
    assertEquals(3L, stats.get("total"));
    assertEquals(1L, stats.get("overdue"));
    assertEquals(2L, stats.get("onTrack"));
  }

  @Test
  public void malformedFilterIsRejected() throws Exception {
    JSONObject error = JSONObject.parse(call("GET", "/bpm/federated/v1/tasks?queryFilter=" + URLEncoder.encode("STATUS = = 'Received'", "UTF-8"), null, 400));
    assertEquals("CWMFS4109E", error.get("errorNumber"));
    assertEquals("InvalidQuerySearchFilterException", error.get("exceptionType"));
    assertTrue(error.get("errorMessage").toString().contains("unexpected '=' at column 10"));
  }

  @Test
  public void savedSearchesAreCreatedReadUpdatedAndDeleted() throws Exception {
    String search = "{\"name\":\"urgent\",\"fields\":[\"NAME\",\"PRIORITY\"],\"conditions\":[{\"field\":\"PRIORITY\",\"operator\":\"<\",\"value\":25}],"
        + "\"sort\":[{\"field\":\"NAME\",\"order\":\"ASC\"}]}";
    call("POST", "/bpm/federated/v1/searches/tasks", search, 201);
    JSONObject read = JSONObject.parse(call("GET", "/bpm/federated/v1/searches/tasks/urgent", null, 200));
    assertEquals("urgent", read.get("name"));
    assertEquals("alice", read.get("owner"));
    JSONArray hits = (JSONArray) JSONObject.parse(call("GET", "/bpm/federated/v1/tasks?savedSearch=urgent", null, 200)).get("items");
    assertEquals(2, hits.size());
    assertEquals("Review contract", ((JSONObject) hits.get(0)).get("NAME"));

    call("PUT", "/bpm/federated/v1/searches/tasks/urgent", search.replace("25", "15"), 200);
    hits = (JSONArray) JSONObject.parse(call("GET", "/bpm/federated/v1/tasks?savedSearch=urgent", null, 200)).get("items");
    assertEquals(1, hits.size());
    call("DELETE", "/bpm/federated/v1/searches/tasks/urgent", null, 204);
    call("GET", "/bpm/federated/v1/searches/tasks/urgent", null, 404);
  }

  @Test
  public void launchListKeepsTheNewestSnapshotOfEachItem() throws Exception {
    JSONArray items = (JSONArray) JSONObject.parse(call("GET", "/bpm/federated/v1/launchableEntities", null, 200)).get("items");
    assertEquals(1, items.size());
    JSONObject hire = (JSONObject) items.get(0);
    assertEquals("S2", hire.get("snapshotID"));
    assertEquals("PROCESS", hire.get("launchableEntityType"));
    assertEquals("http://bpm.example/rest/bpm/wle/start?id=1", hire.get("startURL"));
    assertEquals("sys-1", hire.get("systemID"));
  }

  @Test
  public void proxyPageListsTheAllowedOrigins() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + "/proxy.jsp").openConnection();
    c.setRequestProperty("Referer", "http://client.example:8081/app/index.html");
    assertEquals(200, c.getResponseCode());
    String cookie = c.getHeaderField("Set-Cookie");
    assertTrue(cookie, cookie.matches("processFederationServer_allowedOrigin=\"?http://client.example:8081/app/index.html\"?;\\s*Path=/"));
    String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(page, page.contains("var masters = {\"http://client.example:8081\": \"*\"};"));
  }

  /** Answers with the status expected, returning the body. */
  private static String call(String method, String path, String body, int status) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
    c.setRequestMethod(method);
    c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("alice:secret".getBytes()));
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    String answer = new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(path + " " + answer, status, c.getResponseCode());
    return answer;
  }

  private static void task(String id, String name, String status, int priority, String due) throws Exception {
    Map<String, Object> source = map("task.tkiid.key", id, "task.name.string", name, "task.status.key", status, "task.priority.long", priority,
        "task.duetime.date", due, "task.atrisktime.date", due);
    TestSearchNode.service().getClient().prepareIndex("bpd1", "task", id).setSource(source).setRefresh(true).get();
  }

  private static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> map = new HashMap<String, Object>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  /** Calls a component's bind or activate method, whatever its access, as the component runtime does. */
  private static void call(Object component, String name, Object arg) throws Exception {
    for (Method method : component.getClass().getDeclaredMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(arg)) {
        method.setAccessible(true);
        method.invoke(component, arg);
        return;
      }
    }
    throw new NoSuchMethodException(name);
  }

  /** The retrieval agent of system bpd1: its fields, an open security filter and two snapshots of one process. */
  static class Agent implements RetrievalAgent {

    public boolean isAgentFor(String context) {
      return "bpd1".equals(context);
    }

    public SystemStatus getSystemStatus(String context, String serverUrl, String[] headers, String[] cookies, Map<String, Object> options) {
      SystemStatus status = new SystemStatus("bpd1", HttpStatusCode.STATUS_OK, "OK", "BPD 1", "bpd1");
      status.setSystemID("sys-1");
      status.setSystemType("SYSTEM_TYPE_WLE");
      return status;
    }

    public UserGroupIds getUserGroupIds(String context, String serverUrl, String[] headers, String[] cookies, Map<String, Object> options) {
      return new UserGroupIds(HttpStatusCode.STATUS_OK, "alice", Arrays.asList("clerks"));
    }

    public LaunchList getlaunchList(String context, String serverUrl, String[] headers, String[] cookies, Map<String, Object> options) {
      String item = "{\"itemID\":\"1\",\"type\":\"process\",\"display\":\"Hire\",\"startURL\":\"http://bpm.internal/rest/bpm/wle/start?id=1\","
          + "\"processAppID\":\"A1\",\"isDefault\":true,";
      return new LaunchList("{\"data\":{\"exposedItemsList\":[" + item + "\"snapshotID\":\"S1\",\"snapshotCreatedOn\":\"2015-01-01\"},"
          + item + "\"snapshotID\":\"S2\",\"snapshotCreatedOn\":\"2016-01-01\"}]}}", true, HttpStatusCode.STATUS_OK, "OK");
    }

    public List<Field> getFields() {
      TaskField tkiid = new TaskField(false, "TASK.TKIID", null, false, FieldType.FIELDTYPE_KEY, "task.tkiid.key");
      tkiid.setKeyField(true);
      return Arrays.<Field> asList(new TaskField(true, "NAME", "taskName", true, FieldType.FIELDTYPE_STRING, "task.name.string"),
          new TaskField(true, "STATUS", "taskStatus", true, FieldType.FIELDTYPE_TASKSTATUS, "task.status.key"),
          new TaskField(true, "PRIORITY", "taskPriority", true, FieldType.FIELDTYPE_PRIORITY, "task.priority.long"),
          new TaskField(true, "DUE", "taskDueDate", true, FieldType.FIELDTYPE_DATE, "task.duetime.date"), tkiid);
    }

    public Map<String, Object> getConfig() {
      return Collections.emptyMap();
    }

    public String getIndexAuthFilter(String index, Map<String, Object> parms) {
      return "{\"must\":[{\"match_all\":{}}]}";
    }
  }
}
