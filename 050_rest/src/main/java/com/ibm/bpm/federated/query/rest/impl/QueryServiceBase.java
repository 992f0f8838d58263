/*
 * Prepares each federated query request and holds the helpers the REST handlers share. It records
 * headers, cookies, locale, caller identity and roles, narrows the configured federated systems to
 * those this caller may use, builds Elasticsearch query JSON, and stores and loads saved searches.
 * Instance fields carry one request's state, while static maps cache system statuses, saved
 * searches, per-user semaphores and duplicate-ID warnings for all instances. processSystemStatus
 * fills federatedSystemList and refreshes statuses through worker threads; later checks disable
 * entries in that list and fill knownFields, which checkValue and addQueryFromJSON consult.
 * processCORS reads cookies that processHeaders stores, and getUniqueSecurityName reads
 * credentials that only addGroupsToHeaders loads.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.BpmFederatedSSLConfigurationUtility;
import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LRUCacheMap;
import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.config.spi.SortOrder;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.persistence.PFSPersistenceException;
import com.ibm.bpm.federated.persistence.search.spi.OrganizationType;
import com.ibm.bpm.federated.persistence.search.spi.SavedSearchObject;
import com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager;
import com.ibm.bpm.federated.query.rest.blueprint.ElasticSearchReference;
import com.ibm.bpm.federated.query.rest.blueprint.PersistenceReference;
import com.ibm.bpm.federated.query.rest.blueprint.RestConfigReference;
import com.ibm.bpm.federated.query.rest.filter.SavedSearch;
import com.ibm.bpm.federated.query.rest.filter.SearchConstants;
import com.ibm.bpm.federated.query.rest.resources.Message;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.websphere.security.cred.WSCredential;
import com.ibm.websphere.security.web.WebSecurityHelper;
import com.ibm.ws.ffdc.FFDCFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.SecurityContext;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.action.admin.indices.exists.indices.IndicesExistsResponse;
import org.elasticsearch.action.admin.indices.mapping.get.GetMappingsRequest;
import org.elasticsearch.action.admin.indices.mapping.get.GetMappingsResponse;
import org.elasticsearch.action.get.GetResponse;
import org.elasticsearch.client.Client;
import org.elasticsearch.cluster.metadata.MappingMetaData;
import org.elasticsearch.common.collect.ImmutableOpenMap;

/**
 * Instance fields such as federatedSystemList, knownFields, headers and the role flags are written
 * and read by the methods below as a request moves through them, so the order of calls matters.
 * The static maps userLocks, systemStatusesMap and systemDup are guarded by synchronizing on the
 * map itself.
 */
public class QueryServiceBase implements SearchConstants {

	public static final String COPYRIGHT = "Copyright Example Vendor 2014, 2016."; //$NON-NLS-1$

	protected final static String CLASS_NAME = QueryServiceBase.class.getName();

	protected final static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(QueryServiceBase.CLASS_NAME);

	// the size of the system status and saved search caches
	protected static int systemCacheSize = RestConfigReference.getSystemStatusCacheSize();

	// this is the interval in milliseconds between systemStatus checks
	protected long systemStatusInterval = RestConfigReference.getSystemStatusCheckInterval();

	// this is a percentage of the interval that will start a pre-emptive
	// prefetch for the status before it goes stale
	protected long systemStatusIntervalPercent = RestConfigReference.getSystemPercentPrefetchRefresh().intValue();

	// this is the interval in milliseconds between attempts for a user that was
	// not allowed access to the system
	protected long userAuthCheckInterval = RestConfigReference.getUserAuthCheckInterval();

	// this is the interval in milliseconds that a cached saved search is used
	// before it is read again from the database
	protected long savedSearchCheckInterval = RestConfigReference.getSavedSearchCheckInterval();

	// this is a map of Semaphores that are used to make sure that only one
	// request at a time per user is processing the system statuses
	private static final Map<String, Semaphore> userLocks = new HashMap<String, Semaphore>();

	// cache of systemStatuses
	private final static Map<String, SystemStatus> systemStatusesMap = new LRUCacheMap<String, SystemStatus>(systemCacheSize);

	// cache of savedSearches
	private final static Map<Long, SavedSearch> savedSearchMap = new LRUCacheMap<Long, SavedSearch>(systemCacheSize);

	// this is kept in memory to track for changes in systems coming and going
	// -- this is static because we want the value to be shared across all
	// instances
	private static int systemCount = -1;

	// values that are used for processing the request
	protected Set<String> systemTypeList = null;

	/**
	 * Seconds, not milliseconds. getSystemStatusSync gives invokeAll this long, then gives
	 * awaitTermination this long again, plus a final 5 seconds after shutdownNow.
	 * getSystemStatusAsync hands the same value to its controller.
	 */
	protected int threadTimeout = 30;

	/**
	 * Null until processSystemStatus stores the result of getFederatedList. The objects in it are
	 * then switched off or hidden in place by processCORS, processSystemID, verifyIndexes,
	 * getAllFieldMappings, getKnownFields and the status switch, and later steps skip any entry
	 * whose enabled flag is false.
	 */
	protected List<FederatedSystemDataObject> federatedSystemList = null;

	/**
	 * Set true by processSystemStatus when a system id is seen for the first time in the shared
	 * status cache. Nothing here resets it, so it stays true for the rest of this instance's work.
	 */
	protected boolean systemListChanged = false;

	/**
	 * Entries in key=value form, one per header value, built by getAllHeaders and extended with a
	 * PFS_GROUPSOFCALLER entry by addGroupsToHeaders. The array is handed to each status-check
	 * thread and to the async controller.
	 */
	protected String[] headers = null;

	/**
	 * Entries in name=value form built by getAllCookies. processCORS scans them for the
	 * allowed-origin cookie when the request has no Origin header, so processHeaders has to run
	 * first for that fallback to find anything.
	 */
	protected String[] cookies = null;

	/**
	 * Null until processLocale runs. buildErrorResponse uses it to pick the message text and only
	 * sets the response locale when it is non-null.
	 */
	protected Locale locale = null;

	/**
	 * Used as the unique security name whenever no name can be derived from the caller's
	 * credentials, and written into log lines.
	 */
	protected String userName = null;
	
	protected boolean useLocalGroups = false;
	
	/**
	 * Null means not loaded yet. addGroupsToHeaders sets it, even to an empty list when the caller
	 * has no groups, and getIndexedLocalGroups skips the index read whenever it is already
	 * non-null.
	 */
	protected List<String> localGroups = null;

	/**
	 * Keys the per-user semaphore in userLocks and the per-user allowed and denied records kept in
	 * each SystemStatus, and is written as the last updater of saved searches. processCORS only
	 * disables systems once this is non-null.
	 */
	protected String uniqueSecurityName = null;
	
	/**
	 * Null until addGroupsToHeaders loads the caller's public credentials. getUniqueSecurityName
	 * passes whatever is here, including null, to getCallerUniqueSecurityName.
	 */
	private Set<WSCredential> wsCredentials = null;

	// security settings
	public static String ADMIN_ROLE = "adminSavedSearch";
	public static String ADMIN_SHARED_ROLE = "adminSharedSavedSearch";
	public static String CREATE_ROLE = "createSharedSavedSearch";

	/**
	 * The three role flags stay false unless processRoles finds the matching role; a role check
	 * that throws also leaves its flag false.
	 */
	protected boolean inAdminRole = false;
	protected boolean inAdminSharedRole = false;
	protected boolean inCreateRole = false;

	// list of known fields
	protected FieldListMap knownFields = new FieldListMap();

	// bypass field validation on saved search
	protected boolean fieldValidationBypass = false;

