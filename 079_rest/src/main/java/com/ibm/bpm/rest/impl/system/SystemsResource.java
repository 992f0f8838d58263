/*
 * Serves GET v1/systems, describing this server as a single Systems entry inside a SystemMetadata.
 * The entry carries the system GUID, version and build id, the fixed type "SYSTEM_TYPE_WLE" and
 * api version "1.0". All its feature flags are false, its supports list comes from Constants, and
 * its hostname comes from the request. FederationUtils then chooses the entity returned, based on
 * the optional federationMode query flag and whether the caller accepts XML. Errors pass the same
 * flag to RestHelper.
 */
package com.ibm.bpm.rest.impl.system;

import com.ibm.bpm.rest.constants.Constants;
import com.ibm.bpm.rest.util.FederationUtils;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.v1.data.system.SystemMetadata;
import com.ibm.bpm.rest.v1.data.system.Systems;
import com.alvilin.client.delegate.CommonServicesDelegateFactory;
import com.alvilin.core.BuildIdentifier;

import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/systems")
public class SystemsResource {

	private static final Logger log = Logger.getLogger(SystemsResource.class
			.getName());

	@GET
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript"})
	public Response getSystemMetadata(@Context HttpServletRequest request,
			@QueryParam("federationMode") Boolean federationMode, @Context HttpHeaders headers)
			throws WebApplicationException {

		log.entering(this.getClass().getName(), "getSystemMetadata");

		try {
			SystemMetadata sm = new SystemMetadata();
			// The entry is added to this list rather than set on sm, so it reaches the output only
			// through the list that sm holds.
			List<Systems> sysList = sm.getSystems();

			Systems thisSystem = new Systems();
			thisSystem.setSystemID(CommonServicesDelegateFactory.getInstance()
					.newInstance().getSystemGuid().toString());
			thisSystem.setVersion(BuildIdentifier.getVersion());
			thisSystem.setBuildLevel(BuildIdentifier.getBuildId());
			thisSystem.setSystemType("SYSTEM_TYPE_WLE");
			thisSystem.setGroupWorkItemsEnabled(false);
			thisSystem.setSubstitutionEnabled(false); 
			thisSystem.setSubstitutionManagementRestrictedToAdministrators(false);
			thisSystem.setTaskHistoryEnabled(false);
			thisSystem.setWorkBasketsEnabled(false);
			thisSystem.setBusinessCategoriesEnabled(false);
			thisSystem.setApiVersion("1.0");

			// Each SYSTEM_SUPPORTS value is appended in array order; an empty array leaves
			// supports empty.
			for (int i = 0; i < Constants.SYSTEM_SUPPORTS.length; i++) {
				thisSystem.getSupports().add(Constants.SYSTEM_SUPPORTS[i]);
			}

			// getServerName reflects the host the client addressed, so the reported hostname can
			// differ between callers.
			thisSystem.setHostname(request.getServerName());
			sysList.add(thisSystem);
			
			Object entity = FederationUtils.getEntityForData(sm, federationMode,
					FederationUtils.isXML(headers));
			
			return Response.ok(entity).build();
		} catch (Exception e) {
			// federationMode is null when the query parameter is absent, and that null is passed
			// on unchanged.
			return RestHelper.getExceptionResponse(e, headers, federationMode);
		} finally {
			log.exiting(this.getClass().getName(), "getSystemMetadata");
		}

	}
}
