/*
 * Handles GET v1/group/{groupNameOrID}. The path segment is looked up as a numeric group ID if it
 * parses as a BigDecimal, and as a group name otherwise. A found group is mapped, with members
 * only when parts requests "members", and wrapped in ResponseData with status "200". A missing
 * group and every other exception are turned into an error response by
 * RestHelper.getExceptionResponse.
 */
package com.ibm.bpm.rest.impl.org;

import com.ibm.bpm.rest.jaxb.mapping.OrgDataMappingUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.usergroup.Group;
import com.ibm.bpm.wle.api.NoSuchGroupException;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.psapi.data.UserGroup;

import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/group")
public class GroupResource
{
	private static final Logger log = Logger.getLogger(GroupResource.class.getName(), "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages");

	@GET
	@Path("{groupNameOrID}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response getGroup(@PathParam ("groupNameOrID") String groupNameOrID, @QueryParam ("parts") String parts, @Context HttpHeaders headers) throws WebApplicationException
	{
		log.entering(getClass().getName(), "getGroup");

		try
		{
			log.finest("groupNameOrID: " + groupNameOrID);
			PartsHelper requestedParts = new PartsHelper(parts, true);

			Group group = null;
			UserGroup rawGroup = null;

			try
			{
				// assume it's a groupID first
				BigDecimal groupID = new BigDecimal(groupNameOrID);
				log.finest("Retrieving group by groupID: " +  groupID);
				rawGroup = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserGroupById(groupID);
			}
			catch (NumberFormatException exp)
			{
				log.finest("Retrieving group by groupName: " + groupNameOrID);
				rawGroup = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserGroupByName(groupNameOrID);
			}

			if (rawGroup == null)
			{
				// Thrown inside the outer try, so the catch below converts it into an error
				// response.
				throw new NoSuchGroupException(new Object [] {groupNameOrID});
			}
			else
			{
				group = OrgDataMappingUtils.mapGroup(rawGroup, requestedParts.isPartRequested("members"));

				// Status string is "200".
				String status = String.valueOf(Response.Status.OK.getStatusCode());
				ResponseData response = Utils.createResponse(status, group);

				return Response.ok(response).build();
			}
		}
		catch (Exception exp)
		{
			return RestHelper.getExceptionResponse(exp, headers, false);
		}
		finally
		{
			// Logs exit on the success path and on the error path alike.
			log.exiting(getClass().getName(), "getGroup");
		}
	}
}
