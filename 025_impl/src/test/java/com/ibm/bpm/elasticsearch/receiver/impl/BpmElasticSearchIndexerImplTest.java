package com.ibm.bpm.elasticsearch.receiver.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.receiver.spi.FedDataIndexDocument;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexConfigurationNotFoundException;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;
import com.ibm.bpm.elasticsearch.receiver.spi.InstanceStatus;
import com.ibm.bpm.elasticsearch.receiver.spi.ProcessData;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.elasticsearch.client.Client;
import org.elasticsearch.index.query.QueryBuilders;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class BpmElasticSearchIndexerImplTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static ElasticSearchService service;
  private static BpmElasticSearchIndexerImpl indexer;

  static class TaskDocument extends FedDataIndexDocument {
    private final String subject;

    TaskDocument(String id, String subject, boolean deleted) {
      super("task", "task.tkiid.key", id, deleted);
      this.subject = subject;
    }

    @Override
    public Map<String, Object> getSearchDataFields(Map<String, Object> root) {
      return Collections.<String, Object> singletonMap("task.displayname.string", subject);
    }
  }

  static class Instance extends ProcessData {
    Instance() {
      super("snap", "Order", "bpd1", "app1", "Orders", 7, "Order 7", InstanceStatus.active, null, null, null, null);
    }

    @Override
    public Map<String, Object> getExtendedElasticSearchDataFields(Map<String, Object> root) {
      return null;
    }
  }

  private static void invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
    Method method = target.getClass().getDeclaredMethod(name, types);
    method.setAccessible(true);
    method.invoke(target, args);
  }

  @BeforeClass
  public static void start() throws Exception {
    service = TestSearchNode.service();
    indexer = new BpmElasticSearchIndexerImpl();
    indexer.setElasticSearchService(service);
    for (String indexName : new String[] { "fed1", "task" }) {
      FederatedSystemComponent system = new FederatedSystemComponent();
      Map<String, Object> config = new HashMap<String, Object>();
      config.put("indexName", indexName);
      config.put("index.number_of_shards", 1);
      config.put("index.number_of_replicas", 0);
      config.put("index.refresh_interval", 1000L);
      invoke(system, "bindElasticSearch", new Class<?>[] { ElasticSearchService.class }, service);
      invoke(system, "activate", new Class<?>[] { Map.class }, config);
      invoke(indexer, "bindFederatedSystem", new Class<?>[] { FederatedSystem.class, Map.class }, system,
          Collections.singletonMap("indexName", indexName));
    }
  }

  @Test
  public void bulkIndexesAndDeletesDocuments() throws Exception {
    Client client = service.getClient();
    IndexerResponse response = indexer.indexDocument(Arrays.asList(new TaskDocument("t1", "Review order", false),
        new TaskDocument("t2", "Approve order", false)), "fed1");
    assertEquals(2, response.getDocumentsIndexed());
    assertFalse(response.hasFailures());
    client.admin().indices().prepareRefresh("fed1").get();
    assertEquals(1, client.prepareSearch("fed1").setQuery(QueryBuilders.matchQuery("task.displayname.string", "review")).get().getHits().getTotalHits());
    assertEquals("t2", client.prepareGet("fed1", "task", "t2").get().getSource().get("task.tkiid.key"));

    response = indexer.indexDocument(new TaskDocument("t1", null, true), "fed1");
    assertEquals(1, response.getDocumentsIndexed());
    assertFalse(client.prepareGet("fed1", "task", "t1").get().isExists());

    indexer.indexProcessInstance(new Instance());
    assertEquals("Order 7", client.prepareGet("task", "instance", "bpd1.7").get().getSource().get(ProcessData.KEY_INSTANCE_NAME));
    try {
      indexer.indexDocument(new TaskDocument("t3", "x", false), "unbound");
      fail();
    } catch (IndexConfigurationNotFoundException expected) {
    }
  }
}
