/*
 * A JAX-RS resource matches every path and passes requests for six HTTP methods to Elasticsearch's
 * REST controller. Each verb handler logs its name and delegates to forwardRequest. forwardRequest
 * reads the caller's login name only for logging and lazily opens a shared OSGi service tracker.
 * It then wraps the servlet request and a response builder as an Elasticsearch request and
 * channel, dispatches them, and blocks until the channel reports done. The tracker is a static
 * field, created once under a lock for all instances; if no service is tracked, the caller gets
 * 503.
 */
package com.ibm.bpm.federated.elasticsearch.adminforwarder.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.elasticsearch.forwarding.spi.HttpServletRequestToElasticSearchRestRequest;
import com.ibm.bpm.federated.elasticsearch.forwarding.spi.JaxRsResponseToElasticSearchRestChannel;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.elasticsearch.rest.RestController;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Forward everything through JAX-RS to elastic search
 *
 */
@Path("/{path:.*}")
public class ElasticSearchForwardEverything {
	private static final String CLASS_NAME = ElasticSearchForwardEverything.class.getName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    
    /**
     * Volatile so the double-checked creation in initializeElasticsearchTracker publishes a fully
     * built tracker to other request threads; it stays null until the first request.
     */
    private static volatile ServiceTracker<ElasticSearchService, ElasticSearchService> elasticsearchTracker;
	private static final Object ELASTICSEARCH_TRACKER_LOCK = new Object();
    
    @DELETE
    public Response forwardDelete(@Context SecurityContext sc, @Context HttpServletRequest req)
            throws IOException {
        logger.fine("delete");
        return forwardRequest(sc, req);
    }
	 
    @PUT
    public Response forwardPut(@Context SecurityContext sc, @Context HttpServletRequest req) throws IOException {
        logger.fine("put");
        return forwardRequest(sc, req);
    }
	 
    @HEAD
    public Response forwardHead(@Context SecurityContext sc, @Context HttpServletRequest req) throws IOException {
        logger.fine("head");
        return forwardRequest(sc, req);
    }
	 
    @OPTIONS
    public Response forwardOptions(@Context SecurityContext sc, @Context HttpServletRequest req) throws IOException {
        logger.fine("options");
        return forwardRequest(sc, req);
    }
	 
    @POST
    public Response forwardPost(@Context SecurityContext sc, @Context HttpServletRequest req) throws IOException {
        logger.fine("post");
        return forwardRequest(sc, req);
    }
	 
    /**
     * Only GET declares a produced media type (JSON); the other verbs leave it open.
     */
    @GET
    @Produces({ "application/json" })
    public Response forwardGet(@Context SecurityContext sc, @Context HttpServletRequest req) throws IOException {
        logger.fine("get");
        return forwardRequest(sc, req);
    }
	 
    /**
     * Returns whatever response the channel's builder holds once dispatch is done, or 503 Service
     * Unavailable when no Elasticsearch service is tracked.
     */
    public Response forwardRequest(@Context SecurityContext sc, @Context HttpServletRequest req) throws IOException {
        final String loginName;
        
        if (sc != null && sc.getUserPrincipal() != null) {
            loginName = sc.getUserPrincipal().getName();
        } else {
            loginName = null;
        }
        
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, getClass().getName(), "forward", new StringBuilder("called as ").append(loginName).toString());
        }
        
		// Must run before getService, because the tracker field is null until the first request
		// creates it.
		initializeElasticsearchTracker();	
		// Can be null while no ElasticSearchService is registered, which leads to the 503 branch.
		ElasticSearchService elasticService = elasticsearchTracker.getService();
		if (elasticService != null) {
			
			RestController restController = elasticService.getRestController();
			
			HttpServletRequestToElasticSearchRestRequest request
				= new HttpServletRequestToElasticSearchRestRequest(req, "");
			
			// The channel starts from a 204 No Content builder and writes the Elasticsearch reply
			// into it.
			JaxRsResponseToElasticSearchRestChannel channel = new JaxRsResponseToElasticSearchRestChannel(
					request, Response.noContent() );
			
			restController.dispatchRequest(request, channel);
			
			// Dispatch may finish on another thread, so this loop re-checks isDone after each
			// wait. Waits are capped at 5 seconds, so a missed notify delays the return by at most
			// that long. Interrupts are swallowed and the loop keeps waiting.
			while (!channel.isDone()) {
				synchronized (channel) {
					try {
						channel.wait(5000);
					} catch (InterruptedException e) {
					}
				}
				
			}
			
			return channel.getResponseBuilder().build();
			
		}
		else {
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, "forward", "Elasticsearch is not available.");
            }
            
            return Response.status(Response.Status.SERVICE_UNAVAILABLE).build();
		}
    }
	
	/**
	 * Initializes the Elasticsearch services tracker. 
	 */
	private void initializeElasticsearchTracker() {
	    logger.entering(CLASS_NAME, "initializeElasticsearchTracker");
		// The second null check inside the lock stops two first requests from each creating and
		// opening a tracker.
		if (elasticsearchTracker == null) {
			synchronized (ELASTICSEARCH_TRACKER_LOCK) {
				if (elasticsearchTracker == null) {
					// acquire the service bundle context
					BundleContext bundleContext = FrameworkUtil.getBundle(ElasticSearchForwardEverything.class).getBundleContext();
					// setup tracking and open
					elasticsearchTracker = new ServiceTracker<ElasticSearchService, ElasticSearchService>(
							bundleContext, ElasticSearchService.class, null);
					// Opening starts tracking; until then getService returns nothing.
					elasticsearchTracker.open();
				}
			}
		}
		logger.exiting(CLASS_NAME, "initializeElasticsearchTracker");
	}
	 
}
