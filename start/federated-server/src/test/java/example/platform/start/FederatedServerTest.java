package example.platform.start;

import static org.junit.Assert.*;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import example.platform.enginerest.EngineRestServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/** The whole start on 127.0.0.1 with a temp folder and H2 in memory; stubs/enginerest as the BPD engine's REST API. */
public class FederatedServerTest {

  private static final String DB = "jdbc:h2:mem:fedstart;DB_CLOSE_DELAY=-1;MODE=Oracle";
  private String base;

  @Test
  public void startedServerIndexesAndAnswersOverHttp() throws Exception {
    Path dir = Files.createTempDirectory("fedstart");
    Files.write(dir.resolve("realm"), "alice: secret, user\n".getBytes(StandardCharsets.UTF_8));
    EngineRestServer engine = new EngineRestServer(JSONObject.parse("{\"users\":{\"alice\":{\"password\":\"secret\",\"userID\":7,"
        + "\"memberships\":[\"G1\"]}},\"systems\":[{\"systemID\":\"guid-1\",\"systemType\":\"SYSTEM_TYPE_WLE\",\"version\":\"8.5\"}]}"));
    String settings = "http.port=0\nhttp.realm=" + dir.resolve("realm") + "\nsearch.path.home=" + dir.resolve("search")
        + "\nframework.org.osgi.framework.storage=" + dir.resolve("osgi") + "\nserver.config.dir=" + dir.resolve("config") + "\ndb.url=" + DB
        + "\nretriever.task.internalRestUrlPrefix=" + engine.getUrl() + "\nbpdindexer.indexingInterval=100\nbpdindexer.synchronizeTasksInterval=200\n";
    for (String delay : new String[] { "init.failure.loop.delay", "idle.loop.delay", "activation.failure.delay", "check.health.loop.delay",
        "agents.unstable.loop.delay", "agents.begin.consuming.loop.delay", "agents.stable.loop.delay", "min.time.to.wait.for.agent.stability" }) {
      settings += "partitioning." + delay + "=100\n";
    }
    Files.write(dir.resolve("settings"), settings.replace("\\", "/").getBytes(StandardCharsets.UTF_8));
    Server jetty = FederatedServer.start(new String[] { dir.resolve("settings").toString() });
    base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();

    assertTrue(call("GET", "/fed/admin/_cluster/health", null, 200).contains("\"cluster_name\":\"federated\""));
    assertTrue(call("GET", "/fed/Validator", null, 200).contains("<form"));

    // the engine writes a task for alice (user 7): the BPD indexer indexes it, the 050 API finds it through the retriever
    try (Connection c = DriverManager.getConnection(DB); Statement s = c.createStatement()) {
      s.execute("SET SCHEMA PFS");
      for (String row : new String[] { "LSW_PROCESS VALUES ('p1', 3)",
          "LSW_BPD_INSTANCE VALUES (10, 'Order 10', 1, 'snap1', NULL, NULL, CURRENT_TIMESTAMP, NULL, CURRENT_TIMESTAMP, 'bpd.v1', NULL)",
          "LSW_USR_XREF VALUES (7, 'alice', 'Alice Adams')", "LSW_BPD VALUES ('bpd.v1', 'bpd1', 'Order Process')",
          "LSW_PO_VERSIONS VALUES ('bpd.v1', 'bpd1', 25, 'br1', NULL)", "LSW_BRANCH VALUES ('br1', 'proj1')",
          "LSW_PROJECT VALUES ('proj1', 'Orders', 'ORD')", "LSW_SNAPSHOT VALUES ('snap1', 'Version 1', 'proj1', 'br1')",
          "LSW_TASK VALUES (1, 10, 7, NULL, NULL, 7, 'Review order', '12', 30, 'Review', 'fo1', TIMESTAMP '2030-01-02 10:00:00', TIMESTAMP '2030-01-01 10:00:00', CURRENT_TIMESTAMP, NULL, 'snap1', 'p1', 'F')" }) {
        s.execute("INSERT INTO " + row);
      }
    }
    JSONArray items = new JSONArray();
    for (long end = System.currentTimeMillis() + 20000; items.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200)) {
      items = (JSONArray) JSONObject.parse(call("GET", "/rest/bpm/federated/v1/tasks?size=10", null, 200)).get("items");
    }
    assertEquals(1, items.size());
    assertEquals("Review order", ((JSONObject) items.get(0)).get("TAD_DISPLAY_NAME"));

    call("POST", "/rest/bpm/federated/v1/searches/tasks", "{\"name\":\"mine\",\"fields\":[\"TAD_DISPLAY_NAME\"]}", 201);
    JSONObject search = JSONObject.parse(call("GET", "/rest/bpm/federated/v1/searches/tasks/mine", null, 200));
    assertEquals("alice", search.get("owner"));
    engine.stop();
  }

  /** Answers with the status expected, returning the body; alice logs in. */
  private String call(String method, String path, String body, int status) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
    c.setRequestMethod(method);
    c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:secret".getBytes(StandardCharsets.UTF_8)));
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
