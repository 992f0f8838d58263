/*
 * Handles GET v1/groups. A non-empty filter query parameter restricts the result to groups
 * matching a FindByGroupNameFilter; a null or empty filter returns every group. Either collection
 * is mapped into a GroupList, with members only when parts requests "members", and wrapped in
 * ResponseData with status "200". Any exception, including one from parsing parts, becomes an
 * error response through RestHelper.getExceptionResponse.
 */
package com.ibm.bpm.rest.impl.org;

import com.ibm.bpm.rest.jaxb.mapping.OrgDataMappingUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.usergroup.GroupList;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.psapi.data.UserGroup;
import com.alvilin.server.ejb.persistence.FindByGroupNameFilter;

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

@Path("v1/groups")
public class GroupsResource
{
	private static final Logger log = Logger.getLogger(GroupsResource.class.getName(), "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages");

	@GET
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response getGroups(@QueryParam ("filter") String filter, @QueryParam ("parts") String parts, @Context HttpHeaders headers) throws WebApplicationException
	{
		log.entering(getClass().getName(), "getGroups");

		try
		{
			PartsHelper requestedParts = new PartsHelper(parts, true);

			Collection<UserGroup> rawGroups = null;

			// see if a filter was specified
			if ((filter != null) && (!filter.isEmpty()))
			{
				log.finest("Retrieving groups matching filter: " + filter);
				// TODO: It would be nice to have a more generic mechanism for specifying search filters
				//       (inspired by SCIM search filters maybe?)
				FindByGroupNameFilter groupFilter = new FindByGroupNameFilter(filter);
				rawGroups = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getUserGroupsByFilter(groupFilter);
			}
			else
			{
				log.finest("Retrieving all groups.");
				rawGroups = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getUserGroups();
			}

			// The mapping step is shared by both branches; only the source of rawGroups differs.
			GroupList groupList = OrgDataMappingUtils.mapGroupList(rawGroups, requestedParts.isPartRequested("members"));

			// Status string is "200".
			String status = String.valueOf(Response.Status.OK.getStatusCode());
			ResponseData response = Utils.createResponse(status, groupList);

			return Response.ok(response).build();
		}
		catch (Exception exp)
		{
			return RestHelper.getExceptionResponse(exp, headers, false);
		}
		finally
		{
			log.exiting(getClass().getName(), "getGroups");
		}
	}
}
