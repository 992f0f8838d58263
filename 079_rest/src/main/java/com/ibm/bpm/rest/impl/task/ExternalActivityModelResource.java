/*
 * Serves GET /v1/externalactivity/{id}/model: it builds the model data for the given id and the
 * optional parts string through TaskDataMappingUtils and returns it in a ResponseData whose status
 * is "200". Failures while building are turned into an error response by
 * RestHelper.getExceptionResponse with federation mode false.
 */
package com.ibm.bpm.rest.impl.task;

import com.ibm.bpm.rest.jaxb.mapping.TaskDataMappingUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.root.Data;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedOrEmptyException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

@Path("/v1/externalactivity") 
public class ExternalActivityModelResource {
	private static final Logger log = Logger.getLogger(TaskResource.class.getName()); 

	@GET
	@Path("{id}/model") 
	@Produces({"application/json", "application/xml", "application/x-javascript"})
	public Response getModelData(@PathParam("id") String id, @QueryParam("parts") String parts, @QueryParam("federationMode") Boolean federationMode, @Context HttpHeaders headers) throws Exception {
		
		log.entering(getClass().getName(), "getModelData");
		// The id check sits outside the try, so a blank id such as "  " throws
		// QueryParameterNotSpecifiedOrEmptyException out of the method instead of going through
		// getExceptionResponse.
		if ((id == null) || (id.trim().length() <= 0)) {
			throw new QueryParameterNotSpecifiedOrEmptyException(new Object[]{"id"});
		}
		try {
			
			if (log.isLoggable(Level.FINE)) {
				log.fine("parts = " + parts);
			}
			
			Data model = TaskDataMappingUtils.createExternalActivityModel(id, parts);
			
		    // The status is carried as the string form of the OK code, "200".
		    String status = String.valueOf(Response.Status.OK.getStatusCode());
		    ResponseData response = Utils.createResponse(status, model);
			return Response.ok(response).build();
		} catch (Exception e) {
			// Every exception from building the model is converted into a response here, so none
			// of them leaves this method.
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			log.exiting(getClass().getName(), "getModelData");
		}
	}
	
}
