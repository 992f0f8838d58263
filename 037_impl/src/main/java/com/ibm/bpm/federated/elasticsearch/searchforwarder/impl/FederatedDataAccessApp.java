/*
 * Registers the lookup and search forwarders as this JAX-RS application's resource classes, so the
 * runtime routes both kinds of path to them.
 */
package com.ibm.bpm.federated.elasticsearch.searchforwarder.impl;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

public class FederatedDataAccessApp extends Application {

	@Override
	public Set<Class<?>> getClasses() {
		final Set<Class<?>> classes = new HashSet<Class<?>>();
		classes.add(ElasticSearchLookupForwarder.class);
		classes.add(ElasticSearchSearchForwarder.class);
		return classes;
	}
}
