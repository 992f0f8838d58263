/*
 * Serves GET v1/processModel/{bpdId} and returns the process model that
 * BPDMappingUtils.getBpdModel builds from bpdId, processAppId, snapshotId and parts, none of which
 * is validated beyond bpdId being present. The model is wrapped in a ResponseData whose status is
 * the string "200", and any exception becomes an error response through RestHelper.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.BPDModel;
import com.ibm.bpm.wle.api.PathParameterNotSpecifiedException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/processModel")
public class BusinessProcessModelResource {

	private static final Logger logger = 
		Logger.getLogger(BusinessProcessModelResource.class.getName());

	@GET
	@Path("{bpdId}")
	@Produces( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML,
			"application/x-javascript" })
	public Response getProcessModel(
			@PathParam("bpdId") String bpdId,
			@QueryParam("snapshotId") String snapshotId,
			@QueryParam("processAppId") String processAppId,
			@QueryParam("parts") String parts, @Context HttpHeaders headers) {
		logger.entering("BusinessProcessModelResource", "getProcessModel");
		logger.log(Level.FINE, "bpd ID = " + bpdId);
		logger.log(Level.FINE, "snapshot ID = " + snapshotId);
		logger.log(Level.FINE, "processApp ID = " + processAppId);
		logger.log(Level.FINE, "parts = " + parts);
		Response response;
		try {
			// Only bpdId is required; snapshotId, processAppId and parts may be null and are
			// passed on as they are.
			if (bpdId == null || bpdId.isEmpty()) {
				throw new PathParameterNotSpecifiedException(new Object[] { "bpdId" });
			}

			// The last two arguments are always null from this endpoint.
			BPDModel bpdModel = BPDMappingUtils
					.getBpdModel(bpdId, processAppId,
							snapshotId, parts, null, null);
			ResponseData responseData = new ResponseData();
			responseData.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
			responseData.setData(bpdModel);
			response = Response.ok().entity(responseData).build();

		} catch (Exception e) {
			// This endpoint has no federationMode parameter, so Boolean.FALSE is passed in its
			// place.
			response = RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			logger.exiting(this.getClass().getName(), "getProcessModel");
		}
		return response;
	}
}
