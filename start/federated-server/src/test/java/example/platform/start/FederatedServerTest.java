package example.platform.start;

import static org.junit.Assert.*;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import example.platform.enginerest.EngineRestServer;

import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The whole start on 127.0.0.1 with a temp folder and H2 in memory; stubs/enginerest as the BPD engine's REST API, which
 * the retriever calls as the trusted caller of the default settings (tw_admin).
 */
public class FederatedServerTest {

  private static final String DB = "jdbc:h2:mem:fedstart;DB_CLOSE_DELAY=-1;MODE=Oracle";
  private static EngineRestServer engine;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    Path dir = Files.createTempDirectory("fedstart");
    Files.write(dir.resolve("realm"), "alice: secret, user\nbob: secret, user\ncarol: secret, user\n".getBytes(StandardCharsets.UTF_8));
    engine = new EngineRestServer(JSONObject.parse("{\"users\":{\"tw_admin\":{\"password\":\"tw_admin\",\"userID\":1,\"memberships\":[\"1\"]},"
        + "\"alice\":{\"password\":\"secret\",\"userID\":7,\"memberships\":[\"4\"]},\"bob\":{\"password\":\"secret\",\"userID\":8,\"memberships\":[\"3\"]},"
        + "\"carol\":{\"password\":\"secret\",\"userID\":9,\"memberships\":[\"4\"]}},"
        + "\"systems\":[{\"systemID\":\"guid-1\",\"systemType\":\"SYSTEM_TYPE_WLE\",\"version\":\"8.5\"}],\"exposed\":["
        + exposed("5.1", "process", null, "\"startURL\":\"/rest/bpm/wle/v1/process?action=start&bpdId=25.1&snapshotId=10.2\"")
        + "," + exposed("5.2", "service", "url", "\"runURL\":\"/portal/run?item=5.2\"") + "," + exposed("5.5", "service", "startable_service", null)
        + "," + exposed("5.3", "scoreboard", null, "\"runURL\":\"/portal/run?item=5.3\"") + "]}"));
    String settings = "http.port=0\nhttp.realm=" + dir.resolve("realm") + "\nsearch.path.home=" + dir.resolve("search")
        + "\nframework.org.osgi.framework.storage=" + dir.resolve("osgi") + "\nserver.config.dir=" + dir.resolve("config") + "\ndb.url=" + DB
        + "\nretriever.task.internalRestUrlPrefix=" + engine.getUrl()
        + "\nbpdindexer.indexingInterval=100\nbpdindexer.synchronizeTasksInterval=200\npartitioning.controller.expiry.seconds=5\n";
    for (String delay : new String[] { "init.failure.loop.delay", "idle.loop.delay", "activation.failure.delay", "check.health.loop.delay",
        "agents.unstable.loop.delay", "agents.begin.consuming.loop.delay", "agents.stable.loop.delay", "min.time.to.wait.for.agent.stability" }) {
      settings += "partitioning." + delay + "=100\n";
    }
    Files.write(dir.resolve("settings"), settings.replace("\\", "/").getBytes(StandardCharsets.UTF_8));
    Server jetty = FederatedServer.start(new String[] { dir.resolve("settings").toString() });
    base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();