	/**
	 * SimpleDateFormat keeps parse state between calls and is not safe to share across threads, so
	 * each thread gets its own instance. The pattern is read in UTC with a literal Z after the
	 * seconds; checkValue tries it first when testing a date value.
	 */
	public final static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat retValue = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			retValue.setTimeZone(TimeZone.getTimeZone("UTC"));
			return retValue;
		}
	};

	/**
	 * Same UTC pattern with three millisecond digits; checkValue tries it only after the pattern
	 * without milliseconds fails to parse a value.
	 */
	public final static ThreadLocal<SimpleDateFormat> dateFormatMillis = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			SimpleDateFormat retValue = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			retValue.setTimeZone(TimeZone.getTimeZone("UTC"));
			return retValue;
		}
	};

	// this variable will remove multiple log entries for a duplicate system
	// IDs
	protected static Map<String, String> systemDup = new HashMap<String, String>();

	// this is for removing the phrases out of a fulltextsearch
	public static Pattern phrasePattern = java.util.regex.Pattern.compile("\\\"([^\\\"]*)\\\"");
	/**
	 * Splits on runs of whitespace. processSearchFilter first cuts quoted phrases out with
	 * phrasePattern, whose group 1 is the text between a pair of double quotes, and joins the
	 * leftover pieces with no separator. A query that begins with a phrase therefore leaves
	 * leading whitespace, and splitting that yields an empty first word.
	 */
	public static Pattern wordPattern = java.util.regex.Pattern.compile("\\s+");

	/**
	 * Format date and time for search results. The date and time is without
	 * milliseconds
	 */
	protected static String getCurrentTimeStamp() {
		// Uses the thread-local dateFormat, so the result is in UTC without milliseconds whatever
		// the server's time zone.
		return dateFormat.get().format(new Date());
	}

	protected void processLocale(HttpServletRequest request) {
		// The servlet container returns the locale from Accept-Language, or the server default
		// when the header is absent, so locale is not null after this runs.
		locale = request.getLocale();

	}

	/**
	 * Looks up the Elasticsearch service up to three times, because the reference can be missing
	 * briefly while services start. It sleeps 5 seconds after the first and second misses but not
	 * after the third, so a missing service costs about 10 seconds before CWMFS4003E is thrown.
	 * Each call repeats the lookup, and verifyIndexes and getFieldMappings call it once per
	 * system.
	 */
	protected Client getClient() throws FederatedException {
		Client retValue = null;
		int currentTries = 0;

		// currentTries is incremented after the comparison, so the body runs with 1, 2 and 3, and
		// the currentTries < 3 test below skips a sleep after the last try.
		while (currentTries++ < 3) {
			ElasticSearchService esService = ElasticSearchReference.getElasticsearch();
			if (esService != null) {
				retValue = esService.getClient();
				break;
			}
			else if (currentTries < 3) {
				if (logger.isLoggable(Level.FINE))
					logger.fine("Elasticsearch reference not found");
				try {
					Thread.sleep(5000);
				}
				catch (Exception e) {
					// don't care
				}
			}
		}
		if (retValue == null) {
			logger.severe("Elastic Search Client not available");
			throw new FederatedException("CWMFS4003E");
		}
		return retValue;
	}

	/**
	 * Writes the CORS response headers and filters systems by origin. The origin comes from the
	 * Origin header or, when that header is absent, from the processFederationServer_allowedOrigin
	 * cookie in this.cookies. With no origin at all nothing is checked, and more than one origin
	 * is rejected with 400. Each system whose allowed-origins list matches, case-insensitively or
	 * through "*", allows the request; if none does the request fails with 403, otherwise the
	 * origin is echoed back.
	 */
	protected void processCORS(HttpHeaders httpHeaders, HttpServletResponse response) throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine("Starting CORS processing");

		List<String> tempOriginHeaders = null;

		int systemOKWithOrigin = 0;

		// Null arguments are rejected before any header is written, since every branch below
		// writes to the response.
		if (httpHeaders == null || response == null) {
			logger.fine("httpHeaders or the response are not available");
			throw new FederatedException("CWMFS4019E");
		}

		// get Access-Control-Request-Headers and Access-Control-Request-method
		// headers value, if any present, set it back to response header.
		List<String> tempHeaders = httpHeaders.getRequestHeader("Access-Control-Request-Headers");
		// Only the first value of Access-Control-Request-Headers is echoed; getRequestHeader gives
		// null when the header is absent, which skips this.
		if (tempHeaders != null && tempHeaders.get(0) != null) {
			response.addHeader("Access-Control-Allow-Headers", tempHeaders.get(0));
		}

		tempHeaders = httpHeaders.getRequestHeader("Access-Control-Request-Method");
		if (tempHeaders != null && tempHeaders.get(0) != null) {
			// The requested method's value is not inspected; the header's presence alone adds the
			// fixed list of five methods.
			response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS, DELETE");
		}

		// Lets the browser reuse the preflight answer for 3600 seconds.
		response.addHeader("Access-Control-Max-Age", "3600");

		// wait till end to set the origin allow and put the credentials in only
		// if found

		// when there is no "Origin" header, the origin is taken from the
		// allowed origin cookie
		tempHeaders = httpHeaders.getRequestHeader("Origin");
		if (tempHeaders == null) {
			try {
				if (cookies != null) {
					for (String tempCookie : cookies) {
						// The limit of 2 splits at the first '=' only, so a value that itself
						// contains '=' stays whole: a=b=c gives name a and value b=c. A cookie
						// string with no '=' gives one part and is skipped by the parts.length
						// check.
						String[] parts = tempCookie.split("=", 2);
						String cookieName = parts[0];
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" Cookie name:").append(cookieName).toString());
						if (cookieName.equals("processFederationServer_allowedOrigin") && parts.length > 1) {
							// A new one-element list is created on each match, so if the cookie
							// name appears more than once only the last value is kept, and the
							// size check below still sees one origin.
							tempOriginHeaders = new ArrayList<String>();
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder(" Cookie value:").append(parts[1]).toString());
							tempOriginHeaders.add(parts[1]);
						}
					}
				}
			} catch (Exception e) {
				logger.fine(new StringBuilder("problem with getting cookie for the origin: ").append(e.toString()).toString());
				FFDCFilter.processException(e, CLASS_NAME, "1027", this, new Object[] { e.getClass().getName(), e });
			}

		} else {
			// The Origin header list can hold several values; the size check below turns that into
			// a 400 instead of picking one.
			tempOriginHeaders = tempHeaders;
		}

		if (tempOriginHeaders == null || tempOriginHeaders.size() != 1) {

			if (tempOriginHeaders != null && tempOriginHeaders.size() > 1) {
				// doesn't seem right to have more then one -- fail the user
				FederatedException e = new FederatedException("CWMFS4009E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.UnexpectedFailureException);
				FFDCFilter.processException(e, CLASS_NAME, "6105", this, new Object[] { e.getClass().getName(), e });
				logger.fine(new StringBuilder("Origins Header had too many addresses - only one allowed: ").append(tempOriginHeaders).toString());
				throw e;
			}

			if (logger.isLoggable(Level.FINE))
				logger.fine(" no origin header found -- no cors checking");
		} else {
			// Uses the list built by processSystemStatus when it exists. Otherwise a fresh list is
			// read, and the flags set on it below stay in that local list and are not stored in
			// federatedSystemList.
			List<FederatedSystemDataObject> localList = federatedSystemList != null ? federatedSystemList : this.getFederatedList();

			for (FederatedSystemDataObject federatedSystem : localList) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("looking at federatedSystem:").append(federatedSystem.getId()).toString());
				boolean systemOK = false;
				if (federatedSystem.getAllowedOriginsList() != null) {
					// The loop does not stop at the first match. A listed origin sets 2, and a
					// wildcard can only raise 0 to 1, so the result is the highest level any
					// system grants. For example, one system listing "*" and another listing the
					// exact origin gives 2, and credentials are allowed.
					for (String tempOrigin : federatedSystem.getAllowedOriginsList()) {
						// the origin is allowed
						if (tempOrigin.equalsIgnoreCase(tempOriginHeaders.get(0)) || tempOrigin.equals("*")) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("found origin:").append(tempOriginHeaders.get(0)).toString());
							systemOK = true;
							// 2: the origin is listed; 1: only a wildcard allows it, which gets no credentials
							systemOKWithOrigin = tempOrigin.equals("*") ? Math.max(systemOKWithOrigin, 1) : 2;
						}
					}
				}
				// A system that does not allow the origin is only switched off when the caller is
				// already identified. Before processSystemStatus sets uniqueSecurityName, systems
				// are left as they are and only the overall 403 check below applies.
				if (uniqueSecurityName != null && !systemOK) {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("This federatedSystem will not be used:").append(federatedSystem.getId()).toString());
					federatedSystem.setEnabled(false);
					federatedSystem.setShow(false);
					federatedSystem.setStatus(HttpStatusCode.STATUS_FORBIDDEN);
				}
			}

			if (systemOKWithOrigin == 0) {
				logger.fine("No federatedSystem will allow this request ");
				throw new FederatedException("CWMFS4018E", HttpStatusCode.STATUS_FORBIDDEN, FederatedException.Type.NotAuthorizedActionException);
			} else {
				// The request's own origin is echoed rather than "*", even when only a wildcard
				// matched.
				response.addHeader("Access-Control-Allow-Origin", tempOriginHeaders.get(0));

				if (systemOKWithOrigin == 2)
					response.addHeader("Access-Control-Allow-Credentials", "true");
				if (logger.isLoggable(Level.FINE))
					logger.fine("added origin allow headers");
			}
		}

		if (logger.isLoggable(Level.FINE))
			logger.fine(" exit cors processing");
	}

	/**
	 * Reads the configured systems from JNDI under blueprint:comp/federatedSystems into a new
	 * list. Any Throwable, including a failed lookup or a wrong type, is reported and yields an
	 * empty collection, which getFederatedList treats like a configuration that is still changing.
	 */
	private static Collection<FederatedSystem> getFederatedSystems() {
		final String methodName = "getFederatedSystems"; //$NON-NLS-1$
		if (logger.isLoggable(Level.FINER))
			logger.entering(CLASS_NAME, methodName);

		Collection<FederatedSystem> retValue = new LinkedList<FederatedSystem>();

		try {
			InitialContext ctx = new InitialContext();
			retValue.addAll((List<FederatedSystem>) ctx.lookup("blueprint:comp/federatedSystems")); //$NON-NLS-1$
		} catch (Throwable t) {
			FFDCFilter.processException(t, methodName, "0279"); //$NON-NLS-1$
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(CLASS_NAME, methodName);

		return retValue;
	}

	/**
	 * Reads the configuration up to three times and accepts a read only when it looks settled
	 * compared with systemCount, the size last seen by any instance. Systems whose
	 * FederatedSystemDataObject cannot be created are left out, which lowers the size. Each
	 * rejected read records its size, sleeps 3 seconds and clears the list, including after the
	 * third try. An empty configuration therefore costs about 9 seconds and returns an empty list.
	 */
	protected List<FederatedSystemDataObject> getFederatedList() {
		List<FederatedSystemDataObject> newList = new ArrayList<FederatedSystemDataObject>();
		int currentTries = 0;

		while (currentTries++ < 3) {
			// get the information from the configurations
			for (FederatedSystem federatedSystem : getFederatedSystems()) {
				try {
					FederatedSystemDataObject fsInformation = FederatedSystemDataObject.create(federatedSystem);
					newList.add(fsInformation);
				} catch (Exception e) {
					FFDCFilter.processException(e, CLASS_NAME, "1026", this, new Object[] { e.getClass().getName(), e });
					logger.severe(new StringBuilder("Error reported when getFederatedList():").append(e.toString()).toString());
				}
			}
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder("new federated configlist:").append(newList.size()).append(" oldList size:").append(systemCount).toString());

			// First read in this process: any non-empty list is accepted and becomes the baseline.
			if (systemCount == -1 && newList.size() > 0) {
				systemCount = newList.size();
				break;
			} else if (systemCount > 0 && newList.size() >= systemCount) {
				// A list the same size as the last one, or larger, is accepted at once. A smaller
				// list is taken as a configuration still changing: last size 3 and now 2 sets
				// systemCount to 2 and waits, and the next read of 2 passes this test.
				systemCount = newList.size();
				break;
			} else {
				// When systemCount is 0, even a non-empty read lands here once: it records the new
				// size, waits 3 seconds, and is accepted on the next pass if the size holds.
				systemCount = newList.size();
				if (logger.isLoggable(Level.FINE))
					logger.fine("List has changed .. let's wait to see if has completed changing");
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
					// doesn't care
				}
				newList.clear();
			}
		}

		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("Username:").append(userName).append(" FederatedSystemsReferences federatedSystem count:").append(newList.size()).toString());

		return newList;
	}

	/**
	 * Logs warning CWMFS4035W when another entry in the list, with a different getId, reports the
	 * same system ID. systemDup is static and this code never removes from it, so each duplicated
	 * ID is warned about once for the life of the process, however many requests see it. The lock
	 * on systemDup keeps two requests from both logging it. A null system ID on fdo never matches.
	 */
	protected void checkSystemDup(FederatedSystemDataObject fdo, List<FederatedSystemDataObject> list) {
		if (logger.isLoggable(Level.FINEST))
			logger.finest(new StringBuilder(" Check for duplicate system ID - Start:").append(fdo.getSystemID()).toString());
		synchronized (systemDup) {
			for (FederatedSystemDataObject tempFD : list) {
				// we don't want to compare the system with itself
				if (!fdo.getId().equals(tempFD.getId())) {
					if (tempFD.getSystemID() != null && tempFD.getSystemID().equals(fdo.getSystemID())) {
						// first time we see this system ID has a duplicate
						if (systemDup.get(fdo.getSystemID()) == null) {
							logger.warning(Message.getDefaultMessage("CWMFS4035W", fdo.getSystemID(), fdo.getDisplayName(), tempFD.getDisplayName()));
							systemDup.put(fdo.getSystemID(), fdo.getSystemID());
						} else {
							if (logger.isLoggable(Level.FINEST))
								logger.finest(new StringBuilder(" already logged this system as a duplicate: ").append(fdo.getSystemID()).toString());
						}
					} else {
						if (logger.isLoggable(Level.FINEST))
							logger.finest(new StringBuilder(" systemID:").append(fdo.getSystemID()).append(" not the same as: ").append(tempFD.getSystemID()).toString());
					}
				} else {
					if (logger.isLoggable(Level.FINEST))
						logger.finest(new StringBuilder(" skipping ... found ourself: ").append(fdo.getId()).toString());
				}

			}
		}
		if (logger.isLoggable(Level.FINEST))
			logger.finest(new StringBuilder(" Check for duplicate system ID -  End ").append(fdo.getId()).toString());
	}

	/**
	 * Derives the caller's unique name from wsCredentials, falling back to userName when the
	 * helper throws or returns null or an empty string, so the result is still null when userName
	 * is null. The local variable shadows the field; processSystemStatus stores the result, this
	 * method does not.
	 */
	protected String getUniqueSecurityName() {
		String uniqueSecurityName = null;
		// All <PubCred> in the Subject are passed in to getCallerUniqueSecurityName
		// If anonymous users that do not have any <PubCred>, we continue on using username
		try {
			uniqueSecurityName = BpmFederatedSSLConfigurationUtility.getCallerUniqueSecurityName(wsCredentials);

		} catch (Exception e1) {
			FFDCFilter.processException(e1, CLASS_NAME, "1006", this, new Object[] { e1.getClass().getName(), e1 });
			logger.severe(new StringBuilder("Error reported when getCallerUniqueSecurityName:").append(e1.toString()).append(", switch to username for uniqueSecurityName.").toString());
		}

		// If no <PubCred> in the subject, switch to use the username
		if (uniqueSecurityName == null || uniqueSecurityName.isEmpty()) {
			uniqueSecurityName = userName;
			logger.fine(new StringBuilder("null or empty uniqueSecurityName switch to username for uniqueSecurityName.::").append(userName).toString());

		}

		return uniqueSecurityName;
	}

	/**
	 * Checks, with a blocking Elasticsearch exists call per enabled system, whether each system's
	 * index is present. A missing index disables that system with status 503 and a message, and is
	 * logged. The last missing-index error is thrown only when no enabled system had an index, so
	 * one good index is enough: with index A present and B missing, B is dropped and the request
	 * goes on. With no enabled systems nothing is thrown.
	 */
	protected void verifyIndexes() throws FederatedException {
		FederatedException lastException = null;
		boolean indexFound = false;
		if (federatedSystemList != null) {
			for (FederatedSystemDataObject federatedSystem : federatedSystemList) {
				if (federatedSystem.isEnabled()) {
					// check to see if the index exists for the federatedSystem
					IndicesExistsResponse response = getClient().admin().indices().prepareExists(federatedSystem.getIndexName()).execute().actionGet();
					federatedSystem.setIndexExist(response.isExists());

					if (federatedSystem.indexExist()) {
						indexFound = true;
						if (logger.isLoggable(Level.FINE)) {
							logger.fine(new StringBuilder("This index does exist:").append(federatedSystem.getIndexName())
									.append(" for this system id:").append(federatedSystem.getId()).toString());
						}
					}
					// the tasks index is not there .. let's log this as a
					// severe error
					else {
						lastException = new FederatedException("CWMFS4012E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException,
								federatedSystem.getIndexName(), federatedSystem.getDisplayName());
						federatedSystem.setEnabled(false);
						federatedSystem.setStatus(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE);
						federatedSystem.setStatusMessage(" index does not exist");
						if (logger.isLoggable(Level.FINE)) {
							logger.fine(new StringBuilder("This index does NOT exist:").append(federatedSystem.getIndexName())
									.append(" for this system:").append(federatedSystem.getId()).toString());
						}
						FFDCFilter.processException(lastException, CLASS_NAME, "1029", this, new Object[] { lastException.getClass().getName(), lastException });
						logger.severe(lastException.getMessage());
					}
				} else {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(String.valueOf(federatedSystem.getId())).append(" is not active.-- will be ignored").toString());
				}
			}
		}
		// we need to throw this exception, only if we didn't find one index
		if (!indexFound && lastException != null)
			throw lastException;

	}

	/**
	 * Loads mappings for each enabled system that has an index, then disables every system whose
	 * task fields are not flagged, whether or not it was just processed. Returns false without
	 * checking when federatedSystemList is null. Otherwise it throws 404 CWMFS4045E unless at
	 * least one system reports task fields; that flag is read even for systems already disabled,
	 * so such a system can still satisfy the check.
	 */
	protected boolean getAllFieldMappings() throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine("Getting all field mappings for each index");
		boolean foundValidTaskIndex = false;
		if (federatedSystemList != null) {
			// get the mapping for each index
			for (FederatedSystemDataObject federatedSystem : federatedSystemList) {
				if (federatedSystem.isEnabled() && federatedSystem.indexExist())
					getFieldMappings(federatedSystem);
				if (!federatedSystem.isTaskFieldsExist())
					federatedSystem.setEnabled(false);
				else
					foundValidTaskIndex = true;
			}

			// since we have no active tasks federatedSystem, we need to tell
			// them that all is not well
			if (!foundValidTaskIndex)
				throw new FederatedException("CWMFS4045E", HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.UnexpectedFailureException);
		}
		return foundValidTaskIndex;
	}

	/**
	 * Reads the index's mapping for the type task. Its properties go to setFieldMappings, and each
	 * business-data field name that parseIndexBusinessName understands is added to knownFields.
	 * Any failure, including a missing index or a cast error from an unexpected JSON shape, is
	 * logged and swallowed, leaving the system's field state for getAllFieldMappings to judge.
	 */
	private void getFieldMappings(FederatedSystemDataObject federatedSystem) {
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("Getting all field mappings for index:").append(federatedSystem.getIndexName()).toString());
		boolean bPhraseSearchable = true;

		try {
			GetMappingsRequest req = new GetMappingsRequest().indices(federatedSystem.getIndexName());
			ActionFuture<GetMappingsResponse> actionGet = getClient().admin().indices().getMappings(req);

			GetMappingsResponse mappingResponse = actionGet.get();
			ImmutableOpenMap<String, ImmutableOpenMap<String, MappingMetaData>> mapping = mappingResponse.mappings();
			Map<String, Object> fieldMap = null;
			List<Object> dynamicTempateList = null;
			MappingMetaData mmd = null;

			if (mapping != null) {
				// if we have the index then let's get the task mapping
				ImmutableOpenMap<String, MappingMetaData> fieldMappings = mapping.get(federatedSystem.getIndexName());
				if (fieldMappings != null) {
					mmd = fieldMappings.get("task");
					if (mmd != null) {
						Map<String, Object> sourceMap = mmd.getSourceAsMap();
						if (sourceMap != null) {
							fieldMap = (Map<String, Object>) sourceMap.get("properties");
							dynamicTempateList = (List<Object>) sourceMap.get("dynamic_templates");
						}
					}

				}
			}

			if (fieldMap != null) {
				federatedSystem.setFieldMappings(fieldMap);

				Field tempField = null;
				for (String key : federatedSystem.getBusinessDataFieldNames()) {
					tempField = parseIndexBusinessName(key);
					if (tempField != null)
						knownFields.addField(tempField);

					if (logger.isLoggable(Level.FINE)) {
						if (tempField == null)
							logger.fine("    no business name");
						else
							logger.fine(new StringBuilder("    found business name:").append(tempField.getFieldName()).toString());
					}
				}

			}

			// Looks for the dynamic template named data_string that has a path_match. When its
			// mapping sets index_options to docs, Elasticsearch keeps no term positions, which
			// phrase queries need, so the system is marked not phrase searchable. Only the first
			// such template is used, and when none is found setPhraseSearchable is not called at
			// all.
			if (dynamicTempateList != null) {
				// we want to see if we find the dynamic mappings for all string
				// to index_options =docs
				for (Object mappings : dynamicTempateList) {
					if (mappings instanceof Map) {
						Map<String, Object> attrMaps = (Map<String, Object>) mappings;
						Map<String, Object> attrMap = (Map<String, Object>) attrMaps.get("data_string");
						if (attrMap != null) {
							String path_match = (String) attrMap.get("path_match");
							if (path_match != null) // this is the one that we
													// want to check the option
							{
								Map<String, Object> mappingMap = (Map<String, Object>) attrMap.get("mapping");
								if (mappingMap != null) {
									String indexOption = (String) mappingMap.get("index_options");
									if (indexOption != null && indexOption.equals("docs"))
										bPhraseSearchable = false;

									federatedSystem.setPhraseSearchable(bPhraseSearchable);
									break;
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1020", this, new Object[] { e.getClass().getName(), e });
			logger.severe(new StringBuilder("problem with the index mappings:").append(e.toString()).toString());
		}
	}

	/**
	 * Merges the fields each enabled system's RetrievalAgent reports into knownFields, so those
	 * fields are not later treated as unknown ones. A system whose agent lookup or field read
	 * throws is disabled; getRetrievalAgent may retry for several seconds before it throws.
	 */
	protected void getKnownFields() {
		if (logger.isLoggable(Level.FINE))
			logger.fine("Getting all fields for each federatedSystem from the retievers");
		if (federatedSystemList != null) {
			// get the known fields from the system to prevent this coming over
			// as dummy fields
			for (FederatedSystemDataObject federatedSystem : federatedSystemList) {
				if (!federatedSystem.isEnabled()) {
					if (logger.isLoggable(Level.FINEST))
						logger.finest(new StringBuilder(" System was marked disabled, not getting the fields")
								.append(federatedSystem).toString());

					continue;
				}
				try {
					RetrievalAgent ra = QueryServiceBase.getRetrievalAgent(federatedSystem.getId());
					List<Field> originationFields = null;
					if (ra != null) {
						originationFields = (List<Field>) (List) ra.getFields();
						int level = 0;
						for (Field newField : originationFields) {
							level = newField.compareTo(knownFields.getByFieldName(newField.getFederatedName()));
							// if not found -- add new field
							// if level > 0 then found higher level so replace
							if (level > 0)
								knownFields.addField(newField);
							if (logger.isLoggable(Level.FINEST))
								logger.finest(new StringBuilder(" field added ").append(newField.getFederatedName()).append(" :: ").append(newField.getFieldName()).toString());
						}
					}

				} catch (Exception e) {
					FFDCFilter.processException(e, CLASS_NAME, "1048", this, new Object[] { e.getClass().getName(), e });
					logger.severe(new StringBuilder("problem getting the known fields ---Exception:")
							.append(e.getMessage())
							.toString());
					federatedSystem.setEnabled(false);
				}

			}
		}
	}

	/**
	 * Narrows the request to systems whose system ID equals systemID. Every other system is
	 * disabled and hidden, while all matching systems stay as they were, so two systems reporting
	 * the same ID both remain. A null or empty systemID leaves the list alone, and
	 * federatedSystemList must already be set. No match gives 404 CWMFS4002E after every system
	 * has been disabled.
	 */
	protected void processSystemID(String systemID) throws FederatedException {
		// process only if they sent in the systemID
		if (systemID == null || systemID.isEmpty())
			return;

		boolean found = false;

		for (FederatedSystemDataObject federatedSystem : federatedSystemList) {
			if (federatedSystem.getSystemID() != null && federatedSystem.getSystemID().equals(systemID)) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(" Found systemID on list");
				found = true;
			} else {
				federatedSystem.setEnabled(false);
				federatedSystem.setShow(false);
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" This systemID is not the one they want, will disable it :").append(federatedSystem.getSystemID()).toString());
			}
		}

		// did not find the systemID on the list
		if (!found) {
			// we need to return a 404 not found
			throw new FederatedException("CWMFS4002E", HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.UnexpectedFailureException, systemID);
		}
	}

	/**
	 * Writes the status, JSON content type and no-cache headers, then prints results.toString(); a
	 * null result gives an empty body. flushBuffer commits the response, so any other header has
	 * to be set before this call. If writing fails, the failure becomes CWMFS4020E and is sent
	 * through buildErrorResponse on the same response.
	 */
	protected void completeResponseWithStatus(HttpServletResponse response, Object results, HttpStatusCode statusCode) {
		// return back the response to the Web Application
		try {

			if (logger.isLoggable(Level.FINEST)) {
				logger.finest(new StringBuilder(" building response results=").append(results).toString());

			}

			response.setStatus(statusCode.getValue());
			response.setContentType("application/json");

			// don't want browser to cache the results
			response.setHeader("Cache-Control", "no-cache, no-store, max-age=0");

			if (results != null)
				response.getWriter().print(results.toString());

			response.flushBuffer();

		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1035", this, new Object[] { e.getClass().getName(), e });
			FederatedException fexc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getMessage());
			fexc.setStackTrace(e.getStackTrace());
			logger.severe(fexc.getMessage());
			buildErrorResponse(fexc, response);
		}
	}

	protected void completeResponse(HttpServletResponse response, Object results) {
		completeResponseWithStatus(response, results, HttpStatusCode.STATUS_OK);
	}

	/**
	 * Serializes the exception as a JSON object with errorNumber, errorMessage in the request
	 * locale, errorMessageParameters when present, status and exceptionType. It is sent in UTF-8
	 * with the exception's own HTTP status and no-cache headers. If writing fails, the only step
	 * left is setting status 500.
	 */
	protected void buildErrorResponse(FederatedException exc, HttpServletResponse response) {

		final String methodName = "buildErrorResponse";

		// build the response JSON message
		JSONObject responseJson = new JSONObject();

		// Build JSON payload here
		responseJson.put("errorNumber", exc.getErrorNumber());
		responseJson.put("errorMessage", exc.getErrorMessage(locale));

		if (exc.getErrorMessageParameters() != null) {
			JSONArray errorMessageParameters = new JSONArray();

			for (String jsonString : exc.getErrorMessageParameters())
				errorMessageParameters.add(jsonString);
			responseJson.put("errorMessageParameters", errorMessageParameters);
		}

		responseJson.put("status", exc.getStatus());
		responseJson.put("exceptionType", exc.getExceptionType());

		// return back the response to the Web Application
		try {
			response.setStatus(exc.getStatus());
			response.setContentType("application/json");
			response.setCharacterEncoding("UTF-8");
			if (locale != null)
				response.setLocale(locale);
			response.setHeader("Cache-Control", "no-cache, no-store, max-age=0");
			response.getWriter().print(responseJson.toString());
			response.flushBuffer();

			if (logger.isLoggable(Level.FINER))
				logger.exiting(CLASS_NAME, new StringBuilder(methodName).append(":").append(responseJson.toString()).toString());
		} catch (Exception e) {
			// The original exception is recorded here, with the write failure passed in the extra
			// data.
			FFDCFilter.processException(exc, CLASS_NAME, "1003", this, new Object[] { e.getClass().getName(), e });
			logger.severe(new StringBuilder(" unable to return an error message: ").append(e.toString()).toString());
			response.setStatus(HttpStatusCode.STATUS_INTERNAL_ERROR.getValue());
		}
	}

	/**
	 * Stores the flattened request headers, then the cookies. The value of the cookie from
	 * getLTPACookie, when there is one, is passed as the caller token, so getAllCookies forwards
	 * it under the SSO cookie name. No session id is passed, so no JSESSIONID is made up on this
	 * path.
	 */
	protected void processHeaders(HttpHeaders httpHeaders, HttpServletRequest request) throws Exception {
		this.headers = getAllHeaders(httpHeaders);
		Cookie ltpaCookie = BpmFederatedSSLConfigurationUtility.getLTPACookie();
		String callerToken = null;
		if (ltpaCookie != null) {
			callerToken = ltpaCookie.getValue();
		}
		this.cookies = getAllCookies(httpHeaders, callerToken, null);
	}

	/**
	 * Builds the name=value cookie list to forward downstream. Every request cookie is kept except
	 * the SSO cookie, which is dropped when a non-empty callerToken is given and replaced by one
	 * built from the token at the end, so the list never carries two SSO cookies. A JSESSIONID
	 * built from sessionId is added only when the request had none. Null httpHeaders give an empty
	 * array.
	 */
	public String[] getAllCookies(HttpHeaders httpHeaders, String callerToken, String sessionId) {
		String[] cookies = new String[0];
		List<String> cookiesList = new ArrayList<String>();
		String ssoCookieName = null;
		String sessionCookieName = "JSESSIONID";
		boolean ssoCookieIsPresent = false;
		boolean sessionCookieIsPresent = false;

		if (httpHeaders != null) {
			try {
				// If the SSO cookie name cannot be read it stays null, no request cookie matches
				// it, and every request cookie is kept as an ordinary one.
				ssoCookieName = WebSecurityHelper.getSSOCookieName();
			} catch (Exception e) {
				// an unexpected exception was thrown
				logger.log(Level.SEVERE, "An unexpected exception was thrown during retrieving SSOCookieName", e);
				FFDCFilter.processException(e, CLASS_NAME, "1004", this, new Object[] { e.getClass().getName(), e });
			}

			Map<String, javax.ws.rs.core.Cookie> cookieMap = httpHeaders.getCookies();
			if (!cookieMap.isEmpty()) {
				for (Map.Entry<String, javax.ws.rs.core.Cookie> entry : cookieMap.entrySet()) {
					String key = entry.getKey();
					if (logger.isLoggable(Level.FINE))
						logger.fine("Cookie Key = " + key + ", Value = " + entry.getValue());

					// entry.getValue() is the Cookie object, so its string form, not only its
					// value, follows the '='.
					String cookieString = key + "=" + entry.getValue();

					if (key.equals(sessionCookieName)) {
						sessionCookieIsPresent = true;
						cookiesList.add(cookieString);
						if (logger.isLoggable(Level.FINE))
							logger.fine("Sessionid cookie is in the request : " + cookieString);
					} else if (key.equals(ssoCookieName)) {
						ssoCookieIsPresent = true;
						// There is a callerToken and it will be added later.
						// this prevents having 2 same cookie
						// If there is no callerToken and that this request
						// contains the ssoCookie, add it now.
						if (callerToken == null || callerToken.isEmpty()) {
							cookiesList.add(cookieString);
						}
					} else {
						cookiesList.add(cookieString);
					}
				}
			}

			// the callerToken is added with a value in the SSO cookie
			if (callerToken != null && !callerToken.isEmpty()) {

				String callerCookieString = ssoCookieName + "=" + callerToken;

				if (!ssoCookieIsPresent) {
					if (logger.isLoggable(Level.FINE))
						logger.fine("Cookie is empty, add the caller token : " + callerCookieString);
				} else {
					if (logger.isLoggable(Level.FINE))
						logger.fine("Add the caller SSO token : " + callerCookieString);
				}

				cookiesList.add(callerCookieString);
			}

			// processHeaders passes a null sessionId, so on that path no session cookie is ever
			// added here.
			if (!sessionCookieIsPresent && sessionId != null) {
				String sessionCookieString = sessionCookieName + "=" + sessionId;
				cookiesList.add(sessionCookieString);

				if (logger.isLoggable(Level.FINE))
					logger.fine("Added the generated cookie :: " + sessionCookieString);

			}
		}

		cookies = cookiesList.toArray(new String[0]);

		return cookies;
	}

	/**
	 * Flattens the multivalued header map into key=value strings, one per value, so a header sent
	 * with two values yields two entries with the same key. Null httpHeaders give an empty array.
	 */
	public String[] getAllHeaders(HttpHeaders httpHeaders) throws Exception {
		String[] retValue = new String[0];
		List<String> retList = new ArrayList<String>();

		if (httpHeaders != null) {
			// Retrieving all headers by Iterating MultivaluedMap
			MultivaluedMap<String, String> headersMap = httpHeaders.getRequestHeaders();
			if (!headersMap.isEmpty()) {
				for (Map.Entry<String, List<String>> entry : headersMap.entrySet()) {
					if (logger.isLoggable(Level.FINE))
						logger.fine("Header Key = " + entry.getKey() + ", Value = " + entry.getValue());
					
					String key = entry.getKey();
					Object[] valueArray = entry.getValue().toArray();
					for (int i = 0; i < valueArray.length; i++) {
						retList.add(key + "=" + valueArray[i]);
					}
				}
			}
		}

		retValue = retList.toArray(new String[0]);
		return retValue;
	}

	/**
	 * Runs only when at least one system in federatedSystemList uses local groups, a flag
	 * processSystemStatus copies from the cached status, so it has to run after that method. It
	 * loads the caller's public credentials into wsCredentials, reads the group names into
	 * localGroups and appends one PFS_GROUPSOFCALLER entry to headers. Failures, a null
	 * federatedSystemList among them, are logged and leave the fields as far as they got.
	 */
	protected void addGroupsToHeaders() {
		try {
			// figure out if we need to use local groups
			boolean bUseLocalGroups = false;
			for (FederatedSystemDataObject fs : this.federatedSystemList) {
				if (fs.isUseLocalGroups()) {
					bUseLocalGroups = true;
					break;
				}
			}
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" need to use local user groups:").append(bUseLocalGroups).toString());

			if (!bUseLocalGroups)
				return;

			List<String> headerList = new ArrayList<String>();
			// localGroups becomes non-null here even if no groups are found, which stops
			// getIndexedLocalGroups from reading the index later.
			this.localGroups = new ArrayList<String>();
			if (this.headers != null) {
				headerList.addAll(Arrays.asList(this.headers));
			}
			this.wsCredentials = BpmFederatedSSLConfigurationUtility.getPubCredFromCallerSubject();
			List<String> userGroups = BpmFederatedSSLConfigurationUtility.getGroupInfoFromCallerSubject(this.wsCredentials);
			if (userGroups != null && !userGroups.isEmpty()) {
				// Let us now add user groups to headers.

				// Headers will be in format - PFS_GROUPSOFCALLER=groupA;groupB
				StringBuffer sbUserGroups = new StringBuffer();
				for (String userGroup : userGroups) {
					sbUserGroups.append(userGroup);
					this.localGroups.add(userGroup);
					sbUserGroups.append(";");
				}

				// Groups are joined with ';' and the trailing separator is cut off, so groups g1
				// and g2 give PFS_GROUPSOFCALLER=g1;g2. The group list is non-empty here, so the
				// buffer always ends in a separator to cut.
				headerList.add("PFS_GROUPSOFCALLER=" + sbUserGroups.substring(0, sbUserGroups.length() - 1));
			}
			this.headers = headerList.toArray(new String[0]);
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" user groups have been loaded from the wsCredentials for ").append(this.userName).append(" groups:").append(this.localGroups).toString());

		} catch (Exception e) {
			logger.severe(new StringBuilder("problem getting user groups from the wsCredentials ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1023", this, new Object[] { e.getClass().getName(), e });
		}
	}

	/**
	 * Reads the caller's groups from the index when addGroupsToHeaders has not loaded them. It
	 * fetches the document of type groups whose id is the given user name and takes its groups
	 * array. When the response carries no source map, localGroups stays null; any failure is
	 * logged and also leaves it null.
	 */
	protected void getIndexedLocalGroups(String indexName, String userName) {

		if (this.localGroups != null) {
			if (logger.isLoggable(Level.FINE))
				logger.fine(" local user groups have already been loaded");
			return;
		}
		try {
			GetResponse response = getClient().prepareGet(indexName, "groups", userName).execute().actionGet();
			Map<String, Object> source = response.getSourceAsMap();
			if (source != null)
				this.localGroups = (ArrayList<String>) source.get("groups");
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" user groups have been loaded from the index for ").append(userName).append(" groups:").append(this.localGroups).toString());

		} catch (Exception e) {
			logger.severe(new StringBuilder("problem getting user groups from the index ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1025", this, new Object[] { e.getClass().getName(), e });
		}
	}

	/**
	 * Reads the registered retrieval agents from JNDI under blueprint:comp/retrievalAgents into a
	 * new list. Only a NamingException is caught and turned into an empty result; other exceptions
	 * reach the caller.
	 */
	private static Collection<RetrievalAgent> getRetrievalAgents() {
		final String methodName = "getRetrievalAgents"; //$NON-NLS-1$
		if (logger.isLoggable(Level.FINER))
			logger.entering(CLASS_NAME, methodName);

		Collection<RetrievalAgent> retVal = new LinkedList<RetrievalAgent>();

		try {
			InitialContext ctx = new InitialContext();
			retVal.addAll((List<RetrievalAgent>) ctx.lookup("blueprint:comp/retrievalAgents")); //$NON-NLS-1$
		} catch (NamingException e) {
			FFDCFilter.processException(e, methodName, "0792"); //$NON-NLS-1$
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(CLASS_NAME, methodName);

		return retVal;
	}

	/**
	 * Finds the agent whose isAgentFor accepts systemID, scanning the agent list up to three times
	 * because the configuration may be refreshing. An agent that throws is skipped, and its error
	 * is reported only on the last pass. Between passes it sleeps 3333 ms, so a missing agent
	 * costs about 6.7 seconds before 500 CWMFS4033E. When several agents accept the ID, the first
	 * in list order wins, and the result is never null.
	 */
	public static RetrievalAgent getRetrievalAgent(String systemID) throws FederatedException {
		RetrievalAgent currentAgent = null;
		// we will check the list up to three times to make sure that we
		// have a RetrievalAgent -- the configuration might be refreshing
		int currentTries = 0;

		while (currentTries++ < 3) {
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" looking for the RetrievalAgent --- try number:").append(currentTries).toString());

			for (RetrievalAgent retAgent : getRetrievalAgents()) {
				try {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" RetrievalAgent: ").append(retAgent.toString()).toString());
					if (retAgent.isAgentFor(systemID)) {
						currentAgent = retAgent;
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" Found RetrievalAgent: ").append(retAgent.toString()).toString());
						// Leaves only the agent loop; the currentAgent check below ends the retry
						// loop once an agent is set.
						break;
					}
				} catch (Exception e) {
					if (currentTries < 3) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" issue with the RetrievalAgent, configuration might be refreshing :: ").append(e.toString()).toString());
					} else {
						FFDCFilter.processException(e, CLASS_NAME, "1028", null, new Object[] { e.getClass().getName(), e });
						logger.severe(new StringBuilder("Error reported when getRetrievalAgent():").append(e.toString()).toString());
					}
				}
			}

			if (currentAgent == null) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" RetrievalAgent not found --- retry number:").append(currentTries).toString());
				if (currentTries < 3) {
					try {
						Thread.sleep(3333);
					} catch (Exception e) {
						// don't care
					}
					// now we will try it again
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" need to try again to find the RetrievalAgent -- current tries:").append(currentTries).toString());
				} else {
					FederatedException fExc = new FederatedException("CWMFS4033E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, systemID);
					FFDCFilter.processException(fExc, CLASS_NAME, "1024", fExc, new Object[] { fExc.getMessage() });
					throw fExc;
				}
			} else {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" RetrievalAgent found --- retry number:").append(currentTries).toString());
				break;
			}
		}

		// we need to return the agent that was found
		return currentAgent;
	}

	/**
	 * Puts the known fields under attributeInfo in the given JSON object, replacing any earlier
	 * value there.
	 */
	protected void addFeildDescriptions(FieldListMap m, JSONObject attrJson) {
		JSONArray attrArray = convertFieldsToJSONArray(m.getFields());
		attrJson.put("attributeInfo", attrArray);
	}

	/**
	 * Turns each field into one JSON object: name is the federated name, type comes from the field
	 * type's attribute-info type, sourceAttribute is the field name and content is the indexed
	 * name. isArray is always false and sourceQueryTableIdentifier always n/a. The order follows
	 * the collection's iteration order.
	 */
	protected JSONArray convertFieldsToJSONArray(Collection<Field> fields) {
		JSONArray attributeJsonArray = new JSONArray();

		for (final Field f : fields) {
			// add the name
			JSONObject attJson = new JSONObject();
			attJson.put("name", f.getFederatedName());
			attJson.put("type", f.getFieldType().getAttributeInfoType());
			attJson.put("isArray", false);
			attJson.put("sourceQueryTableIdentifier", "n/a");
			attJson.put("sourceAttribute", f.getFieldName());
			attJson.put("content", f.getIndexedFieldName());

			// add the field that was found to the list of name/value pairs
			attributeJsonArray.add(attJson);
		}
		return attributeJsonArray;
	}

	/**
	 * Decides which federated systems this request can use. It identifies the caller, takes that
	 * user's semaphore so one user runs this once at a time, loads the configuration and seeds the
	 * shared status cache for new systems. Stale statuses are refreshed in threads the request
	 * waits for, nearly stale ones by a background prefetch. Each system's cached status and this
	 * user's denial record then decide whether it stays enabled and shown, and
	 * checkIfNoSystemsEnabled throws if none does.
	 */
	protected void processSystemStatus() throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine(" start processSystemStatus");
		long currentTime = System.currentTimeMillis();
		Semaphore lock = null;

		// Stored in the field because the per-user lock, the denial records, the status threads
		// and later saved-search writes all use it.
		uniqueSecurityName = getUniqueSecurityName();

		try {

			// now let's get the user lock
			synchronized (userLocks) {
				// The map lock is held only to find or create the semaphore; the wait for the
				// permit happens after leaving it, so one user's waiting request does not block
				// other users. A semaphore is kept for every distinct name seen, and this code
				// never removes one.
				lock = userLocks.get(uniqueSecurityName);
				if (lock == null) {
					// this will make it a binary semaphore -- only allow a
					// user one concurrent access
					lock = new Semaphore(1);
					userLocks.put(uniqueSecurityName, lock);
				}
			}

			// before we check the systems let's get the lock so that this same
			// user is only processing a search once -- other requests wait
			lock.acquire();
			if (logger.isLoggable(Level.FINE))
				logger.fine(" have user lock ");

			// get the configurations
			federatedSystemList = getFederatedList();

			// getFederatedList returns an empty list rather than null, so the empty check is the
			// one that fires when nothing is configured or the configuration kept changing.
			if (federatedSystemList == null || federatedSystemList.isEmpty()) {
				FederatedException fExc = new FederatedException("CWMFS4013E");
				logger.severe(fExc.getMessage());
				FFDCFilter.processException(fExc, CLASS_NAME, "1022", this, new Object[] { fExc.getClass().getName(), fExc });
				throw fExc;
			}

			// building the lists before we lock the map
			List<FederatedSystemDataObject> systemsToRefresh = new ArrayList<FederatedSystemDataObject>();
			List<FederatedSystemDataObject> systemsToPrefetch = new ArrayList<FederatedSystemDataObject>();

			// All decisions about what to refresh are made under the cache lock, so two requests
			// cannot both queue a prefetch for one system. The checks themselves run after the
			// lock is released.
			synchronized (systemStatusesMap) {
				// move any new systems to the cache
				for (FederatedSystemDataObject fdo : federatedSystemList) {
					SystemStatus status = systemStatusesMap.get(fdo.getId());
					// must be new .. will be checking it
					if (status == null) {
						// Until a check result replaces this placeholder, the switch below treats
						// the system as not found.
						status = new SystemStatus(fdo.getId(), HttpStatusCode.STATUS_NOT_FOUND, "must be new", fdo.getDisplayName(), fdo.getIndexName());
						systemStatusesMap.put(fdo.getId(), status);
						// list of configurations has changed
						this.systemListChanged = true;
					}
				}

				// check for old statuses and create request
				for (FederatedSystemDataObject fdo : federatedSystemList) {
					SystemStatus status = systemStatusesMap.get(fdo.getId());
					boolean isOld = false;
					boolean isAlmostOld = false;
					boolean isAllowed = false;

					// Ages are in milliseconds. With an interval of 60000 and a prefetch percent
					// of 80, for example, an age of 70000 is old and refreshed while the request
					// waits. An age of 50000 is past the 48000 threshold and prefetched in the
					// background, and an age of 30000 is used as it is.
					if ((currentTime - status.getStatusTime()) > systemStatusInterval) {
						isOld = true;
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" UserName:").append(userName).append(" federatedSystem name:").append(fdo.getId()).append(" age is older than interval").toString());
					} else if ((currentTime - status.getStatusTime()) > ((systemStatusInterval * systemStatusIntervalPercent) / 100)) {
						isAlmostOld = true;
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" UserName:").append(userName).append(" federatedSystem name:").append(fdo.getId()).append(" age is getting old ").toString());
					}

					// A user recorded as denied for this system is held off until
					// userAuthCheckInterval has passed since the denial. Then one request forces a
					// full refresh and moves the denial time to now, so the same user's other
					// requests wait another interval. A user still inside the interval gets
					// neither a refresh nor a prefetch.
					Long noAuthCheckTime = status.getUserNotAllowedCheckTime(uniqueSecurityName);
					// the user was denied for this system before
					if (noAuthCheckTime != null) {
						// when last denied, it was older then the current
						// interval
						if ((currentTime - noAuthCheckTime) > userAuthCheckInterval) {
							isAllowed = true;
							// we want to force the status to get done
							isOld = true;
							isAlmostOld = false;
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder(" UserName:").append(userName).append(" federatedSystem id:").append(fdo.getId()).append(" is being allowed to check for authorization"
										+ "getting current system status").toString());
							status.setUserNotAllowed(uniqueSecurityName, currentTime);
						}
					} else
						isAllowed = true;

					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" UserName:").append(userName).append(" federatedSystem id:").append(fdo.getId()).append(" isOld:").append(isOld).append(" isAlmostOld:")
								.append(isAlmostOld).append(" isAllowed:").append(isAllowed).toString());

					if (isOld && isAllowed)
						systemsToRefresh.add(fdo.clone());
					else if (isAlmostOld && isAllowed && status.isPrefetchRunning() == false) {
						// processRetrievedSystemStatus clears the prefetch flag only when the
						// async controller reports back, so while a prefetch is out no second one
						// is queued for that system.
						systemsToPrefetch.add(fdo.clone());
						// we need to mark it in the statusMap that prefetch is
						// running
						status.setPrefetchRunning(true);
					}
				} // end for each federatedconfig
			}

			// we want to prefetch the systems status that we think might be
			// stale
			// since they are cloned -- we don't need to worry about new
			// requests changing the settings
			if (!systemsToPrefetch.isEmpty()) {
				// this is not a waited on call -- let service create a thread
				// and do it's thing async
				getSystemStatusAsync(systemsToPrefetch, uniqueSecurityName);
			}

			// let's do each of the status checks concurrently
			if (!systemsToRefresh.isEmpty()) {
				// Blocks until every check finishes or threadTimeout seconds pass; the results are
				// already merged into the shared cache when this returns.
				getSystemStatusSync(systemsToRefresh, uniqueSecurityName);
			}

			// let's get the systemStatus map for the search to use -- this is
			// USED for duplicate systemid check
			Map<String,SystemStatus> systemStatuses = getSystemStatuses();

			// Statuses are read back from the shared cache, not from the thread results, so a
			// system that was not refreshed uses whatever another request or a prefetch left
			// there.
			for (FederatedSystemDataObject federatedConfig : federatedSystemList) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" checking system config id: ").append(federatedConfig.getId()).toString());
				if (!federatedConfig.isEnabled()) {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" system config id: ").append(federatedConfig.getId()).append("is not enabled").toString());
					federatedConfig.setShow(false);
					continue;
				}

				// A listed system without a cache entry fails the whole request with 500
				// CWMFS4020E rather than being skipped.
				SystemStatus possibleInfo = systemStatuses.get(federatedConfig.getId());
				if (possibleInfo == null) {
					FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException,
							"missing systemstatus object");
					logger.severe(fExc.getMessage());
					FFDCFilter.processException(fExc, CLASS_NAME, "1208", this, new Object[] { fExc.getClass().getName(), fExc });
					throw fExc;
				}
				// The cached status, its message and its local-groups flag are copied onto this
				// request's object. System ID, type and version are copied only when the check has
				// learned the ID, so a placeholder does not overwrite values already set.
				federatedConfig.setStatus(possibleInfo.getStatus());
				federatedConfig.setStatusMessage(possibleInfo.getStatusString());
				federatedConfig.setUseLocalGroups(possibleInfo.isUseLocalGroups());
				if (possibleInfo.getSystemID() != null) {
					federatedConfig.setSystemID(possibleInfo.getSystemID());
					federatedConfig.setSystemType(possibleInfo.getSystemType());
					federatedConfig.setVersion(possibleInfo.getVersion());
				}

				// STATUS_OK keeps a system usable unless this user was denied it. For bad request,
				// timeout, internal error and unavailable, a system stays enabled only while its
				// system ID is known and this user is not denied. Unauthorized and not found
				// disable and hide it.
				switch (possibleInfo.getStatus()) {
				case STATUS_OK: {
					// return the found
					this.checkSystemDup(federatedConfig, this.federatedSystemList);
					// check to see if this user has been denied access
					if (possibleInfo.isUserNotAllowed(uniqueSecurityName)) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("The system is not available for ").append(userName).append(" with ").append(HttpStatusCode.STATUS_UNAUTHORIZED.getValue())
									.append(" status").toString());
						// this user is denied access -- flag the system as not
						// active and not showing for the user
						// even though the overall system was returned as ok
						// for everyone else
						federatedConfig.setEnabled(false);
						federatedConfig.setShow(false);
					} else {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("The system is available for ").append(userName).append(" with ").append(HttpStatusCode.STATUS_OK.getValue()).append(" status").toString());
					}
					break;
				}
				case STATUS_BAD_REQUEST:
				case STATUS_REQUEST_TIMEOUT:
				case STATUS_INTERNAL_ERROR:
				case STATUS_SERVICE_UNAVAILABLE: {
					// System is not available, if unable to get systemID
					// then the system is skipped
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("The system is not available for ").append(userName).append(" with ").append(possibleInfo.getStatus().getValue()).append(" status")
								.toString());

					// check to see if this user is denied access
					if (possibleInfo.isUserNotAllowed(uniqueSecurityName)) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("The system is not available for ").append(userName).append(" with ").append(HttpStatusCode.STATUS_UNAUTHORIZED.getValue())
									.append(" status").toString());
						federatedConfig.setEnabled(false);
						federatedConfig.setShow(false);
					} else {
						// it might be ok the next time we see this user
						if (federatedConfig.getSystemID() == null || federatedConfig.getSystemID().trim().length() == 0)
							federatedConfig.setEnabled(false);
					}
					break;
				}
				case STATUS_UNAUTHORIZED: {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("The system is not available for ").append(userName).append(" with ").append(HttpStatusCode.STATUS_UNAUTHORIZED.getValue())
								.append(" status").toString());
					// this user is denied access -- we
					// need to disable this task system
					federatedConfig.setEnabled(false);
					federatedConfig.setShow(false);
					break;
				}
				// the target server might not be deployed
				case STATUS_NOT_FOUND: {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("The system is not available for ").append(userName).append(" with").append(HttpStatusCode.STATUS_NOT_FOUND.getValue())
								.append(" status - not found").toString());
					federatedConfig.setEnabled(false);
					federatedConfig.setShow(false);
					break;
				}

				default: {
					// all other status
					FFDCFilter.processException(null, CLASS_NAME, "5209", this, new Object[] { "Unknown status returned", possibleInfo.getStatus() });
					logger.fine(new StringBuilder("Unknown Status returned ").append(possibleInfo.getStatus()).toString());
					// Any other status disables the system but leaves it shown, unlike the
					// unauthorized and not-found cases.
					federatedConfig.setEnabled(false);
				}
				}
			}
			// now let's see if all of the statuses resolved into a disabled
			// system
			checkIfNoSystemsEnabled(this.federatedSystemList);
		} catch (FederatedException exc) {
			// A FederatedException passes through with its own code and status. Anything else,
			// such as an interruption while waiting for the semaphore, becomes 500 CWMFS4020E
			// carrying only the exception's class name.
			throw exc;
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1209", this, new Object[] { e.getClass().getName(), e });
			FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
			logger.fine(fExc.getMessage());
			throw fExc;
		} finally {
			// Released in finally so a failure does not leave the same user's later requests
			// waiting.
			if (lock != null) {
				lock.release();
			}
		}
	}

	/**
	 * Throws when every system in the list ended up disabled, so the caller gets an error instead
	 * of an empty result; an empty list also counts. The status used is the one that sorts last
	 * under HttpStatusCode's compareTo, with ties going to the later system. Forbidden,
	 * STATUS_NOT_ALLOWED and unauthorized become 403 CWMFS4027E. With exactly one system and a
	 * not-found, STATUS_NOT_SUPPORTED, timeout, unavailable or internal-error status, the result
	 * is 503 CWMFS4040E naming it, and anything else is CWMFS4013E. The single-system test counts
	 * this.federatedSystemList, not the argument.
	 */
	protected void checkIfNoSystemsEnabled(List<FederatedSystemDataObject> federatedSystems) throws FederatedException {
		boolean allNotActive = true;
		HttpStatusCode bestStatus = HttpStatusCode.STATUS_OK;
		for (FederatedSystemDataObject federatedSystem : federatedSystems) {
			// determine which is the worst status
			if (federatedSystem.getStatus().compareTo(bestStatus) >= 0)
				bestStatus = federatedSystem.getStatus();
			if (federatedSystem.isEnabled()) allNotActive = false;
		}
		// we need to check the status if all of the systems are not active - we
		// need to return an error to the user, not an empty list
		if (allNotActive) {
			// return the correct status based on the system statuses
			switch (bestStatus) {
			case STATUS_FORBIDDEN:
			case STATUS_NOT_ALLOWED:
			case STATUS_UNAUTHORIZED: {
				// the user could not access a system
				throw new FederatedException("CWMFS4027E", HttpStatusCode.STATUS_FORBIDDEN, FederatedException.Type.NotAuthorizedActionException, uniqueSecurityName);
			}
			default: {
				// we have only one system that can fail and we want to tell the
				// user -- downstream system is the problem
				if (this.federatedSystemList.size() == 1 && (bestStatus == HttpStatusCode.STATUS_NOT_FOUND || bestStatus == HttpStatusCode.STATUS_NOT_SUPPORTED
						|| bestStatus == HttpStatusCode.STATUS_REQUEST_TIMEOUT || bestStatus == HttpStatusCode.STATUS_SERVICE_UNAVAILABLE
						|| bestStatus == HttpStatusCode.STATUS_INTERNAL_ERROR))
					throw new FederatedException("CWMFS4040E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException,
							this.federatedSystemList.get(0).getDisplayName(), bestStatus.toString());
				// if no systems found an systems failing -- we need to report
				// something
				else
					throw new FederatedException("CWMFS4013E", bestStatus, FederatedException.Type.UnexpectedFailureException);
			}
			}
		}
	}

	/**
	 * Returns a read-only view of the shared cache, not a snapshot, so entries added or changed
	 * later show through it; the lock covers only the creation of the view.
	 */
	public  Map<String, SystemStatus> getSystemStatuses() {
		Map<String, SystemStatus> retValue;
		synchronized (systemStatusesMap) {
			retValue = Collections.unmodifiableMap(systemStatusesMap);
		}
		return retValue;
	}

	/**
	 * Records the current time as the moment uniqueSecurityName was denied for systemId;
	 * processSystemStatus later uses that time to hold the user off for userAuthCheckInterval. An
	 * unknown systemId is only reported, not added.
	 */
	public static void setUserNotAllowed(String systemId, String uniqueSecurityName) {

		synchronized (systemStatusesMap) {
			SystemStatus oldStatus = systemStatusesMap.get(systemId);
			if (oldStatus == null) {
				FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, new StringBuilder(
						"systemstatus not found for:").append(systemId).toString());
				if (logger.isLoggable(Level.FINE))
					logger.fine(fExc.getMessage());
				FFDCFilter.processException(fExc, CLASS_NAME, "1206", systemStatusesMap, new Object[] { fExc.getClass().getName(), fExc });
			} else
				oldStatus.setUserNotAllowed(uniqueSecurityName, System.currentTimeMillis());
		}
	}

	/**
	 * Runs one SystemStatusThread per system on a pool sized to the list, so every check starts at
	 * once; processSystemStatus only calls this with a non-empty list. A system whose agent lookup
	 * fails still gets a thread, with a null agent. invokeAll cancels any check still running
	 * after threadTimeout seconds, and processRetrievedSystemStatus skips those. A failure while
	 * waiting or merging is logged and the pool stopped, leaving unmerged systems as they were in
	 * the cache.
	 */
	private void getSystemStatusSync(List<FederatedSystemDataObject> systemsToCheck, String uniqueSecurityName) throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine("**** Start the system status SYNC ****");
		long begin = System.currentTimeMillis();

		// let's add the checking threads to an ExecutorService
		ExecutorService executor = Executors.newFixedThreadPool(systemsToCheck.size());
		List<Callable<SystemStatus>> threadList = new ArrayList<Callable<SystemStatus>>();
		if (logger.isLoggable(Level.FINE)) {
			logger.fine(new StringBuilder(" Creating Theads ").append(systemsToCheck.size()).append(" ")
					.append(this.hashCode()).toString());
		}

		for (FederatedSystemDataObject federatedSystem : systemsToCheck) {
			RetrievalAgent ra = null;
			try {
				ra = QueryServiceBase.getRetrievalAgent(federatedSystem.getId());
			} catch (Exception e) {
				logger.severe(new StringBuilder("no retrieval agent found for federatedSystem ").append(federatedSystem.getId()).toString());
				Exception tempE = new Exception(new StringBuilder("no retrieval agent found for federatedSystem ").append(federatedSystem.getId()).toString());
				FFDCFilter.processException(e, CLASS_NAME, "1021", this, new Object[] { tempE.getClass().getName(), tempE });
			}

			// getClient is looked up for each system; if it throws, the exception leaves this
			// method before any check is started.
			SystemStatusThread currentThread = new SystemStatusThread(this.uniqueSecurityName, this.headers, this.cookies, federatedSystem, getClient(), ra, this.hashCode());
			threadList.add(currentThread);
		}

		if (logger.isLoggable(Level.FINE))
			logger.fine("**** QSB waiting for system threads ****");

		try {
			// wait for the checks to get run
			List<Future<SystemStatus>> allSystemStatuses = executor.invokeAll(threadList, threadTimeout, TimeUnit.SECONDS);
			// invokeAll has already waited for or cancelled every task, so awaitTermination
			// normally returns at once. shutdownNow is the fallback for a cancelled task that
			// keeps running.
			executor.shutdown();
			if (!executor.awaitTermination(threadTimeout, TimeUnit.SECONDS)) {
				logger.warning("SystemStatus lookup timed out");
				executor.shutdownNow();
				if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
					logger.warning("SystemStatus lookup did not terminate propertly");
				}
			}

			// we want to now add the systemStatus info to the maps that
			// represent cache for all of the status that are being checked
			processRetrievedSystemStatus(uniqueSecurityName, systemsToCheck, allSystemStatuses, this);
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1105", this, new Object[] { e.getClass().getName(), e });
			logger.warning(new StringBuilder(" wait has problem:").append(e.toString()).toString());
			executor.shutdownNow();
		}

		long end = System.currentTimeMillis();
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("**** total time ").append(end - begin).append("****").toString());
	}

	// kicks off a thread that will create threads to fetch the systems statuses
	private void getSystemStatusAsync(List<FederatedSystemDataObject> systemsToCheck, String uniqueSecurityName) throws FederatedException {
		// Starts the prefetch on a one-thread pool and returns without waiting. shutdown lets the
		// submitted controller finish and then ends the thread. A failure to build or submit the
		// controller is only logged.
		ExecutorService executor = Executors.newFixedThreadPool(1);
		if (logger.isLoggable(Level.FINE))
			logger.fine("**** Start the system status ASYNC controller ****");
		try {
			SystemStatusAsyncController controller = new SystemStatusAsyncController(uniqueSecurityName, this.headers, this.cookies, systemsToCheck, getClient(), threadTimeout);
			FutureTask<?> futureTask = new FutureTask<>(controller);

			executor.execute(futureTask);
			executor.shutdown();
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1106", this, new Object[] { e.getClass().getName(), e });
			logger.warning(new StringBuilder("SystemStatusAsync has problem:").append(e.toString()).toString());
		}
	}

	/**
	 * Merges finished status checks into the shared cache under its lock; getSystemStatusSync and
	 * the async controller both call it, told apart by the caller argument. A STATUS_UNAUTHORIZED
	 * or STATUS_NOT_FOUND result records a denial for this user. If the cached status is already
	 * complete, the system stays OK for other users; otherwise it takes the failure status with
	 * its time reset to 0, so the next request checks again. Any other result replaces the cached
	 * info and, when OK, marks the user allowed.
	 */
	public static void processRetrievedSystemStatus(String userName, List<FederatedSystemDataObject> systemList, List<Future<SystemStatus>> allSystemStatuses, Object caller) throws Exception {
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("processRetrievedSystemStatus start ::").append(userName).toString());
		boolean fromAsync = caller instanceof SystemStatusAsyncController;
		SystemStatus tempInfo = null;
		synchronized (systemStatusesMap) {
			long currentTime = System.currentTimeMillis();

			for (Future<SystemStatus> statusFuture : allSystemStatuses) {
				// a check cancelled at the timeout has no status; its system is checked again later
				if (statusFuture.isCancelled())
					continue;
				// The future is already done here, so get does not block. An exception thrown by
				// the check comes out as ExecutionException and leaves this method, so later
				// results in the list are not applied.
				tempInfo = statusFuture.get();
				if (tempInfo == null) {
					// unable to get the status object
					FederatedException fExc = new FederatedException("CWMFS4029E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException);
					logger.severe(fExc.getMessage());
					FFDCFilter.processException(fExc, CLASS_NAME, "1205", caller, new Object[] { fExc.getClass().getName(), fExc });
				} else {

					SystemStatus oldStatus = systemStatusesMap.get(tempInfo.getId());
					if (oldStatus == null) {
						FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException,
								new StringBuilder(" system status not found for:").append(tempInfo.getId()).toString());
						logger.severe(fExc.getMessage());
						FFDCFilter.processException(fExc, CLASS_NAME, "1206", caller, new Object[] { fExc.getClass().getName(), fExc });
					} else {
						// The time is set even for an unauthorized or not-found result; the branch
						// below that finds the status not complete resets it to 0.
						oldStatus.setStatusTime(currentTime);
						// make sure to unset the prefetch is running
						if (fromAsync)
							oldStatus.setPrefetchRunning(false);

						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("processRetrievedSystemStatus status=").append(oldStatus).append(" user:").append(userName).toString());

						// check for an auth problem
						if (tempInfo.getStatus().equals(HttpStatusCode.STATUS_UNAUTHORIZED) || tempInfo.getStatus().equals(HttpStatusCode.STATUS_NOT_FOUND)) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("processRetrievedSystemStatus found no auth or not found for ").append(oldStatus.getId()).append(" -- userKey:").append(userName)
										.toString());
							if (oldStatus.isComplete()) {
								// something already worked so keep the system
								// as ok for the other users
								oldStatus.setStatus(HttpStatusCode.STATUS_OK);
								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder("processRetrievedSystemStatus marking status OK for ").append(oldStatus.getId()).append(" -- userKey:").append(userName)
											.toString());
							} else {
								oldStatus.setStatus(tempInfo.getStatus());
								// need to reset the timer
								oldStatus.setStatusTime(0L);
								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder("processRetrievedSystemStatus marking status NO AUTH for ").append(oldStatus.getId()).append(" -- userKey:").append(userName)
											.toString());
							}
							// in all cases we need the userName to be added
							// with the timestamp -- otherwise we keep doing
							// these over and over again
							oldStatus.setUserNotAllowed(userName, currentTime);

						} else {
							// we want to update the status info
							oldStatus.setInfo(tempInfo);
							if (oldStatus.getStatus().equals(HttpStatusCode.STATUS_OK)) {
								oldStatus.setUserAllowed(userName);

								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder("processRetrievedSystemStatus marking status OK for ").append(oldStatus.getId()).append(" user:").append(userName)
											.toString());
							} // end if status was good

						}// end else - not noauth or noauth
					}// end then/else for systemid and status
				} // end then else for empty status object
			}// end for loop
		} // end sync block
	}

	/**
	 * Builds the JSON description of one system for the response. statusCode comes from the shared
	 * status cache when an entry exists, since a background prefetch may have updated it after
	 * this request copied its status, and it is sent as a decimal string. portalSupportUrlPrefix
	 * is left out when null.
	 */
	@SuppressWarnings("unchecked")
	protected JSONObject federatedSystem2Map(FederatedSystemDataObject fdo) {
		JSONObject dataMap = new JSONObject();
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("federatedSystem2Map: adding this federated system status ::").append(fdo).toString());

		// we need to add the status from the systemStatus map as this one
		// was updated
		dataMap.put("systemID", fdo.getSystemID());
		SystemStatus ts = this.getSystemStatuses().get(fdo.getId());
		dataMap.put("statusCode", Integer.toString((ts != null ? ts.getStatus() : fdo.getStatus()).getValue()));
		dataMap.put("id", fdo.getId());
		dataMap.put("displayName", fdo.getDisplayName());
		dataMap.put("systemType", fdo.getSystemType());
		dataMap.put("version", fdo.getVersion());
		dataMap.put("taskCompletionUrlPrefix", fdo.getTaskCompletionUrlPrefix());
		dataMap.put("restUrlPrefix", fdo.getRestUrlPrefix());
		String supportPage = fdo.getPortalSupportUrlPrefix();
		if (supportPage != null)
			dataMap.put("portalSupportUrlPrefix", supportPage);
		dataMap.put("indexRefreshInterval", fdo.getRefreshInterval());

		return dataMap;
	}

	/**
	 * Returns the filtered object under query. A missing query object or a value of the wrong type
	 * ends in 404 CWMFS4020E, while a query without filtered returns null.
	 */
	protected JSONObject getFilteredQuery(JSONObject fullSaveSearchJSONQuery) throws FederatedException {
		JSONObject retVal = null;
		try {
			JSONObject topQuery = (JSONObject) fullSaveSearchJSONQuery.get("query");
			retVal = (JSONObject) topQuery.get("filtered");
		} catch (Exception e) {
			throw new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.UnexpectedFailureException, "missing internal query JSON objects");
		}

		return retVal;
	}

	/**
	 * Adds a "bool" object to the given object and returns its array of the
	 * given type.
	 */
	protected JSONArray addBoolean(JSONObject filtered, String type) {
		// Any existing bool under filtered is replaced. For example, addBoolean(obj, "must")
		// leaves obj holding a bool with an empty must array and returns that array for the caller
		// to fill.
		JSONObject boolObj = new JSONObject();
		filtered.put("bool", boolObj);

		JSONArray filtersArray = new JSONArray();
		boolObj.put(type, filtersArray);
		return filtersArray;
	}

	/**
	 * Appends an object holding a term query with fieldName mapped to fieldValue. Unlike
	 * addMatchFilter, there is no empty-value or checkValue test.
	 */
	protected void addTerm(JSONArray filters, String fieldName, String fieldValue) {
		JSONObject match = new JSONObject();
		filters.add(match);

		JSONObject matchObj = new JSONObject();
		match.put("term", matchObj);

		matchObj.put(fieldName, fieldValue);
	}

	/**
	 * Sets filtered.query to a query_string with AND as the default operator. An existing
	 * query_string is combined rather than lost: with an old query a and a new querystring b, the
	 * stored query is b AND a, written back into the same object. Anything else under
	 * filtered.query is replaced by a new object that holds only query_string.
	 */
	protected void addQueryString(JSONObject filtered, String querystring) {
		if (querystring == null || querystring.isEmpty())
			return;

		String default_operator = "AND";
		String query = querystring;

		JSONObject topLevel = (JSONObject) filtered.get("query");
		JSONObject query_JSON = new JSONObject();

		if (topLevel != null) {
			query_JSON = (JSONObject) topLevel.get("query_string");
			if (query_JSON != null) {
				query = new StringBuilder(query).append(" AND ").append((String) query_JSON.get("query")).toString();
			}
		}

		topLevel = new JSONObject();
		filtered.put("query", topLevel);
		topLevel.put("query_string", query_JSON);
		query_JSON.put("default_operator", default_operator);
		query_JSON.put("query", query);
	}

	/**
	 * Appends a match query wrapped in a query object, with the field's entry holding query and,
	 * only when non-null, operator and type. processSearchFilter passes type phrase for quoted
	 * text and operator and for single words. Empty values, and values checkValue rejects (values
	 * for fields missing from knownFields among them), add nothing.
	 */
	protected void addMatchFilter(JSONArray filters, String fieldName, String fieldValue, String operator, String type) {
		// if the field value is empty, then we need to skip this match
		if (fieldValue == null || fieldValue.length() == 0)
			return;
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("addMatchFilter -- match filter with field:").append(fieldName).toString());
		// if the field value is a bad string or date then let's skip this too
		if (!checkValue(fieldName, fieldValue))
			return;

		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("addMatchFilter -- match filter with value:").append(fieldValue).toString());

		JSONObject match = new JSONObject();
		filters.add(match);
		JSONObject matchObj = new JSONObject();
		match.put("query", matchObj);
		JSONObject fieldObj = new JSONObject();
		matchObj.put("match", fieldObj);
		JSONObject valueObj = new JSONObject();
		fieldObj.put(fieldName, valueObj);
		valueObj.put("query", fieldValue);
		if (operator != null)
			valueObj.put("operator", operator);
		if (type != null)
			valueObj.put("type", type);
	}

	/**
	 * Same shape as addMatchFilter with a fuzzy query that holds only value. The value is
	 * lowercased with the default locale before it is stored; empty or rejected values add
	 * nothing.
	 */
	protected void addFuzzyFilter(JSONArray filters, String fieldName, String fieldValue) {
		// if the field value is empty, then we need to skip this match
		if (fieldValue == null || fieldValue.length() == 0)
			return;
		// if the field value is a bad string or date then let's skip this too
		if (!checkValue(fieldName, fieldValue))
			return;

		// make it lower case
		fieldValue = fieldValue.toLowerCase();

		JSONObject match = new JSONObject();
		filters.add(match);
		JSONObject matchObj = new JSONObject();
		match.put("query", matchObj);
		JSONObject fieldObj = new JSONObject();
		matchObj.put("fuzzy", fieldObj);
		JSONObject valueObj = new JSONObject();
		fieldObj.put(fieldName, valueObj);
		valueObj.put("value", fieldValue);

	}

	/**
	 * The backslash is doubled first so the backslashes added for * and ? are not doubled again;
	 * the input a*b\c becomes a\*b\\c. Null and empty values are returned unchanged.
	 */
	protected String escapeForWildCardSearch(String fieldValue) {
		String retVal = fieldValue;

		if (retVal == null || retVal.length() == 0)
			return retVal;

		// double escape the backslash
		retVal = retVal.replace("\\", "\\\\");
		// now escape the * and ?
		retVal = retVal.replace("*", "\\*");
		retVal = retVal.replace("?", "\\?");
		return retVal;
	}

	/**
	 * Appends a wildcard query with the value as given. Nothing is escaped or lowercased here, so
	 * callers lowercase first, as processSearchFilter does.
	 */
	protected void addWildCardFilter(JSONArray filters, String fieldName, String fieldValue) {
		// if the field value is empty, then we need to skip this match
		if (fieldValue == null || fieldValue.length() == 0)
			return;
		// if the field value is a bad string or date then let's skip this too
		if (!checkValue(fieldName, fieldValue))
			return;
		JSONObject match = new JSONObject();
		filters.add(match);
		JSONObject matchObj = new JSONObject();
		match.put("query", matchObj);
		JSONObject fieldObj = new JSONObject();
		matchObj.put("wildcard", fieldObj);
		JSONObject valueObj = new JSONObject();
		fieldObj.put(fieldName, valueObj);
		valueObj.put("value", fieldValue);

	}

	/**
	 * This method adds the structure required for filter in a 'filtered' query.
	 * 
	 * @return JSONObject that holds the filter structure.
	 */
	protected JSONObject addFilteredBase(JSONObject searchRequest) {
		// Replaces any existing query on searchRequest with a query holding an empty filtered
		// object, and returns that filtered object for addFilterBase, addQueryString and
		// addBoolean to fill.
		JSONObject query = new JSONObject();
		searchRequest.put("query", query);
		JSONObject filtered = new JSONObject();
		query.put("filtered", filtered);

		return filtered;
	}

	/**
	 * This method adds the structure required for filter.
	 * 
	 * @return the "must" array of the filter structure.
	 */
	protected JSONArray addFilterBase(JSONObject searchObj) {
		// Puts a filter with a bool must array on searchObj, replacing any earlier filter, so
		// everything added to the returned array has to match.
		JSONObject filter = new JSONObject();
		searchObj.put("filter", filter);

		return addBoolean(filter, "must");
	}

	/**
	 * This function will validate the fulltext that was sent in and create the
	 * proper fulltext searches from the filter
	 * 
	 * @param fullTextPortion
	 * @param filters
	 * @param defaultField
	 * @param pctAllowed
	 * @throws FederatedException
	 */
	protected void processSearchFilter(String fullTextPortion, JSONArray filters, String defaultField, boolean pctAllowed) throws FederatedException {
		// Empty input adds nothing. Quoted phrases are cut out first, the rest is split on
		// whitespace, and AND and OR tokens in any case are dropped; one OR anywhere turns the
		// whole group into should, so a AND b OR c means any of a, b or c. For example, invoice OR
		// "late fee" ab* yields one bool whose should array holds a phrase match for late fee, a
		// match for invoice and a wildcard for ab*.
		if (fullTextPortion == null || fullTextPortion.length() == 0)
			return;
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("processSearchFilter -- userFilter:").append(fullTextPortion).append(" fieldName:").append(defaultField).toString());

		// first let's look for the phrases -- we will remove these from the
		// fulltext until after we have all of the ands and ORs
		List<String> tempPhrases = new ArrayList<String>();
		// Text touching a phrase is joined once the phrase is cut out: ab"cd"ef gives the phrase
		// cd and the word abef. A lone quote has no partner, so it stays inside its word.
		if (fullTextPortion.contains("\"")) {
			if (logger.isLoggable(Level.FINE))
				logger.fine("processSearchFilter -- looking for phrases");
			Matcher phraseMatcher = phrasePattern.matcher(fullTextPortion);
			// match the restrictions in the string
			while (phraseMatcher.find()) {
				tempPhrases.add(phraseMatcher.group(1));
			}

			// now let's remove the phrases from anything else
			String[] restrictions = phrasePattern.split(fullTextPortion);
			StringBuffer newQuery = new StringBuffer();
			for (String restriction : restrictions) {
				newQuery.append(restriction);
			}

			fullTextPortion = newQuery.toString();

		}
		// now let's start capturing the Ands and ORs
		String[] restrictions = wordPattern.split(fullTextPortion);

		boolean hasOR = false;

		for (int i = 0; i < restrictions.length; i++) {
			if (restrictions[i].equalsIgnoreCase("OR")) {
				restrictions[i] = null;
				hasOR = true;
			} else if (restrictions[i].equalsIgnoreCase("AND")) {
				restrictions[i] = null;
			}
		}

		String shouldORMust = "must";
		if (hasOR)
			shouldORMust = "should";

		JSONObject bool = new JSONObject();
		// The bool is added to filters before any word is checked, so input made only of AND, OR
		// or rejected values still adds a bool with an empty array.
		filters.add(bool);
		JSONObject bool2 = new JSONObject();
		bool.put("bool", bool2);
		JSONArray newFilters = new JSONArray();
		bool2.put(shouldORMust, newFilters);

		for (String tempPhrase : tempPhrases) {
			if (tempPhrase == null || tempPhrase.length() == 0)
				continue;
			// we want to check the phrase searching for the index
			if (!defaultField.equals("_all")) {
				// Unless the search covers _all, a single enabled system marked not phrase
				// searchable rejects the whole input with 400 CWMFS4111E, because its index cannot
				// run the phrase match.
				boolean indexPhraseSearchable = true;
				for (FederatedSystemDataObject fso : this.federatedSystemList) {
					if (fso.isEnabled() && !fso.isPhraseSearchable()) {
						indexPhraseSearchable = false;
						logger.warning(new StringBuilder(" Federated system: ").append(fso.getDisplayName()).append(" with index named:").append(fso.getIndexName()).append(
								" does not support phrase searching, rebuild the index ").toString());
						break;
					}
				}
				if (!indexPhraseSearchable)
					throw new FederatedException("CWMFS4111E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.ConditionParseException, fullTextPortion);
			}

			this.addMatchFilter(newFilters, defaultField, tempPhrase, null, "phrase");
		}

		// Empty strings left by leading whitespace reach the filter methods below and are dropped
		// there by their empty-value check.
		for (String word : restrictions) {
			if (word == null)
				continue;
			boolean wildCard = false;
			// check for wildcard or ? -- can't use a fuzzy filter to search

			if (word.indexOf("*") > -1 || word.indexOf("?") > -1)
				wildCard = true;

			// With pctAllowed, % is a wildcard too and is turned into * below, so 10% becomes the
			// wildcard 10*.
			if (pctAllowed)
				if (word.indexOf("%") > -1)
					wildCard = true;

			int fuzzyIndex = word.indexOf("~");
			if (fuzzyIndex > -1) {
				// Only a single trailing ~ is accepted, and not together with wildcards: ab~
				// becomes a fuzzy query for ab, while a~b or ab*~ fails with 400 CWMFS4110E. A
				// bare ~ passes this test but leaves an empty value, which addFuzzyFilter ignores.
				if (wildCard || fuzzyIndex != word.length() - 1)
					throw new FederatedException("CWMFS4110E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.ConditionParseException, fullTextPortion);
				this.addFuzzyFilter(newFilters, defaultField, word.substring(0, word.length() - 1));
			} else {
				if (wildCard) {
					// if they put a % let's convert it into a *
					if (pctAllowed)
						word = word.replace("%", "*");
					this.addWildCardFilter(newFilters, defaultField, word.toLowerCase());
				} else
					this.addMatchFilter(newFilters, defaultField, word, "and", null);
			}
		}
	}

	/**
	 * Accepts only keys of exactly three dot-separated parts. For x.amount.decimal, the middle
	 * part amount is used for both of the first two Field names, the whole key for the third, and
	 * FieldType.getFieldType maps decimal to the type; the first part is not checked. Any other
	 * number of parts, or a null key, gives null.
	 */
	protected Field parseIndexBusinessName(String indexName) {
		Field retVal = null;
		String businessFieldName = null;
		String fieldName = null;
		String fieldType = null;
		FieldType dataType = null;

		if (indexName != null) {
			String[] indexNames = indexName.split("\\.");
			if (indexNames != null && indexNames.length == 3) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" business field name:").append(indexName).toString());
				businessFieldName = indexName;
				fieldName = indexNames[1];
				fieldType = indexNames[2];
				dataType = FieldType.getFieldType(fieldType);

				retVal = new Field(fieldName, fieldName, businessFieldName, dataType, null, true, true);
			} else
			// log that this was an unknown field name
			{
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" unknown format for a business field name:").append(indexName).toString());
			}
		}
		return retVal;
	}

	/**
	 * Builds a field from a dotted name of one to three parts, with the full name as the third
	 * Field argument. One part is used everywhere with an unknown type; two parts use the second
	 * part with an unknown type; three parts use the middle part and take the type from the last.
	 * Both two-part branches build the same field whether or not the first part is bd. Four or
	 * more parts, or null, give null.
	 */
	public static Field buildBusinessNameField(String fieldName, boolean constraint) {
		Field retVal = null;
		String businessName = null;
		String OPDataType = null;
		String field = null;
		FieldType dataType = null;

		if (fieldName != null) {
			String[] fieldNames = fieldName.split("\\.");
			if (fieldNames.length == 1) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" fieldname only has one part:").append(fieldName).toString());
				businessName = fieldName;
				field = fieldName;
				OPDataType = fieldName;
				dataType = FieldType.FIELDTYPE_UNKNOWN;

				retVal = new Field(field, field, businessName, dataType, null, constraint, true);
			} else if (fieldNames.length == 2) {
				if (fieldNames[0].equals("bd")) {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" bd starting fieldname has two parts:").append(fieldName).toString());
					businessName = fieldName;
					field = fieldNames[1];
					OPDataType = fieldNames[1];
					dataType = FieldType.FIELDTYPE_UNKNOWN;
					retVal = new Field(field, field, businessName, dataType, null, constraint, true);
				} else {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" fieldname has two parts:").append(fieldName).toString());
					businessName = fieldName;
					field = fieldNames[1];
					OPDataType = fieldNames[1];
					dataType = FieldType.FIELDTYPE_UNKNOWN;
					retVal = new Field(field, field, businessName, dataType, null, constraint, true);
				}
			} else if (fieldNames.length == 3) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" fieldname has three parts:").append(fieldName).toString());
				businessName = fieldName;
				field = fieldNames[1];
				OPDataType = fieldNames[2];
				dataType = FieldType.getFieldType(fieldNames[2]);
				retVal = new Field(field, field, businessName, dataType, null, constraint, true);
			}
		}
		return retVal;
	}

	/**
	 * Stands in for a name knownFields does not know: every name argument is fieldName and the
	 * type is FIELDTYPE_UNKNOWN. A null name gives null.
	 */
	protected Field getDummyField(String fieldName) {
		Field retVal = null;
		if (fieldName != null) {
			retVal = new Field(fieldName, fieldName, fieldName, FieldType.FIELDTYPE_UNKNOWN, null, false, true);
		}

		return retVal;

	}

	/**
	 * Checks that the value fits the type of the indexed field.
	 * 
	 * @param fieldName
	 * @param fieldValue
	 */
	protected boolean checkValue(String fieldName, String fieldValue) {
		// need to check for all
		if ("_all".equals(fieldName))
			return true;

		// get the field from the list
		Field currField = this.knownFields.getByIndexedName(fieldName);

		// if there is no field then we should not add this value
		if (currField == null) {
			// checkValue looks fields up by their indexed name, not their federated name. A value
			// for a field that knownFields does not hold is refused, so the filter methods drop it
			// without an error.
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" field was not found skipping the check, value:").append(fieldValue).toString());
			return false;
		}
		// The field type's evalType picks the test; a type that matches none of the branches below
		// leaves the result false.
		boolean retVal = false;
		FieldType fieldType = currField.getFieldType();
		// check for string
		if (fieldType.evalType == FieldType.EVAL_STRING) {
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" field is a string and the data is good:").append(fieldValue).toString());
			retVal = true;
		}

		// validate that the data is a date
		else if (fieldType.evalType == FieldType.EVAL_DATE_TIME) {
			// A date field takes a value that either date pattern parses, or any value
			// Long.parseLong accepts. DateFormat.parse(String) only needs the start of the text to
			// match, so trailing text after a valid date still passes.
			boolean retDate = false;
			boolean retLong = false;

			// try to validate the date
			try {
				dateFormat.get().parse(fieldValue);
				retDate = true;
			} catch (Exception e) {
				// do nothing -- false
				try {
					dateFormatMillis.get().parse(fieldValue);
					retDate = true;
				} catch (Exception e2) {
					// do nothing -- false
				}
			}

			// try to validate the long
			try {
				Long.parseLong(fieldValue);
				retLong = true;
			} catch (Exception e) {
				// do nothing -- false
			}
			retVal = retDate | retLong;
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" field is a date and the value of:").append(fieldValue).append(" is valid:").append(retVal).toString());
		}

		// validate that the data is a decimal
		else if (fieldType.evalType == FieldType.EVAL_DECIMAL) {
			// Anything Double.parseDouble accepts passes, including forms such as 1e3 and NaN.
			try {
				Double.parseDouble(fieldValue);
				retVal = true;
			} catch (Exception e) {
				// do nothing -- false
			}
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" field is a decimal and the value of:").append(fieldValue).append(" is valid:").append(retVal).toString());
		}

		// validate that the data is a integer
		else if (fieldType.evalType == FieldType.EVAL_INTEGER) {
			// Only whole numbers within the long range pass; a decimal point or an out-of-range
			// number fails.
			try {

				Long.parseLong(fieldValue);
				retVal = true;
			} catch (Exception e) {
				// do nothing -- false
			}
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" field is a integer and the value of:").append(fieldValue).append(" is valid:").append(retVal).toString());
		}

		// validate that the data is a boolean
		else if (fieldType.evalType == FieldType.EVAL_BOOL) {
			// Boolean.parseBoolean does not throw, so any text passes this test; text other than
			// true, in any case, reads as false.
			try {
				Boolean.parseBoolean(fieldValue);
				retVal = true;
			} catch (Exception e) {
				// do nothing -- false
			}
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder(" field is a boolean and the value of:").append(fieldValue).append(" is valid:").append(retVal).toString());
		}

		// this is for fulltext search return true
		else if (fieldType.evalType == FieldType.EVAL_UNKNOWN) {
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Finds saved searches four ways: by id (one result, or a single null entry when the id is not
	 * found), by name and owner together (returned as stored, without filtering), by owner alone,
	 * or all of them, the last two going through fillandFilterList. Database errors become 503
	 * CWMFS4138E and other failures 500 CWMFS4015E.
	 */
	protected List<SavedSearch> findSavedSearches(Long id, String organization, String name, String owner, boolean shared, SavedSearch.Parts parts, boolean admin) throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("findSavedSearches: id=").append(id).append(" organization=").append(organization).append(" name=").append(name).append(" owner=").append(owner)
					.append(" shared=").append(shared).append(" admin=").append(admin).toString());
		List<SavedSearch> ss = new ArrayList<SavedSearch>();
		try {
			SearchPersistenceManager spm = getSearchPersistenceManager();

			if (id != null) {
				ss.add(persistenceToSavedSearch(spm.getSavedSearch(id)));
			} else {
				List<SavedSearchObject> alist = null;
				if (name != null && owner != null)
					alist = spm.listSavedSearchesByBySearchNameAndUser(name, owner);
				else if (owner != null)
					alist = fillandFilterList(spm.listSavedSearchesByUser(owner), spm, name, owner, shared, parts, admin);
				else
					alist = fillandFilterList(spm.listSavedSearches(), spm, name, owner, shared, parts, admin);

				if (alist != null)
					for (SavedSearchObject ssEnt : alist)
						ss.add(persistenceToSavedSearch(ssEnt));

				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("saved searches found:").append(ss.size()).toString());
			}
		} catch (FederatedException fe) {
			throw fe;
		} catch (PFSPersistenceException se) {
			logger.severe(new StringBuilder(" unable to read from the database ").append(se.toString()).toString());
			FFDCFilter.processException(se, CLASS_NAME, "2046", this, new Object[] { se.getClass().getName(), se });
			throw new FederatedException("CWMFS4138E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, se.getClass().getName());
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to read from the database ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1046", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4015E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}
		return ss;
	}

	/**
	 * This method will take a list of saved searches from the database and
	 * keep the ones that match one of three conditions
	 * 1) name matches (if specified)
	 * 2) owner matches
	 * 3) shared is true
	 * Unless keepSharedOfSameName is set, only one saved search per name is
	 * kept for an owner, preferring the owned one.
	 * 
	 * @param ssolist
	 * @param spm
	 * @param name
	 * @param owner
	 * @param keepSharedOfSameName
	 * @param parts
	 * @param admin
	 * @return the filtered list, or null when the list is null
	 * @throws FederatedException
	 */
	private List<SavedSearchObject> fillandFilterList(List<SavedSearchObject> ssolist, SearchPersistenceManager spm, String name, String owner, boolean keepSharedOfSameName, SavedSearch.Parts parts,
			boolean admin) throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("fillandFilterList: name=").append(name).append(" owner=").append(owner).append(" keepSharedOfSameName=").append(keepSharedOfSameName).toString());

		if (ssolist == null) {
			if (logger.isLoggable(Level.FINE))
				logger.fine("List is null - return");
			return null;
		}
		// this map will keep track of the savedsearches that we will add based
		// on the name
		HashMap<String, SavedSearchObject> listWeHave = new HashMap<String, SavedSearchObject>();
		List<SavedSearchObject> retList = new ArrayList<SavedSearchObject>();

		try {

			for (SavedSearchObject pssObj : ssolist) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("checking:  name=").append(pssObj.getSearchName()).append(" owner=").append(pssObj.getOwner()).append(" shared=").append(pssObj.isShared())
							.toString());

				// assume false
				boolean add = false;
				// if admin then let them take any one
				if (!admin) {
					// first check for the name
					if (name != null && pssObj.getSearchName().equals(name)) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" found name - keep");
						add = true;
					} else if (owner != null && pssObj.getOwner().equals(owner)) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" owned - keep");
						add = true;
					} else if (pssObj.isShared()) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" shared - keep");
						add = true;
					}

					// we don't want to add a duplicate so we will only get one
					// per name
					if (add && !keepSharedOfSameName && owner != null) {
						// Order decides which entry stays. If another user's shared search named Q
						// comes first and the owner's own Q later, retList.remove is called on the
						// shared one and the owned one is added; if the owned Q comes first, the
						// later shared Q is skipped. The all-searches path passes a null owner, so
						// it keeps every match.
						if (listWeHave.containsKey(pssObj.getSearchName())) {
							SavedSearchObject s = listWeHave.get(pssObj.getSearchName());
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder(" found one already on list ").append(pssObj.getSearchId()).toString());
							// this is the owner so don't allow it to get
							// overwritten
							if (s.getOwner().equals(owner)) {
								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder(" already have the one owned - skip ").append(pssObj.getSearchId()).toString());
								add = false;
							}
							// we have found a duplicate so replace the one that
							// we already have
							else {
								retList.remove(s);
							}
						}
						if (add)
							// now add the new one to the list
							listWeHave.put(pssObj.getSearchName(), pssObj);
					}
				} else {
					// we allow admin to take anything
					add = true;
					if (logger.isLoggable(Level.FINE))
						logger.fine(" admin wants to see all - keep");
				}

				if (add) {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder(" added to list: ").append(pssObj.getSearchName()).toString());
					// if they want the full saved search objects then let's get
					// them
					if (parts == SavedSearch.Parts.full) {
						// With full parts, each kept entry's complete record is read again by id,
						// one database call per entry.
						retList.add(spm.getSavedSearch(pssObj.getSearchId()));
					} else {
						retList.add(pssObj);
					}
				}
			}
		} catch (PFSPersistenceException se) {
			logger.severe(new StringBuilder(" unable to read from the database ").append(se.toString()).toString());
			FFDCFilter.processException(se, CLASS_NAME, "2043", this, new Object[] { se.getClass().getName(), se });
			throw new FederatedException("CWMFS4138E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, se.getClass().getName());
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to read from the database ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1043", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4015E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}

		return retList;
	}

	/**
	 * Returns a cached search for an id while it is younger than savedSearchCheckInterval
	 * milliseconds. With an interval of 30000, a copy read 20000 ms ago is returned and one read
	 * 40000 ms ago forces a database read. Caching is skipped when allowCached is false, the id is
	 * null or the interval is 0 or less. Without an id it looks up by name and owner, and with
	 * neither it returns null.
	 */
	protected SavedSearch findSavedSearch(Long id, String name, String owner, boolean allowCached) throws FederatedException {

		long currTime = System.currentTimeMillis();

		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("running findSavedSearch id=").append(id).append(" name=").append(name).
					append(" owner=").append(owner).toString());
		// let's first get it from the map
		SavedSearch ss = null;
		if (allowCached && id != null && savedSearchCheckInterval > 0)
			ss = savedSearchMap.get(id);

		// let's check the age
		if (ss != null) {
			// we good lets return it
			if ((currTime - ss.getReadTime()) <= savedSearchCheckInterval) {
				if (logger.isLoggable(Level.FINE))
					logger.fine("returning the cached saved search");
				return ss;
			}
			// we have stale so we need to force a refresh - we will not return
			// this to the user
			else {
				if (logger.isLoggable(Level.FINE))
					logger.fine("saved search is old ... will have to do a db lookup");
				ss = null;
			}
		}

		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("db lookup required findSavedSearch id=").append(id).append(" name=").append(name).
					append(" owner=").append(owner).toString());
		SavedSearchObject sso = null;
		try {
			SearchPersistenceManager spm = getSearchPersistenceManager();

			if (id != null) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("findSavedSearch() using id to search:").append(id).toString());
				// persistenceToSavedSearch returns null for a missing record, so an unknown id
				// ends with null and nothing is cached.
				sso = spm.getSavedSearch(id);
				ss = persistenceToSavedSearch(sso);
				if (ss != null) {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("findSavedSearch() found =").append(ss).toString());
				} else {
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("findSavedSearch() not found id=").append(id).toString());
				}
			} else {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("findSavedSearch() using name and owner to search name=").append(name).
							append(" owner=").append(owner).toString());

				if (name != null && owner != null) {
					List<SavedSearchObject> foundItems = spm.listSavedSearchesByBySearchNameAndUser(name, owner);
					SavedSearchObject ssoOwned = null;
					SavedSearchObject ssoOther = null;
					if (foundItems != null && foundItems.size() > 0) {
						// Up to two matches are accepted, one owned and one other; three or more
						// end in 404 CWMFS4020E.
						if (foundItems.size() > 2) {
							logger.severe(new StringBuilder(" Found more than one saved search with this name:").append(name).toString());
							FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_NOT_FOUND, FederatedException.Type.UnexpectedFailureException,
									new StringBuilder("found multiple saved searches with name:").append(name).toString());
							throw fExc;
						}
						for (SavedSearchObject tempSSO : foundItems) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("findSavedSearch() saved search found owner=").append(tempSSO.getOwner()).toString());
							if (tempSSO.getOwner().equals(owner))
								ssoOwned = tempSSO;
							else
								ssoOther = tempSSO;
						}
					}
					// The owner's own search wins over another user's search of the same name;
					// with two non-owned matches the later one in the list is used.
					if (ssoOwned != null)
						ss = persistenceToSavedSearch(ssoOwned);
					else if (ssoOther != null)
						ss = persistenceToSavedSearch(ssoOther);

					if (ss != null) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("findSavedSearch() saved search found id:").append(ss.getId()).toString());
					} else if (logger.isLoggable(Level.FINE))
						logger.fine("findSavedSearch() saved search not found");
				}
			}
		} catch (FederatedException fe) {
			throw fe;
		} catch (PFSPersistenceException se) {
			logger.severe(new StringBuilder(" unable to read from the database ").append(se.toString()).toString());
			FFDCFilter.processException(se, CLASS_NAME, "2040", this, new Object[] { se.getClass().getName(), se });
			throw new FederatedException("CWMFS4138E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, se.getClass().getName());
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to read from the database ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1040", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4015E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}

		// reset the time to cache this object (if needed)
		if (savedSearchCheckInterval > 0 && ss != null) {
			// Each database read restarts the cache age for this entry.
			ss.setReadTime(currTime);

			// add to the Map
			savedSearchMap.put(id, ss);
		}
		return ss;
	}

	/**
	 * Checks whether a saved search with the given name may be created or
	 * updated for the owner, based on the saved searches that already use
	 * the name.
	 * 
	 * @param name
	 * @param oldName
	 * @param owner
	 * @param shared
	 * @param uniqueID
	 * @return true when the create or update is allowed
	 * @throws FederatedException
	 */
	protected boolean checkNameInState(String name, String oldName, String owner, boolean shared, Long uniqueID) throws FederatedException {
		// Decides whether owner may use name. A new or renamed search may not take a name the
		// owner already uses, and, when shared, not one another user shares. A private search may
		// share its name with another user's shared search. An update that keeps its name must
		// find its own uniqueID among the searches with that name and, if shared, must not collide
		// with another user's shared search. Renaming a private A to B, where another user shares
		// B, is allowed; renaming a shared one is not.
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("checkName: name=").append(name).append(" owner=").append(owner).toString());
		// assume allowed
		boolean retVal = true;
		boolean alreadySharedByOthers = false;
		boolean alreadyOwnedShared = false;
		boolean alreadyOwnedPrivate = false;
		boolean foundID = false;
		boolean bIsNew = false;
		boolean nameChanged = !name.equals(oldName);
		bIsNew = uniqueID == null;

		// let's look through the saved searches that use this name
		try {

			SearchPersistenceManager spm = getSearchPersistenceManager();

			List<SavedSearchObject> alist = spm.listSavedSearchesByBySearchNameAndUser(name, owner);

			if (alist != null && alist.size() > 0) {
				for (SavedSearchObject tempSSO : alist) {

					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("saved search found owner:").append(tempSSO.getOwner()).append(" shared:").append(tempSSO.isShared()).append(" ID:")
								.append(tempSSO.getSearchId()).toString());

					if (tempSSO.getOwner().equals(owner)) {
						if (tempSSO.isShared())
							alreadyOwnedShared = true;
						else
							alreadyOwnedPrivate = true;
					} else if (tempSSO.isShared()) {
						alreadySharedByOthers = true;
					}

					// getSearchId is compared with equals, so a null uniqueID never matches.
					if (tempSSO.getSearchId().equals(uniqueID))
						foundID = true;
				}
			}
			if (bIsNew) {
				if (shared) {
					if (alreadySharedByOthers || alreadyOwnedShared || alreadyOwnedPrivate) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" not allow create of shared");
						retVal = false;
					} else if (logger.isLoggable(Level.FINE))
						logger.fine(" allow create of shared");
				}
				// the name is not shared
				else {
					if (alreadyOwnedShared || alreadyOwnedPrivate) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" not allow create of private");
						retVal = false;
					} else if (logger.isLoggable(Level.FINE))
						logger.fine(" allow create of private");
				}
			}
			// lets' check if they are changing the name
			else if (nameChanged) {
				if (shared) {
					if (alreadySharedByOthers || alreadyOwnedShared || alreadyOwnedPrivate) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" not allow update to shared name ");
						retVal = false;
					} else if (logger.isLoggable(Level.FINE))
						logger.fine(" allow new name update to shared");
				}
				// the name is not shared
				else if (!shared) {
					if (alreadyOwnedShared || alreadyOwnedPrivate) {
						if (logger.isLoggable(Level.FINE))
							logger.fine(" not allow update to private name ");
						retVal = false;
					} else if (logger.isLoggable(Level.FINE))
						logger.fine(" allow new name update to private");
				}
			}
			// we might be updating a shared item
			else if (shared) {
				// A missing own record is refused and reported, but the method returns false
				// rather than throwing.
				if (!foundID) {
					retVal = false;
					FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException,
							new StringBuilder(" did not find saved search to update to shared: ").append(uniqueID).toString());
					FFDCFilter.processException(fExc, CLASS_NAME, "2051", this, new Object[] { fExc.getClass().getName(), fExc });
					logger.severe(fExc.getMessage());
				}

				// lets' see who else is using this name that is shared
				else if (alreadySharedByOthers) {
					if (logger.isLoggable(Level.FINE))
						logger.fine(" not allow update to shared");
					retVal = false;
				}
				else if (logger.isLoggable(Level.FINE))
					logger.fine(" allow update to shared");

			}
			// we might be updating a non-shared item
			else if (!shared) {
				if (!foundID) {
					retVal = false;
					FederatedException fExc = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException,
							new StringBuilder(" did not find saved search to update to private: ").append(uniqueID).toString());
					FFDCFilter.processException(fExc, CLASS_NAME, "2052", this, new Object[] { fExc.getClass().getName(), fExc });
					logger.severe(fExc.getMessage());
				} else {
					if (logger.isLoggable(Level.FINE))
						logger.fine(" allow update to private");

				}
			}
		} catch (FederatedException fe) {
			throw fe;
		} catch (PFSPersistenceException se) {
			logger.severe(new StringBuilder(" unable to read the database ").append(se.toString()).toString());
			FFDCFilter.processException(se, CLASS_NAME, "2040", this, new Object[] { se.getClass().getName(), se });
			throw new FederatedException("CWMFS4138E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, se.getClass().getName());
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to read the database ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1040", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4015E", HttpStatusCode.STATUS_INTERNAL_ERROR, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder(" found =").append(retVal).toString());

		return retVal;
	}

	/**
	 * Copies name, owner, id, organization key, shared flag and last updater into a SavedSearch,
	 * and keeps the record as its source for later updates. The stored query JSON is replayed
	 * through addQueryFromJSON with bypass on and validation off, so a stored search still loads
	 * when its fields are no longer known; unknown condition and sort fields become dummy fields
	 * in knownFields. Parse and other failures become 400 CWMFS4120E.
	 */
	private SavedSearch persistenceToSavedSearch(SavedSearchObject spmSearch) throws FederatedException {
		SavedSearch ss = null;
		if (spmSearch == null) {
			if (logger.isLoggable(Level.FINE))
				logger.fine("persistenceToSavedSearch -  source is null");
			return ss;
		}
		try {

			String name = spmSearch.getSearchName();
			String owner = spmSearch.getOwner();
			long id = spmSearch.getSearchId();
			String organization = spmSearch.getOrganization().getPersistenceKey();
			boolean shared = spmSearch.isShared();
			String queryString = null;

			ss = new SavedSearch(organization, name, owner, shared);
			ss.setLastUpdatedBy(spmSearch.getLastUpdatedBy());
			ss.setId(id);
			ss.setSource(spmSearch);

			queryString = spmSearch.getQuery();
			if (queryString != null)
				addQueryFromJSON(JSONObject.parse(queryString), ss, true, false);

		} catch (FederatedException fe) {
			throw fe;
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to get a saved search from the database ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1044", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("persistenceToSavedSearch -  returning savedSearch::").append(ss).toString());
		return ss;
	}

	/**
	 * Always reads by name and owner from the database; the cache is not consulted.
	 */
	protected SavedSearch getSavedSearch(String name, String owner) throws FederatedException {
		Long id = null;
		return findSavedSearch(id, name, owner, false);
	}

	/**
	 * A non-admin who neither owns the search nor sees it shared gets null, the same result as for
	 * a missing id, so callers cannot tell the two apart.
	 */
	protected SavedSearch getSavedSearch(long id, String owner, boolean admin, boolean allowCached) throws FederatedException {
		String name = null;
		SavedSearch ss = findSavedSearch(id, name, null, allowCached);
		if (!admin && ss != null) {
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder("getSavedSearch -  not admin::").append(ss).toString());
			if (!ss.isOwner(owner) && !ss.isShared()) {
				if (logger.isLoggable(Level.FINE))
					logger.fine("getSavedSearch -  not owner and not shared -- return null");
				ss = null;
			}
		}
		return ss;

	}

	/**
	 * Creates a record when oldSavedSearch is null, otherwise updates the record the old search
	 * came from. In both cases the stored query is the full JSON of newSavedSearch and the last
	 * updater is uniqueSecurityName. A new search has no id until persisted, so it is read back by
	 * name and owner to learn it. The result is cached with a fresh read time when caching is on.
	 * Database errors become 503 CWMFS4138E, other failures 503 CWMFS4120E.
	 */
	protected SavedSearch persistSavedSearch(SavedSearch newSavedSearch, SavedSearch oldSavedSearch) throws FederatedException {
		try {
			SearchPersistenceManager spm = getSearchPersistenceManager();
			SavedSearchObject sso = null;

			OrganizationType type = OrganizationType.getOperationTypeFromPersistenceKey(newSavedSearch.getOrganization());

			// if we have no old search then create a new object
			if (oldSavedSearch == null) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(" creating a new Savedsearch object");

				// uniqueSecurityName is read from the field here, which processSystemStatus sets;
				// it is null if that method has not run.
				sso = spm.createNewSavedSearchObject(newSavedSearch.getName(), newSavedSearch.getOwner(), type, newSavedSearch.isShared(), uniqueSecurityName);
			}
			// if we have an old search then let's update it
			else {
				sso = oldSavedSearch.getSource();
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder(" Doing an update to the Savedsearch  with id=").append(sso.getSearchId()).toString());

				sso.setSearchName(newSavedSearch.getName());
				sso.setOwner(newSavedSearch.getOwner());
				sso.setShared(newSavedSearch.isShared());
			}
			String jsonquery = savedSearchTojson(newSavedSearch, SavedSearch.Parts.full).toString();

			sso.setQuery(jsonquery);

			sso.setLastUpdatedBy(uniqueSecurityName);
			newSavedSearch.setLastUpdatedBy(uniqueSecurityName);

			// persist writes both new and changed records; the read-back by name and owner below
			// depends on this write having happened.
			spm.persist(sso);

			/*
			 * we need to set the ID of the new saved search
			 * so that we can check the cache later
			 */

			if (oldSavedSearch == null) {
				// we will need to query for it so that we can get the ID
				SavedSearch tempSS = findSavedSearch(null, newSavedSearch.getName(), newSavedSearch.getOwner(), false);
				if (tempSS != null) {
					newSavedSearch.setId(tempSS.getId());
				}
			} else {
				// otherwise it was already set
				newSavedSearch.setId(oldSavedSearch.getId());
			}

			// be sure to save it back in the cache
			if (savedSearchCheckInterval > 0) {
				newSavedSearch.setReadTime(System.currentTimeMillis());
				savedSearchMap.put(newSavedSearch.getId(), newSavedSearch);
			}

			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder("Savedsearch saved  with id=").append(newSavedSearch.getId()).toString());

		} catch (PFSPersistenceException se) {
			logger.severe(new StringBuilder(" unable to save saved search").append(se.toString()).toString());
			FFDCFilter.processException(se, CLASS_NAME, "2041", this, new Object[] { se.getClass().getName(), se });
			throw new FederatedException("CWMFS4138E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, se.getClass().getName());
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to save saved search").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1041", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}
		return newSavedSearch;
	}

	/**
	 * Deletes the record by id; database errors become 503 CWMFS4138E, other failures 503
	 * CWMFS4120E.
	 */
	protected void deleteSaveSearch(long id) throws FederatedException {
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder(" going to delete ").append(id).toString());
		try {
			SearchPersistenceManager spm = getSearchPersistenceManager();
			spm.delete(id);
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder("Saved Search for ").append(id).append(" has been deleted ").toString());

		} catch (PFSPersistenceException se) {
			logger.severe(new StringBuilder(" unable to delete saved search ").append(se.toString()).toString());
			FFDCFilter.processException(se, CLASS_NAME, "2042", this, new Object[] { se.getClass().getName(), se });
			throw new FederatedException("CWMFS4138E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, se.getClass().getName());
		} catch (Exception e) {
			logger.severe(new StringBuilder(" unable to delete saved search ").append(e.toString()).toString());
			FFDCFilter.processException(e, CLASS_NAME, "1042", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
		}
	}

	/**
	 * Writes the keys addQueryFromJSON reads back, so a stored query can be reloaded. id, shared,
	 * owner, organization and name are always present. Full parts add conditions (value, the
	 * operator's search value, field when set), sort (order and field), fields, size when set, and
	 * interaction when an interaction filter is set.
	 */
	@SuppressWarnings("unchecked")
	protected JSONObject savedSearchTojson(SavedSearch ss, SavedSearch.Parts parts) {
		if (logger.isLoggable(Level.FINE))
			logger.fine(" transform SavedSearch to JSON");
		JSONObject savedSearchEntry = new JSONObject();

		savedSearchEntry.put("id", ss.getId());
		savedSearchEntry.put("shared", ss.isShared());
		savedSearchEntry.put("owner", ss.getOwner());
		savedSearchEntry.put("organization", ss.getOrganization());
		savedSearchEntry.put("name", ss.getName());

		// if they want everything let's send everything -- otherwise we are
		// done
		if (parts != SavedSearch.Parts.full)
			return savedSearchEntry;

		// add the conditions
		JSONArray conditions = new JSONArray();
		savedSearchEntry.put("conditions", conditions);
		for (SavedSearch.Condition cond : ss.getConditions()) {
			JSONObject condition = new JSONObject();
			condition.put("value", cond.getValue());
			condition.put("operator", cond.getOperation().getSearchValue());
			if (cond.getField() != null)
				condition.put("field", cond.getField());
			conditions.add(condition);
		}

		// add the sort array
		JSONArray sortArray = new JSONArray();
		savedSearchEntry.put("sort", sortArray);
		for (SavedSearch.Sort sort : ss.getSort()) {
			JSONObject sortJson = new JSONObject();
			sortJson.put("order", sort.getOrder().getSearchValue());
			sortJson.put("field", sort.getField());
			sortArray.add(sortJson);
		}

		// add the field array
		JSONArray fieldsArray = new JSONArray();
		savedSearchEntry.put("fields", fieldsArray);
		fieldsArray.addAll(ss.getFields());

		// add the size attribute
		if (ss.getSize() != null)
			savedSearchEntry.put("size", ss.getSize());

		// add the interaction
		if (ss.getInteractionFilter() != null)
			savedSearchEntry.put("interaction", ss.getInteraction().toString());

		return savedSearchEntry;
	}

	/**
	 * Builds a SavedSearch from request JSON. The id comes from the JSON only when the argument is
	 * null or -1 or less; a name in the JSON overrides the argument, while the owner argument
	 * overrides the JSON. Organization defaults to byTask and must be an exact constant name, else
	 * 400 CWMFS4125E. shared may be a boolean or the string true or false in any case, else 400
	 * CWMFS4135E. fieldValidationBypass decides whether unknown fields fail.
	 */
	protected SavedSearch jsonToSavedSearch(JSONObject ssJson, Long id, String name, String owner) throws FederatedException {

		SavedSearch searchRequest = null;

		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder(" JSON to Saved Search -- looking at JSON:").append(ssJson.toString()).toString());
		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder("  id=").append(id).append("  name=").append(name).append("  owner=").append(owner).toString());

		try {
			SavedSearch.Organization organization = null;
			Boolean shared = false;

			if ((id == null || id <= -1) && ssJson.containsKey("id"))
				id = (Long) ssJson.get("id");

			// a name in the JSON takes precedence over the one passed in
			if (ssJson.containsKey("name")) {
				String nameValue = (String) ssJson.get("name");
				if (nameValue != null)
					name = nameValue;
			}
			// A request with no name in either place fails with 400 CWMFS4136E.
			if (name == null)
				throw new FederatedException("CWMFS4136E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.MandatoryParameterMissingException);

			// the owner passed in takes precedence over an owner in the JSON
			if (owner == null && ssJson.containsKey("owner")) {
				String ownValue = (String) ssJson.get("owner");
				if (ownValue != null)
					owner = ownValue;
			}

			if (ssJson.containsKey("organization")) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("   organization=").append(ssJson.get("organization")).toString());
				try {
					organization = SavedSearch.Organization.valueOf((String) ssJson.get("organization"));
				} catch (Exception e) {
					throw new FederatedException("CWMFS4125E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, (String) ssJson.get("organization"));
				}
			} else
				organization = SavedSearch.Organization.byTask;

			if (ssJson.containsKey("shared")) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("   shared=").append(ssJson.get("shared")).toString());

				try {
					Object shareInser = ssJson.get("shared");
					if (shareInser instanceof Boolean) {
						shared = (Boolean) shareInser;
					} else {
						String sharedStr = (String) shareInser;
						if (sharedStr.equalsIgnoreCase("true") || sharedStr.equalsIgnoreCase("false")) {
							shared = Boolean.parseBoolean(sharedStr);
						} else {
							throw new FederatedException("CWMFS4135E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, (String) ssJson.get("shared"));
						}
					}
				} catch (Exception e) {
					throw new FederatedException("CWMFS4135E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, (String) ssJson.get("shared"));
				}
			}

			searchRequest = new SavedSearch(organization, name, owner, shared);
			searchRequest.setId(id);

			// process the query portion of the friendly JSON
			addQueryFromJSON(ssJson, searchRequest, this.fieldValidationBypass, true);

		} catch (FederatedException exc) {
			throw exc;
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1047", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, e.getClass().getName());
		}

		return searchRequest;
	}

	/**
	 * This method will take the fields, conditions, sort, size and interaction
	 * from the JSON and push them into the SavedSearch object
	 * 
	 * @param ssJson
	 * @param searchRequest
	 * @param bypass
	 *            create dummy fields for unknown fields instead of failing
	 * @param validate
	 *            validate the fields, operators and values
	 * @throws FederatedException
	 */

	protected void addQueryFromJSON(JSONObject ssJson, SavedSearch searchRequest, boolean bypass, boolean validate) throws FederatedException {

		if (logger.isLoggable(Level.FINE))
			logger.fine(new StringBuilder(" Getting query -- looking at JSON:").append(ssJson.toString()).toString());

		// Reads fields, conditions, sort, size and interaction in that order. Any unexpected
		// failure, such as a value of the wrong JSON type, becomes 400 CWMFS4120E. Dummy fields
		// created along the way stay in knownFields for the rest of this instance's work.
		try {
			if (ssJson.containsKey("fields")) {
				@SuppressWarnings("unchecked")
				List<String> customfields = (List<String>) ssJson.get("fields");
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("   fields=").append(customfields).toString());
				// they have specified custom fields
				for (String c : customfields) {
					String fieldName = c;
					// The fields list is tested with isKnownField, while conditions and sort below
					// look names up with getByFieldName.
					if (validate && !knownFields.isKnownField(fieldName)) {
						if (bypass) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("   fields field name is not known, will create dummy ").append(fieldName).toString());
							Field temp = getDummyField(fieldName);
							// add this field to the known list so we can replace
							// it later if needed
							this.knownFields.addField(temp);
						} else {
							if (logger.isLoggable(Level.FINE))
								this.logAllFields(knownFields, fieldName);
							throw new FederatedException("CWMFS4128E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, fieldName);
						}
					}
				}
				searchRequest.setFields(customfields);
			}

			if (ssJson.containsKey("conditions")) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> conditions = (List<Map<String, Object>>) ssJson.get("conditions");

				for (Map<String, Object> condition : conditions) {
					Set<String> cp = condition.keySet();

					String fieldname = null;
					Field field = null;
					FieldType fType = null;
					Operator operation = null;
					Object value = null;

					if (condition.containsKey("field")) {
						fieldname = (String) condition.get("field");

						if (fieldname != null) {
							field = knownFields.getByFieldName(fieldname);

							// the field might not be known yet, so either fail
							// or create a dummy field that is replaced once the
							// real field is found
							if (field == null) {
								if (validate && !bypass) {
									if (logger.isLoggable(Level.FINE))
										this.logAllFields(knownFields, fieldname);
									throw new FederatedException("CWMFS4128E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException,
											fieldname);
								} else {
									if (logger.isLoggable(Level.FINE))
										logger.fine("   field name is not known - mark as dummy for later use");
									fType = FieldType.FIELDTYPE_UNKNOWN;

									field = getDummyField(fieldname);
									this.knownFields.addField(field);
								}
							} else {
								// if this is an actual field from retriever
								// we need to make sure that the constraint
								// field is marked as true
								if (validate && !field.isConstraint()) {
									if (logger.isLoggable(Level.FINE))
										logger.fine(new StringBuilder("   field is not allowed to be a constraint:").append(fieldname).append("  -- throw error").toString());
									throw new FederatedException("CWMFS4129E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException,
											fieldname);
								}
								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder("   field looks good :").append(fieldname).toString());

								fType = field.getFieldType();
							}
						} else {
							if (logger.isLoggable(Level.FINE))
								logger.fine("   there is no field name ... check later if we found fulltextsearch");
						}
					}

					if (condition.containsKey("operator")) {
						String operator = (String) condition.get("operator");
						// Operator.getByValue gives null for an unknown operator, which fails with
						// 400 CWMFS4127E only when validating; a condition without an operator
						// uses EQUALS.
						operation = Operator.getByValue(operator);
						if (validate && operation == null) {
							if (logger.isLoggable(Level.FINE))
								logger.fine("   operator not known -- throw error");
							throw new FederatedException("CWMFS4127E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.ConditionInvalidOperatorException,
									(String) condition.get("operator"));
						}
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("   operator found:").append(operation.getSearchValue()).toString());
					} else {
						if (logger.isLoggable(Level.FINE))
							logger.fine("   condition operator is null -- set to equals");
						operation = Operator.EQUALS;
					}

					if (condition.containsKey("value"))
						value = condition.get("value");

					// A missing value and an explicit JSON null both fail with 400 CWMFS4132E,
					// even when not validating.
					if (value == null) {
						if (logger.isLoggable(Level.FINE))
							logger.fine("   value not found -- throw error ");
						throw new FederatedException("CWMFS4132E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.QueryConditionInvalidException,
								ssJson.toString());
					} else {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder("   value found:").append(value).toString());
					}
					if (field == null) {
						// A condition without a field is only valid as a fulltext search, which
						// runs against _all with FIELDTYPE_ALL while fieldname stays null and is
						// stored that way. Any other operator without a field fails with 400
						// CWMFS4131E.
						if (operation.equals(Operator.FULL_TEXT_SEARCH)) {

							fType = FieldType.FIELDTYPE_ALL;
							// let's assume that the user wants a fulltext
							// search
							if (logger.isLoggable(Level.FINE))
								logger.fine("   field was not found, however we found operator of fulltextsearch -- use the '_all' field");

							field = new Field("_all", "_all", "_all", FieldType.FIELDTYPE_ALL);
						} else {
							if (logger.isLoggable(Level.FINE))
								logger.fine("   field was not found and operator not fulltextsearch -- throw error");
							throw new FederatedException("CWMFS4131E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.QueryConditionInvalidException,
									ssJson.toString());
						}
					}
					// we know that the field is good and the operator is good
					// -- need to verify if the operator and field mix
					if (validate) {
						// The Field's validateOperator and validateCondtion decide whether the
						// operator suits the field and the value suits both; failures give 400
						// CWMFS4155E or CWMFS4137E.
						if (!field.validateOperator(operation)) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("  NOT VALID operation -- condition=").append(fieldname).append(" ").append(operation.name()).append(" value: ").append(value)
										.toString());
							throw new FederatedException("CWMFS4155E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.ConditionInvalidOperatorException, fieldname,
									(operation.getSearchValue()));
						}

						// now let's make sure that the value is okay with the
						// field and operator
						if (!field.validateCondtion(operation, value)) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("  NOT VALID value -- condition=").append(fieldname).append(" ").append(operation.name()).append(" value: ").append(value)
										.toString());
							throw new FederatedException("CWMFS4137E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.ConditionInvalidOperatorException, fieldname,
									(operation.getSearchValue()), value.toString());
						}

						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" VALID  condition=").append(fieldname).append(" ").append(operation.name()).append(" value: ").append(value).toString());

						// Fulltext text is run through processSearchFilter into a throwaway array,
						// so syntax errors such as a misplaced ~ are rejected when the search is
						// saved rather than when it runs.
						if (operation.equals(Operator.FULL_TEXT_SEARCH)) {
							JSONArray tempArray = new JSONArray();
							this.processSearchFilter(value.toString(), tempArray, field.getFieldName(), false);
						}
					} else {
						if (logger.isLoggable(Level.FINE))
							logger.fine(new StringBuilder(" NOT VALIDATING  condition=").append(fieldname).append(" ").append(operation.name()).append(" value: ").append(value).toString());

					}

					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("   condition= field:").append(fieldname).append(" operator:").append(operation.name()).append(" value:").append(value).toString());
					searchRequest.addCondtions(fieldname, fType, operation, value);
				}

			}

			if (ssJson.containsKey("sort")) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> lis = (List<Map<String, Object>>) ssJson.get("sort");

				for (Map<String, Object> sorting : lis) {
					Set<String> g = sorting.keySet();
					SortOrder sortOrder = null;
					String sortBy = null;
					Field sortField = null;

					if (sorting.containsKey("field")) {
						sortBy = (String) sorting.get("field");
					}

					// A sort entry needs a field, else 400 CWMFS4130E. An unknown sort field fails
					// with 400 CWMFS4152E unless bypass is set, whatever validate says.
					if (sortBy == null) {
						// we need to throw the exception that they left the
						// field name blank
						throw new FederatedException("CWMFS4130E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, ssJson.toString());
					} else {
						sortField = knownFields.getByFieldName(sortBy);
						if (sortField == null) {
							if (!bypass) {
								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder("   sort field is not known ").append(sortBy).toString());
								throw new FederatedException("CWMFS4152E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, sortBy);
							} else {
								if (logger.isLoggable(Level.FINE))
									logger.fine(new StringBuilder("   sort field is not known, will create dummy ").append(sortBy).toString());
								sortField = getDummyField(sortBy);
								this.knownFields.addField(sortField);
							}
						}
					}

					if (sorting.containsKey("order")) {
						// order must be a SortOrder value, else 400 CWMFS4126E; a sort without an
						// order is ascending.
						sortOrder = SortOrder.getByValue((String) sorting.get("order"));
						if (sortOrder == null) {
							// we need to throw an exception that they input a
							// non-valid sort order
							throw new FederatedException("CWMFS4126E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, (String) sorting.get("order"));
						}
					} else {
						if (logger.isLoggable(Level.FINE))
							logger.fine("   sort order is null -- set to ASC");
						sortOrder = SortOrder.ASC;
					}

					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("   sort=").append(sortField).append(" ").append(sortOrder.getSearchValue()).toString());
					searchRequest.addSort(sortBy, sortOrder);
				}

			}

			if (ssJson.containsKey("size")) {
				// size must be a non-negative whole number; a negative one fails with 400
				// CWMFS4150E.
				Long size = (Long) ssJson.get("size");
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("   size=").append(size).toString());
				if (size == null || size < 0)
					throw new FederatedException("CWMFS4150E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, size.toString());
				searchRequest.setSize(size);
			} else {
				if (logger.isLoggable(Level.FINE))
					logger.fine("   size not found");
			}

			if (ssJson.containsKey("interaction")) {
				Object o = ssJson.get("interaction");

				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("   interaction=").append(o).toString());

				if (o != null) {
					SavedSearch.Interaction inter = null;
					// interaction must be a string naming a SavedSearch.Interaction constant
					// exactly; other strings and non-string values fail with 400 CWMFS4003E, and
					// without the key the interaction is all.
					if (o instanceof String) {
						try {
							inter = SavedSearch.Interaction.valueOf((String) o);
						} catch (Exception e) {
							throw new FederatedException("CWMFS4003E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, o.toString());
						}
						if (inter == null) {
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("   interaction not found:").append(o).toString());
							throw new FederatedException("CWMFS4003E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, o.toString());
						} else {
							searchRequest.setInteraction(inter);
							if (logger.isLoggable(Level.FINE))
								logger.fine(new StringBuilder("   interaction found:").append(inter).toString());
						}
					} else
						throw new FederatedException("CWMFS4003E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, o.toString());
				}
			} else {
				if (logger.isLoggable(Level.FINE))
					logger.fine("   interaction not found .. setting the default of all");
				searchRequest.setInteraction(SavedSearch.Interaction.all);

			}
		} catch (FederatedException fe) {
			throw fe;
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1047", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, e.getClass().getName());
		}
		return;
	}

	/**
	 * Parses the request body as JSON and hands it to jsonToSavedSearch; an unreadable or non-JSON
	 * body becomes 400 CWMFS4120E.
	 */
	public SavedSearch getSavedSearchFromPayload(HttpServletRequest request, Long id, String name, String owner) throws FederatedException {

		if (logger.isLoggable(Level.FINE))
			logger.fine(" getting SavedSearch from incoming request");
		SavedSearch searchRequest = null;
		try {

			JSONObject ssJSON = JSONObject.parse(request.getInputStream());
			searchRequest = jsonToSavedSearch(ssJSON, id, name, owner);

		} catch (FederatedException exc) {
			throw exc;
		} catch (Exception e) {
			FFDCFilter.processException(e, CLASS_NAME, "1045", this, new Object[] { e.getClass().getName(), e });
			throw new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_BAD_REQUEST, FederatedException.Type.InvalidQueryResourceException, e.getClass().getName());
		}

		return searchRequest;
	}

	/**
	 * Null gives summary. Any other text must be an exact Parts constant name; an unknown one
	 * throws IllegalArgumentException from valueOf, which this method does not catch.
	 */
	protected SavedSearch.Parts processPartsParm(String sParts) {
		SavedSearch.Parts parts = SavedSearch.Parts.summary;
		if (sParts != null)
			parts = SavedSearch.Parts.valueOf(sParts);
		return parts;
	}

	/**
	 * Either a failing lookup or a null manager ends in 503 CWMFS4139E, so callers never receive
	 * null.
	 */
	protected SearchPersistenceManager getSearchPersistenceManager() throws FederatedException {
		SearchPersistenceManager manager = null;

		try {
			manager = PersistenceReference.getPersistence().getSearchManager();
		} catch (Exception e) {
			logger.fine("Not able to get SearchPersistenceManager");
			FFDCFilter.processException(e, CLASS_NAME, "2047", null, new Object[] { e.getClass().getName(), e });
			FederatedException fExc = new FederatedException("CWMFS4139E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException);
			logger.severe(fExc.getMessage());
			throw fExc;
		}
		if (manager == null) {
			logger.fine("Not able to get SearchPersistenceManager");
			FederatedException fExc = new FederatedException("CWMFS4139E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, FederatedException.Type.UnexpectedFailureException);
			FFDCFilter.processException(fExc, CLASS_NAME, "2044", null, new Object[] { fExc.getClass().getName(), fExc });
			logger.severe(fExc.getMessage());
			throw fExc;
		}
		return manager;
	}

	/**
	 * Reads the three saved-search roles once from the security context into the role flags.
	 */
	protected void processRoles(SecurityContext sc) {
		this.inAdminRole = this.isUserInRole(ADMIN_ROLE, sc);

		this.inAdminSharedRole = this.isUserInRole(ADMIN_SHARED_ROLE, sc);

		this.inCreateRole = this.isUserInRole(CREATE_ROLE, sc);
	}

	/**
	 * Any exception from the check, including one caused by a null context, counts as not in the
	 * role.
	 */
	private boolean isUserInRole(String roleName, SecurityContext sc) {
		boolean retVal = false;
		try {
			if (roleName != null) {
				if (logger.isLoggable(Level.FINE))
					logger.fine(new StringBuilder("  check if user is in role:").append(roleName).toString());
				if (sc.isUserInRole(roleName)) {
					retVal = true;
					if (logger.isLoggable(Level.FINE))
						logger.fine(new StringBuilder("  user is in role:").append(roleName).toString());
				}
			}
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE))
				logger.fine(new StringBuilder("  role check failed").append(e.toString()).toString());
		}
		return retVal;
	}

	/**
	 * Diagnostic dump at fine level. It reports whether fieldName matches any field's federated
	 * name or field name and whether isKnownField finds it, then lists every field as
	 * federated:field. Callers only call it when fine logging is on, and it walks the whole list
	 * each time.
	 */
	protected void logAllFields(FieldListMap mfields, String fieldName) {
		StringBuffer sbAllFieldsNames = new StringBuffer();
		boolean foundFederatedName = false;
		boolean foundFieldName = false;
		for (Field testField : mfields.getFields()) {
			sbAllFieldsNames.append(testField.getFederatedName());
			sbAllFieldsNames.append(":");
			sbAllFieldsNames.append(testField.getFieldName());
			sbAllFieldsNames.append(" ");
			if (testField.getFieldName() != null && testField.getFieldName().equals(fieldName))
				foundFieldName = true;

			if ((testField.getFederatedName()).equals(fieldName))
				foundFederatedName = true;
		}

		if (!foundFieldName && !foundFederatedName)
			logger.fine(new StringBuilder(" Field '").append(fieldName).append("' was not found on list").toString());
		else if (foundFederatedName)
			logger.fine(new StringBuilder(" Field '").append(fieldName).append("' was found on list as Federated name").toString());
		else if (foundFieldName)
			logger.fine(new StringBuilder(" Field '").append(fieldName).append("' was found on list as Field name").toString());

		if (mfields.isKnownField(fieldName))
			logger.fine(new StringBuilder(" Field '").append(fieldName).append("' was found in the map").toString());
		else
			logger.fine(new StringBuilder(" Field '").append(fieldName).append("' was not  found in the map").toString());

		logger.fine(new StringBuilder("List of known field names ==>").append(sbAllFieldsNames.toString()).append("<==").toString());
	}

}
