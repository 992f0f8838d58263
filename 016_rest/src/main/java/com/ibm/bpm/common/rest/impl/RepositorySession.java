package com.ibm.bpm.common.rest.impl;

import com.ibm.bpm.common.rest.IBodyProcessor;
import com.ibm.bpm.common.rest.IRepositorySession;
import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.data.IHttpData;
import com.ibm.bpm.common.rest.ssl.CustomSSLSocketFactory;
import com.ibm.bpm.common.trace.Trace;
import com.ibm.json.java.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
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
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * This class is an implementation of {@link IRepositorySession} and represents a session to make requests against the
 * Repo API of the server
 *
 */
public class RepositorySession implements IRepositorySession {

  public static final String REST_ASPECT = "REST: ";

  private static final Logger LOGGER = Trace.getLogger(RepositorySession.class.getPackage().getName());

  /**
   * Static instance of the HttpClient used for all REST calls
   */
  private static HttpClient httpClient;

  private final HttpState httpState = new HttpState();

  /**
   * Constructor to create a RepositorySession. A {@link RepoConnectionConfig} is passed into this constructor which
   * provides the host, port and user credentials for the connection
   * 
   * @param config
   *          the connection configuration to be used to establish a HTTP connection
   */
  public RepositorySession(RepoConnectionConfig config) {
    Trace.entry(LOGGER, Level.FINER, new Object[] {});

    /*
     * If no httpClient is actually initialized create a new HTTP client for this session
     */
    if (httpClient == null) {
      // The client is static and shared by every session; it is created only while null, so the
      // first session fixes the connection manager, preemptive auth and the https protocol
      // registration for all later sessions.
      httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
      httpClient.getParams().setAuthenticationPreemptive(true);
      // Registering "https" replaces the protocol globally for every HttpClient in the JVM, not
      // just this one, so any https URL uses CustomSSLSocketFactory with default port 443.
      Protocol.registerProtocol("https", new Protocol("https", new CustomSSLSocketFactory(), 443));
    }

    /*
     * Create the authorization configuration for this instance so that the current session has the authorization
     * information. If equal authorization information for the same host and port is already stored it is kept,
     * otherwise it is replaced.
     */
    UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(config.getUserName(), config.getPassword());

    AuthScope authScope = new AuthScope(config.getHostName(), new Integer(config.getPort()), AuthScope.ANY_REALM);

    // Credentials are keyed by host and port with any realm, in this session's own state.
    Credentials existingCredentials = httpState.getCredentials(authScope);

    // Credentials are written only when absent or different from the current ones.
    if (existingCredentials == null || !existingCredentials.equals(credentials)) {
      httpState.setCredentials(authScope, credentials);
    }

    // remove all potentially existing cookies
    httpState.clearCookies();

    Trace.exit(LOGGER, Level.FINER, new Object[] {});
  }

  @Override
  public IHttpData executeGETPoll(IHttpData rq) throws RESTBadRCException {
    return executeGETHelper(rq, null, Level.FINEST);
  }

  public IHttpData executeGETPoll(IHttpData rq, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    return executeGETHelper(rq, bodyProcessor, Level.FINEST);
  }

  @Override
  public IHttpData executeGETMethod(IHttpData rq) throws RESTBadRCException {
    return executeGETHelper(rq, null, Level.FINE);
  }

  public IHttpData executeGETMethod(IHttpData rq, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    return executeGETHelper(rq, bodyProcessor, Level.FINE);
  }

  private IHttpData executeGETHelper(IHttpData rq, IBodyProcessor bodyProcessor, Level traceLevel)
      throws RESTBadRCException {
    // Polls trace at FINEST and ordinary GETs at FINE, so frequent polling stays out of normal
    // traces.
    Trace.entry(LOGGER, traceLevel, new Object[] { rq.toString() });

    IHttpData rs = new HttpData(rq.getUrl());

    // Making the GET method call
    GetMethod method = null;
    method = new GetMethod(rq.getUrl());

    try {
      rs = executeHttpMethod(method, rq, bodyProcessor);
    } catch (RESTBadRCException rc) {
      throw rc;
    } finally {
      if (method != null) {
        // The connection goes back to the shared pool on every path, including failures; the
        // response body must be fully read before this point.
        method.releaseConnection();
      }

      // rs starts as an empty HttpData so toString() is safe here even when the call threw.
      Trace.exit(LOGGER, traceLevel, new Object[] { rs.toString() });
    }
    return rs;
  }

  @Override
  public IHttpData executePOSTMethod(IHttpData rq) throws RESTBadRCException {
    return executePOSTMethod(rq, null);
  }

  public IHttpData executePOSTMethod(IHttpData rq, IBodyProcessor bodyProcessor) throws RESTBadRCException {
    Trace.entry(LOGGER, new Object[] { rq });

    IHttpData rs = null;

    // Making the POST method call
    PostMethod method = null;
    method = new PostMethod(rq.getUrl());

    try {
      rs = executeHttpMethod(method, rq, bodyProcessor);
    } catch (RESTBadRCException rc) {
      throw rc;
    } finally {
      if (method != null) {
        method.releaseConnection();
      }
      // rs is still null here if the call threw.
      Trace.exit(LOGGER, new Object[] { rs });
    }
    return rs;
  }

