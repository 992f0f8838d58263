/*
 * Sends HTTP GET requests to a REST service through JAX-RS clients and packs the returned status,
 * status text and parsed entity into a RestResult. restInvocation drives each call: getBuilder
 * gets a client from a shared cache keyed by URL and timeouts (getWebClient), then adds query
 * parameters, a content type and an optional basic-auth header. After that, propagateHeaders and
 * propagateCookies copy the selected incoming headers and cookies, and addCachedCookies re-sends
 * cookies that saveCookies stored from earlier responses for the same user key and service URL. A
 * timeout gets one retry with doubled timeouts, and other failures are turned into a status code
 * and text by the two getStatus...FromException methods. The client map and the cookie map are
 * static, so all threads share them.
 */
package com.ibm.bpm.federated.retriever.service.spi;

import com.ibm.bpm.federated.config.spi.BpmFederatedSSLConfigurationUtility;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LRUCacheMap;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.SslConfigurator;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;

/**
 * All members are static and the class keeps no per-instance state, so the two static maps below
 * are the only state shared between calls.
 */
public class RestClientHelper {

	public static final String COPYRIGHT = "Copyright Example Co 2014, 2016.";
	/**
	 * Passed as the source class in the entering, exiting and logp trace calls below.
	 */
	public static final String CLASSNAME=RestClientHelper.class.getName();
    private final static Logger logger = Logger.getLogger(CLASSNAME);
      /**
       * Most trace calls check isLoggable against this level first, so message building costs
       * nothing unless FINER tracing is on.
       */
      private static final Level logLevel = Level.FINER;
      
 	// clients are cached per url and timeouts
	private final static int MAX_CACHE_SIZE = 512;
	/**
	 * Keys have the form "url,readTimeout=N,connectTimeout=M" (built in getWebClient), so the same
	 * URL with different timeouts gets its own client; the constructor argument caps the map at
	 * 512 entries, and it is only read and written inside the synchronized getWebClient.
	 */
	private static Map<String, Client> clientMap = new LRUCacheMap(MAX_CACHE_SIZE);

	/**
	 * Keyed by user key concatenated with the service URL; the ConcurrentHashMap lets concurrent
	 * restInvocation calls read and replace entries without a lock, and nothing in this class
	 * removes an entry, so old ones are only skipped by their age.
	 */
	private static Map<String, CachedCookies> cachedCookies = new ConcurrentHashMap<String,CachedCookies>();
	
	/**
	 * One saved cookie set with the time in milliseconds (System.currentTimeMillis) when it was
	 * saved; addCachedCookies compares this time against the allowed age.
	 */
	public static class CachedCookies {
		long cachedTime;
		List<Cookie> cookies;
		public CachedCookies(List<Cookie> cookies, long cachedTime) {
			this.cachedTime = cachedTime;
			this.cookies = cookies;
		}
	}
	
	/**
	 * Splits a comma list, dropping whitespace around each comma; returns null rather than an
	 * empty array for null or blank input. Example: " a , b,c," gives [" a", "b", "c"], because
	 * the leading space is not next to a comma and split drops the trailing empty string.
	 */
	public static String[] getNames (String namesToSplit) {
		String[] splitArray=null;
		if (namesToSplit!=null && namesToSplit.trim().length()>0)
			splitArray=namesToSplit.split("\\s*,\\s*");
		return splitArray;
	}

