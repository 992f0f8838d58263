package com.ibm.bpm.elasticsearch.admin.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.admin.ESAdminException;
import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.elasticsearch.client.Client;
import org.elasticsearch.cluster.metadata.IndexMetaData;
import org.junit.ClassRule;
import org.junit.Test;

public class ElasticSearchIndexMgmtServiceImplTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private static void invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
    Method method = target.getClass().getDeclaredMethod(name, types);
    method.setAccessible(true);
    method.invoke(target, args);
  }

  @Test
  public void createsClosesAndDeletesAnIndex() throws Exception {
    FederatedSystemComponent system = new FederatedSystemComponent();
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("indexName", "sys1");
    config.put("index.number_of_shards", 2);
    config.put("index.number_of_replicas", 0);
    invoke(system, "bindElasticSearch", new Class<?>[] { ElasticSearchService.class }, TestSearchNode.service());
    invoke(system, "activate", new Class<?>[] { Map.class }, config);

    ElasticSearchIndexMgmtServiceImpl admin = new ElasticSearchIndexMgmtServiceImpl();
    admin.setElasticSearchService(TestSearchNode.service());
    invoke(admin, "bindFederatedSystem", new Class<?>[] { FederatedSystem.class, Map.class }, system, Collections.singletonMap("indexName", "sys1"));
    Client client = TestSearchNode.service().getClient();

    admin.createIndex("sys1");
    assertEquals("2", client.admin().indices().prepareGetSettings("sys1").get().getSetting("sys1", "index.number_of_shards"));
    try {
      admin.createIndex("sys1");
      fail();
    } catch (ESAdminException e) {
      assertTrue(e.getMessage().contains("CWMFS6103E"));
    }

    client.admin().cluster().prepareHealth("sys1").setWaitForYellowStatus().get();
    admin.closeIndex("sys1");
    assertEquals(IndexMetaData.State.CLOSE, client.admin().cluster().prepareState().get().getState().metaData().index("sys1").state());
    admin.deleteIndex("sys1");
    assertFalse(client.admin().indices().prepareExists("sys1").get().isExists());

    admin.closeIndex("sys1");
    admin.deleteIndex("sys1");
    try {
      admin.createIndex("unbound");
      fail();
    } catch (ESAdminException e) {
      assertTrue(e.getCause() instanceof NullPointerException);
    }
  }
}
