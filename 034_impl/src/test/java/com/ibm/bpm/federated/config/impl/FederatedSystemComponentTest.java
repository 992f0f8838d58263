package com.ibm.bpm.federated.config.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.elasticsearch.action.admin.indices.settings.get.GetSettingsResponse;
import org.junit.ClassRule;
import org.junit.Test;
import org.osgi.service.component.ComponentException;

public class FederatedSystemComponentTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  static Map<String, Object> config(String indexName, int replicas) {
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("indexName", indexName);
    props.put("index.number_of_shards", 1);
    props.put("index.number_of_replicas", replicas);
    props.put("index.refresh_interval", 1000L);
    props.put("allowedOrigins", " http://a.example , ,http://b.example ");
    return props;
  }

  static void call(Object target, String name, Class<?> type, Object arg) throws Throwable {
    Method method = FederatedSystemComponent.class.getDeclaredMethod(name, type);
    method.setAccessible(true);
    try {
      method.invoke(target, arg);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  @Test
  public void createsAndUpdatesItsIndex() throws Throwable {
    FederatedSystemComponent system = new FederatedSystemComponent();
    call(system, "bindElasticSearch", ElasticSearchService.class, TestSearchNode.service());
    call(system, "activate", Map.class, config("bpd1", 0));
    assertEquals(2, system.getAllowedOriginsList().size());
    assertFalse(system.indexExists());
    system.createIndex();
    assertTrue(system.indexExists(10));
    assertNotNull(TestSearchNode.service().getClient().admin().indices().prepareGetMappings("bpd1").get().mappings().get("bpd1").get("task"));

    call(system, "modified", Map.class, config("bpd1", 2));
    GetSettingsResponse settings = TestSearchNode.service().getClient().admin().indices().prepareGetSettings("bpd1").get();
    assertEquals("2", settings.getSetting("bpd1", "index.number_of_replicas"));
  }

  @Test
  public void invalidIndexNamesAreRefused() throws Throwable {
    for (String name : new String[] { "Upper", "_x", "a b", "a\\b", "a/b" }) {
      try {
        call(new FederatedSystemComponent(), "activate", Map.class, config(name, 0));
        fail(name);
      } catch (ComponentException expected) {
        assertTrue(expected.getMessage().startsWith("CWMFS1006E"));
      }
    }
  }
}
