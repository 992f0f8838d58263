/*
 * Fetches data from a remote process server over its REST API, maps the replies to status objects
 * for the federated layer, and builds JSON filters that limit task-index queries to one user's
 * tasks. The lifecycle methods activate and modified copy connection settings from a configuration
 * map into fields. Every retrieval call then reads those fields. Each public retrieval first
 * checks that the caller's reference matches the id of the bound federated system. It then builds
 * basic credentials when a REST user and password are both configured, and calls
 * RestClientHelper.restInvocation with a relative path. It converts a missing body, a non-OK
 * status or an exception into a status object rather than throwing. The filter builder nests small
 * JSON helper methods into one "bool" query body. It needs the bound federated system's index name
 * and the user id taken from the caller's parameters.
 */
package com.ibm.bpm.federated.retriever.bpd.impl;

import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.InstanceStatus;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.config.spi.TaskStatus;
import com.ibm.bpm.federated.config.spi.UserGroupIds;
import com.ibm.bpm.federated.retriever.bpd.impl.resources.Message;
import com.ibm.bpm.federated.retriever.service.spi.RestClientHelper;
import com.ibm.bpm.federated.retriever.service.spi.RestResult;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Retriever Service API for IBM Business Process Manager
 */
public class BpdRetrieverService implements RetrievalAgent {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";
    
    /**
     * Used as the source class name for logger entering and exiting calls, for logp, and as the
     * FFDC source in getLaunchList.
     */
    public final static String CLASS_NAME = BpdRetrieverService.class.getName();
    private final static Logger logger = Logger.getLogger(CLASS_NAME);

    // Service Config Constants
    private final static String AD_READ_TIMEOUT = "readTimeout";
    /**
     * Keys looked up in the configuration map by modified. Timeout and cookie-life values are cast
     * to Long. The name-list values are strings that RestClientHelper.getNames turns into arrays.
     */
    private final static String AD_CONNECT_TIMEOUT = "connectTimeout";
    private final static String AD_INTERNAL_REST_URL_PREFIX = "internalRestUrlPrefix";
    private final static String AD_cacheCookieNames = "cacheCookieNames";
    private final static String AD_cacheCookieLife = "cacheCookieInactiveTimeout";
    private final static String AD_propagateCookieNames = "propagateCookieNames";
    private final static String AD_propagateHeaderNames = "propagateHeaderNames";
    /**
     * Credentials are sent only when both this key and AD_PROP_USERNAME are present. The two
     * values are joined as "user:password".
     */
    private final static String AD_PROP_PASSWORD = "rest.password";
    private final static String AD_PROP_USERNAME = "rest.username";

    // BPD Task INTERACTION_FILTER 
    public static final int NEW_RECEIVED = 1; // new and received tasks for active instances
    /**
     * These values go to addIndexedBasedFilters as its states argument, and addState switches on
     * them. ALL adds no status clause at all.
     */
    public static final int CLOSED = 2; // closed task (instance state does not matter)
    public static final int ALL = 3; // no task or instance state restriction
    
    // Task index fields
    public final static String ACTIVITY_NAME = "task.name.string";
    /**
     * Field names of the task index. Only STATUS, USER_ID and GROUP_ID are used by the filter
     * builder in this class.
     */
    public final static String STATUS = "task.status.key";
    public final static String PRIORITY = "task.priority.key";
    public final static String DUE_DATE = "task.duetime.date";
    public final static String AT_RISK = "task.atrisktime.date";
    public final static String CREATE_DATE = "task.activationtime.date";
    public final static String CLOSE_DATE = "task.completiontime.date";
    public final static String ASSIGNED_TO_ROLE_DISPLAY_NAME = "task.assignedtoroledisplayname.string";
    public final static String DESCRIPTION = "task.description.string";
    public final static String DISPLAY_NAME = "task.displayname.string";
    public final static String KIND = "task.kind.key";
    public final static String OWNER = "task.owner.key";
    public final static String INSTANCE_ID = "instance.piid.key";
    public final static String INSTANCE_NAME = "instance.processinstancename.string";
    public final static String SNAPSHOT_ID = "instance.snapshotid.key";
    public final static String SNAPSHOT_NAME = "instance.snapshotname.string";
    public final static String PROCESS_APP_ACRONYM = "process.processappacronym.string";
    public final static String BPD_ID = "process.processtemplateid.key";
    
    /**
     * Keys of the terms-lookup clauses built by addIndexedBasedFilters. The user clause matches on
     * USER_ID and the group clause matches on GROUP_ID.
     */
    public final static String USER_ID = "task.userid.key";
    public final static String GROUP_ID = "task.groupid.key";

    /**
     * Set by bindFederatedSystem. Its id decides isAgentFor, its display name and index name are
     * copied into every SystemStatus, and the index name goes into the task filter. It must be
     * bound before any retrieval or toString call, because those dereference it.
     */
    private FederatedSystem federatedSystem;
    
    
    /**
     * The map most recently given to activate or modified. getConfig returns it as is.
     */
    private Map<String, Object> config;
    private String internalRestUrlPrefix;
    /**
     * Read as Long and may be null when the key is absent. getlaunchList passes both timeouts into
     * long parameters, so a launch-list request needs both to be configured.
     */
    private Long connectionTimeout;
    private Long readTimeout;
    /**
     * These cookie and header name lists are passed unchanged to every restInvocation call made
     * here.
     */
    private String[] cacheCookieNames;
    private Long cacheCookieLife;
    private String[] propagateCookieNames;
    private String[] propagateHeaderNames;
    /**
     * Service-account credentials. When either one is null, requests carry no credentials and
     * depend on the propagated cookies and headers.
     */
    private String restUser;
    private String restPassword;

