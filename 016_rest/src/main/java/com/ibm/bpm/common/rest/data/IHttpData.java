package com.ibm.bpm.common.rest.data;

import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.json.java.JSONObject;

import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Header;

/**
 * This Interface describes the data that is used for a REST method. This
 * interface describes what are the contract methods to be implemented by any
 * class that is going to make use of the REST methods.
 * <p>
 * <b><i>IMPORTANT:</i></b>
 * <p>
 * The body for any HTTP will be <code>JSONObject</code> or a byte array.
 * </p>
 * For more information refer to {@link JSONObject}.
 */
public interface IHttpData {

  // Known content types
  public static final String CONTENT_TYPE_TEXT = "text/plain";
  /**
   * These MIME types can be used with setContentType and setAccept.
   */
  public static final String CONTENT_TYPE_JSON = "application/json";
  public static final String CONTENT_TYPE_ZIP = "application/zip";

  // Known Headers
  public static final String HEADER_CONTENTTYPE = "Content-Type";
  /**
   * These are the header names that the content-type and accept helpers read and write.
   */
  public static final String HEADER_ACCEPT = "Accept";

  /**
   * Returns the URL being used for this REST method.
   *
   * @return String for URL.
   */
  public String getUrl();

  /**
   * Sets the URL to be used for this REST method.
   *
   * @param url
   */
  public void setUrl(String url);

  /**
   * Retrieves a given Header value (if present). If not present null
   * is returned.
   *
   * @param headerName
   * @return String
   */
  public String getHeader(String headerName);

  /**
   * Adds/sets/replaces the header value for headerName with the passed in
   * value.
   *
   * @param headerName
   * @param headerValue
   */
  public void setHeader(String headerName, String headerValue);

  /**
   * Scan the headers and return the value for the content-type header.
   *
   * @return String (null, if content-type not set)
   */
  public String getContentType();

  /**
   * Method to set the content type of the headers.
   *
   * @param contentType
   */
  public void setContentType(String contentType);

  /**
   * Scan the headers and return the value for the accept header.
   *
   * @return String
   */
  public String getAccept();

  /**
   * Method to set the accept content type for this call.
   *
   * @param String
   *          (accept)
   * @return Void
   */
  public void setAccept(String accept);

  /**
   * Method to set the body of this request. It will be used if the content-type
   * is other than binary.
   *
   * @param body
   * @return Void
   */
  public void setBody(JSONObject body);
  
  /**
   * Method to set the body of this request. It will be used if the content-type
   * is byte array.
   *
   * @param body
   * @return Void
   */
  public void setBody(byte[] body);

  /**
   * Returns the binary body of this request.
   *
   * @return byte array
   */
  public byte[] getbodyByte();

  /**
   * Returns the body of this request as binary.
   *
   * @return byte array (empty if there is no body)
   */
  public byte[] getBodyAsBinary() throws RESTBadRCException;

  /**
   * Returns a <code>List</code> with all headers present.
   *
   * @return List with all headers.
   */
  public List<Header> getHeaders();

  /**
   * Returns a bolean indicating if the http data has a body. If it does not they
   * the body will not be sent to the server on a request.
   */
  public boolean hasBody();

  /**
   * Returns the body of this request.
   *
   * @return JSONObject
   */
  public JSONObject getbodyJson();

  /**
   * Returns all parameters of this request.
   *
   * @return Map
   */
  public Map<String, String> getParameters();

  /**
   * Method that sets the parameter of this request.
   *
   */
  public void setParameter(String paramName, String paramValue);

  /**
   * Method to return the parameter value for a given parameter name.
   *
   * @return parameter value
   */
  public String getParameter(String paramName);

  /**
   * Method to set if redirection is allowed or not.
   *
   * @return Nothing.
   */
  public void setFollowRedirects(boolean setFollowRedirects);

  /**
   * Method to return if redirection is allowed or not.
   *
   * @return boolean
   */
  public boolean followRedirects();
  
  /**
   * Method to set if authentication should be executed for this Http call
   *
   * @return nothing
   */
  public void setDoAuthentication(boolean doAuthentication);

  /**
   * Method to return if authentication should be executed for this Http call
   *
   * @return boolean
   */
  public boolean doAuthentication();

}
