package com.ibm.bpm.elasticsearch.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;

import org.elasticsearch.client.Client;
import org.elasticsearch.node.Node;
import org.elasticsearch.node.internal.InternalNode;
import org.elasticsearch.rest.RestController;

/**
 * The ElasticSearchService of a started node: its client, the node and its REST controller.
 */
public class ElasticsearchServiceImpl implements ElasticSearchService {

  private final Node node;

  private final Client client;

  public ElasticsearchServiceImpl(Node node) {
    this.node = node;
    this.client = node.client();
  }

  @Override
  public Client getClient() {
    return client;
  }

  @Override
  public Node getNode() {
    return node;
  }

  @Override
  public RestController getRestController() {
    return ((InternalNode) node).injector().getInstance(RestController.class);
  }
}
