package com.ibm.bpm.common.rest.data;

import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.impl.LogUtils;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Header;

/**
 * Class to encapsulate the data that is received or will be sent when REST
 * method is executed. This information is important since based on the content
 * (type) of information it will be processed differently.
 */
public class HttpData implements IHttpData {

  // hash that holds all headers that are part of the http request/response
  private Map<String, String> headers = new HashMap<String, String>();
  /**
   * Keys are matched exactly, so header and parameter names are case sensitive here. Setting the
   * same name again replaces the earlier value.
   */
  private Map<String, String> parameters = new HashMap<String, String>();

  // if this flag is set to false, the REST method will not follow any
  // redirects.
  private boolean setFollowRedirects = false;
  
  // if this flag is set to false, the REST method will not do authentication
  private boolean doAuthentication = true;

  // url that will be used for this connection
  private String url = "";

  // there are 2 options for processing this httpData
  //    1) use the json as the body
  //    2) use the "bodyByte" as the byte array body
  // "body" can come on 2 different formats. We assume "onlyone" available
  private JSONObject bodyJson = null;
  /**
   * Either body field may be set. The JSON body takes precedence over the bytes in hasBody,
   * getBodyAsBinary and toString.
   */
  private byte[] bodyByte = null;

  /**
   * Constructor for the HttpData class that is empty (no parameters).
   * This is used when the HttpData is used as a response from calling the server.
   */
  public HttpData() {
  
  }
  
  /**
   * Constructor for the HttpData class that takes parameters.
   * This is used when it is used to call the server (specifies the call URL)
   *
   * @param url
   */
  public HttpData(String url) {
    // The URL is used as given. It may hold the whole address or only a path, depending on the
    // caller.
    this.url = url;
  }
  
  /**
   * Prepare the HttpData for pretty printing. This will create a String that contains the URL set;
   * the header values and the body in JSON format if present
   *
   * @return String representing this object.
   */
  public String toString() {
    // The output uses the platform line separator, so it is meant for logs and not for a wire
    // format.
    String eol = System.getProperty("line.separator");
    String tab = "\t";

    StringBuffer result = new StringBuffer();
    result.append("HttpData [" + eol);

    result.append("URL: " + this.url + eol);

    result.append("HEADERS:" + eol);
    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
      result.append(tab + tab + entry.getKey() + " = " + entry.getValue() + eol);
    }

    if (this.bodyJson != null) {
      result.append("BODY:" + eol);
      result.append(this.bodyJson.toString() + eol);
    }
    else if (this.bodyByte != null) {
      // Only a marker is printed for a binary body, so large or non-text payloads never end up in
      // the output.
      result.append("BODY: Is binary" + eol);
    }
    result.append("]" + eol);

    return result.toString();
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.bpm.common.rest.data.IHttpData#getUrl()
   */
  public String getUrl() {
    return this.url;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.bpm.common.rest.data.IHttpData#setUrl(java.lang.String)
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#getHeader(java.lang.String)
   */
  public String getHeader(String headerName) {
    String result = null;

    // Sanity checks
    if ( (headerName == null) || "".equals(headerName.trim())) return result;

    if (headers.containsKey(headerName)) {
      result = headers.get(headerName);
    }

    return result;
  }


  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#getParameter(java.lang.String)
   */
  public String getParameter(String paramName) {
    String result = null;

    // Sanity checks
    if ( (paramName == null) || "".equals(paramName.trim())) return result;

    if (parameters.containsKey(paramName)) {
      result = parameters.get(paramName);
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData
   * #setHeader(java.lang.String, java.lang.String)
   */
  public void setHeader(String headerName, String headerValue) {
    // A null value is stored as given. getHeader then returns null, just as for an absent header.
    headers.put(headerName, headerValue);
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData
   * #setParameter(java.lang.String, java.lang.String)
   */
  public void setParameter(String paramName, String paramValue) {
    parameters.put(paramName, paramValue);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.bpm.common.rest.data.IHttpData#getContentType()
   */
  public String getContentType() {
    String result = null;

    if (headers.containsKey(HEADER_CONTENTTYPE)) {
      result = headers.get(HEADER_CONTENTTYPE);
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#setContentType(java.lang.String)
   */
  public void setContentType(String contentType) {
    // This writes through the same map as setHeader, under the name "Content-Type".
    headers.put(HEADER_CONTENTTYPE, contentType);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.bpm.common.rest.data.IHttpData#getAccept()
   */
  public String getAccept() {
    String result = null;

    if (headers.containsKey(HEADER_ACCEPT)) {
      result = headers.get(HEADER_ACCEPT);
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#setAccept(java.lang.String)
   */
  public void setAccept(String accept) {
    headers.put(HEADER_ACCEPT, accept);
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#setBody(JSONObject)
   */
  public void setBody(JSONObject body) {
    bodyJson = body;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#getbodyJson()
   */
  public JSONObject getbodyJson() {
    return bodyJson;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#setBody(byte[])
   */
  public void setBody(byte[] body) {
    bodyByte = body;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#getbodyByte()
   */
  public byte[] getbodyByte() {
    return bodyByte;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#hasBody()
   */
  public boolean hasBody() {

    // An empty byte array still counts as a body.
    if ( (bodyJson == null) && (bodyByte == null)) {
      return false;
    }
    else
      return true;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.ibm.bpm.common.rest.data.IHttpData#getBodyAsBinary()
   */
  public byte[] getBodyAsBinary()
      throws RESTBadRCException {
    byte[] results = null;

    // If there is no body then we will return empty array
    if (bodyJson != null) {
      try {
        // The JSON text is always encoded as UTF-8.
        results = bodyJson.serialize().getBytes("UTF-8");
      }
      catch (IOException ioe) {
        LogUtils.logException("com.ibm.bpm.common.rest", "REST: ", "Reading REST call's binary body failed: ", ioe);
        // The serialization failure is logged first, then rethrown wrapped, so the caller also
        // sees it.
        throw new RESTBadRCException(ioe.getMessage(), ioe);
      }
    }
    else if (bodyByte != null) {
      // The stored array itself is returned, not a copy.
      results = bodyByte;
    }
    else
      results = new byte[0];

    return results;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.bpm.common.rest.data.IHttpData#getHeaders()
   */
  public List<Header> getHeaders() {
    List<Header> result = new ArrayList<Header>();

    for (Map.Entry<String, String> entry : this.headers.entrySet()) {
      // Headers come out in HashMap order, so their order is not fixed.
      result.add(new Header(entry.getKey(), entry.getValue()));
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.bpm.common.rest.data.IHttpData#getParameters()
   */
  public Map<String, String> getParameters() {
    // Return a copy
    return new HashMap<String, String>(parameters);
  }

  /**
   * The default is false, so redirects are not followed unless this is enabled.
   */
  public void setFollowRedirects(boolean setFollowRedirects) {
    this.setFollowRedirects = setFollowRedirects;
  }

  public boolean followRedirects() {
    return setFollowRedirects;
  }

  /**
   * The default is true.
   */
  public void setDoAuthentication(boolean doAuthentication) {
    this.doAuthentication = doAuthentication;
  }
  
  public boolean doAuthentication(){
    return doAuthentication;
  }
}