	/**
	 * Returns null when appUrl or api is null or when any step throws, including client creation
	 * in getWebClient, so callers must check for null before using the builder.
	 */
	private static Builder getBuilder(String appUrl, String api, String[] queryParams, String[] queryValues, String[]headerParams, String credentials,
			long readTimeOut, long connectionTimeOut)  {
             
        if (logger.isLoggable(logLevel)) {
      		logger.entering(CLASSNAME, "getBuilder");
		}

		Builder builder = null;
		if (appUrl != null && api != null) {
			try {
				Client client = getWebClient(appUrl, readTimeOut, connectionTimeOut);
				WebTarget webTarget = client.target(appUrl).path(api);

				// Query parameters are applied only when both arrays are present and of equal
				// length; otherwise none are added. Under JAX-RS, a single null value removes that
				// parameter name instead of adding it.
				if (queryParams != null && queryValues != null && queryParams.length == queryValues.length) {
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "getBuilder", NlsHelper.getLocalizedMessage("CWMFS4717I", Arrays.deepToString(queryValues)));
					}
					for (int i = 0; i < queryParams.length; i++)
						webTarget = webTarget.queryParam(queryParams[i], queryValues[i]);
				}

				builder = webTarget.request(MediaType.APPLICATION_JSON, MediaType.TEXT_HTML);
				boolean contentTypeInHeaders = false;
				MultivaluedHashMap<String, Object> headerMap = new MultivaluedHashMap<>();
				if (headerParams != null) {
					// Each entry is split on its first '=' only, so "Accept=text/xml;q=0.9" keeps
					// "text/xml;q=0.9" whole; an entry without '=' throws
					// ArrayIndexOutOfBoundsException, which the Throwable catch turns into a null
					// builder.
					for (String headerString: headerParams) {
						String[] nameValuePair = headerString.split("=", 2);
						String name = nameValuePair[0];
						String value = nameValuePair[1];
						// Only Accept is placed into the header map here, with JSON put in front,
						// for example "Accept=text/html" becomes "application/json,text/html";
						// other incoming headers are left to propagateHeaders.
						if (name.equalsIgnoreCase("Accept")) {
							value = MediaType.APPLICATION_JSON + "," + value;
							headerMap.add(name, value);
						}
						// Content-Type from the incoming headers is only noted, not copied, and
						// noting it stops the JSON default below from being added.
						if (name.equalsIgnoreCase("Content-Type"))
							contentTypeInHeaders = true;
					}

				}
				if ( !contentTypeInHeaders)
					headerMap.add(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON);
				// indexOf(':') > 0 demands at least one character before the colon, so ":secret"
				// or "user" without a colon sends no Authorization header.
				if (credentials !=null  && credentials.length()>0 && credentials.indexOf(':')>0) {  // <user-id>:<password>
					String encoded = BpmFederatedSSLConfigurationUtility.base64Encode(credentials);
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "getBuilder", NlsHelper.getNoneLocalizedMessage("CWMFS4900I", "****"));
					}
					headerMap.add(HttpHeaders.AUTHORIZATION, "Basic " + encoded);
				}
				if (logger.isLoggable(logLevel)) {
					// keep the credentials out of the trace
					MultivaluedHashMap<String, Object> loggedHeaders = new MultivaluedHashMap<>(headerMap);
					if (loggedHeaders.containsKey(HttpHeaders.AUTHORIZATION))
						loggedHeaders.putSingle(HttpHeaders.AUTHORIZATION, "Basic ****");
					logger.logp(logLevel, CLASSNAME, "getBuilder", NlsHelper.getNoneLocalizedMessage("CWMFS4901I", loggedHeaders.toString()));
				}
				// headers() replaces every header already on the builder, so it must run before
				// accept(); calling accept() first would lose its media types.
				builder.headers(headerMap);
				builder.accept(MediaType.APPLICATION_JSON, MediaType.TEXT_HTML);
			} catch (Throwable e) {
				if (logger.isLoggable(logLevel)) {
					logger.logp(logLevel, CLASSNAME, "getBuilder", NlsHelper.getLocalizedMessage("CWMFS4718E", e.toString(), e.getCause()));
				}
				builder = null;
			}
		}

		if (logger.isLoggable(logLevel)) {
			logger.exiting(CLASSNAME, "getBuilder", builder);
		}

		return builder;
	}

	/**
	 * Forwards an incoming "name=value" header only when its name matches an entry in
	 * forwardingHeaders exactly, case included; builder.header adds a value, so a forwarded Accept
	 * is sent alongside the one getBuilder set. Example: headerParams ["X-Trace=abc",
	 * "Accept=text/xml"] with forwardingHeaders ["X-Trace"] adds only X-Trace: abc.
	 */
	private static void propagateHeaders(Builder builder, String[] headerParams, String[] forwardingHeaders) {
       boolean found = false;
       if (headerParams!=null&&forwardingHeaders!=null) {
           for (String header : headerParams) {
               if (logger.isLoggable(logLevel)) {
                   logger.logp(logLevel, CLASSNAME, "propagateHeaders", " Found incoming Header:" + header);
               }

               found = false;
               // getBuilder has already split the same entries, so a malformed entry makes
               // restInvocation stop at a null builder before this split is reached.
               String[] nameValuePair = header.split("=", 2);
               String name = nameValuePair[0];
               String value = nameValuePair[1];
               for (String headerName : forwardingHeaders)
                   if (name.equals(headerName)){
                       found = true;
                       break;
                   }
               if (found) {
                   builder.header(name, value);
                   if (logger.isLoggable(logLevel)) {
                       logger.logp(logLevel, CLASSNAME, "propagateHeaders", " propagating header to outbound -name:" + name + " -value:" + value);
                   }
               }
           }
       }else {
           if (logger.isLoggable(logLevel)) {
               logger.logp(logLevel, CLASSNAME, "propagateHeaders", " No headers will be propagated");
           }
       }
   }

   /**
    * Unlike header matching, cookie names are compared without regard to case, so an incoming
    * "sid=..." is forwarded when "SID" is listed; the name sent keeps the incoming spelling.
    */
   private static void propagateCookies(Builder builder, String[] cookieValues, String[] forwardingCookies) {
       boolean found = false;
       if (cookieValues!=null&&forwardingCookies!=null) {
           for (String cookieString : cookieValues) {
               String [] cookieValue = cookieString.split("=",2);
               String cookieName=cookieValue[0];
               
               if (logger.isLoggable(logLevel)) {
        				logger.logp(logLevel, CLASSNAME, "propagateCookies", " Found incoming Cookie name:" + cookieName);
        		}

               found = false;
               for (String headerName : forwardingCookies)
                   if (cookieName.equalsIgnoreCase(headerName)){
                       found = true;
                       break;
                   }
               if (found) {
                   String cookieContent = cookieValue[1];
                   // the value may hold "cookieName=" again; use the content after its last occurrence as the cookie value.
                   int startIndex = cookieContent.lastIndexOf(cookieName+"=");
                   if (startIndex>-1){
                      cookieContent = cookieContent.substring(startIndex+cookieName.length()+1);
                   }

                  if (logger.isLoggable(logLevel)) {
                       logger.logp(logLevel, CLASSNAME, "propagateCookies", " propagating cookie to outbound -name:" + cookieName + " -value:" + cookieContent);
                   }
                   builder.cookie(cookieName, cookieContent);
               }
           }
       } else {
           if (logger.isLoggable(logLevel)) {
               logger.logp(logLevel, CLASSNAME, "propagateCookies", " No cookies will be propagated");
           }
       }
   }
	
	/**
	 * Looks up the entry saved for userId+requestUrl; restInvocation passes the service URL
	 * without the API path, so every API on one service shares the same cached cookies for a user.
	 */
	private static void addCachedCookies(Builder builder, String userId, String requestUrl, long cacheAge) {
		if (userId != null) { 
			CachedCookies cachedCookie = cachedCookies.get(userId+requestUrl);
			long now = System.currentTimeMillis();
			if (cachedCookie != null) {
				// The age limit is cacheAge plus 20000 ms. Example: with the restInvocation
				// default cacheAge of 0, cookies saved 15 s ago are sent and ones saved 25 s ago
				// are not; with cacheAge 60000 the window is 80 s.
				if ((now - cachedCookie.cachedTime) < (cacheAge + 20000l)) { // allow 20 seconds beyond the cache age
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "addCachedCookies", " adding cached cookies to outbound for:" + userId+requestUrl);
					}
					for (Cookie ccookie: cachedCookie.cookies) {
						builder.cookie(ccookie);
						if (logger.isLoggable(logLevel)) {
							logger.logp(logLevel, CLASSNAME, "addCachedCookies", " adding cached cookie to outbound:" + ccookie.toString());
						}
					}
				} else {
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "addCachedCookies", " cached cookies are old, not adding for:" +userId+requestUrl);
					}
				}
			} else { // no cached cookies
				if (logger.isLoggable(logLevel)) {
					logger.logp(logLevel, CLASSNAME, "addCachedCookies", " No cached cookies found for " + userId+requestUrl);
				}
			}
		} else {
			if (logger.isLoggable(logLevel)) {
				logger.logp(logLevel, CLASSNAME, "addCachedCookies", " No cookies will be added from cache, userKey is missing");
			}
		}
	}

	/**
	 * Needs both cookie names and a user key. Response cookies are looked up by exact name, and a
	 * new entry replaces the old one whole: if A and B were saved and now only A is found, B is
	 * dropped. If none are found, the previous entry stays until it ages out.
	 */
	private static void saveCookies(Response respond, String[] cacheCookieNames, String userId, String requestUrl) {
		if ((cacheCookieNames != null)&&(userId != null)) {
			try {
				Map<String,NewCookie>cookies = respond.getCookies();
				List<Cookie> cacheCookies = new ArrayList<Cookie>();
				for (String cachName: cacheCookieNames) {
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "saveCookies", " looking for cookie "+cachName);
					}
					Cookie cookie = cookies.get(cachName);
					if (cookie != null){
						if (logger.isLoggable(logLevel)) {
							logger.logp(logLevel, CLASSNAME, "saveCookies", " will save cacheCookieName=" + cookie.toString());
						}
						cacheCookies.add(cookie);
					} else {
						// Unlike the other traces, this one and the catch below are not wrapped in
						// isLoggable, though logp still filters by level.
						logger.logp(logLevel, CLASSNAME, "saveCookies", " cookie="+cachName+" not found, not caching");
					}
				}
				if (cacheCookies.size()>0) {
					CachedCookies cachedCookie = new CachedCookies(cacheCookies, System.currentTimeMillis());
					cachedCookies.put(userId+requestUrl, cachedCookie);
				}
			} catch (Exception e) {
				logger.logp(logLevel, CLASSNAME, "saveCookies", "caching cookies has had a problem ::" + e.toString());
			}
		} else {
			if (logger.isLoggable(logLevel)) {
				logger.logp(logLevel, CLASSNAME, "saveCookies", " No cookies will be saved to cache, userKey or cachCookieNames are missing");
			}
		}
	}

	/**
	 * The method is synchronized on the class, and the block below also locks clientMap and reads
	 * the key again before building. Timeouts are cast to int milliseconds, so a long above
	 * Integer.MAX_VALUE is truncated to its low 32 bits.
	 */
	private static synchronized Client getWebClient(String url, long readTimeOut, long connectionTimeOut) throws Exception {
		if (logger.isLoggable(logLevel)) {
			logger.entering(CLASSNAME, "getWebClient", new Object[] { url, readTimeOut, connectionTimeOut });
		}

		Client client = null;
		String key = url + ",readTimeout=" + readTimeOut + ",connectTimeout=" + connectionTimeOut;
		client = clientMap.get(key);
		if (client == null) {
			synchronized (clientMap) {
				client = clientMap.get(key);
				if (client == null) {
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "getWebClient", "initialize new rest client instance...");
					}
					try {
						ClientConfig webClientConfig=new ClientConfig();
						webClientConfig.property(ClientProperties.READ_TIMEOUT,    (int)readTimeOut);
						webClientConfig.property(ClientProperties.CONNECT_TIMEOUT, (int)connectionTimeOut);
						// The scheme check is case-sensitive, so a URL starting with "HTTPS" gets
						// a client without the SSL context.
						if (url.startsWith("https")){
							// SSL configuration from the thread, if any
							Properties sslThreadProperties = BpmFederatedSSLConfigurationUtility.getSSLConfigOnThread();
							if (sslThreadProperties == null){
								// use the default configuration
								sslThreadProperties = BpmFederatedSSLConfigurationUtility.getDefaultSSLConfig();
							}
							
							// When neither the thread nor the default supplies SSL properties, an
							// exception is thrown; getBuilder catches it and returns null, and
							// restInvocation then returns its internal-error default.
							if (sslThreadProperties != null) {
                   				// A missing property yields null, which is handed unchanged to
                   				// SslConfigurator.
                   				String trustStoreType=sslThreadProperties.getProperty("com.ibm.ssl.trustStoreType");
                   				String trustStorePassword=sslThreadProperties.getProperty("com.ibm.ssl.trustStorePassword");
                   				String trustStoreLocation=sslThreadProperties.getProperty("com.ibm.ssl.trustStore");
                   				String keyStoreType=sslThreadProperties.getProperty("com.ibm.ssl.keyStoreType");
                   				String keyStorePassword=sslThreadProperties.getProperty("com.ibm.ssl.keyStorePassword");
                   				String keyStoreLocation=sslThreadProperties.getProperty("com.ibm.ssl.keyStore");
                   				if (logger.isLoggable(logLevel)) {
            								logger.logp(logLevel, CLASSNAME, "getWebClient", NlsHelper.getNoneLocalizedMessage("CWMFS4903I", trustStoreType, trustStoreLocation, keyStoreType, keyStoreLocation));
            							}
								// Builds an SSLContext from the named trust and key stores; errors
								// such as an unreadable store surface here and are rethrown by the
								// catch below.
								SSLContext sslContext= SslConfigurator.newInstance().trustStoreType(trustStoreType)
										.trustStoreFile(trustStoreLocation).trustStorePassword(trustStorePassword)
										.keyStoreType(keyStoreType).keyStoreFile(keyStoreLocation).keyStorePassword(keyStorePassword)
										.createSSLContext();
								client = ClientBuilder.newBuilder().sslContext(sslContext).withConfig(webClientConfig).build();
							} else {
								String message = NlsHelper.getLocalizedMessage("CWMFS4720E");
								logger.logp(Level.SEVERE, CLASSNAME, "getWebClient", message);
								throw new Exception(message);
							}
						} else {
							client = ClientBuilder.newBuilder().withConfig(webClientConfig).build();
						}
                  // A client is cached only after it is built successfully, so a failed build is
                  // tried again on the next call with the same key.
                  clientMap.put(key, client);
					} catch (Exception e) {
						if (logger.isLoggable(logLevel)) {
							logger.logp(logLevel, CLASSNAME, "getWebClient", NlsHelper.getLocalizedMessage("CWMFS4719E", e.toString(), e.getCause()));
						}
						throw e; // rethrow this exception.
					} finally {
						// Runs on both success and rethrow, so the exit trace shows the client or
						// null.
						if (logger.isLoggable(logLevel)) {
							logger.exiting(CLASSNAME, "getWebClient", client);
						}
					}
				} else {
					if (logger.isLoggable(logLevel)) {
						logger.exiting(CLASSNAME, "getWebClient", "Get client from cache second try: " + client);
					}
				}
			}
		} else {
			if (logger.isLoggable(logLevel)) {
				logger.exiting(CLASSNAME, "getWebClient", "Get client from cache: " + client);
			}
		}

		return client;
	}

	/**
	 * 
	 * @param serviceUrl
	 *            - the url of the service without path. Ex: "http://localhost:8085"
	 * @param api
	 *            - the path of the REST API. Ex: "/bpm/alrano/belocations"
	 * @param queryParams
	 *            - the names of the query parameters
	 * @param queryValues
	 *            - if the query does not expect a parameter, use null value at the set index of the queryValue
	 *            array.
	 * @param userkey
	 *            - the user key to identify the calling of the user
	 * @param credentials
	 * 				userid:password to use for basic authentication
	 * @param headerParams
	 *            - the incoming headers as name=value
	 * @param incomingCookies
	 *            - The incoming cookies to propagate
	 * @param connectionTimeOut
	 *            - the connect timeout
	 * @param readTimeOut
	 *            - the read timeout
	 * @param wrapperClass
	 *            - the wrapper of the response
	 * @param cacheCookieNames
	 *            - the names of the response cookies to cache
	 * @param maxCacheAge
	 *            - when to expire cached items
	 * @param cookieNames
	 *            - the cookies to propagate
	 * @param headerNames
	 *            - the headers to propagate
	 * @return the response object
	 */
	public static RestResult restInvocation(String serviceUrl, String api, String[] queryParams, String[] queryValues, String userkey,
			String[] headerParams, String[] incomingCookies, String credentials, long connectionTimeOut, long readTimeOut, Class<?> wrapperClass,
			String[] cacheCookieNames, Long maxCacheAge, String[] cookieNames, String[] headerNames) {

		// Credentials are masked as "****" in the entry trace; headers and cookies are logged as
		// given.
		if (logger.isLoggable(logLevel)) {
			logger.entering(CLASSNAME, "restInvocation", new Object[] { serviceUrl, api, queryParams, queryValues, credentials == null ? null : "****", readTimeOut,
					connectionTimeOut, headerParams, incomingCookies });
		}

		// This default result, with a null entity, is what the caller receives when getBuilder
		// returns null.
		HttpStatusCode statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
		String statusString = "internal server error";
		RestResult restResult = new RestResult(null, statusCode, statusString);

		Response respond = null;

		// A null age becomes 0, so cached cookies are sent only within the 20-second allowance in
		// addCachedCookies.
		if (maxCacheAge == null)
			maxCacheAge = new Long(0l);

		// Headers and cookies are attached after the builder is created, so both steps must be
		// repeated on any rebuilt builder, as the retry below does.
		Builder builder = getBuilder(serviceUrl, api, queryParams, queryValues, headerParams, credentials, readTimeOut, connectionTimeOut);
		if (builder != null) {

			// propagate any headers and cookies provided.
			propagateHeaders(builder, headerParams, headerNames);	 
			propagateCookies(builder, incomingCookies, cookieNames);	 
			// If we have a userkey, then there may be cached cookies associated with this user. 
			addCachedCookies(builder, userkey, serviceUrl, maxCacheAge); // choose whether to add them based on age
			
			try {
				// The untyped get() returns a Response for any HTTP status rather than throwing,
				// so error statuses from the server are mapped in the block after the try;
				// exceptions here come from transport or processing failures.
				respond = builder.get();
			} catch (Exception e) {
				if (respond != null) {
					respond.close();
				}

				if (logger.isLoggable(logLevel)) {
					logger.logp(logLevel, CLASSNAME,
						"restInvocation",
						NlsHelper.getLocalizedMessage(
							"CWMFS4722E",
							"invoke " + serviceUrl + "/" + api + e.getLocalizedMessage(),
							e.getCause()));
				}

				// Log the event...
				FFDCFilter.processException(e, CLASSNAME, "0001", "restInvocation", new Object[] { e });
				
				// Only the exception and its direct cause are checked, so a ProcessingException
				// wrapping a SocketTimeoutException is retried, while a deeper nesting is not.
				if (e instanceof java.net.SocketTimeoutException || e.getCause() instanceof java.net.SocketTimeoutException) {
					// In this case, give it one more try with a longer timeout period
					if (connectionTimeOut<3000||readTimeOut<3000){
						logger.warning(NlsHelper.getLocalizedMessage("CWMFS4721W", connectionTimeOut<readTimeOut?connectionTimeOut:readTimeOut));
					}
					if (logger.isLoggable(logLevel)) {
						logger.logp(logLevel, CLASSNAME, "restInvocation", "invoke " + serviceUrl + "/" + api + " get exception, starting to retry again");
					}
					try {
						// Doubled timeouts give a different client-map key, so a second client is
						// built and cached. Example: read 5000 and connect 2000 use the key with
						// readTimeout=10000,connectTimeout=4000. A null builder or any other
						// failure in this retry lands in the catch below.
						builder = getBuilder(serviceUrl, api, queryParams, queryValues, headerParams, credentials, readTimeOut*2, connectionTimeOut*2);
						propagateHeaders(builder, headerParams, headerNames);	 
						propagateCookies(builder, incomingCookies, cookieNames);	 
						addCachedCookies(builder, userkey, serviceUrl, maxCacheAge);
						respond = builder.get();
					} catch (Exception ee) {	
						if (respond!=null)
							respond.close();
						
						if (logger.isLoggable(logLevel)) {
							logger.logp(logLevel, CLASSNAME, "restInvocation", NlsHelper.getLocalizedMessage("CWMFS4722E", 
									"invoke " + serviceUrl + "/" + api + " retry failed:" + e.toString(), e.getCause()));
						}
						// The status is derived from the first exception e, which is a timeout, so
						// the result becomes STATUS_REQUEST_TIMEOUT with text starting "timeout:".
						statusCode = getStatusCodeFromException(e);
						statusString = getStatusStringFromException(e);
						restResult.setStatus(statusCode);
						restResult.setStatusString(statusString);
					}	
				// other problems, just handle them here.
				} else {
					// Failures other than timeouts are not retried; their status comes straight
					// from the mapping methods.
					statusCode = getStatusCodeFromException(e);
					statusString = getStatusStringFromException(e);
					restResult.setStatus(statusCode);
					restResult.setStatusString(statusString);
					// Only failures mapped to internal error or bad request are logged as SEVERE.
					// Example: an SSLHandshakeException maps to internal error and is logged,
					// while a ConnectException maps to service unavailable and is only traced.
					if (statusCode.equals(HttpStatusCode.STATUS_INTERNAL_ERROR) || statusCode.equals(HttpStatusCode.STATUS_BAD_REQUEST)) {
						logger.logp(Level.SEVERE, CLASSNAME, "restInvocation", NlsHelper.getLocalizedMessage("CWMFS4722E", e.getLocalizedMessage(), e.getCause()));
					}					
				}
			}
		}

		// A response from the first call or the retry overrides any failure status set above, so
		// HTTP error statuses reach the caller through HttpStatusCode.getByValue.
		if (respond != null) {
			statusString = respond.getStatusInfo().toString();
			statusCode = HttpStatusCode.getByValue(respond.getStatus());
			restResult.setStatus(statusCode);
			restResult.setStatusString(statusString);	

			try {
				// If the body cannot be read as wrapperClass, for example HTML when JSON is
				// expected, the entity stays null while the status and text from the response are
				// kept.
				restResult.setResult(respond.readEntity(wrapperClass));
			} catch (Exception e) {
				// this can occur if parsing of respond does not work
				if (logger.isLoggable(logLevel)) {
					logger.logp(logLevel, CLASSNAME, "restInvocation", " problem doing 'readEntity from the response: "+e.toString());
				}
			}
			// Cookies are saved for any response that arrived, whatever its status code.
			saveCookies(respond, cacheCookieNames, userkey, serviceUrl);
		}

		if (logger.isLoggable(logLevel)) {
			logger.exiting(CLASSNAME, "restInvocation", "invoke " + serviceUrl + "/" + api + ", " + statusCode + ":" + statusString);
		}

		return restResult;
	}
	
	/**
	 * Checks each exception type against the exception and its direct cause, and the first match
	 * wins, so order matters. Example: a ProcessingException whose cause is a
	 * SocketTimeoutException gives STATUS_REQUEST_TIMEOUT because that check comes before the
	 * ProcessingException check. InternalServerError and SSLHandshake yield the same code as the
	 * default.
	 */
	public static HttpStatusCode getStatusCodeFromException(Exception e) {
		HttpStatusCode rc = HttpStatusCode.STATUS_INTERNAL_ERROR; // any number of cases fall to this case, make it default

		if (e instanceof javax.ws.rs.BadRequestException || 
			e.getCause() instanceof javax.ws.rs.BadRequestException) {
			rc = HttpStatusCode.STATUS_BAD_REQUEST; 
		} else if (e instanceof javax.ws.rs.NotAuthorizedException || 
			e.getCause() instanceof javax.ws.rs.NotAuthorizedException) {
			rc = HttpStatusCode.STATUS_UNAUTHORIZED;
		} else if (e instanceof javax.ws.rs.ForbiddenException ||
			e.getCause() instanceof javax.ws.rs.ForbiddenException) {
			rc = HttpStatusCode.STATUS_FORBIDDEN;
		} else if (e instanceof javax.ws.rs.NotFoundException || 
			e.getCause() instanceof javax.ws.rs.NotFoundException) {
			rc = HttpStatusCode.STATUS_NOT_FOUND;
		} else if (e instanceof javax.ws.rs.NotAllowedException || 
			e.getCause() instanceof javax.ws.rs.NotAllowedException) {
			rc = HttpStatusCode.STATUS_NOT_ALLOWED;
		} else if (e instanceof javax.ws.rs.NotAcceptableException || 
			e.getCause() instanceof javax.ws.rs.NotAcceptableException) {
			rc = HttpStatusCode.STATUS_NOT_ACCEPTABLE;
		} else if (e instanceof javax.ws.rs.NotSupportedException || 
			e.getCause() instanceof javax.ws.rs.NotSupportedException) {
			rc = HttpStatusCode.STATUS_NOT_SUPPORTED;
		} else if (e instanceof javax.ws.rs.InternalServerErrorException || 
			e.getCause() instanceof javax.ws.rs.InternalServerErrorException) {
			rc = HttpStatusCode.STATUS_INTERNAL_ERROR;
		} else if (e instanceof javax.ws.rs.ServiceUnavailableException || 
			e.getCause() instanceof javax.ws.rs.ServiceUnavailableException) {
			rc = HttpStatusCode.STATUS_SERVICE_UNAVAILABLE;
		} else if (e instanceof java.net.SocketTimeoutException || 
			e.getCause() instanceof java.net.SocketTimeoutException) {
			rc = HttpStatusCode.STATUS_REQUEST_TIMEOUT;
		} else if (e instanceof javax.net.ssl.SSLHandshakeException || 
			e.getCause() instanceof javax.net.ssl.SSLHandshakeException) {
			// indicate a handshake failure as an internal error.
			rc = HttpStatusCode.STATUS_INTERNAL_ERROR;
		} else if (e instanceof java.net.ConnectException || 
			e.getCause() instanceof java.net.ConnectException) {
			rc = HttpStatusCode.STATUS_SERVICE_UNAVAILABLE;
		} else if (e instanceof javax.ws.rs.ProcessingException || 
			e.getCause() instanceof javax.ws.rs.ProcessingException) {
			rc = HttpStatusCode.STATUS_SERVICE_UNAVAILABLE;
		}
		return rc;
	}
	
	/**
	 * Must keep the same order as getStatusCodeFromException so that the text matches the code;
	 * each matched case appends e.getLocalizedMessage(), while the default text has no message
	 * appended.
	 */
	public static String getStatusStringFromException(Exception e) {
		String rc = "internal server error"; // any number of cases fall to this case, make it default

		if (e instanceof javax.ws.rs.BadRequestException || 
			e.getCause() instanceof javax.ws.rs.BadRequestException) {
			rc = "bad request: " + e.getLocalizedMessage(); 
		} else if (e instanceof javax.ws.rs.NotAuthorizedException || 
			e.getCause() instanceof javax.ws.rs.NotAuthorizedException) {
			rc = "not authorized: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.ForbiddenException ||
			e.getCause() instanceof javax.ws.rs.ForbiddenException) {
			rc = "forbidden: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.NotFoundException || 
			e.getCause() instanceof javax.ws.rs.NotFoundException) {
			rc = "not found: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.NotAllowedException || 
			e.getCause() instanceof javax.ws.rs.NotAllowedException) {
			rc = "not allowed: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.NotAcceptableException || 
			e.getCause() instanceof javax.ws.rs.NotAcceptableException) {
			rc = "not acceptable: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.NotSupportedException || 
			e.getCause() instanceof javax.ws.rs.NotSupportedException) {
			rc = "not supported: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.InternalServerErrorException || 
			e.getCause() instanceof javax.ws.rs.InternalServerErrorException) {
			rc = "internal server error: "+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.ServiceUnavailableException || 
			e.getCause() instanceof javax.ws.rs.ServiceUnavailableException) {
			rc = "service unavailable: "+e.getLocalizedMessage();
		} else if (e instanceof java.net.SocketTimeoutException || 
			e.getCause() instanceof java.net.SocketTimeoutException) {
			rc = "timeout:"+e.getLocalizedMessage();
		} else if (e instanceof javax.net.ssl.SSLHandshakeException || 
			e.getCause() instanceof javax.net.ssl.SSLHandshakeException) {
			rc = "SSL Handshake Exception:"+e.getLocalizedMessage();
		} else if (e instanceof java.net.ConnectException || 
			e.getCause() instanceof java.net.ConnectException) {
			rc = "Connect Exception:"+e.getLocalizedMessage();
		} else if (e instanceof javax.ws.rs.ProcessingException || 
			e.getCause() instanceof javax.ws.rs.ProcessingException) {
			rc = "Processing Exception:"+e.getLocalizedMessage();
		}
		return rc;
	}

}
