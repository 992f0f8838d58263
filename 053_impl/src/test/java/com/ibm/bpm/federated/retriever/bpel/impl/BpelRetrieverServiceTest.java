package com.ibm.bpm.federated.retriever.bpel.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.config.spi.UserGroupIds;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpServer;

import example.platform.enginerest.EngineRestServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.elasticsearch.client.Client;
import org.elasticsearch.index.query.FilterBuilders;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class BpelRetrieverServiceTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static EngineRestServer engine;
  private static BpelRetrieverService retriever;

  @BeforeClass
  public static void start() throws Exception {
    engine = new EngineRestServer(JSONObject.parse("{\"users\":{\"admin\":{\"password\":\"pw\"}},"
        + "\"htmSystems\":[{\"systemID\":\"bpc-1\",\"systemType\":\"BPC\",\"version\":\"8.5\",\"groupWorkItemsEnabled\":true}],"
        + "\"taskTemplates\":[{\"name\":\"Approve\",\"KIND\":101,\"STATE\":1},{\"name\":\"Review\",\"KIND\":103,\"STATE\":1},"
        + "{\"name\":\"Stopped\",\"KIND\":101,\"STATE\":2},{\"name\":\"Sub\",\"KIND\":105,\"STATE\":1}]}"));
    FederatedSystemComponent system = new FederatedSystemComponent();
    call(system, "bindElasticSearch", TestSearchNode.service());
    Map<String, Object> systemConfig = new HashMap<String, Object>();
    systemConfig.put("id", "bpel1");
    systemConfig.put("indexName", "bpel");
    systemConfig.put("index.number_of_shards", 1);
    systemConfig.put("index.number_of_replicas", 0);
    systemConfig.put("index.refresh_interval", 1000L);
    call(system, "activate", systemConfig);
    system.createIndex();

    Map<String, Object> config = new HashMap<String, Object>();
    config.put("internalRestUrlPrefix", engine.getUrl() + "htm");
    config.put("connectTimeout", 5000L);
    config.put("readTimeout", 5000L);
    config.put("rest.username", "admin");
    config.put("rest.password", "pw");
    config.put("useShortNames", true);
    config.put("shortUserNameAttribute", "uid");
    config.put("shortGroupNameAttribute", "cn");
    retriever = new BpelRetrieverService();
    call(retriever, "bindFederatedSystem", system);
    retriever.activate(null, config);
  }

  @AfterClass
  public static void stop() {
    engine.stop();
  }

  static void call(Object target, String name, Object arg) throws Exception {
    for (Method method : target.getClass().getDeclaredMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == 1) {
        method.setAccessible(true);
        method.invoke(target, arg);
        return;
      }
    }
    throw new NoSuchMethodException(name);
  }

  private static Map<String, Object> params(Object... pairs) {
    Map<String, Object> params = new HashMap<String, Object>();
    for (int i = 0; i < pairs.length; i += 2) {
      params.put((String) pairs[i], pairs[i + 1]);
    }
    return params;
  }

  private static Set<String> tasks(String filterName, List<String> groups) {
    String filter = retriever.getIndexAuthFilter("bpel1", params("userName", "uid=bob,o=example", "filterName", filterName, "groupNames", groups));
    Set<String> ids = new TreeSet<String>();
    for (SearchHit hit : TestSearchNode.service().getClient().prepareSearch("bpel").setTypes("task")
        .setQuery(QueryBuilders.filteredQuery(QueryBuilders.matchAllQuery(), FilterBuilders.wrapperFilter("{\"bool\":" + filter + "}"))).get().getHits()) {
      ids.add(hit.getId());
    }
    return ids;
  }

  @Test
  public void retrievesTheTasksOfTheUserAndItsGroups() throws Exception {
    UserGroupIds groups = retriever.getUserGroupIds("bpel1", null, null, null, params("userName", "bob", "groupNames", Arrays.asList("cn=G1,o=example")));
    assertEquals(HttpStatusCode.STATUS_OK, groups.getStatus());

    Client client = TestSearchNode.service().getClient();
    client.prepareIndex("bpel", "task", "claimed").setSource("task.state.key", "claimed", "task.owner.key", "bob", "task.iswaitforsubtask.boolean", false).get();
    client.prepareIndex("bpel", "task", "waiting").setSource("task.state.key", "claimed", "task.owner.key", "bob", "task.iswaitforsubtask.boolean", true).get();
    client.prepareIndex("bpel", "task", "offered").setSource("task.state.key", "ready", "task.potentialowners.key", "bob", "task.suspended.boolean", false).get();
    client.prepareIndex("bpel", "task", "group").setSource("task.state.key", "ready", "task.potentialownergroups.key", "G1", "task.suspended.boolean", false).get();
    client.prepareIndex("bpel", "task", "suspended").setSource("task.state.key", "ready", "task.potentialowners.key", "bob", "task.suspended.boolean", true,
        "task.supportclaimsusp.boolean", false).get();
    client.prepareIndex("bpel", "task", "read").setSource("task.state.key", "ready", "task.readergroups.key", "G1").get();
    client.prepareIndex("bpel", "task", "done").setSource("task.state.key", "completed", "task.owner.key", "bob").get();
    client.prepareIndex("bpel", "task", "alien").setSource("task.state.key", "ready", "task.potentialowners.key", "alice", "task.suspended.boolean", false).get();
    client.admin().indices().prepareRefresh("bpel").get();

    List<String> g = groups.getGroupids();
    assertEquals(new TreeSet<String>(Arrays.asList("claimed", "waiting")), tasks("WORK_ON", g));
    assertEquals(new TreeSet<String>(Arrays.asList("claimed")), tasks("WORK_ON_ACTIVE", g));
    assertEquals(new TreeSet<String>(Arrays.asList("group", "offered")), tasks("ASSESS_AVAILABLE", g));
    assertEquals(new TreeSet<String>(Arrays.asList("claimed", "group", "offered", "waiting")), tasks("ASSESS_AND_WORK_ON", g));
    assertEquals(new TreeSet<String>(Arrays.asList("done")), tasks("CHECK_COMPLETED", g));
    assertEquals(new TreeSet<String>(Arrays.asList("claimed", "done", "group", "offered", "read", "suspended", "waiting")), tasks("BROWSE_ALL", g));

    client.prepareIndex("bpel", "task", "admin").setSource("task.state.key", "ready", "task.administratorgroups.key", "G1").get();
    client.admin().indices().prepareRefresh("bpel").get();
    assertEquals(new TreeSet<String>(Arrays.asList("admin")), tasks("MANAGE", g));
  }

  @Test
  public void retrievesTheLaunchableTemplatesAndSystemStatus() throws Exception {
    LaunchList launchList = retriever.getlaunchList("bpel1", null, null, null, params());
    assertEquals(HttpStatusCode.STATUS_OK, launchList.getStatus());
    JSONArray items = (JSONArray) JSONObject.parse(launchList.getResponse()).get("items");
    assertEquals(2, items.size());
    assertEquals("Approve", ((JSONObject) items.get(0)).get("name"));
    assertEquals("Review", ((JSONObject) items.get(1)).get("name"));

    SystemStatus status = retriever.getSystemStatus("bpel1", null, null, null, params());
    assertEquals(HttpStatusCode.STATUS_OK, status.getStatus());
    assertEquals("bpc-1", status.getSystemID());
    assertTrue(status.getGroupWorkItemsEnabled());
  }

  @Test
  public void aLaunchListErrorWithAJsonBodyKeepsItsStatus() throws Exception {
    HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    failing.createContext("/", exchange -> {
      byte[] body = "{\"errorMessage\":\"engine failure\"}".getBytes("UTF-8");
      exchange.sendResponseHeaders(500, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    failing.start();
    try {
      LaunchList launchList = retriever.getLaunchList("http://127.0.0.1:" + failing.getAddress().getPort() + "/", "htm/v1/taskTemplates/filter",
          null, null, null, null, null, "admin:pw", 5000, 5000);
      assertEquals(HttpStatusCode.STATUS_INTERNAL_ERROR, launchList.getStatus());
    } finally {
      failing.stop(0);
    }
  }

  @Test
  public void reportsUnknownSystemsAndTakesGroupsFromTheRegistry() throws Exception {
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, retriever.getlaunchList("bpd1", null, null, null, params()).getStatus());
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, retriever.getSystemStatus("bpd1", null, null, null, params()).getStatus());
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, retriever.getUserGroupIds("bpd1", null, null, null, params()).getStatus());
    assertNull(retriever.getIndexAuthFilter("bpd1", params("userName", "bob", "filterName", "WORK_ON")));

    // without groups in the request: the server's registry; none configured is an internal error
    assertEquals(HttpStatusCode.STATUS_INTERNAL_ERROR, retriever.getUserGroupIds("bpel1", null, null, null, params("userName", "bob")).getStatus());
    File registry = File.createTempFile("registry", ".properties");
    Files.write(registry.toPath(), "bob: x, G1, G2\n".getBytes("UTF-8"));
    System.setProperty("user.registry.file", registry.getPath());
    try {
      UserGroupIds groups = retriever.getUserGroupIds("bpel1", null, null, null, params("userName", "bob"));
      assertEquals(HttpStatusCode.STATUS_OK, groups.getStatus());
      assertEquals(Arrays.asList("G1", "G2"), groups.getGroupids());
      assertEquals(HttpStatusCode.STATUS_INTERNAL_ERROR, retriever.getUserGroupIds("bpel1", null, null, null, params("userName", "eve")).getStatus());
    } finally {
      System.clearProperty("user.registry.file");
      registry.delete();
    }
  }
}
