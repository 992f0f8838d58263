package com.ibm.bpm.elasticsearch.spi;

import org.elasticsearch.client.Client;
import org.elasticsearch.node.Node;
import org.elasticsearch.rest.RestController;

/**
 * Gives access to the Elasticsearch client, node and REST controller.
 */
public interface ElasticSearchService {
    /**
     * Implementations hand out a shared client; callers should not close it.
     */
    public Client getClient();
    public Node getNode();
    public RestController getRestController();
}
