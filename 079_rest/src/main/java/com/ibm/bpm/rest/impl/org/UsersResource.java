package com.ibm.bpm.rest.impl.org;

import com.ibm.bpm.rest.jaxb.mapping.OrgDataMappingUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.usergroup.UserList;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.psapi.data.User;

import java.util.Collection;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Provides a resource representing BPM users.
 */
@Path("v1/users")
public class UsersResource {

	/**
	 * Log messages come from a named resource bundle, so any message keys passed to this logger
	 * must exist in that bundle.
	 */
	private static final Logger log = Logger.getLogger(UsersResource.class.getName(),
			"com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages");

	/**
	 * Returns a list of all BPM users that 
	 * meet the filter criteria defined by the {@code filter} query parameter.
	 * 
	 * @param filter - filter criteria string.
	 * @param parts - <b>optional</b> parameter which defines which top-level elements
	 * to include in the response item.
	 * If no parts parameter is specified, or no value is assigned, the parts query 
	 * parameter defaults to:
	 * <ul>
     *   <li>parts=all</li>
     * </ul>
     * Supported part parameter values include:
     * <ul>
     *   <li>memberships - return values include any parent groups for each user.</li>
     * </ul>
	 * 
	 * @return response object - if error then the return object includes a
	 * summary message outlining the error encountered.
	 */
	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript"})
	public Response getUsers(@QueryParam("filter") String filter, @QueryParam("parts") String parts, @Context HttpHeaders headers) 
					throws WebApplicationException {
		String signature = "getUsers";
		log.entering(getClass().getName(), signature);

		try {
			// Passing true makes an absent or empty parts parameter behave as parts=all, which
			// matches the documented default.
			boolean defaultToAll = true;
			PartsHelper requestedParts = new PartsHelper(parts, defaultToAll);

			// retrieve users according to filter
			Collection<User> rawUserList;
			// A null or empty filter means no filtering: every user is returned, not an empty
			// list.
			if (filter == null || filter.isEmpty()) {
				log.finest("Retrieving all users.");
				rawUserList = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getUsers();
			} else {
				log.finest("Retrieving users matching filter: " + filter);
				rawUserList = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getUsersByFilter(filter);
			}
			// convert to external structure for user response.
			UserList userList = OrgDataMappingUtils.mapUserList(rawUserList, requestedParts.isPartRequested("memberships"));
			
			String status = String.valueOf(Response.Status.OK.getStatusCode());
			ResponseData response = Utils.createResponse(status, userList);

			return Response.ok(response).build();
		} catch (Exception e) {
			// Any failure, including in filter lookup or mapping, becomes an error response built
			// from the request headers instead of propagating.
			return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
		} finally {
			log.exiting(getClass().getName(), signature);
		}
	}

}
