package com.ibm.bpm.icn.rest.client;

import com.ibm.bpm.icn.utils.OpenIdCredentialInfo;
import com.ibm.bpm.icn.utils.Utils;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.jaxrs.action.ActionForm;
import com.ibm.ecm.jaxrs.upload.FormFile;
import com.ibm.ecm.serviceability.AdminLogger;
import com.ibm.ecm.struts.actions.FileUploadActionForm;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Client for the REST calls made by the plugin.
 */
public class RestClient {
	/**
	 * Empty, so a client built without a repository ID has an empty base URL, and every endpoint
	 * URL starts with just its path and query.
	 */
	final static public String SOLUTION_SERVER_URL = "";
	final static public String MEDIA_TYPE_JSON = "application/json";
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	private String baseUrl = SOLUTION_SERVER_URL;
	private OpenIdCredentialInfo credentialInfo;

	private PluginServiceCallbacks callbacks = null;
	private int responseCode;


	/**
	 * Constructor, sets the callbacks and gets the OpenId credential info
	 * @param callbacks The The plugin service callbacks
	 */
	public RestClient(PluginServiceCallbacks callbacks, String repsitoryId) {
		String methodName = "constructor";
		// The credential info is read once, when the client is created; its access token is used
		// on every call after that.
		credentialInfo = Utils.getOpenIdCredentialInfo();
		this.callbacks = callbacks;
		if (repsitoryId != null && repsitoryId.length() > 0) {
			// The configured origin must contain "/applications", because the delete, disable,
			// admin and import URLs are made by replacing that segment.
			baseUrl = Utils.getPluginConfigValue(callbacks, "BPMWorkDashboardOrigin", repsitoryId);
		}
	}

	/**
	 * Getter for the base URL
	 * @return baseUrl
	 */
	public String getbaseURL() {
		return baseUrl;
	}
	
	/**
	 * Setter for the base URL
	 * @param baseUrl The base URL
	 */
	public void setBaseURL(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Getter for the Open ID's creditials information 
	 * @return credentialInfo
	 */
	public OpenIdCredentialInfo getCredentialInfo() {
		return credentialInfo;
	}
	
	/**
	 * Setter for the Open ID's creditials information 
	 * @param credentialInfo The creditial info to set
	 */
	public void setCredentialInfo(OpenIdCredentialInfo credentialInfo) {
		this.credentialInfo = credentialInfo;
	}

	/**
	 * Calls the application REST end point to delete an app.
	 * @param request The http servlet request
	 * @param applicationName The name of the application to delete
	 * @param action Determines if its a delete or override
	 * @return result The JSON object containing the result of the REST call
	 */
	@SuppressWarnings("unchecked")
	public JSONObject deleteApplication(HttpServletRequest request, String applicationName, String action) throws Exception {
		
		String JSONSting = null;
		// Throws NullPointerException on a null action; any value other than "deleteOverride"
		// sends no body.
		if (action.equals("deleteOverride"))
			JSONSting = "{\"force\":true}";
		
		// String.replace changes every "/applications", not just the first one.
		String deleteBaseUrl = baseUrl.replace("/applications", "/application");
		// URLEncoder encodes spaces as "+"; changing them to "%20" fits a path segment, e.g. "My
		// App" becomes "My%20App".
		applicationName = URLEncoder.encode(applicationName,"UTF-8").replaceAll("\\+", "%20");
		// The access token is sent only in the Authorization header.
		String endPointURL = deleteBaseUrl + "/" + applicationName + "?locale=" + callbacks.getLocale();
		Object result = invokeServiceEndPoint("DELETE", endPointURL, null, JSONSting);
		if (result == null)
			result = emptySuccess();
		if (result != null && result instanceof JSONObject) {
			return (JSONObject) result;
		} else {
			ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages",
					request == null ? Locale.getDefault() : request.getLocale());
			String message = resource.getString("plugin.error.get.applications");
			JSONObject resultJson = new JSONObject();
			resultJson.put("error", message);
			return resultJson;
		}
	}
	