    /**
     * Stores the federated system that this agent serves. It only logs and assigns.
     */
    private void bindFederatedSystem(FederatedSystem federatedSystem) {
        logger.fine("Injecting FederatedSystem: " + federatedSystem);
        this.federatedSystem = federatedSystem;
    }

    @Override
    public String toString() {
        // Includes the federated system id but never the REST user or password. The name arrays
        // are appended as array objects, not as joined names.
        return new StringBuilder("BpdRetrieverService[")
               .append("  federatedSystemId=").append(this.federatedSystem.getId())
               .append(", internalRestUrlPrefix=").append(this.internalRestUrlPrefix)
               .append(", connectionTimeout=").append(this.connectionTimeout)
               .append(", readTimeout=").append(this.readTimeout)
               .append(", cacheCookieNames=").append(this.cacheCookieNames)
               .append(", cacheCookieLife=").append(this.cacheCookieLife)
               .append(", propagateCookieNames=").append(this.propagateCookieNames)
               .append(", propagateHeaderNames=").append(this.propagateHeaderNames)
               .append("]")
               .toString();
    }

    /**
     * Replaces every setting from the given map, so a key missing from an updated map sets its
     * field to null. A value of the wrong type for its key causes a ClassCastException at the
     * cast.
     */
    private void modified(Map<String, Object> config) {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASS_NAME, "modified", config);
        }

        this.config = config;
        this.internalRestUrlPrefix = (String) config.get(AD_INTERNAL_REST_URL_PREFIX);
        this.connectionTimeout = (Long) config.get(AD_CONNECT_TIMEOUT);
        this.readTimeout = (Long) config.get(AD_READ_TIMEOUT);
        // getNames turns the configured string into the array of names used for cookie caching.
        this.cacheCookieNames = RestClientHelper.getNames((String) config.get(AD_cacheCookieNames));
        this.cacheCookieLife = (Long) config.get(AD_cacheCookieLife);
        this.propagateCookieNames = RestClientHelper.getNames((String) config.get(AD_propagateCookieNames));
        this.propagateHeaderNames = RestClientHelper.getNames((String) config.get(AD_propagateHeaderNames));
        this.restUser = (String) config.get(AD_PROP_USERNAME);
        this.restPassword = (String) config.get(AD_PROP_PASSWORD);

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASS_NAME, "modified");
        }

    }

    /**
     * Activation reads configuration exactly as an update does, by delegating to modified.
     */
    private void activate(Map<String, Object> config) {

        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASS_NAME, "activate", config);
        }

        modified(config);

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASS_NAME, "activate");
        }
    }

    /* (non-Java-doc)
     * @see RetrievalAgent#getConfig()
     */
    public Map<String, Object> getConfig() {
        return this.config;
    }

    /* (non-Java-doc)
     * @see RetrievalAgent#isAgentFor(String)
     */
    public boolean isAgentFor(final String federatedSystemRef) {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASS_NAME, "isAgentFor", federatedSystemRef);
        }

        // A null reference yields false, because equals is called on the bound id and not on the
        // argument.
        boolean is_agent_for = this.federatedSystem.getId().equals(federatedSystemRef);

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASS_NAME, "isAgentFor", is_agent_for);
        }
        return is_agent_for;
    }

    /* (non-Java-doc)
     * @see RetrievalAgent#getUserGroupIds(final String, final String, final String[],  final String[],  final Map<String,  Object>)
     */

    public UserGroupIds getUserGroupIds(
    	final String federatedSystemRef,  
    	final String method,
	    final String[] propHeaderNames, 
	    final String[] propHeaderValues, 
	    final Map<String, Object> parms) {
		
		// Returns the user's group memberships as a UserGroupIds. Control goes through the agent
		// check, the REST call, the empty-body and status checks, and then parseUserGroupIds. Any
		// failure yields a UserGroupIds with only a status and a status text.
		String path;
		String userGroupIdsRest;
		// Starts as internal error so that a path that never sets it still reports a failure.
		HttpStatusCode status = HttpStatusCode.STATUS_INTERNAL_ERROR;
		String statusText = null;
			
        if (!isAgentFor(federatedSystemRef)) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" did not find the federatedSystemRef:" + federatedSystemRef);
            }
			// log error user sees
	        logger.severe(Message.getMessage("CWMFS4500E", federatedSystemRef)) ;
			// A reference this agent does not serve gets a service-unavailable status and no
			// groups.
			return new UserGroupIds(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, "federatedSystemRef was not found");   		
    	}
    	// user whose group memberships are fetched
        final String userName         = (String) parms.get("userName");
		
        // Relative to internalRestUrlPrefix. The user name is appended below only when service
        // credentials are configured.
        path                          = "v1/user";
		
        // Parallel arrays where index i of the names matches index i of the values. Together they
        // ask for memberships, as IDs, including internal ones.
        final String[] pathParmNames  = { "includeInternalMemberships", "parts",   "includeMembershipsAsIDs" };
        final String[] pathParmValues = { "true",   "memberships", "true" } ;
        
        // add the userName to the uri if we have a user
        // also build the security credentials thats for our trusted caller
        String securityCredentials = null;

        // With service credentials the target user has to be named in the path. For example,
        // userName "alice" gives the path "v1/user/alice". Without them the path stays "v1/user",
        // and the server resolves the user from the propagated cookies.
        if (this.restUser != null && this.restPassword != null) {
            securityCredentials = this.restUser + ":" + this.restPassword;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" found a username=" + this.restUser + " will be sending it");
            }
            path += "/" + userName;
        } else {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" did not find a username -- cookies will have to be good");
            }
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("    internal prefix:" + this.internalRestUrlPrefix);
            logger.fine("    path:" + path);
        }

        // perform the fetch
        
        try {
            // String.class makes the result come back as the raw response body, which is then cast
            // to String.
            final RestResult sysRestResult = RestClientHelper.restInvocation(
                this.internalRestUrlPrefix, 
				path, 
				pathParmNames, 
				pathParmValues, 
				method, 
				propHeaderNames, 
				propHeaderValues, 
				securityCredentials,
                this.connectionTimeout, 
				this.readTimeout, 
				String.class, 
                this.cacheCookieNames, 
				this.cacheCookieLife, 
				this.propagateCookieNames, 
				this.propagateHeaderNames);
            // A null RestResult is treated like an empty reply with internal-error status.
            if (sysRestResult != null) {
                userGroupIdsRest = (String) sysRestResult.getResult();
                statusText = sysRestResult.getStatusString();
                status = sysRestResult.getStatus();
            } else {
                userGroupIdsRest = null;
                statusText = null;
                status = HttpStatusCode.STATUS_INTERNAL_ERROR;
            }
			
        } catch (Exception e) {
			// FFDC probe id "0002" tells this failure apart from the probe "0001" used by the
			// other fetches.
			FFDCFilter.processException(e, this.getClass().getName(), "0002", this, new Object[] {e});
			logger.logp(Level.SEVERE, CLASS_NAME, "getUserGroupIds", e.toString());
            userGroupIdsRest = null;
            // Status text and code are derived from the exception, so callers see a
            // transport-specific status instead of a generic error.
            statusText = RestClientHelper.getStatusStringFromException(e);
            status = RestClientHelper.getStatusCodeFromException(e);
        }

        // nothing came back
        if (userGroupIdsRest == null || userGroupIdsRest.isEmpty()) {
            // An empty body returns only status and text, even when the HTTP status was OK.
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" nothing came back from the group fetch");  
            }
            return new UserGroupIds(status, statusText);
        }

        // a non-OK status means the request failed
        if (status.getValue() != HttpStatusCode.STATUS_OK.getValue()) {
            // A body paired with any status other than OK is not parsed.
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" looks like something failed " + status + " -- " + statusText);
            }
            return new UserGroupIds(status, statusText);
        }
        
        // it all went OK, turn the response into user group ids

		UserGroupIds value =  parseUserGroupIds(userGroupIdsRest);
        // The value may still carry a non-OK status, because parseUserGroupIds reads the status
        // embedded in the JSON body.
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(" exit result: " + value);
		}
        return value;
    }
    /* (non-Java-doc)
     * @see RetrievalAgent#getSystemStatus(final String, final String, final String[],  final String[],  final Map<String,  Object>)
     */
    public SystemStatus getSystemStatus(
    	final String federatedSystemRef,  
    	final String method,
	    final String[] propHeaderNames, 
	    final String[] propHeaderValues, 
	    final Map<String, Object> parms) {
		
		// Asks the server for its system description and returns the first parsed entry. When
		// nothing comes back, it returns a status-only SystemStatus for the bound system.
		String path;
		String systemStatusRest;
		HttpStatusCode status = HttpStatusCode.STATUS_INTERNAL_ERROR;
		String statusText = null;
		
		
        if (!isAgentFor(federatedSystemRef)) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" did not find the federatedSystemRef:" + federatedSystemRef);
            }
	        logger.severe(Message.getMessage("CWMFS4500E", federatedSystemRef));
			// The reference is also used as the display name here, and the index name is null,
			// since no bound system matched.
			return new SystemStatus(federatedSystemRef, HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, "federatedSystemRef was not found", federatedSystemRef, null);   		
    	}
    	
        // The systems call takes no query parameters, and the path is the same with or without
        // credentials.
        path                          = "v1/systems";
		
        final String[] pathParmNames  = null;
        final String[] pathParmValues = null ;
        
        // build the security credentials thats for our trusted caller
        String securityCredentials = null;

        if (this.restUser != null && this.restPassword != null) {
            securityCredentials = this.restUser + ":" + this.restPassword;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" found a username=" + this.restUser + " will be sending it");
            }
        } else {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" did not find a username -- cookies will be used");
            }
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("    internal prefix:" + this.internalRestUrlPrefix);
            logger.fine("    path:" + path);
        }

        // perform the fetch
        
        try {
            final RestResult sysRestResult = RestClientHelper.restInvocation(this.internalRestUrlPrefix, path, pathParmNames, pathParmValues, method, propHeaderNames, propHeaderValues, securityCredentials,
                this.connectionTimeout, this.readTimeout, String.class, this.cacheCookieNames, this.cacheCookieLife, this.propagateCookieNames, this.propagateHeaderNames);
            if (sysRestResult != null) {
                systemStatusRest = (String) sysRestResult.getResult();
                statusText = sysRestResult.getStatusString();
                status = sysRestResult.getStatus();
            } else {
                systemStatusRest = null;
                statusText = null;
                status = HttpStatusCode.STATUS_INTERNAL_ERROR;
            }
			
        } catch (Exception e) {
			// Unlike getUserGroupIds, this catch logs no SEVERE message. It only records the FFDC
			// entry and derives the status from the exception.
			FFDCFilter.processException(e, this.getClass().getName(), "0001", this, new Object[] {e});
            systemStatusRest = null;
            statusText = RestClientHelper.getStatusStringFromException(e);
            status = RestClientHelper.getStatusCodeFromException(e);
        }

        // nothing came back
        if (systemStatusRest == null || systemStatusRest.isEmpty()) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("nothing came back from the system fetch, will be marked as " + status + ", " + statusText);
            }
            // Display and index names come from the bound system so the caller can still tell
            // which system failed.
            return new SystemStatus(federatedSystemRef, status, statusText, this.federatedSystem.getDisplayName(), this.federatedSystem.getIndexName());
        }
        
        // turn the response into a system status

		List<SystemStatus> statuses = parseSystemStatus(systemStatusRest);
		// Only the first entry is used. parseSystemStatus can put an error entry in the list, so
		// the first element may itself carry an error status.
		SystemStatus value = statuses.isEmpty()
			? new SystemStatus(federatedSystemRef, HttpStatusCode.STATUS_INTERNAL_ERROR, "no system data returned", this.federatedSystem.getDisplayName(), this.federatedSystem.getIndexName())
			: statuses.get(0);
		// Applied to every value returned past this point, including the "no system data returned"
		// fallback.
		value.setUseLocalGroups(false);
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(" exit result: " + value);
		}
        return value;
    }

    /* (non-Java-doc)
     * @see RetrievalAgent#getlaunchList(String, String, String[], String[], Map<String, Object>)
     */
    @Override
    public LaunchList getlaunchList(String federatedSystemRef, String method, 
                                    String[] propHeaderNames, String[] propHeaderValues,
                                    Map<String, Object> parameters) 
    {
        // Lists what the server exposes for launching. The caller's parameters are forwarded as
        // query parameters to "v1/exposed".
        if (!isAgentFor(federatedSystemRef)) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" did not find the federatedSystemRef:" + federatedSystemRef);
            }
	        logger.severe(Message.getMessage("CWMFS4500E", federatedSystemRef));
			// An unknown reference gets an empty raw list, marked not authorized, with
			// service-unavailable status.
			return new LaunchList("", false, HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, "did not find the federatedSystemRef:"+federatedSystemRef);   
		}
        
        String path = "v1/exposed";
        // Names and values are paired by position, so name i matches value i as long as both views
        // iterate the map in the same order. Every value must be a String, or toArray throws
        // ArrayStoreException.
        final String[] pathParmNames  = parameters.keySet().toArray(new String[parameters.size()]);
        final String[] pathParmValues = parameters.values().toArray(new String[parameters.size()]);
        
        // build the security credentials thats for our trusted caller
        String securityCredentials = null;

        if (this.restUser != null && this.restPassword != null) {
            securityCredentials = this.restUser + ":" + this.restPassword;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" found a username=" + this.restUser + " will be sending it");
            }
        } else {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" did not find a username -- cookies will be used");
            }
        }

        // The Long timeout fields are unboxed into long parameters at this call.
        return getLaunchList(this.internalRestUrlPrefix, path, pathParmNames, pathParmValues, method, 
                             propHeaderNames, propHeaderValues, securityCredentials,
                             this.connectionTimeout, this.readTimeout);
    }
    
    /**
     * Performs the launch-list request and wraps the raw body without parsing it. An exception or
     * a null result leaves the body null.
     */
    private LaunchList getLaunchList(
        final String restPrefix, 
        final String restPath, 
        final String[] parmNames,
        final String[] parmValues, 
        final String method, 
        final String[] headerNames, 
        final String[] headerValues, 
        final String securityCredentials,
        final long connectTimeout, 
        final long readTimeout) 
    {
	    if (logger.isLoggable(Level.FINER)) {
			// The credentials are replaced by asterisks in the trace, and the arrays are logged
			// through deepToString.
			logger.entering(CLASS_NAME, "getLaunchList", new Object[] { restPrefix, restPath, Arrays.deepToString(parmNames), Arrays.deepToString(parmValues),
                Arrays.deepToString(headerNames), Arrays.deepToString(headerValues), (securityCredentials == null ? null : "********"), connectTimeout, readTimeout });
        }
        
        String launchListRaw = null;
        String statusText = null;
        HttpStatusCode status = HttpStatusCode.STATUS_INTERNAL_ERROR;
        
        try {
            final RestResult sysRestResult = RestClientHelper.restInvocation(restPrefix, restPath, parmNames, parmValues, method, headerNames, headerValues, 
                securityCredentials, connectTimeout, readTimeout, String.class,
                this.cacheCookieNames, this.cacheCookieLife, this.propagateCookieNames, this.propagateHeaderNames);         
            // A null RestResult keeps the raw list null and the status at internal error.
            if (sysRestResult != null) {
                launchListRaw = (String) sysRestResult.getResult();
                statusText = sysRestResult.getStatusString();
                status = sysRestResult.getStatus();
            }
            
        } catch (Exception e) {
            FFDCFilter.processException(e, CLASS_NAME, "0001", this, new Object[] {e});
            statusText = RestClientHelper.getStatusStringFromException(e);
            status = RestClientHelper.getStatusCodeFromException(e);
        }
        
        logger.fine(" getLaunchList(), the response: [" + launchListRaw + "]");
        
        // Only a 401 marks the list as not authorized. For example, a 404 still gives true, with
        // status 404 and a null or empty list.
        return new LaunchList(launchListRaw, (status == HttpStatusCode.STATUS_UNAUTHORIZED ? false : true), status, statusText);
    
    }
    
	/**
	 * Returns a serialized JSON task filter for the given user and filter name, or null for an
	 * unknown reference. filterName selects which task states and assignments are matched.
	 */
	public String getIndexAuthFilter(final String federatedSystemRef, final Map<String, Object> parms) {
		if (!isAgentFor(federatedSystemRef)) {
		    logger.fine(" did not find the federatedSystemRef name");
			logger.severe(Message.getMessage("CWMFS4500E", federatedSystemRef));
			return null;   		
        }
        final String userName      = (String) parms.get("userName");
		final String filterName    = (String) parms.get("filterName");
		
		// A missing cache flag counts as false, so the lookups then request no caching.
		Boolean cacheEnabled   = (Boolean) parms.get("userGroupFilterCacheEnabled");
		
		if (cacheEnabled == null) {
		    cacheEnabled = false;
        }
		
		// The index name comes from the bound system, not from the caller's parameters.
		return buildInteractionFilter(filterName, userName, this.federatedSystem.getIndexName(), cacheEnabled);    		
	}

	
	/**
	 * Turns the user-fetch JSON into a UserGroupIds. The embedded status wins over the HTTP
	 * status, is changed to 401 for a disabled user, and is changed to 404 when no groups were
	 * found.
	 */
	private UserGroupIds parseUserGroupIds(String rawJson) {
		
		String userID = null;
		
		boolean isDisabled;
		
		List<String> groupIds = new ArrayList<String>();
		
		JSONObject  obj;
		JSONObject  systStatus;
		JSONArray   groupIDs = null;

		long statusCode;
		
		// Overwritten on every path that returns, so this initial 404 is never returned as it is.
		HttpStatusCode status = HttpStatusCode.STATUS_NOT_FOUND;
		
		if (rawJson == null) {
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" rawJSON is null");   
            }
			return new UserGroupIds(HttpStatusCode.STATUS_INTERNAL_ERROR, "no data returned"); 		
		}
		
        if (logger.isLoggable(Level.FINE)) {
		    logger.fine(" results from the user group fetch: " + rawJson);
        }
		
		obj = null;
		
        
		try {
			obj = JSONObject.parse(rawJson);
		} catch(Exception e) {
			
			status = HttpStatusCode.STATUS_INTERNAL_ERROR;

            if (logger.isLoggable(Level.FINE)) {
    			logger.fine(" parsing failed: " + e.toString());   
            }
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" invalid data returned from the fetch");
            }
			// log error user sees
	        logger.severe(Message.getMessage("CWMFS4503E")) ;

			return new UserGroupIds(status, e.toString());   		
		}
		
		if (obj == null) {
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" json Parse returned null");   
            }
			return new UserGroupIds(HttpStatusCode.STATUS_INTERNAL_ERROR, "no data returned"); 		
		}
		
		// The status envelope is searched under "ResponseData", then "Result", and finally at the
		// root object. Replies wrapped either way, or not at all, parse the same.
		systStatus =  (JSONObject) obj.get("ResponseData");

		if (systStatus == null) {
			systStatus =  (JSONObject) obj.get("Result");
			if (systStatus == null) {
				systStatus = obj;    
                if (logger.isLoggable(Level.FINE)) {
				    logger.fine(" hoping that the json object has status");
                }
			}
		}
		
		// The status is read as text and parsed, so both numeric and string forms work. A missing
		// "status" makes the get return null, which throws a NullPointerException.
		statusCode = Long.parseLong(systStatus.get("status").toString());

		status = HttpStatusCode.getByValue((int)statusCode );
        if (logger.isLoggable(Level.FINE)) {
		    logger.fine(" group fetch included status: " + status.getValue());
        }
		// need to get to the data part
		
		if (status == HttpStatusCode.STATUS_OK) {
			// Groups are read only when the status is OK. Any other embedded status returns with
			// no userID and an empty group list.
			systStatus = (JSONObject) systStatus.get("data");
			if (systStatus != null) {
				Object obj_userID = systStatus.get("userID");
				if (obj_userID != null) {
					userID = obj_userID.toString();
                    if (logger.isLoggable(Level.FINE)) {
					    logger.fine(" group fetch included userID: " + userID);
                    }
				} else {
                    if (logger.isLoggable(Level.FINE)) {
					    logger.fine(" group fetch did not include userID ");
                    }
				}
				// The cast requires "isDisabled" to be present as a boolean value. A missing key
				// throws a NullPointerException during unboxing.
				isDisabled = (boolean) systStatus.get("isDisabled");
                if (logger.isLoggable(Level.FINE)) {
				    logger.fine(" group fetch included isDisabled: " + isDisabled);
                }
				if (isDisabled) {
					// Reading continues after a disabled user is found, so the group list is still
					// collected.
					status = HttpStatusCode.STATUS_UNAUTHORIZED;    
				}
				int i;
				groupIDs = (JSONArray) systStatus.get("memberships");
				if (groupIDs != null) {
					// Each membership entry is cast to String, so the array must hold only
					// strings.
					if (!groupIDs.isEmpty() && groupIDs.size() > 0) {
						for (i = 0; i < groupIDs.size(); i++) {
							groupIds.add((String)groupIDs.get(i));
						}
					}						
				}
				if (groupIds.size() > 0) {
                    if (logger.isLoggable(Level.FINE)) {
				        logger.fine(" group fetch included memberships: " + groupIds.size());
                    }
				} else {
                    if (logger.isLoggable(Level.FINE)) {
					    logger.fine(" NO GROUPS RETURNED");
                    }
					// This overrides any earlier status. For example, a disabled user with no
					// memberships ends up as 404 rather than 401.
					status = HttpStatusCode.STATUS_NOT_FOUND;
				}

			}
		}
		
		// userID may be null and the list may be empty, depending on which fields the reply held.
		return new UserGroupIds(status, userID, groupIds);    	
	}

	
	/**
	 * parses the raw JSON of the systems fetch
	 * @return  returns a list of system statuses
	 */

	   	
	private List<SystemStatus>  parseSystemStatus(String rawJson) {
		
		// Turns the systems JSON into one SystemStatus per array element. Failures are turned into
		// a single error entry instead of being thrown.
		JSONObject  obj = null;
		JSONObject  systStatus;
		JSONArray   systems;
		String      statusText ;
		long     	obj_status;
		String      systemID = null;
		String      systemType = null;
		String      version = null;
		boolean     b_groupWorkItemsEnabled = false;
		String      resources[] = {};
		JSONArray   resources_array;
		boolean     b_taskHistoryEnabled = false;
		String      buildLevel = null;
		boolean     b_substitutionEnabled = false;
		boolean     b_workBasketsEnabled = false;
		boolean     b_substitutionManagementRestrictedToAdministrators = false;
		boolean     b_businessCategoriesEnabled = false;
		boolean     b_taskSearchEnabled = false;
		boolean     b_notificationWebMessagingEnabled = false;
		boolean     b_taskListWebMessagingEnabled = false;
		String      apiVersion = null;
		String      supports = null;
		String      hostname = null;
		

		int i ;
		
		HttpStatusCode status  = HttpStatusCode.STATUS_INTERNAL_ERROR;
		
		List<SystemStatus> rc = new ArrayList<SystemStatus>();
		
        if (logger.isLoggable(Level.FINE)) {
		    logger.fine(" results from the systems fetch: " + rawJson);
        }
		try {
			obj = JSONObject.parse(rawJson);
		} catch(Exception e) 
		{
			status = HttpStatusCode.STATUS_INTERNAL_ERROR;
			statusText = "parsing failed";
			if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" parsing failed: " + e.toString());
            }
			// log error user sees
	       logger.severe(Message.getMessage("CWMFS4503E")) ;
	       // On a parse failure, obj stays null, so the method returns a list holding only this
	       // error entry.
	       rc.add(new SystemStatus(this.federatedSystem.getId(), status, statusText, this.federatedSystem.getDisplayName(), this.federatedSystem.getIndexName())); 
		}
	       
		if (obj	== null)
			return rc;
		try
		{
			systStatus =  (JSONObject) obj.get("ResponseData");

			if (systStatus == null) {
				systStatus =  (JSONObject) obj.get("Result");
				if (systStatus == null) {
					systStatus = obj;    
				}
			}
			
			// The envelope status is read once and given to every SystemStatus built in the loop.
			obj_status = Long.parseLong(systStatus.get("status").toString());
			
			status = HttpStatusCode.getByValue((int)obj_status );
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" system fetch included status: " + status.getValue());
            }
			// A missing "data" or a non-object value throws inside this try, and the catch below
			// turns that into an error entry.
			systStatus = (JSONObject) systStatus.get("data");
			
			systems = (JSONArray) systStatus.get("systems");

			if (systems == null) {
				return rc;  
			}
			
			// Each array element must be a JSON object. Optional keys that are missing leave the
			// matching variable unchanged.
			for (Iterator it = systems.iterator(); it.hasNext(); ) {
		        systStatus = (JSONObject) it.next();

	            systemID = (String) systStatus.get("systemID");
	            systemType = (String) systStatus.get("systemType");
	            version = (String) systStatus.get("version");

			    // This is the text stored as the status text. For example: "System fetch result:
			    // systemType=X, systemID=1, version7".
			    statusText = "System fetch result: " +
			                 "systemType=" + systemType + ", " +
			                 "systemID=" + systemID + ", " +
			                 "version" + version ;
                if (logger.isLoggable(Level.FINE)) {
			        logger.fine(" system fetch included statusText: " + statusText);
                }

	            if (systStatus.get("groupWorkItemsEnabled") != null) {  
	                b_groupWorkItemsEnabled = (boolean) systStatus.get("groupWorkItemsEnabled");
	            }  
			    if (systStatus.get("resources") != null) {
			        // Resources become a String array sized to the JSON array, and each element is
			        // cast to String.
			        resources_array = (JSONArray) systStatus.get("resources");
			        if (resources_array != null) {
					   resources = new String[resources_array.size()];
						  for (i = 0; i < resources_array.size(); i++) {
							  resources[i] = (String)resources_array.get(i);
						  }
					}   
			    }
			    if (systStatus.get("taskHistoryEnabled") != null) {
			        b_taskHistoryEnabled = (boolean) (systStatus.get("taskHistoryEnabled"));
			    }
			    if (systStatus.get("buildLevel") != null) { 
			        buildLevel = (String) (systStatus.get("buildLevel"));
			    }
			    if (systStatus.get("substitutionEnabled") != null) { 
			        b_substitutionEnabled = (boolean) (systStatus.get("substitutionEnabled"));
			    }
			    if (systStatus.get("workBasketsEnabled") != null) { 
			        b_workBasketsEnabled = (boolean) (systStatus.get("workBasketsEnabled"));
			    }
				if (systStatus.get("substitutionManagementRestrictedToAdministrators") != null) {
			        b_substitutionManagementRestrictedToAdministrators = (boolean) (systStatus.get("substitutionManagementRestrictedToAdministrators"));
			    }
			    if (systStatus.get("businessCategoriesEnabled") != null) {
			        b_businessCategoriesEnabled = (boolean) (systStatus.get("businessCategoriesEnabled"));
			    }
			    if (systStatus.get("taskSearchEnabled") != null) {
			        b_taskSearchEnabled = (boolean) (systStatus.get("taskSearchEnabled"));
			    }
				if (systStatus.get("notificationWebMessagingEnabled") != null) {
			        b_notificationWebMessagingEnabled = (boolean) (systStatus.get("notificationWebMessagingEnabled"));
			    }	
				if (systStatus.get("taskListWebMessagingEnabled") != null) {
			        b_taskListWebMessagingEnabled = (boolean) (systStatus.get("taskListWebMessagingEnabled"));
			    }	
				if (systStatus.get("apiVersion") != null) { 
			        apiVersion = (String) (systStatus.get("apiVersion"));
			    }
				if (systStatus.get("supports") != null) { 
			        supports = (String) (systStatus.get("supports"));			  
                }
			    if (systStatus.get("hostname") != null) {
			        hostname = (String) (systStatus.get("hostname"));			   
                }
                if (logger.isLoggable(Level.FINE)) {
			        logger.fine(" parse addtional system info complete.");
                }
				rc.add(new SystemStatus(
					this.federatedSystem.getId(), 
					status, 
					statusText, 
					this.federatedSystem.getDisplayName(),
					this.federatedSystem.getIndexName(), 
					systemID,
					systemType,
					version,
					b_groupWorkItemsEnabled,
					resources,
					b_taskHistoryEnabled,	
					buildLevel,		
			        b_substitutionEnabled,
			        b_workBasketsEnabled,
			        b_substitutionManagementRestrictedToAdministrators,
			        b_businessCategoriesEnabled,
			        null,       
					null,		
					null,		
					b_taskSearchEnabled,
					b_notificationWebMessagingEnabled,
					b_taskListWebMessagingEnabled,
					apiVersion,
					supports,
					hostname
				));
			}
		} catch(Exception pe) {
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" parse system info in the return json failed: " + pe.getLocalizedMessage() + pe.getCause());
            }
				// log error user sees
	      statusText = "parse system info in the return json failed";
	      status = HttpStatusCode.STATUS_INTERNAL_ERROR;
	      logger.severe(Message.getMessage("CWMFS4503E")) ;
	      rc.add(new SystemStatus(this.federatedSystem.getId(), status, statusText, this.federatedSystem.getDisplayName(), this.federatedSystem.getIndexName()));   
		}
		return rc;   
	}
	

   /**
    * Maps a filter name to the user and group flags and state set for addIndexedBasedFilters, and
    * returns the serialized JSON. A null name, "WORK_ON" and "WORK_ON_ACTIVE" give the user-only,
    * new-or-received filter. Names are matched case-insensitively.
    */
   private String buildInteractionFilter(
	   final String filter, 
	   final String sitUserid, 
	   final String indexName, 
	   boolean cacheEnabled) {
		   
	   try {   		
	   
	    JSONObject  interactionFilterJson = null;
	   
		// Only the four names below are recognised in this branch. Any other name leaves the JSON
		// null.
		if (filter != null && !("WORK_ON".equalsIgnoreCase(filter)) && !("WORK_ON_ACTIVE".equalsIgnoreCase(filter))) {
			
			if ("ASSESS_AVAILABLE".equalsIgnoreCase(filter)) {
                if (logger.isLoggable(Level.FINE)) {
				    logger.fine("found INTERACTION_FILTER_ASSESS_AVAILABLE");
                }
				// ASSESS_AVAILABLE matches only tasks assigned to the user's groups that are new
				// or received in active instances.
				interactionFilterJson = addIndexedBasedFilters(sitUserid, indexName, false, true, NEW_RECEIVED, cacheEnabled);
				
			} else if ("ASSESS_AND_WORK_ON".equalsIgnoreCase(filter)) {
                if (logger.isLoggable(Level.FINE)) {
				    logger.fine("found INTERACTION_FILTER_ASSESS_AND_WORK_ON");
                }
				// Both flags are true, so addIndexedBasedFilters puts the user and group clauses
				// under "should". A task then matches when either clause matches.
				interactionFilterJson = addIndexedBasedFilters(sitUserid, indexName, true, true, NEW_RECEIVED, cacheEnabled);
				
			} else if ("CHECK_COMPLETED".equalsIgnoreCase(filter)) {
                if (logger.isLoggable(Level.FINE)) {
				    logger.fine("found INTERACTION_FILTER_CHECK_COMPLETED");
                }
				// CHECK_COMPLETED matches closed tasks assigned directly to the user, whatever the
				// instance state is.
				interactionFilterJson = addIndexedBasedFilters(sitUserid, indexName, true, false, CLOSED, cacheEnabled);
				
			} else if ("BROWSE_ALL".equalsIgnoreCase(filter)) {
                if (logger.isLoggable(Level.FINE)) {
				    logger.fine("found INTERACTION_FILTER_BROWSE_ALL");
                }
				interactionFilterJson = addIndexedBasedFilters(sitUserid, indexName, true, true, ALL, cacheEnabled);
			}
			
		} else {
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine("found INTERACTION_FILTER_WORK_ON");
            }
			interactionFilterJson = addIndexedBasedFilters(sitUserid, indexName, true, false, NEW_RECEIVED, cacheEnabled);
		}
		
		// Reached only for a non-null name that none of the branches recognise.
		if (interactionFilterJson == null) {
            if (logger.isLoggable(Level.FINE)) {
			    logger.fine(" did not find a valid INTERACTION FILTER " + filter);
            }
			// log error user sees
	        logger.severe(Message.getMessage("CWMFS4504E", filter)) ;
			return null;
		}
		
		return interactionFilterJson.serialize();
	   } catch(Exception pe) {
		   // Any exception while building or serializing gives null without a log entry.
		   return null;
	   }
   }
   
   // builds the user and/or group based query clauses for the task index
   private JSONObject addIndexedBasedFilters(final String userid, 
                                             final String indexName,
                                             boolean byUser, 
                                             boolean byGroup, 
                                             int states, 
                                             boolean cacheEnabled) 
   {  
        // With both flags the top-level array is "should", which matches on either clause. With
        // one flag it is "must". With neither flag the result is an empty "must" array.
        JSONObject  must = new JSONObject();
        JSONArray mustBody = new JSONArray();

        if (byUser && byGroup) {
            must.put("should", mustBody);
        } else {
            must.put("must", mustBody);
        }
       
        // Builds the user clause: the state terms, an "is assigned to user" flag of true, and a
        // terms lookup that gets the user's id from the groups document keyed by the user id.
        if (byUser) {
            JSONArray mustBool = addMustBool(mustBody);
            addState(states, mustBool);
            
            addTerm(mustBool, "task.isassignedtouser.boolean", "true");
            
            JSONObject obj = new JSONObject();
            mustBool.add(obj);
            
            JSONObject terms = new JSONObject();
            obj.put("terms", terms);
            
            JSONObject info = new JSONObject();
            // The lookup reads the field at "path" of the document with this "id" and "type" in
            // "index", and matches USER_ID against those values.
            terms.put(BpdRetrieverService.USER_ID, info);

            info.put("index", indexName);
            info.put("type", "groups");
            info.put("id", userid);
            info.put("path", "userid");
            info.put("cache", "true");
            
            // The key is unique per user and index. For example, user "alice" and index "tasks"
            // give "alice_useridtasks".
            terms.put("_cache_key", userid + "_userid" + indexName);
            if (cacheEnabled) {
                terms.put("_cache", "true");
            } else {
                terms.put("_cache", "false");
            }
        }

        // Builds the group clause the same way, but requires the flag to be false and looks up the
        // "groups" path, so only tasks assigned to a group are matched.
        if (byGroup) {
            JSONArray mustBool = addMustBool(mustBody);
            addState(states, mustBool);

            addTerm(mustBool, "task.isassignedtouser.boolean", "false");
            
            JSONObject obj = new JSONObject();
            mustBool.add(obj);
            
            JSONObject terms = new JSONObject();
            obj.put("terms", terms);

            JSONObject info = new JSONObject();
            terms.put(BpdRetrieverService.GROUP_ID, info);
            
            info.put("index", indexName);
            info.put("type", "groups");
            info.put("id", userid);
            info.put("path", "groups");
            info.put("cache", "true");
            
            // Uses "_groupids" instead of "_userid", so the user clause and the group clause get
            // separate cache keys.
            terms.put("_cache_key", userid + "_groupids" + indexName);
            if (cacheEnabled) {
                terms.put("_cache", "true");
            } else {
                terms.put("_cache", "false");
            }
        }
        
        return must;
    }

    @SuppressWarnings("unchecked")
    private void addState(int state, JSONArray mustBool) {
        // Any value other than the three constants adds no clause, so it behaves like ALL.
        switch (state) {
       case ALL:
           break;
       case NEW_RECEIVED:
           // New or received tasks must also belong to an active instance, so this adds two
           // clauses to the same "must" array.
           addTerms(mustBool, BpdRetrieverService.STATUS, TaskStatus.NEW.getIndexValue(), TaskStatus.RECEIVED.getIndexValue());
           addTerm(mustBool, "instance.status.key", InstanceStatus.ACTIVE.getIndexValue());
           break;
       case CLOSED:
           addTerm(mustBool, BpdRetrieverService.STATUS, TaskStatus.CLOSED.getIndexValue());
           break;
       }        
   }

    @SuppressWarnings("unchecked")
    private void addTerm(JSONArray mustBool, String termName, String value) {
        // Adds {"term":{termName:value}} to the given array. It is an exact match on one value.
        JSONObject term = new JSONObject();
        mustBool.add(term);

        JSONObject termBody = new JSONObject();
        term.put("term", termBody);

        termBody.put(termName, value);
    }

    @SuppressWarnings("unchecked")
    private void addTerms(JSONArray mustBool, String termName, String... values) {
        // Adds {"terms":{termName:[values...]}}, which matches when the field equals any listed
        // value.
        JSONObject terms = new JSONObject();
        mustBool.add(terms);

        JSONObject termsBody = new JSONObject();
        terms.put("terms", termsBody);

        JSONArray termsEntries = new JSONArray();
        termsBody.put(termName, termsEntries);
        
        for (String val : values) {
            termsEntries.add(val);
        }
    }

    @SuppressWarnings("unchecked")
    private JSONArray addMustBool(JSONArray mustBody) {
        // Appends {"bool":{"must":[]}} to the body and returns the inner array. Callers fill that
        // array, so all of their clauses have to match.
        JSONObject obj = new JSONObject();
        mustBody.add(obj);        
        
        JSONObject retVal = new JSONObject();
        obj.put("bool", retVal);
        
        JSONArray retVal2 = new JSONArray();
        retVal.put("must", retVal2);        
        
        return retVal2;
    }

	   
	@Override
	public List<Field> getFields() {
		// The field list comes from TaskFields and does not depend on configuration or on the
		// bound system.
		return  TaskFields.getFields();
	}
	
	
}