  @Override
  public IHttpData executePUTMethod(IHttpData rq) throws RESTBadRCException {
    Trace.entry(LOGGER, new Object[] { rq });

    IHttpData rs = null;

    // Making the PUT method call
    PutMethod method = null;
    method = new PutMethod(rq.getUrl());

    try {
      rs = executeHttpMethod(method, rq);
    } catch (RESTBadRCException rc) {
      throw rc;
    } finally {
      if (method != null) {
        method.releaseConnection();
      }
      Trace.exit(LOGGER, new Object[] { rs });
    }
    return rs;
  }

  @Override
  public IHttpData executeDELETEMethod(IHttpData rq) throws RESTBadRCException {
    Trace.entry(LOGGER, new Object[] { rq });

    IHttpData rs = null;

    // Making the DELETE method call
    DeleteMethod method = null;
    method = new DeleteMethod(rq.getUrl());

    try {
      rs = executeHttpMethod(method, rq);
    } catch (RESTBadRCException rc) {
      throw rc;
    } finally {
      if (method != null) {
        method.releaseConnection();
      }
      Trace.exit(LOGGER, new Object[] { rs });
    }
    return rs;
  }

  /**
   * Runs the method with no body processor, so a 200 response is read as zip bytes or JSON by
   * Accept type.
   */
  private <T extends HttpMethod>HttpData executeHttpMethod(T method, IHttpData rq)
      throws RESTBadRCException {
    return executeHttpMethod(method, rq, null);
  }

  private <T extends HttpMethod> HttpData executeHttpMethod(T method, IHttpData rq,
      IBodyProcessor bodyProcessor) throws RESTBadRCException {

    HttpData rs = new HttpData(rq.getUrl());
    int status;
    Header[] rsHeaders = (Header[]) null;
    JSONObject body = null;

    try {
      // Add headers
      for (Header h : rq.getHeaders()) {
        method.addRequestHeader(h);
      }

      // Add body if applicable
      if (method instanceof EntityEnclosingMethod) {
        // Redirect following is set only for entity-enclosing methods (POST, PUT); GET and DELETE
        // keep the client default.
        method.setFollowRedirects(rq.followRedirects());

        Map<String, String> params = rq.getParameters();
        // Form parameters are applied only to POST; for PUT they are ignored.
        if (!params.isEmpty() && method instanceof PostMethod) {
          for (Map.Entry<String, String> param : params.entrySet()) {
            ((PostMethod) method).setParameter(param.getKey(), param.getValue());
          }
        }

        // The body is sent in addition to any form parameters set above.
        if (rq.hasBody()) {
          ((EntityEnclosingMethod) method).setRequestEntity(new InputStreamRequestEntity(
              new ByteArrayInputStream(rq.getBodyAsBinary())));
        }
      }

      // Enable authentication if required
      if(rq.doAuthentication()){
        // Authentication is only ever switched on here, never off, so a false flag leaves the
        // method's default in place.
        method.setDoAuthentication(true);
      }

      // Invoke the REST call
      status = httpClient.executeMethod(null, method, httpState);
      // check if we have an unexpected status code (neither 200 nor 201, 204 or 3xx)
      if (status != HttpStatus.SC_OK && status != HttpStatus.SC_CREATED && status != HttpStatus.SC_NO_CONTENT && !(status >= 300 && status < 400)) {
         // Any status other than 200, 201, 204 or 3xx ends here, so the following 500 branch can
         // never be reached.
         throw new RESTBadRCException(method.getStatusLine().toString(), IOUtils.readFully(method.getResponseBodyAsStream()),
             status);
      }
      
      if (status == HttpStatus.SC_INTERNAL_SERVER_ERROR) // 500
      {
         InputStream stream = method.getResponseBodyAsStream();
         if (stream != null) {
           throw new RESTBadRCException(method.getStatusLine().toString(), IOUtils.readFully(stream),
               status);
         } else {
           throw new RESTBadRCException(method.getStatusLine().toString(), "No body received", status);
         }
      }

      // 200
      if (status == HttpStatus.SC_OK) {
        // A body processor takes precedence over the Accept-based handling and consumes the stream
        // itself.
        if(bodyProcessor != null){
          bodyProcessor.processBody(rs, method.getResponseBodyAsStream());
        }else if(rq.getAccept().equals("application/zip")){
          rs.setBody(IOUtils.readFullyAsByteArray(method.getResponseBodyAsStream()));
        }else{
          String tmp = IOUtils.readFully(method.getResponseBodyAsStream());
          // A non-zip 200 body is always parsed as a JSON object, so a different content type
          // fails in parsing.
          body = JSONObject.parse(tmp);
          rs.setBody(body);
        }
      }

      // Process headers
      if ((rsHeaders = method.getResponseHeaders()) != null) {
        for (Header h : rsHeaders) {
          rs.setHeader(h.getName(), h.getValue());
        }
      }
    } catch (RESTBadRCException e) {
      // failures of the repository info call are not logged
      if (!rq.getUrl().contains("/bpm/repo/info")) {
        LogUtils.logException("com.ibm.bpm.common.rest", REST_ASPECT,
            "REST call failed with the following exception: ", e);
      }
      throw e;
    } catch (IOException e) {
      // I/O failures, including those from JSON parsing, are wrapped so callers only see
      // RESTBadRCException.
      RESTBadRCException re = new RESTBadRCException(e.getMessage(), e);
      throw re;
    }

    return rs;
  }

}
