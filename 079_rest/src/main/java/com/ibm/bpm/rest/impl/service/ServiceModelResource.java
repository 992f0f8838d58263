/*
 * Serves GET v1/serviceModel/{serviceId}. It resolves a service definition by name or by id,
 * builds a ServiceModel shaped by the optional parts query value, and returns it in a 200
 * ResponseData. Every exception is turned into an error response by RestHelper. This includes the
 * missing-parameter and not-found exceptions the method throws itself. Entry and exit are logged
 * around the whole call.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.jaxb.mapping.ServiceDataMappingUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.v1.data.ObjectFactory;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.service.ServiceModel;
import com.ibm.bpm.wle.api.MandatoryParameterMissingException;
import com.ibm.bpm.wle.api.ObjectDoesNotExistException;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.POType;

import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

@Path("v1/serviceModel")
public class ServiceModelResource {

	private static final Logger logger = Logger.getLogger(ServiceModelResource.class.getName());

	public ServiceModelResource() {
	}

	@GET
    @Path("{serviceId}")
    @Produces({ "application/json",
    			"application/xml",
    			"application/x-javascript" })
    public Response getServiceModel(@PathParam("serviceId") String serviceId, @QueryParam("parts") String parts,
			@Context HttpHeaders headers) {

		logger.entering(this.getClass().getName(), "getServiceModel",
				new Object[] { serviceId, parts });
		try {

			// Whitespace-only ids are rejected the same way as missing ones.
			if (serviceId == null || serviceId.trim().length() <= 0){
				throw new MandatoryParameterMissingException(
						new Object[] { "serviceId" });
			}

	        TWProcess service;

	        // An id containing "@" is treated as a name. Otherwise every occurrence of the
	        // TWProcess type prefix followed by a dot is removed, so "<prefix>.42" and plain "42"
	        // both look up id 42.
	        if (serviceId.contains("@")) {
	            service = InternalAPIManager.getAPI().findServiceByName(serviceId);
	        } else {
	            service = InternalAPIManager.getAPI().findServiceById(
	                    serviceId.replace(POType.TWProcess.getId() + ".", ""));
	        }

	        // Either lookup can yield null for an unknown service, which becomes
	        // ObjectDoesNotExistException naming the id as given.
	        if (service == null) {
	            throw new ObjectDoesNotExistException(new Object[] { serviceId });
	        }

			// A null parts value is passed on unchanged to the mapping.
			ServiceModel serviceModel = ServiceDataMappingUtils.createServiceModel(service, parts);

			ResponseData response = new ObjectFactory().createResponseData();
			response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
			response.setData(serviceModel);

			return Response.ok().entity(response).build();

		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			// Runs on both the success and the error path, so exit is always logged.
			logger.exiting(this.getClass().getName(), "getServiceModel");
		}
	}
}
