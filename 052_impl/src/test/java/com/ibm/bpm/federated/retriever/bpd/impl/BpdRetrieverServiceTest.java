package com.ibm.bpm.federated.retriever.bpd.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.InstanceStatus;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.config.spi.TaskStatus;
import com.ibm.bpm.federated.config.spi.UserGroupIds;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import example.platform.enginerest.EngineRestServer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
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

public class BpdRetrieverServiceTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static ElasticSearchService search;
  private static EngineRestServer engine;
  private static FederatedSystemComponent system;
  private static BpdRetrieverService retriever;

  @BeforeClass
  public static void start() throws Exception {
    search = TestSearchNode.service();
    engine = new EngineRestServer(JSONObject.parse("{\"users\":{"
        + "\"admin\":{\"password\":\"pw\",\"userID\":1,\"memberships\":[\"tw_admins\"]},"
        + "\"bob\":{\"password\":\"x\",\"userID\":2,\"memberships\":[\"G1\"]},"
        + "\"carl\":{\"password\":\"x\",\"userID\":3,\"isDisabled\":true,\"memberships\":[\"G1\"]},"
        + "\"dora\":{\"password\":\"x\",\"userID\":4}},"
        + "\"systems\":[{\"systemID\":\"guid-1\",\"systemType\":\"SYSTEM_TYPE_WLE\",\"version\":\"8.5\",\"apiVersion\":\"1.0\"}],"
        + "\"exposed\":[{\"type\":\"process\",\"display\":\"Hire\",\"itemID\":\"25.1\"},{\"type\":\"service\",\"display\":\"Report\",\"itemID\":\"1.7\"}]}"));
    system = new FederatedSystemComponent();
    call(system, "bindElasticSearch", search);
    Map<String, Object> systemConfig = new HashMap<String, Object>();
    systemConfig.put("id", "bpd1");
    systemConfig.put("indexName", "bpd");
    systemConfig.put("index.number_of_shards", 1);
    systemConfig.put("index.number_of_replicas", 0);
    systemConfig.put("index.refresh_interval", 1000L);
    call(system, "activate", systemConfig);
    system.createIndex();
    retriever = retriever("admin", "pw");
  }

  @AfterClass
  public static void stop() throws Exception {
    engine.stop();
  }

  static BpdRetrieverService retriever(String user, String password) throws Exception {
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("internalRestUrlPrefix", engine.getUrl());
    config.put("connectTimeout", 5000L);
    config.put("readTimeout", 5000L);
    config.put("rest.username", user);
    config.put("rest.password", password);
    BpdRetrieverService retriever = new BpdRetrieverService();
    call(retriever, "bindFederatedSystem", system);
    call(retriever, "activate", config);
    return retriever;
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

  private static void task(Client client, String id, String status, boolean toUser, String assignee) {
    client.prepareIndex("bpd", "task", id).setSource("task.status.key", status, "instance.status.key", InstanceStatus.ACTIVE.getIndexValue(),
        "task.isassignedtouser.boolean", toUser, toUser ? "task.userid.key" : "task.groupid.key", assignee).get();
  }

  private static Set<String> tasks(String filterName) {
    String filter = retriever.getIndexAuthFilter("bpd1", params("userName", "bob", "filterName", filterName));
    Set<String> ids = new TreeSet<String>();
    for (SearchHit hit : search.getClient().prepareSearch("bpd").setTypes("task")
        .setQuery(QueryBuilders.filteredQuery(QueryBuilders.matchAllQuery(), FilterBuilders.wrapperFilter("{\"bool\":" + filter + "}"))).get().getHits()) {
      ids.add(hit.getId());
    }
    return ids;
  }

  @Test
  public void retrievesTheTasksOfTheUserAndItsGroups() throws Exception {
    UserGroupIds groups = retriever.getUserGroupIds("bpd1", null, null, null, params("userName", "bob"));
    assertEquals(HttpStatusCode.STATUS_OK, groups.getStatus());
    assertEquals(Arrays.asList("G1"), groups.getGroupids());

    Client client = search.getClient();
    client.prepareIndex("bpd", "groups", "bob").setSource("userid", new String[] {"bob"}, "groups", groups.getGroupids().toArray()).get();
    task(client, "mine", TaskStatus.NEW.getIndexValue(), true, "bob");
    task(client, "group", TaskStatus.RECEIVED.getIndexValue(), false, "G1");
    task(client, "other", TaskStatus.NEW.getIndexValue(), true, "alice");
    task(client, "done", TaskStatus.CLOSED.getIndexValue(), true, "bob");
    client.admin().indices().prepareRefresh("bpd").get();

    assertEquals(new TreeSet<String>(Arrays.asList("mine")), tasks("WORK_ON"));
    assertEquals(new TreeSet<String>(Arrays.asList("group")), tasks("ASSESS_AVAILABLE"));
    assertEquals(new TreeSet<String>(Arrays.asList("group", "mine")), tasks("ASSESS_AND_WORK_ON"));
    assertEquals(new TreeSet<String>(Arrays.asList("done")), tasks("CHECK_COMPLETED"));
    assertEquals(new TreeSet<String>(Arrays.asList("done", "group", "mine")), tasks("BROWSE_ALL"));
  }

  @Test
  public void retrievesTheLaunchListAndSystemStatus() throws Exception {
    LaunchList launchList = retriever.getlaunchList("bpd1", null, null, null, params());
    assertEquals(HttpStatusCode.STATUS_OK, launchList.getStatus());
    assertTrue(launchList.isAuthorizationSuccessful());
    JSONArray items = (JSONArray) ((JSONObject) JSONObject.parse(launchList.getResponse()).get("data")).get("exposedItemsList");
    assertEquals(2, items.size());
    assertEquals("Hire", ((JSONObject) items.get(0)).get("display"));

    SystemStatus status = retriever.getSystemStatus("bpd1", null, null, null, params());
    assertEquals(HttpStatusCode.STATUS_OK, status.getStatus());
    assertEquals("guid-1", status.getSystemID());
    assertEquals("bpd", status.getIndexName());
  }

  @Test
  public void reportsUnknownSystemsUsersAndLogins() throws Exception {
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, retriever.getlaunchList("bpel1", null, null, null, params()).getStatus());
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, retriever.getSystemStatus("bpel1", null, null, null, params()).getStatus());
    assertEquals(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, retriever.getUserGroupIds("bpel1", null, null, null, params()).getStatus());
    assertNull(retriever.getIndexAuthFilter("bpel1", params("userName", "bob", "filterName", "WORK_ON")));
    assertNull(retriever.getIndexAuthFilter("bpd1", params("userName", "bob", "filterName", "NO_SUCH_FILTER")));

    // a disabled user is refused, a user without groups is not found, an unknown one neither
    assertEquals(HttpStatusCode.STATUS_UNAUTHORIZED, retriever.getUserGroupIds("bpd1", null, null, null, params("userName", "carl")).getStatus());
    assertEquals(HttpStatusCode.STATUS_NOT_FOUND, retriever.getUserGroupIds("bpd1", null, null, null, params("userName", "dora")).getStatus());
    assertEquals(HttpStatusCode.STATUS_NOT_FOUND, retriever.getUserGroupIds("bpd1", null, null, null, params("userName", "eve")).getStatus());

    // a wrong password: the launch list says the authorization failed
    LaunchList refused = retriever("admin", "nope").getlaunchList("bpd1", null, null, null, params());
    assertEquals(HttpStatusCode.STATUS_UNAUTHORIZED, refused.getStatus());
    assertFalse(refused.isAuthorizationSuccessful());
  }
}
