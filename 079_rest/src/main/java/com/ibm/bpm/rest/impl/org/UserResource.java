/*
 * Exposes a user resource at v1/user/{userNameOrID}. GET returns the user, and PUT or POST change
 * a single preference when action is "setPreference". Both paths resolve the identifier the same
 * way: "current" means the logged-in user, a value that parses as BigDecimal is a user ID, and
 * anything else is a user name. Unknown users, bad actions and other exceptions are returned as
 * error responses from RestHelper.getExceptionResponse.
 */
package com.ibm.bpm.rest.impl.org;

import com.ibm.bpm.rest.jaxb.mapping.OrgDataMappingUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.wle.api.ActionNotSpecifiedException;
import com.ibm.bpm.wle.api.InvalidActionSpecifiedException;
import com.ibm.bpm.wle.api.NoSuchUserException;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.LegacyIDHelper;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.ProcessUserPreferences;
import com.alvilin.psapi.data.User;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v1/user")
public class UserResource
{
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

	private static final Logger log = Logger.getLogger(UserResource.class.getName(), "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages");

	@GET
	@Path("{userNameOrID}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML, "application/x-javascript" })
	public Response getUser(@PathParam ("userNameOrID") String userNameOrID, @QueryParam ("parts") String parts,
			@QueryParam ("includeMembershipsAsIDs") boolean membershipsAsIDs, @Context HttpHeaders headers) throws WebApplicationException
	{
		log.entering(getClass().getName(), "getUser");

		try
		{
			log.finest("userNameOrID: " + userNameOrID);
			PartsHelper requestedParts = new PartsHelper(parts, true);

			com.ibm.bpm.rest.v1.data.usergroup.User user = null;
			User rawUser = null;

			try
			{
				// "current" is checked before any numeric parse, so a user actually named
				// "current" cannot be fetched by name here.
				if (userNameOrID.equals("current"))
				{
					log.finest("Retrieving current logged-in user.");
					rawUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser();
				}
				else
				{
					// assume it's a userID first
					BigDecimal userID = new BigDecimal(userNameOrID);
					log.finest("Retrieving user by userID: " + userID);
					rawUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserById(userID);
				}
			}
			catch (NumberFormatException exp)
			{
				log.finest("Retrieving user by userName: " + userNameOrID);
				rawUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserByName(userNameOrID);
			}

			if (rawUser == null)
			{
				throw new NoSuchUserException(new Object [] {userNameOrID});
			}
			else
			{
				// includeMembershipsAsIDs is a primitive boolean, so it is false when the query
				// parameter is absent.
				user = OrgDataMappingUtils.mapUser(rawUser, requestedParts.isPartRequested("memberships"), membershipsAsIDs);

				String status = String.valueOf(Response.Status.OK.getStatusCode());
				ResponseData response = Utils.createResponse(status, user);

				return Response.ok(response).build();
			}
		}
		catch (Exception exp)
		{
			return RestHelper.getExceptionResponse(exp, headers, false);
		}
		finally
		{
			log.exiting(getClass().getName(), "getUser");
		}
	}

	@PUT
	@Path("{userNameOrID}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response updatePreference(@PathParam("userNameOrID") String userNameOrID, @QueryParam("action") String action, @QueryParam("key") String key, @QueryParam("value") String value, @Context HttpHeaders headers)
	{
		log.entering(getClass().getName(), "updatePreference");

		User rawUser = null;

		try
		{

			log.finest("userNameOrID: " + userNameOrID);

			// an action is required
			if ((action == null) || (action.isEmpty()))
			{
				throw new ActionNotSpecifiedException(null);
			}

			// The action is trimmed, so " setPreference " is also accepted.
			if ((action != null) && (action.trim().equals("setPreference")))
			{
				try
				{
					if (userNameOrID.equals("current"))
					{
						log.finest("Retrieving current logged-in user.");
						rawUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser();
					}
					else
					{
						// assume it's a userID first
						BigDecimal userID = new BigDecimal(userNameOrID);
						log.finest("Retrieving user by userID: " + userID);
						rawUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserById(userID);
					}
				}
				catch (NumberFormatException exp)
				{
					log.finest("Retrieving user by userName: " + userNameOrID);
					rawUser = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().findUserByName(userNameOrID);
				}

				if (rawUser == null)
				{
					throw new NoSuchUserException(new Object [] {userNameOrID});
				}
				else
				{
					Map<String, String> attrData = new HashMap<String, String>();
					attrData.put(key, value);

					// Converts the numeric user ID into the typed ID that the security delegate
					// expects for reading and saving preferences.
					ID<POType.User> id = LegacyIDHelper.fromLong(POType.User, rawUser.getUserID());
					ProcessUserPreferences userPreferences = SecurityDelegateFactory.getInstance().newInstance().getProcessUserPreferences(id);

					// The key is matched by substring after trimming and lower-casing, so one key
					// can trigger several branches. For example, "emailNotification" becomes
					// "emailnotification", which sets both the task notification flag and the task
					// email. A key that matches nothing still saves the unchanged preferences and
					// returns 200. A null key throws at trim, and the catch turns that into an
					// error response.
					String inputKey = key.trim().toLowerCase();
					// write prefs
					// The value parameter is one of three kinds:
					// 1) String like email
					// 2) Boolean like notifications, assignAndRun, fallback
					// 3) Locale
					if (inputKey.contains("notification"))
						userPreferences.setTaskNotification(Boolean.parseBoolean(value));
					if (inputKey.contains("email"))
						userPreferences.setTaskEmail(value);
					if (inputKey.contains("assignandrun"))
						userPreferences.setAlertOnAssignAndRun(Boolean.parseBoolean(value));
					if (inputKey.contains("locale"))
					{
						userPreferences.getLocalePreferences().setLocale(value);
					}
					if (inputKey.contains("fallback"))
					{
						userPreferences.getLocalePreferences().setFallback(Boolean.parseBoolean(value));
					}
					// Save the values back to the backend
					SecurityDelegateFactory.getInstance().newInstance().setProcessUserPreferences(id,userPreferences);

					com.ibm.bpm.rest.v1.data.usergroup.User user = OrgDataMappingUtils.mapUser(rawUser, true);

					// Status string is "200".
					String status = String.valueOf(Response.Status.OK.getStatusCode());
					ResponseData response = Utils.createResponse(status, user);

					return Response.ok(response).build();
				}
			}
			else
			{
				throw new InvalidActionSpecifiedException(new Object[] {action});
			}
		}
		catch (Exception exp)
		{
			return RestHelper.getExceptionResponse(exp, headers, false);
		}
	}

	@POST
	@Path("{userNameOrID}")
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response updatePreferenceAsHttpPost(@PathParam("userNameOrID") String userNameOrID, @QueryParam("action") String action, @QueryParam("key") String key, @QueryParam("value") String value, @Context HttpHeaders headers)
	{
		try
		{
			log.entering(getClass().getName(), "updatePreferenceAsHttpPost");
			// Runs the same logic and returns the same response as the PUT handler.
			return updatePreference(userNameOrID, action, key, value, headers);
		}
		finally
		{
			log.exiting(getClass().getName(), "updatePreferenceAsHttpPost");
		}
	}
}
