/*
 * Serves single-document lookups by forwarding a GET on /index/type/id to Elasticsearch through a
 * client taken from an OSGi-tracked ElasticSearchService. The tracker is opened after construction
 * and closed before destruction, and forward reopens it if it was closed. A request without an
 * authenticated principal gets a 500 with a text body. A missing service gives 503, and otherwise
 * the stored source is returned as 200, or 404 if the document is absent.
 */
package com.ibm.bpm.federated.elasticsearch.searchforwarder.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.elasticsearch.action.get.GetRequestBuilder;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.client.Client;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Index and type must not begin with an underscore, which keeps names such as _search out of those
 * positions; for /orders/doc/42 the parameters are orders, doc and 42, and because of .* the id
 * may also contain slashes.
 */
@Path("/{index:[^_].*}/{type:[^_].*}/{id:.*}")
public class ElasticSearchLookupForwarder {
	private static final String CLASS_NAME = ElasticSearchLookupForwarder.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	private ServiceTracker<ElasticSearchService, ElasticSearchService> elasticsearchTracker;

	private final Object ELASTICSEARCH_TRACKER_LOCK = new Object();

	@PostConstruct
	public void initializeElasticsearchTracker() {
		logger.entering(CLASS_NAME, "initializeElasticsearchTracker");
		// The unlocked test skips the lock once a tracker exists; the locked test keeps two
		// callers from each opening a tracker.
		if (elasticsearchTracker == null) {
			synchronized (ELASTICSEARCH_TRACKER_LOCK) {
				if (elasticsearchTracker == null) {
					final BundleContext bundleContext = FrameworkUtil.getBundle(ElasticSearchLookupForwarder.class)
							.getBundleContext();
					elasticsearchTracker = new ServiceTracker<ElasticSearchService, ElasticSearchService>(
							bundleContext, ElasticSearchService.class, null);
					elasticsearchTracker.open();
				}
			}
		}
		logger.exiting(CLASS_NAME, "initializeElasticsearchTracker");
	}

	@PreDestroy
	private void closeElasticsearchTracker() {
		synchronized (ELASTICSEARCH_TRACKER_LOCK) {
			if (elasticsearchTracker != null) {
				elasticsearchTracker.close();
				// Nulling the field lets a later initializeElasticsearchTracker call build and
				// open a fresh tracker.
				elasticsearchTracker = null;
			}
		}
	}

	@GET
	public Response forward(@Context final SecurityContext context, @Context final HttpServletRequest request,
			@PathParam("index") final String index, @PathParam("type") final String type,
			@PathParam("id") final String id) throws IOException {

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "forward", new Object[] { context, request, index, type, id });
		}
		final Response response;

		// Both the context and its principal must be present; anonymous callers fall to the
		// server-error branch below.
		if (context != null && context.getUserPrincipal() != null) {
			logger.logp(Level.FINE, getClass().getName(), "forward", "called lookup as ''{0}''",
					context.getUserPrincipal().getName());

			// Rebuilds the tracker if closeElasticsearchTracker has run, so a tracker is present
			// for the getService call below.
			initializeElasticsearchTracker();
			final ElasticSearchService service = elasticsearchTracker.getService();

			if (service == null) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, "forward", "Elasticsearch is not available.");
				}
				response = Response.status(Response.Status.SERVICE_UNAVAILABLE).build();
			} else {
				final Client client = service.getClient();
				final GetRequestBuilder builder = new GetRequestBuilder(client);
				builder.setType(type);
				builder.setIndex(index);
				builder.setId(id);
				// Runs the get synchronously; isExists is false when no document has that id in
				// that index and type, which gives the 404.
				final GetResponse getResponse = builder.get();
				response = getResponse.isExists() ? Response.ok(getResponse.getSourceAsString()).build()
						: Response.status(Response.Status.NOT_FOUND).build();
			}
		} else {
			response = Response.serverError().entity("No user found!").build();
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "forward", response);
		}
		return response;
	}
}
