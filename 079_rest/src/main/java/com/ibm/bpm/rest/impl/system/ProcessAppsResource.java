/*
 * Serves GET v1/processApps. It loads every project through ProjectFactory and converts the list
 * with SystemDataMappingUtils.createProcessApps. The result is wrapped in a response carrying
 * status "200". Failures go to RestHelper.getExceptionResponse with Boolean.FALSE, the same error
 * path the other system resources use.
 */
package com.ibm.bpm.rest.impl.system;

import com.ibm.bpm.rest.jaxb.mapping.SystemDataMappingUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.system.ProcessApps;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/processApps")
public class ProcessAppsResource {

	private static final Logger log = Logger.getLogger(ProcessAppsResource.class.getName());
	
	@GET
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript"})
	public Response getProcessApps(@Context HttpHeaders headers)
			throws WebApplicationException {
		log.entering( ProcessAppsResource.class.getName(), "getProcessApps");
		// Kept outside the try so the exit log reports the mapped result, or null when loading or
		// mapping failed.
		ProcessApps pas = null;
		 
		try {
			List<Project> projects = ProjectFactory.getInstance().findAll();
			// The list is concatenated into the message before the logger checks the level, so its
			// toString runs even when FINEST is off.
			log.log(Level.FINEST, "projects = " + projects);
			pas = SystemDataMappingUtils.createProcessApps(projects);
			String status = String.valueOf(Response.Status.OK.getStatusCode());
			ResponseData response = Utils.createResponse(status, pas);
			return Response.ok(response).build();
		} catch (Exception e) {
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			log.exiting( ProcessAppsResource.class.getName(), "getProcessApps", pas);
		}
	}
	
}