	/**
	 * Calls the application REST end point to disable an app.
	 * @param request The http servlet request
	 * @param applicationName The name of the application to disable
	 * @param action Determines if its a disable or enable
	 * @return result The JSON object containing the result of the REST call
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public JSONObject disableApplication(HttpServletRequest request, String applicationName, String action) throws Exception {
		
		String deleteBaseUrl = baseUrl.replace("/applications", "/application");
		applicationName = URLEncoder.encode(applicationName,"UTF-8").replaceAll("\\+", "%20");
		String endPointURL = deleteBaseUrl + "/" + applicationName + "/metadata?locale=" + callbacks.getLocale();
		String JSONSting = "{\"display\":false}";
		// Any action other than "enable" disables the app.
		if (action.equals("enable"))
			JSONSting = "{\"display\":true}";
		
		Object result = invokeServiceEndPoint("PUT", endPointURL, null, JSONSting);
		if (result == null)
			result = emptySuccess();
		if (result != null && result instanceof JSONObject) {
			return (JSONObject) result;
		} else {
			ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages",
					request == null ? Locale.getDefault() : request.getLocale());
			String message = resource.getString("plugin.error.get.applications");
			JSONObject resultJson = new JSONObject();
			resultJson.put("error", message);
			return resultJson;
		}
	
	}
	
	/**
	 * The result of a call that succeeded with an empty reply (such as 204 No Content): its status
	 * code, as a reply with a body carries it; null when the call did not succeed.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject emptySuccess() {
		if (responseCode < 200 || responseCode >= 300)
			return null;
		JSONObject reply = new JSONObject();
		reply.put("code", responseCode);
		return reply;
	}

	/**
	 * Calls the REST end point to update the list of users (The users can admin apps)
	 * @param request The http servlet request
	 * @param JSONString The string containing the list of users
	 * @return result An object if there is an error, null if successful
	 * @throws Exception
	 */
	public JSONObject sendAdminIds(HttpServletRequest request, String JSONString) throws Exception
	{
		String methodName="sendAdminIds";
		
		// No locale or access_token parameter is added here; only the Bearer header authenticates.
		String endPointURL=baseUrl.replace("/applications", "/admins");
		Object result=invokeServiceEndPoint("PUT", endPointURL, null, JSONString);
		// Any non-empty JSON reply is treated as failure; null means the reply body was empty.
		if( result != null && result instanceof JSONObject)
		{
			ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages",
					request == null ? Locale.getDefault() : request.getLocale());
			String message = resource.getString("plugin.error.get.applications");
			JSONObject resultJson = new JSONObject();
			resultJson.put("error", message);
			AdminLogger.logError(Utils.class, methodName, message + " " + result.toString());
			return resultJson;
			
		}
		return null;
		
	}
	
	/**
	 * Calls the IBM Workflow's application end point.
	 * @param request The http servlet request
	 * @return result A JSON array with the apps.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public JSONArray getFeatures(HttpServletRequest request) throws Exception {
		String endPointURL = baseUrl + "?locale=" + callbacks.getLocale();
		Object result = invokeServiceEndPoint("GET", endPointURL, null, null);
		// An empty body gives null and raises the error; a JSON object body would fail the
		// JSONArray cast with ClassCastException.
		if (result != null && result instanceof Object) {
			return (JSONArray) result;
		} else {
			ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages",
					request == null ? Locale.getDefault() : request.getLocale());
			String message = resource.getString("plugin.error.get.applications");
			throw new RuntimeException(message);
		}
	}
	
	/**
	 * Calls the import end point with the .zip file 
	 * @param request The http servlet request
	 * @return result A JSON Object with the reaponse which can contain a boolean whether theres an error or not and a message
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public JSONObject loadApps(HttpServletRequest request) throws Exception {
		@SuppressWarnings("rawtypes")
		FileUploadActionForm form = (FileUploadActionForm) request.getAttribute(FileUploadActionForm.class.getName());
		FormFile file = getFormFile(form);
		String loadBaseUrl = baseUrl.replace("/applications", "/import/solution");
		String endPointURL = loadBaseUrl + "?locale=" + callbacks.getLocale();
		Object result = invokeServiceEndPoint("POST", endPointURL, file, null);
		// Any non-null result passes this test.
		if (result != null && result instanceof Object) {
			return (JSONObject) result;
		} else {
			ResourceBundle resource = ResourceBundle.getBundle("com.ibm.bpm.icn.nls.ICNPluginMessages",
					request == null ? Locale.getDefault() : request.getLocale());
			String message = resource.getString("plugin.error.get.applications");
			
			
			throw new RuntimeException(message);
			
			
			
			
		}
		
		
	}
	
	/**
	 * Takes in a connection and the string containing JSON data and then send that data.
	 * @param conn The HTTP URL Connection
	 * @param data The String data to send
	 * @throws IOException
	 */
	protected void sendData(HttpURLConnection conn, String data) throws IOException {
		
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json");
		DataOutputStream wr = null;

		try {

			wr = new DataOutputStream(conn.getOutputStream());
			
			// The JSON text is sent encoded as UTF-8.
			wr.write(data.getBytes("UTF-8"));

			wr.flush();
			wr.close();

		} catch (IOException exception) {

			throw exception;
		}

	}
	
	/**
	 * Returns the form file if the file upload form is not null
	 * @param form The file upload ActionForm 
	 * @return formFile FormFile to check, null if the object was null
	 */
	private static FormFile getFormFile(ActionForm form) {
		FormFile formFile = null;
		if (form != null) {
			formFile = ((FileUploadActionForm) form).getUploadFile();
			// With no file on the form, the first non-null file among the multipart elements is
			// used, in the map's iteration order.
			if (formFile == null && form.getMultipartRequestHandler() != null) {
				Map fileElements = form.getMultipartRequestHandler().getFileElements();
				Iterator it = fileElements.values().iterator();
				while (it.hasNext()) {
					formFile = (FormFile) it.next();
					if (formFile != null) {
						break;
					}
				}
			}
		}
		return formFile;
	}
	

	/**
	 * Adds a CSRF token to the REST request, both as cookie and as header
	 * @param urlConnection The HTTP URL connection.
	 */
	public void addCSRFToken(HttpURLConnection urlConnection) {
		String methodName = "addCSRFToken";
		// Gives a whole number below 1e9 written as a double, e.g. "1.23456789E8"; the cookie and
		// the header must carry the same value.
		String csrfToken = Double.toString(Math.floor(SECURE_RANDOM.nextDouble() * Math
				.floor(1e9)));
		urlConnection.setRequestProperty("Cookie", "CSRF-TOKEN=" + csrfToken);
		urlConnection.setRequestProperty("X-CSRF-Token", csrfToken);
		AdminLogger.logDebug(this, methodName, "CSRF Token added to request");
	}
	
	/**
	 * Writes the file as a multipart/form-data body with the part name "zipfile".
	 * @param conn The HTTP URL connection
	 * @param file The file to send
	 * @throws Exception
	 */
	public void mulitpart(HttpURLConnection conn, FormFile file) throws Exception {
		int bytesRead;
		int bytesAvailable;
		int bufferSize;
		byte[] buffer;
		int maxBufferSize = 1 * 1024 * 1024;
		String twoHyphens = "--";
		// Timestamp-based, so two uploads in the same millisecond use the same boundary.
		String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";
		String lineEnd = "\r\n";

		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream os = conn.getOutputStream();
		DataOutputStream dos = new DataOutputStream(os);

		dos.writeBytes(twoHyphens + boundary + lineEnd);
		// The file name is written as-is inside the quotes; writeBytes keeps only the low byte of
		// each char.
		dos.writeBytes("Content-Disposition: form-data; name=\"zipfile\"; filename=\"" + file.getFileName() + "\"" + lineEnd);

		dos.writeBytes("Content-Type: application/x-zip-compressed" + lineEnd);
		dos.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);

		dos.writeBytes(lineEnd);

		InputStream input = file.getInputStream();
		// The chunk size depends on available(); if it returns 0, the buffer is empty, read
		// returns 0, and the loop ends with no file bytes written.
		bytesAvailable = input.available();
		bufferSize = Math.min(bytesAvailable, maxBufferSize);
		buffer = new byte[bufferSize];

		bytesRead = input.read(buffer, 0, bufferSize);
		while (bytesRead > 0) {
			dos.write(buffer, 0, bytesRead);
			bytesAvailable = input.available();
			bufferSize = Math.min(bytesAvailable, maxBufferSize);
			bytesRead = input.read(buffer, 0, bufferSize);

		}

		// The CRLF before the closing boundary belongs to the multipart framing and must stay.
		dos.writeBytes(lineEnd);
		dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

		input.close();

		dos.flush();

		dos.close();
	}

	/**
	 * Calls the end point by opening a connection and adding the access token as a Bearer in the header
	 * @param method The type of method to call.
	 * @param endPointURL The URL for the end point
	 * @param file The file to upload for POST requests
	 * @param JSONString The JSON string that is to be sent (can be null)
	 * @return result An object that was returned by the end point.
	 * @throws Exception
	 */
	public Object invokeServiceEndPoint(String method, String endPointURL, FormFile file, String JSONString) throws Exception {
		String methodName = "getFeatures";
		Object result = null;
		responseCode = 0;
		try {
			// The token is masked in the logged URL only; the request still sends it.
			AdminLogger.logDebug(this, methodName, "endPointURL = " + endPointURL.replaceAll("access_token=[^&]*", "access_token=***"));
			URL url = new URL(endPointURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod(method);
			conn.setRequestProperty("Authorization", "Bearer " + credentialInfo.getAccessToken());
			conn.setRequestProperty("Accept", MEDIA_TYPE_JSON);
			// Request headers, including the CSRF token, must be set before the body is written,
			// because opening the output stream fixes the headers.
			if (method.equals("DELETE")) {
				addCSRFToken(conn);

				if (JSONString != null)
					sendData(conn, JSONString);

			}
			if (method.equals("PUT")) {
				addCSRFToken(conn);
				// A null JSONString throws NullPointerException inside sendData.
				sendData(conn, JSONString);

			}
			if (method.equals("POST")) {
				addCSRFToken(conn);
				mulitpart(conn, file);

			}
			
			InputStreamReader inputStreamReader = null;
			responseCode = conn.getResponseCode();
			// Any 2xx reply counts as success and is read from the input stream.
			if (responseCode < 200 || responseCode >= 300) {
				AdminLogger.logError(this, methodName, "error code returned: status code = " + conn.getResponseCode());
				inputStreamReader = new InputStreamReader(conn.getErrorStream(), "UTF-8");
				
			}
			else
			{
				
				inputStreamReader = new InputStreamReader(conn.getInputStream(), "UTF-8");

			}
			
			BufferedReader br = new BufferedReader(inputStreamReader);

			AdminLogger.logDebug(this, methodName, "status code = " + conn.getResponseCode());
			// Reads only the first line; a reply spread over several lines is cut short and may
			// not parse.
			String responseString = br.readLine(); // should only be one line
													// for the JSON response

			AdminLogger.logDebug(this, methodName, "response from server = " + responseString);
			
			if( responseString != null && responseString.length() > 0) {
				// GET replies must be JSON arrays; the other methods expect an object and add the
				// HTTP status to it under "code".
				if( method.equals("GET"))
					result = JSONArray.parse(responseString);
				else if ( method.equals("POST"))
				{
					result = JSONObject.parse(responseString);
					
					((JSONObject) result).put("code",conn.getResponseCode());
				}
				else
				{
					result = JSONObject.parse(responseString);
					
					((JSONObject) result).put("code",conn.getResponseCode());
					
				}
			}
			else
				result = null;

		} catch (MalformedURLException e) {
			AdminLogger.logError(Utils.class, methodName, e);
			throw e;
		} catch (Exception e) {
			AdminLogger.logError(Utils.class, methodName, e);
			throw e;
		}
		
		return result;
	}
}
