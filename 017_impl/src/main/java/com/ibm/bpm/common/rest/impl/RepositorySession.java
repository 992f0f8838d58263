/*
 * Runs REST calls against a repository through Apache Commons HttpClient 3.x. The first
 * constructor call creates one static client with a multi-threaded connection manager, preemptive
 * authentication and a socket timeout, and registers https with a custom socket factory. Each
 * session keeps its own HttpState holding credentials for the configured host and port. The public
 * GET, POST, PUT and DELETE methods each build a method object and pass it to executeHttpMethod,
 * then release the connection in a finally block. executeHttpMethod applies headers, parameters
 * and body, accepts 200, 201, 204 and 3xx, reads the body only on 200, and wraps failures in
 * RESTBadRCException.
 */
package com.ibm.bpm.common.rest.impl;

import com.ibm.bpm.common.rest.IBodyProcessor;
import com.ibm.bpm.common.rest.IRepositorySession;
import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.WebsphereSSLSocketSetup;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.data.IHttpData;
import com.ibm.bpm.common.rest.ssl.CustomSSLSocketFactory;
import com.ibm.bpm.common.trace.Trace;
import com.ibm.json.java.JSONObject;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Repository Session Class
 */
public class RepositorySession implements IRepositorySession {

  public final static String REST_ASPECT = "REST: ";

  private final static Logger logger = Trace.getLogger(RepositorySession.class.getPackage().getName());

  /**
   * Created by the first constructor call and reused by every later session.
   */
  private static HttpClient httpClient = null;

  /**
   * Passed to every executeMethod call, so each request sends this session's credentials and
   * cookies.
   */
  private final HttpState httpState = new HttpState();

  /**
   * Milliseconds, read once at class load; the default 1800000 is 30 minutes, and a non-numeric
   * property makes class initialization fail.
   */
  private final static int TIMEOUT_FOR_DATA = Integer.parseInt(System.getProperty("pcServerTimeout", "1800000"));

  /**
   * Every session shares one static client, but credentials and cookies are kept in this
   * session's own state.
   */
  public RepositorySession(RepoConnectionConfig repository) {
    Trace.entry(logger, Level.FINER);
    if (httpClient == null) {
      httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
      HttpClientParams params = httpClient.getParams();
      // Sends credentials with the first request instead of waiting for a 401 challenge.
      params.setAuthenticationPreemptive(true);
      params.setSoTimeout(TIMEOUT_FOR_DATA);
      // Registration is global to the Protocol registry, so every https connection made through it
      // uses this socket factory on default port 443.
      Protocol.registerProtocol("https", new Protocol("https", new CustomSSLSocketFactory(), 443));
    }
    Credentials credentials = new UsernamePasswordCredentials(repository.getUserName(), repository.getPassword());

    String port = repository.getPort();
    Integer intPort = -1;
    // The sentinel stays -1, which AuthScope treats as any port; any other non-numeric port throws
    // NumberFormatException.
    if (!RepoConnectionConfig.NO_PORT_SPECIFIED.equals(port))
      intPort = new Integer(port);
    AuthScope scope = new AuthScope(repository.getHostName(), intPort, AuthScope.ANY_REALM);
    Credentials existingCredentials = httpState.getCredentials(scope);

    // Credentials are stored per host and port in this session's own state.
    if (existingCredentials == null || !existingCredentials.equals(credentials)) {
      httpState.setCredentials(scope, credentials);
    }
    // Cookies are cleared for this session only.
    httpState.clearCookies();
    Trace.exit(logger, Level.FINER);
  }

  @Override
  public IHttpData executeGETPoll(IHttpData httpData) throws RESTBadRCException {
    // Poll variants trace at FINEST and the plain ones at FINE, so repeated polling stays out of
    // FINE-level traces.
    return executeGETHelper(httpData, null, Level.FINEST);
  }

  public IHttpData executeGETPoll(IHttpData httpData, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    return executeGETHelper(httpData, bodyProcessor, Level.FINEST);
  }

  @Override
  public IHttpData executeGETMethod(IHttpData httpData) throws RESTBadRCException {
    return executeGETHelper(httpData, null, Level.FINE);
  }

  public IHttpData executeGETMethod(IHttpData httpData, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    return executeGETHelper(httpData, bodyProcessor, Level.FINE);
  }

  private IHttpData executeGETHelper(IHttpData httpData, IBodyProcessor bodyProcessor, Level level) throws RESTBadRCException {
    Trace.entry(logger, level, new Object[] { httpData.toString() });
    // Starting with a non-null value keeps the returnData.toString() call in the finally block
    // from failing when execution throws.
    HttpData returnData = new HttpData(httpData.getUrl());
    HttpMethod method = null;
    method = new GetMethod(httpData.getUrl());
    try {
      returnData = executeHttpMethod(method, httpData, bodyProcessor);
    } catch (RESTBadRCException e) {
      throw e;
    } finally {
      // Returns the connection to the shared multi-threaded manager; without it the pooled
      // connection stays held.
      if (method != null)
        method.releaseConnection();
      Trace.exit(logger, level, new Object[] { returnData.toString() });
    }
    return returnData;
  }

  @Override
  public IHttpData executePOSTMethod(IHttpData httpData) throws RESTBadRCException {
    return executePOSTMethod(httpData, null);
  }

