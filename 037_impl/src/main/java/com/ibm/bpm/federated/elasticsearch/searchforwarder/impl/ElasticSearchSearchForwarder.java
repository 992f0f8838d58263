/*
 * Forwards GET and POST searches on /index/_search into the Elasticsearch REST layer within the
 * same process rather than through a client call. The servlet request is wrapped as an
 * Elasticsearch REST request and dispatched through the RestController of the tracked
 * ElasticSearchService. The calling thread then blocks on the channel until it reports done, and
 * the builder the channel holds becomes the JAX-RS reply. When no service is registered, the reply
 * is 503.
 */
package com.ibm.bpm.federated.elasticsearch.searchforwarder.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.elasticsearch.forwarding.spi.HttpServletRequestToElasticSearchRestRequest;
import com.ibm.bpm.federated.elasticsearch.forwarding.spi.JaxRsResponseToElasticSearchRestChannel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.elasticsearch.rest.RestController;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.util.tracker.ServiceTracker;

@Path("/{index:[^_].*}/_search")
public class ElasticSearchSearchForwarder {
	private static final String CLASS_NAME = ElasticSearchSearchForwarder.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Static, so one tracker is shared by every instance of this resource; volatile lets the
	 * unlocked null check see a fully assigned tracker.
	 */
	private static volatile ServiceTracker<ElasticSearchService, ElasticSearchService> elasticsearchTracker;

	private static final Object ELASTICSEARCH_TRACKER_LOCK = new Object();

	@PostConstruct
	private void initializeElasticsearchTracker() {
		logger.entering(CLASS_NAME, "initializeElasticsearchTracker");
		if (elasticsearchTracker == null) {
			synchronized (ELASTICSEARCH_TRACKER_LOCK) {
				if (elasticsearchTracker == null) {
					final BundleContext bundleContext = FrameworkUtil.getBundle(ElasticSearchSearchForwarder.class)
							.getBundleContext();
					elasticsearchTracker = new ServiceTracker<ElasticSearchService, ElasticSearchService>(
							bundleContext, ElasticSearchService.class, null);
					elasticsearchTracker.open();
				}
			}
		}
		logger.exiting(CLASS_NAME, "initializeElasticsearchTracker");
	}

	@POST
	public Response forwardPost(@Context final SecurityContext context,
								@Context final HttpServletRequest request) throws IOException {
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, "forwardPost", "processing a POST");
		}
		// POST reuses the GET path, so both verbs are dispatched the same way from the same
		// servlet request.
		return forward(context, request);
	}

	@GET
	public Response forward(@Context final SecurityContext context, @Context final HttpServletRequest request)
																					   throws IOException {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "forward", new Object[] { context, request });
		}
		// Only dispatch to Elasticsearch when Elasticsearch is available
		initializeElasticsearchTracker();
		// Ensures the tracker exists here as well as at construction, then reads whichever service
		// it currently holds.
		final ElasticSearchService service = elasticsearchTracker.getService();
		final Response response;
		if (service == null) {
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASS_NAME, "forward", "Elasticsearch is not available.");
			}
			response = Response.status(Response.Status.SERVICE_UNAVAILABLE).build();
		} else {

			final RestController restController = service.getRestController();

			final HttpServletRequestToElasticSearchRestRequest restRequest = new HttpServletRequestToElasticSearchRestRequest(
					request, "");
			final JaxRsResponseToElasticSearchRestChannel channel = new JaxRsResponseToElasticSearchRestChannel(
					restRequest, Response.noContent());
			// The reply is not read straight after dispatch; the loop below holds the thread until
			// the channel reports done.
			restController.dispatchRequest(restRequest, channel);

			// Wait until the channel has received the response
			synchronized (channel) {
				while (!channel.isDone()) {
					try {
						// Waiting in five-second slices means isDone is rechecked at least every
						// five seconds, even if no notification arrives.
						channel.wait(TimeUnit.SECONDS.toMillis(5));
					} catch (final InterruptedException e) {
						// keep waiting until the channel is done
					}
				}
			}

			// The builder started as Response.noContent(), so any status, headers or entity it now
			// holds were set by the channel.
			response = channel.getResponseBuilder().build();
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "forward", response);
		}
		return response;
	}
}
