/*
 * Registers the catch-all forwarding resource as this JAX-RS application's only class, so every
 * request path reaches Elasticsearch.
 */
package com.ibm.bpm.federated.elasticsearch.adminforwarder.impl;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

public class FederatedDataAccessApp extends Application {
	 
    @Override
    public Set<Class<?>> getClasses() {
        Set<Class<?>> s = new HashSet<Class<?>>();
        s.add(ElasticSearchForwardEverything.class);
        return s;
    }
}
