/*
 * Serves a JSON description of an API and localizes it for the caller. A subclass names a
 * classpath JSON resource and a message bundle. getApiDetails reads the resource as UTF-8 and
 * parses it. It then replaces each name and description value with the bundle text for the
 * caller's locale, recursing through nested arrays, and returns the serialized result.
 */
package com.ibm.bpm.rest.impl.api;

import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public abstract class ApiDetailsResource
{
	private static final Logger log = Logger.getLogger(ApiDetailsResource.class.getName());

	
	/**
	 * Base name of the ResourceBundle whose keys are the name and description values stored in the
	 * JSON resource.
	 */
	public abstract String getMessageBundleName();
	/**
	 * Resolved with getClass().getResourceAsStream, so a relative name is looked up in the package
	 * of the concrete subclass.
	 */
	public abstract String getJSONResourceName();

	

	@GET
	@Produces({ MediaType.APPLICATION_JSON, "application/x-javascript" })
	public Response getApiDetails(@Context HttpServletRequest request, @QueryParam("federationMode") Boolean federationMode, @Context HttpHeaders headers) throws WebApplicationException
	{
		log.entering(getClass().getName(), "getApiDetails");

		try
		{
			// If the resource is missing, the stream is null and read returns an empty string
			// instead of failing.
			InputStream is = getClass().getResourceAsStream(getJSONResourceName());
			String apiDetails = read(is);
			JSONObject apiObj = JSONObject.parse(apiDetails);

			ResourceBundle messages = retrieveResourceBundle(headers, getMessageBundleName());
			localize(apiObj, messages);

			// The content type is always set to JSON, even when the caller accepted
			// application/x-javascript.
			return Response.ok(apiObj.serialize()).type(MediaType.APPLICATION_JSON).build();
		}
		catch (IOException exp)
		{
			// Only IOException is mapped here; other exceptions, such as a missing bundle key
			// during localize, propagate out of the method.
			return RestHelper.getExceptionResponse(exp, headers, false);
		}
	}

	protected ResourceBundle retrieveResourceBundle(HttpHeaders headers, String baseName)
	{
		log.entering(getClass().getName(), "retrieveResourceBundle");

		ResourceBundle bundle = null;
		// ResourceBundle.getBundle applies the standard locale fallback and throws
		// MissingResourceException if no bundle exists for the base name.
		Locale locale = Utils.getCurrentUserLocale(headers);
			
		log.fine("Trying to load resource bundle '" + baseName + "' for locale: " + locale.getLanguage());
		bundle = ResourceBundle.getBundle(baseName, locale);

		log.exiting(getClass().getName(), "retrieveResourceBundle");

		return bundle;
	}

	/**
	 * Decodes the stream as UTF-8 in chunks of up to 1024 chars. The stream is closed in finally
	 * even if reading fails, and a null stream yields an empty string.
	 */
	protected String read(InputStream is) throws IOException
	{
		if (is != null)
		{
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try
			{
				Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1)
				{
					writer.write(buffer, 0, n);
				}
			}
			finally
			{
				is.close();
			}
			return writer.toString();
		}
		else
		{
			return "";
		}
	}

	/**
	 * Treats the current values of "name" and "description" as bundle keys and replaces them with
	 * the bundle text. It then recurses into every element of the "categories", "calls", "options"
	 * and "groups" arrays. Example: {"name":"k1","calls":[{"description":"k2"}]} ends up with both
	 * k1 and k2 replaced by their messages. Each array element must be a JSON object.
	 */
	protected void localize(JSONObject jsonObj, ResourceBundle messages)
	{
		if (jsonObj.containsKey("name"))
		{
			String nameKey = (String) jsonObj.get("name");
			// getString throws MissingResourceException when the key is absent from the bundle and
			// its parents.
			String name = messages.getString(nameKey);
			jsonObj.put("name", name);
		}

		if (jsonObj.containsKey("description"))
		{
			String descriptionKey = (String) jsonObj.get("description");
			String description = messages.getString(descriptionKey);
			jsonObj.put("description", description);
		}

		if (jsonObj.containsKey("categories"))
		{
			JSONArray categories = (JSONArray) jsonObj.get("categories");
			for (int i=0; i<categories.size(); i++)
			{
				localize((JSONObject) categories.get(i), messages);
			}
		}

		if (jsonObj.containsKey("calls"))
		{
			JSONArray calls = (JSONArray) jsonObj.get("calls");
			for (int i=0; i<calls.size(); i++)
			{
				localize((JSONObject) calls.get(i), messages);
			}
		}

		if (jsonObj.containsKey("options"))
		{
			JSONArray options = (JSONArray) jsonObj.get("options");
			for (int i=0; i<options.size(); i++)
			{
				localize((JSONObject) options.get(i), messages);
			}
		}

		if (jsonObj.containsKey("groups"))
		{
			JSONArray groups = (JSONArray) jsonObj.get("groups");
			for (int i=0; i<groups.size(); i++)
			{
				localize((JSONObject) groups.get(i), messages);
			}
		}
	}
}
