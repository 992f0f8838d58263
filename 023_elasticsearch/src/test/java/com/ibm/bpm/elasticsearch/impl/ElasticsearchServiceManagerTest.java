package com.ibm.bpm.elasticsearch.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.elasticsearch.spi.ScriptsNames;

import java.io.File;

import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.rest.RestController;
import org.junit.ClassRule;
import org.junit.Test;
import org.osgi.framework.ServiceReference;

public class ElasticsearchServiceManagerTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  @Test
  public void nodeStartsAndIsRegisteredWithItsScripts() throws Exception {
    ServiceReference<ElasticSearchService> ref = TestSearchNode.context().getServiceReference(ElasticSearchService.class);
    assertEquals("com.ibm.bpm.pfs.svc.elasticSearch", ref.getProperty("service.pid"));
    assertNotNull(TestSearchNode.service().getRestController());
    assertTrue(TestSearchNode.service().getRestController() instanceof RestController);

    String conf = TestSearchNode.service().getNode().settings().get("path.conf");
    assertTrue(new File(conf, "logging.yml").isFile());
    assertTrue(new File(conf, "scripts/" + ScriptsNames.ALL_AGG + ".groovy").isFile());

    Client client = TestSearchNode.service().getClient();
    client.prepareIndex("task", "task", "1").setSource("task.atrisktime.date", "2000-01-01T00:00:00Z", "task.duetime.date", "2999-01-01T00:00:00Z").setRefresh(true).get();
    SearchResponse response = client.prepareSearch("task").addScriptField("risk", ScriptsNames.IS_AT_RISK_FIELD, null)
        .addAggregation(AggregationBuilders.terms("stats").script(ScriptsNames.ALL_AGG)).get();
    assertEquals(response.toString(), 1, response.getHits().getHits().length);
    assertEquals(Boolean.TRUE, response.getHits().getAt(0).field("risk").getValue());
    assertEquals("atrisk", ((Terms) response.getAggregations().get("stats")).getBuckets().get(0).getKey());

    // an index whose tasks have no at-risk time has no such field in its mapping
    client.prepareIndex("fresh", "task", "1").setSource("task.duetime.date", "2999-01-01T00:00:00Z").setRefresh(true).get();
    response = client.prepareSearch("fresh").addScriptField("risk", ScriptsNames.IS_AT_RISK_FIELD, null)
        .addAggregation(AggregationBuilders.terms("stats").script(ScriptsNames.ALL_AGG)).get();
    assertEquals(Boolean.FALSE, response.getHits().getAt(0).field("risk").getValue());
    assertEquals("ontrack", ((Terms) response.getAggregations().get("stats")).getBuckets().get(0).getKey());
  }
}