    // the engine writes a task for alice (user 7) and one for the group 3 (no user: -1): the BPD indexer indexes them
    sql("LSW_PROCESS VALUES ('p1', 3)",
        "LSW_BPD_INSTANCE VALUES (10, 'Order 10', 1, 'snap1', NULL, NULL, CURRENT_TIMESTAMP, NULL, CURRENT_TIMESTAMP, 'bpd.v1', NULL)",
        "LSW_USR_XREF VALUES (7, 'alice', 'Alice Adams')", "LSW_USR_XREF VALUES (9, 'carol', 'Carol Cole')",
        "LSW_BPD VALUES ('bpd.v1', 'bpd1', 'Order Process')",
        "LSW_PO_VERSIONS VALUES ('bpd.v1', 'bpd1', 25, 'br1', NULL)", "LSW_BRANCH VALUES ('br1', 'proj1')",
        "LSW_PROJECT VALUES ('proj1', 'Orders', 'ORD')", "LSW_SNAPSHOT VALUES ('snap1', 'Version 1', 'proj1', 'br1')", task(1, "7", "NULL", "Review order"),
        task(2, "-1", "3", "Approve order"),
        "LSW_USR_GRP_XREF VALUES (3, 'approvers', 'Approvers')");
  }

  @AfterClass
  public static void stop() {
    engine.stop();
  }

  private static String exposed(String id, String type, String subtype, String url) {
    return "{\"ID\":\"" + id + "\",\"type\":\"" + type + "\",\"display\":\"Item " + id + "\",\"processAppID\":\"7.1\",\"snapshotID\":\"10.2\""
        + (subtype == null ? "" : ",\"subtype\":\"" + subtype + "\"") + (url == null ? "" : "," + url)
        + ",\"isDefault\":true,\"snapshotName\":\"v1.1\",\"snapshotCreatedOn\":\"2014-02-20T10:00:00Z\"}";
  }

  private static String task(int id, String user, String group, String subject) {
    return "LSW_TASK VALUES (" + id + ", 10, " + user + ", " + group + ", NULL, 7, '" + subject + "', '12', 30, 'Review', 'fo1', "
        + "TIMESTAMP '2030-01-02 10:00:00', TIMESTAMP '2030-01-01 10:00:00', CURRENT_TIMESTAMP, NULL, 'snap1', 'p1', 'F')";
  }

  private static void sql(String... rows) throws Exception {
    try (Connection c = DriverManager.getConnection(DB); Statement s = c.createStatement()) {
      s.execute("SET SCHEMA PFS");
      for (String row : rows) {
        s.execute("INSERT INTO " + row);
      }
    }
  }

  /** The subjects of the user's tasks once there are that many, waiting up to the seconds given. */
  private static Set<String> tasks(String user, int count, int seconds) throws Exception {
    Set<String> subjects = new TreeSet<String>();
    for (long end = System.currentTimeMillis() + seconds * 1000; subjects.size() < count && System.currentTimeMillis() < end; Thread.sleep(200)) {
      subjects.clear();
      for (Object item : (JSONArray) JSONObject.parse(call(user, "GET", "/rest/bpm/federated/v1/tasks?size=10", null, 200)).get("items")) {
        subjects.add((String) ((JSONObject) item).get("TAD_DISPLAY_NAME"));
      }
    }
    return subjects;
  }

  @Test
  public void usersFindTheirOwnAndTheirGroupsTasks() throws Exception {
    assertEquals("[Review order]", tasks("alice", 1, 20).toString());
    assertEquals("a member of group 3", "[Approve order]", tasks("bob", 1, 20).toString());

    call("alice", "POST", "/rest/bpm/federated/v1/searches/tasks", "{\"name\":\"mine\",\"fields\":[\"TAD_DISPLAY_NAME\"]}", 201);
    JSONObject search = JSONObject.parse(call("alice", "GET", "/rest/bpm/federated/v1/searches/tasks/mine", null, 200));
    assertEquals("alice", search.get("owner"));
  }

  @Test
  public void launchListHoldsTheExposedProcessesAndStartableServices() throws Exception {
    JSONArray items = (JSONArray) JSONObject.parse(call("alice", "GET", "/rest/bpm/federated/v1/launchableEntities", null, 200)).get("items");
    Set<String> entities = new TreeSet<String>();
    for (Object item : items) {
      entities.add(((JSONObject) item).get("launchableEntityType") + " " + ((JSONObject) item).get("startURL") + " " + ((JSONObject) item).get("isDefault"));
    }
    // the service without a run URL and the scoreboard are left out
    assertEquals("[PROCESS http://127.0.0.1:9081/rest/bpm/wle/v1/process?action=start&bpdId=25.1&snapshotId=10.2 true, SERVICE /portal/run?item=5.2 true]",
        entities.toString());
  }

  @Test
  public void searchAndValidatorAskForALoginAndTheValidatorTestsTheConnection() throws Exception {
    tasks("alice", 1, 20); // the retriever keeps the SSO cookie of the engine for alice, which the connection test sends
    assertTrue(call("alice", "GET", "/fed/admin/_cluster/health", null, 200).contains("\"cluster_name\":\"federated\""));
    call(null, "GET", "/fed/search/task/_search", null, 401);
    call("alice", "GET", "/fed/search/task/_search", null, 200);

    HttpURLConnection form = open("alice", "GET", "/fed/Validator");
    assertEquals(200, form.getResponseCode());
    String session = form.getHeaderField("Set-Cookie");
    assertTrue(session, session.startsWith("JSESSIONID="));
    HttpURLConnection report = open("alice", "POST", "/fed/Validator");
    report.setRequestProperty("Cookie", session.split(";")[0]);
    String page = new String(report.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(page, page.contains("CWMFS6023I: The connection to " + engine.getUrl() + " succeeded."));
  }

  @Test
  public void managementBeansListTheResourcesAndStopAndStartAnIndexer() throws Exception {
    MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
    Set<String> beans = new TreeSet<String>();
    for (ObjectName name : jmx.queryNames(new ObjectName("com.ibm.bpm.federated.management:*"), null)) {
      beans.add(name.getKeyProperty("type") + " " + name.getKeyProperty("name"));
    }
    assertEquals("[PFS_TYPE_INDEX indexes, PFS_TYPE_INDEXER bpdIndexer, PFS_TYPE_INDEXER bpelIndexer, PFS_TYPE_SYSTEM bpel, PFS_TYPE_SYSTEM task]",
        beans.toString());
    ObjectName indexer = new ObjectName("com.ibm.bpm.federated.management:type=PFS_TYPE_INDEXER,name=bpdIndexer");
    String[] signature = { String.class.getName() };
    assertEquals(Boolean.FALSE, jmx.invoke(indexer, "stop", new Object[] { "nosuch" }, signature));
    assertEquals("the indexer runs", "[Review order]", tasks("alice", 1, 20).toString());

    assertEquals(Boolean.TRUE, jmx.invoke(indexer, "stop", new Object[] { "bpdIndexer" }, signature));
    assertEquals(1, jmx.invoke(indexer, "getIndexerStatus", new Object[] { "bpdIndexer" }, signature));
    Thread.sleep(1000);
    sql(task(3, "9", "NULL", "Ship order"));
    assertEquals("not indexed while the indexer is stopped", "[]", tasks("carol", 1, 3).toString());

    assertEquals(Boolean.TRUE, jmx.invoke(indexer, "start", new Object[] { "bpdIndexer" }, signature));
    assertEquals(0, jmx.invoke(indexer, "getIndexerStatus", new Object[] { "bpdIndexer" }, signature));
    // a new controller of the indexer's partitions takes over once the lease of the one that left expires
    assertEquals("[Ship order]", tasks("carol", 1, 30).toString());
  }

  private static HttpURLConnection open(String user, String method, String path) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
    c.setRequestMethod(method);
    if (user != null) {
      c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":secret").getBytes(StandardCharsets.UTF_8)));
    }
    return c;
  }

  /** Answers with the status expected, returning the body; the user (or none) logs in. */
  private static String call(String user, String method, String path, String body, int status) throws Exception {
    HttpURLConnection c = open(user, method, path);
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
}
