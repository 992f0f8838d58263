/*
 * Serves GET v1/exposed and GET v1/exposed/{type}, returning the enabled favorites as exposed
 * items. Both endpoints call retrieveExposedItems: the typed one passes its path segment and the
 * untyped one passes null. That method wraps the keyword in an ExposedItemFilter and lets the
 * runtime services delegate apply it to the active favorites. It then maps each match to
 * ExposedItemData. On success the result is wrapped in a response whose status is the string
 * "200". Any exception is handed to RestHelper.getExceptionResponse with Boolean.FALSE in place of
 * a federation flag.
 */
package com.ibm.bpm.rest.impl.system;

import com.ibm.bpm.rest.jaxb.mapping.SystemDataMappingUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.system.ExposedItemData;
import com.ibm.bpm.rest.v1.data.system.ExposedItems;
import com.ibm.bpm.rest.v1.data.system.ObjectFactory;
import com.lombardi.langutil.templates.UnaryPredicate;
import com.alvilin.client.delegate.RuntimeServicesDelegate;
import com.alvilin.client.delegate.RuntimeServicesDelegateFactory;
import com.alvilin.client.persistence.Favorite;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/exposed")
public class ExposedResource {

	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2011.\n\n";

	private static final Logger log = Logger.getLogger(ExposedResource.class.getName());

	public ExposedResource() {
	}

	@GET
	@Path("{type}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript"})
	public Response getExposedItems (@PathParam("type") String typeFilter,
			@Context HttpHeaders headers)
			throws WebApplicationException {
		log.entering( ExposedResource.class.getName(), "getExposedItems", typeFilter);
		
		// Declared outside the try so the finally block can log it; it is still null there if
		// retrieval threw.
		ExposedItems eis = null;
		try {
			eis = retrieveExposedItems(typeFilter);
			// Status is the text form of the HTTP code, "200", not the enum name.
			String status = String.valueOf(Response.Status.OK.getStatusCode());
			ResponseData response = Utils.createResponse(status, eis);
			return Response.ok(response).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			log.exiting( ExposedResource.class.getName(), "getExposedItems", eis);
		}
		
	}
	
	@GET
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript"})
	public Response getExposedItemsForAllTypes (@Context HttpHeaders headers)
			throws WebApplicationException {
		log.entering( ExposedResource.class.getName(), "getExposedItemsForAllTypes" );
		
		ExposedItems eis = null;
		try {
			// A null keyword makes the filter check only the enabled flag, so favorites of every
			// type are returned.
			eis = retrieveExposedItems(null);
			String status = String.valueOf(Response.Status.OK.getStatusCode());
			ResponseData response = Utils.createResponse(status, eis);
			return Response.ok(response).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			log.exiting( ExposedResource.class.getName(), "getExposedItemsForAllTypes", eis);
		}
		
	}

	private ExposedItems retrieveExposedItems(String typeFilter) throws Exception {

		log.entering( ExposedResource.class.getName(), "retrieveExposedItems", typeFilter);
		
		// create the filter first to use to find the favorites
		UnaryPredicate<Favorite> filter = new ExposedItemFilter(typeFilter);
		// get the favorites
		RuntimeServicesDelegate rsd = RuntimeServicesDelegateFactory.getInstance()
				.newInstance();
		// Filtering happens inside the delegate, which is given the predicate instead of returning
		// every favorite.
		List<Favorite> list = rsd.getActiveFavoritesWithFilter(filter);
		// map the favorites to exposed items
		ObjectFactory objFactory = new ObjectFactory();
		ExposedItems eis = objFactory.createExposedItems();
		for (Favorite f : list) {
			log.log(Level.FINEST, "favorite = " + f);	
			ExposedItemData eisd = SystemDataMappingUtils.createExposedItemData(f);
			// Favorites for which the mapper returns null are dropped, so the result can hold
			// fewer items than the list; for example, 3 favorites with one unmapped give 2 items.
			if ( eisd != null) {
				eis.getExposedItemsList().add(eisd);
			}
		}
		
		log.exiting( ExposedResource.class.getName(), "retrieveExposedItems", eis.toString());
		
		return eis;
	}

}