  public IHttpData executePOSTMethod(IHttpData httpData, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    Trace.entry(logger, new Object[] { httpData });
    HttpData returnData = null;
    PostMethod method = null;
    method = new PostMethod(httpData.getUrl());
    try {
      returnData = executeHttpMethod(method, httpData, bodyProcessor);
    } catch (RESTBadRCException e) {
      throw e;
    } finally {
      if (method != null)
        method.releaseConnection();
      // returnData is still null here when execution threw.
      Trace.exit(logger, new Object[] { returnData });
    }
    return returnData;
  }

  @Override
  public IHttpData executePUTMethod(IHttpData httpData) throws RESTBadRCException {
    Trace.entry(logger, new Object[] { httpData });
    HttpData returnData = null;
    PutMethod method = null;
    method = new PutMethod(httpData.getUrl());
    try {
      // No body processor is passed, so a 200 response is read as zip bytes or JSON depending on
      // the Accept value.
      returnData = executeHttpMethod(method, httpData);
    } catch (RESTBadRCException e) {
      throw e;
    } finally {
      if (method != null)
        method.releaseConnection();
      Trace.exit(logger, new Object[] { returnData });
    }
    return returnData;
  }

  @Override
  public IHttpData executeDELETEMethod(IHttpData httpData) throws RESTBadRCException {
    Trace.entry(logger, new Object[] { httpData });
    HttpData returnData = null;
    DeleteMethod method = null;
    method = new DeleteMethod(httpData.getUrl());
    try {
      returnData = executeHttpMethod(method, httpData);
    } catch (RESTBadRCException e) {
      throw e;
    } finally {
      if (method != null)
        method.releaseConnection();
      Trace.exit(logger, new Object[] { returnData });
    }
    return returnData;
  }

  private <T extends HttpMethod> HttpData executeHttpMethod(T method, IHttpData httpData) throws RESTBadRCException {
    return executeHttpMethod(method, httpData, null);
  }

  private <T extends HttpMethod> HttpData executeHttpMethod(T method, IHttpData httpData, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    HttpData returnData = new HttpData(httpData.getUrl());
    InputStream bis = null;
    try {
      // These SSL properties are restored in the finally block on both success and failure.
      WebsphereSSLSocketSetup.setUpSSLProperties();
      for (Header h : httpData.getHeaders())
        method.addRequestHeader(h);
      // Only POST and PUT reach this block, so only they take the redirect setting and a request
      // body.
      if (method instanceof EntityEnclosingMethod) {
        method.setFollowRedirects(httpData.followRedirects());
        Map<String, String> parameters = httpData.getParameters();
        // Form parameters apply only to POST; parameters given for PUT are ignored.
        if (!parameters.isEmpty() && method instanceof PostMethod) {
          Set<Map.Entry<String, String>> s = parameters.entrySet();
          for (Map.Entry<String, String> en : s)
            ((PostMethod) method).setParameter(en.getKey(), en.getValue());
        }
        if (httpData.hasBody())
          ((EntityEnclosingMethod) method).setRequestEntity((new InputStreamRequestEntity(new ByteArrayInputStream(httpData.getBodyAsBinary()))));
      }
      if (httpData.doAuthentication())
        method.setDoAuthentication(true);
      // With a null host configuration the target comes from the method's absolute URL, and
      // httpState supplies credentials and cookies.
      int rc = httpClient.executeMethod(null, method, httpState);
      // Accepted codes are 200, 201, 204 and every 3xx; for example 302 passes with headers copied
      // but no body read, while 404 goes to the else branch.
      if (rc == HttpStatus.SC_OK || rc == HttpStatus.SC_CREATED || rc == HttpStatus.SC_NO_CONTENT || (rc >= 300 && rc < 400)) {
        if (rc == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
          bis = method.getResponseBodyAsStream();
          if (bis != null) {
            throw new RESTBadRCException(method.getStatusLine().toString(), IOUtils.readFully(bis), rc);
          }
          throw new RESTBadRCException(method.getStatusLine().toString(), "No body received", rc);
        }
        // Only a 200 reads the body; 201, 204 and 3xx leave it unset.
        if (rc == HttpStatus.SC_OK) {
          if (bodyProcessor != null) {
            bodyProcessor.processBody(returnData, method.getResponseBodyAsStream());
          } else if (httpData.getAccept().equals("application/zip")) {
            returnData.setBody(IOUtils.readFullyAsByteArray(method.getResponseBodyAsStream()));
          } else {
            returnData.setBody(JSONObject.parse(IOUtils.readFully(method.getResponseBodyAsStream())));
          }
        }
        // Response headers are copied for every accepted status, not only 200.
        Header[] responseHeaders = method.getResponseHeaders();
        if (responseHeaders != null) {
          Header[] headers;
          for (int j = (headers = responseHeaders).length, i = 0; i < j; i++) {
            Header responseHeader = headers[i];
            returnData.setHeader(responseHeader.getName(), responseHeader.getValue());
          }
        }
      } else {
        // The exception carries the status line, the response body text and the numeric code.
        throw new RESTBadRCException(method.getStatusLine().toString(), IOUtils.readFully(method.getResponseBodyAsStream()), rc);
      }
    } catch (RESTBadRCException be) {
      // Failures on URLs containing /bpm/repo/info are rethrown without being logged.
      if (!httpData.getUrl().contains("/bpm/repo/info"))
        LogUtils.logException("com.ibm.bpm.common.rest", "REST: ", "REST call failed with the following exception: ", be);
      throw be;
    } catch (IOException iox) {
      // I/O failures, including reading or parsing the response body, reach callers only as
      // RESTBadRCException.
      throw new RESTBadRCException(iox.getMessage(), iox);
    } finally {
      WebsphereSSLSocketSetup.restoreSSLProperties();
    }
    return returnData;
  }
}
