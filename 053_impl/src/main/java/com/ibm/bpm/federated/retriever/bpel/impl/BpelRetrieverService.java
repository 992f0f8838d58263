/*
 * Serves one federated system's requests, either by calling that system's REST API under a
 * configured URL prefix or by reading the local user registry. OSGi calls activate or modified to
 * copy configuration into fields: the URL prefix, timeouts, cookie and header name lists, REST
 * credentials and short-name settings. bindFederatedSystem injects the system, and each public
 * request method first checks isAgentFor against that system's id. getSystemStatus calls the
 * systems endpoint and parses the JSON into SystemStatus objects. getlaunchList goes through
 * getLaunchList to the task template filter endpoint and re-wraps the returned items,
 * getUserGroupIds takes groups from the request or the registry, and getIndexAuthFilter shortens
 * user and group names before building a filter.
 */
package com.ibm.bpm.federated.retriever.bpel.impl;

import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.bpm.federated.config.spi.UserGroupIds;
import com.ibm.bpm.federated.retriever.service.spi.RestClientHelper;
import com.ibm.bpm.federated.retriever.service.spi.RestResult;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.wsspi.security.registry.RegistryHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.service.component.ComponentContext;

/**
 * BpelRetrieverService is a {@link com.ibm.bpm.federated.config.spi.RetrievalAgent} implementation that invokes the
 * REST API of a BPEL system, using the configured internalRestUrlPrefix, to retrieve system status, launch lists and
 * index authorization filters.
 */
public class BpelRetrieverService implements RetrievalAgent {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";

    /** class name for logger */
    public static final String CLASSNAME = BpelRetrieverService.class.getName();

    /** The {@link Logger} **/
    private final static Logger logger = Logger.getLogger( CLASSNAME );

    /**
     * Level that gates nearly all trace output here; chopName logs at FINE instead.
     */
    private final static Level logLevel = Level.FINER;

    //Configuration Setting Names for the values that appear in the metatype.xml file
    public static final String AD_READ_TIMEOUT = "readTimeout";
    /**
     * Keys read from the configuration map in modified; each must map to the type cast there (Long
     * for the timeouts, String for the name lists).
     */
    public static final String AD_CONNECT_TIMEOUT = "connectTimeout";
    public static final String AD_INTERNAL_REST_URL_PREFIX = "internalRestUrlPrefix";
    public static final String AD_cacheCookieNames = "cacheCookieNames";
    public static final String AD_cacheCookieLife = "cacheCookieInactiveTimeout";
    public static final String AD_propagateCookieNames = "propagateCookieNames";
    public static final String AD_propagateHeaderNames = "propagateHeaderNames";
    // properties to use short names (user and groups)
    public static final String AD_USESHORTNAMES = "useShortNames";
    public static final String AD_USERSHORTATTRIBUTE = "shortUserNameAttribute";
    public static final String AD_GROUPSHORTATTRIBUTE = "shortGroupNameAttribute";

    /**
     * REST credential keys; a "user:password" string is sent only when both are present.
     */
    public static final String AD_PROP_PASSWORD = "rest.password";
    public static final String AD_PROP_USERNAME = "rest.username";

    /**
     * Stays null until bindFederatedSystem runs; while it is null isAgentFor returns false, so
     * every request is answered as "not found".
     */
    private FederatedSystem federatedSystem = null;

    /**
     * The map last passed to modified, returned as is by getConfig.
     */
    private Map<String, Object> config;

    /**
     * Holds the configured prefix with any trailing "htm" segment removed, because the target
     * paths used below start with "htm/".
     */
    private String internalRestUrlPrefix;
    
    private Long connectionTimeout;
    private Long readTimeout;
    /**
     * Name arrays parsed once by RestClientHelper.getNames and passed to every REST call made by
     * this agent.
     */
    private String[] cacheCookieNames;
    private Long cacheCookieLife;
    private String[] propagateCookieNames;
    private String[] propagateHeaderNames;

    /**
     * Also serves as the fallback user name in getUserGroups when a request carries no user name.
     */
    private String restUser;
    private String restPassword;
    
    // properties to use short names (user and groups)
    private boolean useShortNames;
    /**
     * Attribute names that chopName looks for inside a distinguished name, for example "cn".
     */
    private String shortUserNameAttribute;
    private String shortGroupNameAttribute;


    
	/**
	 * Stores the system this agent serves; isAgentFor, toString and the status and filter builders
	 * all read it.
	 */
	private void bindFederatedSystem(FederatedSystem item) {
        logger.fine("Injecting FederatedSystem: " + item);

        federatedSystem = item;
	}

    // -------------------------------------------------------------------------
    // Constructors follow
    // -------------------------------------------------------------------------

    /**
     * Constructor for use by the OSGi component.
     */
    public BpelRetrieverService() {
        super();
    }

    // -------------------------------------------------------------------------
    // Methods follow
    // -------------------------------------------------------------------------

    /**
     * Method invoked by OSGi convention when metatype updates occur
     *
     * @param config the configuration map to apply
     */
    public synchronized void modified(Map<String, Object> config) {
        // Replaces every setting from the given map on each call, so a later update fully
        // supersedes the earlier one instead of merging with it.
        logger.entering(CLASSNAME, "modified", config.keySet());

        this.config = config;

        // The regex matches "/htm" or "/htm/" only at the end: "…/rest/htm/" and "…/rest/htm" both
        // become "…/rest/", while a prefix without that ending is left unchanged.
        this.internalRestUrlPrefix = ((String) config.get(AD_INTERNAL_REST_URL_PREFIX))
                // strip a trailing htm segment from the prefix
                .replaceAll("/htm/?$", "/");
        this.connectionTimeout = (Long)config.get(AD_CONNECT_TIMEOUT);
        this.readTimeout = (Long)config.get(AD_READ_TIMEOUT);
        // The raw configured strings are split into name arrays here so that each REST call can
        // use the arrays directly.
        this.cacheCookieNames = RestClientHelper.getNames((String)config.get(AD_cacheCookieNames));
        this.cacheCookieLife = (Long) config.get(AD_cacheCookieLife);
        this.propagateCookieNames = RestClientHelper.getNames((String)config.get(AD_propagateCookieNames));
        this.propagateHeaderNames = RestClientHelper.getNames((String)config.get(AD_propagateHeaderNames));
        this.restUser =  (String)config.get(AD_PROP_USERNAME);
        this.restPassword =  (String)config.get(AD_PROP_PASSWORD);
        // The value is unboxed into a primitive, so the map is expected to carry a Boolean under
        // this key.
        this.useShortNames = (Boolean) config.get(AD_USESHORTNAMES);
        this.shortUserNameAttribute = (String)config.get(AD_USERSHORTATTRIBUTE);
        this.shortGroupNameAttribute = (String)config.get(AD_GROUPSHORTATTRIBUTE);
        
        logger.exiting(CLASSNAME, "modified" );
        
    }

    /**
     * Method invoked by OSGi convention at service activation time
     *
     * @param compContext Reference provided by the OSGi infrastructure
     * @param config the configuration from metatype
     */
    protected void activate(final ComponentContext compContext, final Map<String, Object> config) {
        if ( logger.isLoggable(logLevel) ) {
            logger.entering(CLASSNAME, "activate", "Entry ComponentContext: " + compContext + ", properties: "
                    + (config == null ? null : config.keySet()));
        }

        // With a null map no setting is applied, and the fields stay null until a later modified
        // call.
        if ( config != null ) {
            modified( config );
        }
        
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Reads federatedSystem.getId(), so it expects a system to be bound.
        return new StringBuilder("BpelRetrieverService[")
                .append("  federatedSystemId=").append(federatedSystem.getId())
                .append(", internalRestUrlPrefix=").append(this.internalRestUrlPrefix)
                .append(", connectionTimeout=").append(this.connectionTimeout)
                .append(", readTimeout=").append(this.readTimeout)
                .append(", cacheCookieNames=").append(this.cacheCookieNames)
                .append(", cacheCookieLife=").append(this.cacheCookieLife)
                .append(", propagateCookieNames=").append(this.propagateCookieNames)
                .append(", propagateHeaderNames=").append(this.propagateHeaderNames)
                .append("]")
                .toString( );
    }

    /**
     * Returns the config
     *
     * @return the config
     */
    public Map<String, Object> getConfig() {
        return config;
    }

    /**
     * Tells whether this agent serves the federated system with the given id.
     *
     * @return true if the bound federated system has the given id
     */
    @Override
    public boolean isAgentFor(String id) {
        // A match requires a bound system whose id equals the argument; the outcome is traced on
        // exit.
        logger.entering(CLASSNAME, "isAgentFor", id);
        
        boolean isAgent = false;
        if (federatedSystem != null && federatedSystem.getId().equals(id)) {
            isAgent = true;
        }
        logger.exiting(CLASSNAME, "isAgentFor", Boolean.valueOf(isAgent));
        return isAgent;
    }

    /**
     * <code>getUserGroupsIds</code> gets a List of Group IDs associated with a User.
     *
     * @param id the federated system id
     * @param params request parameters; "userName" and "groupNames" are used
     * @return UserGroupIds
     */
    @Override
    public UserGroupIds getUserGroupIds(String id, String inputData, String[] headers, String[] cookies, Map<String, Object> params) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASSNAME, "getUserGroupIds", "Entry id: " + id);
        }

        // An id mismatch returns service unavailable at once, without consulting the registry.
        if ( !isAgentFor(id) ) {
            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getUserGroupIds",
                        NlsHelper.getLocalizedMessage("CWMFS4706E", "fedareted system", id));
            }
            return new UserGroupIds(HttpStatusCode.STATUS_SERVICE_UNAVAILABLE, "federated system was not found");
        }

        // The caller's params are expected to carry "groupNames" as a List of String and
        // "userName" as a String; a missing key yields null, which getUserGroups treats as not
        // supplied.
        @SuppressWarnings("unchecked")
        List<String> params_groupnames = (List<String>) params.get("groupNames");

        return getUserGroups((String)params.get("userName"), headers, cookies, params_groupnames);
    }

    /**
     * <code>getSystemStatus</code> retrieves system status.
     *
     * @param id the federated system id
     * @param inData request body passed on to the REST call
     *
     * @return SystemStatus
     */
    @Override
    public SystemStatus getSystemStatus(String id, String inData, String[] headers, String[] cookies, Map<String, Object> params) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASSNAME, "getSystemStatus", "Entry id: " + id);
        }

        // The finally block writes the exit trace on every return path, including the early
        // not-found return.
        try {
            if ( !isAgentFor(id) ) {
                if ( logger.isLoggable(logLevel) ) {
                    logger.logp(logLevel, CLASSNAME, "getSystemStatus",
                            NlsHelper.getLocalizedMessage("CWMFS4706E", "federated system", id));
                }
                return new SystemStatus(id, HttpStatusCode.STATUS_SERVICE_UNAVAILABLE,
                        "federated system was not found", null, null);
            }
            // This path starts with "htm/", which modified stripped from the end of the prefix.
            String targetPath = "htm/v1/systems";

            // The systems call sends no query parameters.
            String[] qpNames = null;
            String[] qpValues = null;
            String userIdPassword = null;

            // Both user and password must be set; a user name alone falls back to the cookie-based
            // path and sends no credential string.
            if ( (restUser != null) && (restPassword != null) ) {
                userIdPassword = restUser + ":" + restPassword;

                if ( logger.isLoggable(logLevel) ) {
                    logger.logp(logLevel, CLASSNAME, "getSystemStatus", "Found a username=" + restUser
                                                                          + " will be sending it");
                }
            } else {
                if ( logger.isLoggable(logLevel) ) {
                    logger.logp(logLevel, CLASSNAME, "getSystemStatus",
                            "Did not find a username -- LTPA cookie will be used");
                }
            }

            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getSystemStatus", NlsHelper.getLocalizedMessage(
                        "CWMFS4707I", internalRestUrlPrefix, targetPath,
                        connectionTimeout, readTimeout));
            }
            RestResult res = null;
            String resVal = null;
            String statusString = null;
            // Stays internal error when the call returns null, so the final return reports
            // internal error with a null status string.
            HttpStatusCode statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
            try {
                res = RestClientHelper.restInvocation(internalRestUrlPrefix, targetPath, qpNames, qpValues, inData,
                        headers, cookies, userIdPassword, connectionTimeout, readTimeout, String.class,
                        cacheCookieNames, cacheCookieLife, propagateCookieNames, propagateHeaderNames);
                if ( res != null ) {
                    resVal = (String) res.getResult();
                    statusString = res.getStatusString();
                    statusCode = res.getStatus();
                    // Only a 200 response is parsed; any other status is echoed back together with
                    // the system's display name and index name.
                    if ( statusCode == HttpStatusCode.STATUS_OK ) {
                        // If the body fails to parse, the list holds a single "parsing failed"
                        // entry with internal error, and that entry is the one marked and
                        // returned.
                        List<SystemStatus> systemStatuses = parseSystemStatus(resVal);
                        // the single system reported by the REST API uses local groups
                        SystemStatus systemStatus = systemStatuses.get(0);
                        // Only the first parsed system is returned; any further systems in the
                        // response are ignored.
                        systemStatus.setUseLocalGroups(true);
                        if ( logger.isLoggable(logLevel) ) {
                            logger.logp(logLevel, CLASSNAME, "getSystemStatus", "Exit result: " + systemStatus);
                        }
                        return systemStatus;
                    } else {
                        return new SystemStatus(id, statusCode, statusString, federatedSystem
                                .getDisplayName(), federatedSystem.getIndexName());
                    }
                }
            } catch (Exception e) {
                // FFDC probe id "0001" identifies this call site; the helper then maps the
                // exception to a status code and text.
                FFDCFilter.processException(e, this.getClass().getName(), "0001", this, new Object[] { e });
                statusString = RestClientHelper.getStatusStringFromException(e);
                statusCode = RestClientHelper.getStatusCodeFromException(e);
            }

            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getSystemStatus",
                        NlsHelper.getLocalizedMessage("CWMFS4709I"));
            }

            // Reached only when the call returned null or threw.
            return new SystemStatus(id, statusCode, statusString, federatedSystem.getDisplayName(), federatedSystem
                    .getIndexName());
        }finally{
            
            if (logger.isLoggable(logLevel)) {
                logger.exiting(CLASSNAME, "getSystemStatus");
            }
        }
    }

    /**
     * <code>getlaunchList</code> gets the list of launchable task templates.
     *
     * @param id the federated system id
     * @param inData request body passed on to the REST call
     * @return LaunchList
     */
    @Override
    public LaunchList getlaunchList(String id, String inData, String[] headers, String[] cookies, Map<String, Object> params) {
        if (logger.isLoggable(logLevel)) {
            logger.entering(CLASSNAME, "getlaunchList", "Entry systemId: " + id + ", params: " + params);
        }

        // The not-found answer carries an empty response and authorization flagged as
        // unsuccessful.
        if ( !isAgentFor(id) ) {
            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getlaunchList",
                        NlsHelper.getLocalizedMessage("CWMFS4706E", "federated system systemId", id));
            }
            return new LaunchList("", false, HttpStatusCode.STATUS_SERVICE_UNAVAILABLE,
                    "did not find the federated system systemId:" + id);
        }

        String targetPath = "htm/v1/taskTemplates/filter";

        // Writes a fixed whereClause into the caller's own map, replacing any value already there,
        // so the caller sees this entry after the call.
        params.put ("whereClause", "KIND in (101,103) and STATE=1");
        // Names and values come from the same map so that position i in both arrays refers to the
        // same entry; each value must be a String for the copy into a String array to succeed.
        String qpNames[] =  params.keySet().toArray(new String[params.size()]);
        String qpValues[] = params.values().toArray(new String[params.size()]);

        String userIdPassword = null;

        if ( (restUser != null) && (restPassword != null) ) {
            userIdPassword = restUser + ":" + restPassword;

            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getlaunchList", "Found a username=" + restUser
                                                                         + " will be sending it");
            }
        } else {
            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getlaunchList",
                        "Did not find a username -- LTPA cookie will be used");
            }
        }
        
        // getLaunchList returns the re-serialized body and the HTTP status; the items are
        // extracted from that body below.
        LaunchList launchList = getLaunchList(internalRestUrlPrefix, targetPath,
                qpNames, qpValues, inData, headers, cookies, userIdPassword, connectionTimeout, readTimeout);
        
        // Wrap the returned task template items into a JSON object with an "items" array
        JSONObject jsonRuntimeObject = new JSONObject();
        JSONArray jsonArray = null;

        // Items are extracted only on 200; for example a 401 result yields response "{}",
        // authorization false and status 401.
        if (launchList.getStatus() == HttpStatusCode.STATUS_OK) {
            jsonArray = parseLaunchListItems (launchList.getResponse (), federatedSystem.getSystemID(), federatedSystem.getSystemType());
        }
        // A body that did not parse or had no "items" key leaves jsonArray null, so the response
        // is just "{}".
        if (jsonArray != null) {
            jsonRuntimeObject.put("items", jsonArray);
        }
        
        // The status, status text and authorization flag from the inner call pass through
        // unchanged; only the body is rebuilt.
        return new LaunchList(jsonRuntimeObject.toString(), launchList.isAuthorizationSuccessful(), launchList.getStatus(), launchList.getStatusString());
        
    }
    
    /**
     * Returns the "items" array of the given JSON text, or null when the text does not parse or
     * has no such key; the system id and type arguments are not read.
     */
    private JSONArray parseLaunchListItems(String inData, String systemID, String systemType) {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            // A parse failure is only traced, leaving jsonObject null so the method returns null.
            jsonObject = JSONObject.parse(inData);
        } catch (Exception e) {
            if (logger.isLoggable(logLevel)) {
                logger.logp(logLevel, CLASSNAME, "parseLaunchListItems", NlsHelper.getLocalizedMessage("CWMFS4710E", e.toString()));
            }               
        }
        
        if (jsonObject != null) {
            // Throws ClassCastException if "items" holds something other than an array.
            jsonArray = (com.ibm.json.java.JSONArray) jsonObject.get("items");               
        }
        
        return jsonArray;
    }
  

    /**
     * Retrieves the task templates that can be launched.
     *
     * @param targetRestURI    RestURI of the resource
     * @param targetPath       RestPath to the resource
     * @param queryParamNames  query parameter names
     * @param queryParamValues query parameter values
     * @param inData           json data
     * @param headers          the headers
     * @param cookies          the cookies
     * @param userIdPassword   user string to be used for REST session
     * @param connectTimeout   connection timeout in milliseconds
     * @param readTimeout      read timeout in milliseconds
     * @return the launch list with the response and its status
     */
    public LaunchList getLaunchList(String targetRestURI, String targetPath,
            String[] queryParamNames, String[] queryParamValues, String inData, String[] headers, String[] cookies, String userIdPassword, long connectTimeout, long readTimeout) {

        // Every argument is traced before the call, but the credential string is shown only as
        // asterisks or null.
        if (logger.isLoggable(logLevel)) {

            logger.entering(CLASSNAME, "getLaunchList", "going to make REST request:");
            logger.logp(logLevel, CLASSNAME, "getLaunchList", "targetRestURI [" + targetRestURI + "]"
                    + ", targetPath [" + targetPath
                    + "]" + ", queryParamNames [" + Arrays.deepToString(queryParamNames) + "]"
                    + ", queryParamValues [" + Arrays.deepToString(queryParamValues) + "]"
                    + ", allHeaders [" + Arrays.deepToString(headers) + "]"
                    + ", cookies [" + Arrays.deepToString(cookies) + "]"
                    + ", userIDPassword [" + (userIdPassword == null ? null : "********")
                    + "]" + ", connectTimeout [" + connectTimeout + "]" + ", readTimeout [" + readTimeout + "]");

        }

        String resVal = null;
        String statusString = null;
        HttpStatusCode statusCode = null;
        boolean isAuthorizationSuccessful = false;
        // Internal error is the result when the helper returns null, since none of the response
        // fields are then set.
        statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
        try {
            RestResult res = RestClientHelper.restInvocation(targetRestURI, targetPath, queryParamNames,
                queryParamValues, inData, headers, cookies, userIdPassword, connectTimeout, readTimeout, String.class, this.cacheCookieNames, this.cacheCookieLife, this.propagateCookieNames, this.propagateHeaderNames);
            
           if ( res != null ) {
               resVal = (String) res.getResult();
               statusString = res.getStatusString();
               statusCode = res.getStatus();
            }
            
        } catch (Exception e) {            
            // FFDC probe id "0002" marks this call site; the exception is also traced with its
            // cause.
            FFDCFilter.processException(e, this.getClass().getName(), "0002", this, new Object[] { e });
            if (logger.isLoggable(logLevel)) {
                logger.logp(logLevel, CLASSNAME, "getLaunchList", NlsHelper.getLocalizedMessage("CWMFS4708E", e
                        .toString(), e.getCause()));
            }
            statusString = RestClientHelper.getStatusStringFromException(e);
            statusCode = RestClientHelper.getStatusCodeFromException(e);
        }

        // A non-empty body is parsed again and keeps the HTTP status the call reported. An
        // unparseable body becomes an internal error with the parser's message.
        if ( (resVal != null) && !resVal.isEmpty() ) {
            JSONObject jsonRestObject = null;
            JSONArray jsonArray = null;
            try {
                // A successful parse replaces resVal with the object's serialized form, so the
                // caller receives normalized JSON rather than the raw text.
                jsonRestObject = JSONObject.parse(resVal);
                jsonArray = (JSONArray) jsonRestObject.get("items");
                resVal = jsonRestObject.toString();
            } catch (Exception e) {
                // A parse failure overrides whatever status the call reported, for example 200
                // becomes internal error, while resVal keeps the unparsed text.
                statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
                statusString = RestClientHelper.getStatusStringFromException(e);
                if (logger.isLoggable(logLevel)) {
                    logger.logp(logLevel, CLASSNAME, "getLaunchList", NlsHelper.getLocalizedMessage("CWMFS4710E",
                            e.toString()));
                }
            }
            // Authorization counts as successful for every status except 401, including errors: a
            // 500 after a parse failure still reports true.
            if (statusCode != HttpStatusCode.STATUS_UNAUTHORIZED){
                isAuthorizationSuccessful = true;
            }                    
            return new LaunchList (resVal, isAuthorizationSuccessful, statusCode, statusString);
          }else{
                 // Same 401 rule for a null or empty body, for example after an exception the
                 // helper mapped to a status; resVal is passed on as null or empty.
                 if (statusCode != HttpStatusCode.STATUS_UNAUTHORIZED){
                       isAuthorizationSuccessful = true;
                 }
                return new LaunchList (resVal, isAuthorizationSuccessful, statusCode, statusString);
          }       
    }

    /** {@inheritDoc} */
    @Override
    public String getIndexAuthFilter(String id, Map<String,Object> params) {

    	// A non-matching id is logged at SEVERE and yields null rather than a filter.
    	if (!isAgentFor(id)) {
    		logger.severe(" did not find the federated system:" + id);
    		return null;
    	}

    	// The user name and each group name are reduced to their short forms by chopName; with
    	// short names off they pass through unchanged.
    	String userName = chopName((String)params.get("userName"), this.shortUserNameAttribute);
    	String filterName =  (String)params.get("filterName");
    	@SuppressWarnings("unchecked")
    	List<String> groupNames = (List<String>) params.get("groupNames");
    	List<String> shortGroupNames = new ArrayList<>();
    	// A missing "groupNames" entry produces an empty list, so the filter builder always
    	// receives a non-null group list.
    	if (groupNames != null) {
    		for (String groupName : groupNames) {
    			shortGroupNames.add(chopName(groupName, this.shortGroupNameAttribute));
    		}
    	}
    	// The bound system's index name is the only system value passed into the filter.
    	return BpeAuthlInteractionFilterImpl.buildInteractionFilter(filterName, userName, this.federatedSystem.getIndexName(), shortGroupNames);

    }

    /**
     * Retrieves User/Group IDs that are associated with a user name.
     *
     * @param userName A username.  Optional -- will use default properties if null
     * @param headers The headers
     * @param cookies The cookies
     * @param groupNames any existing group names that are known
     * @return UserGroupIds which will either contain the provided ones or will reflect the default properties.
     */
    private UserGroupIds getUserGroups(String userName, String[] headers, String[] cookies, List<String> groupNames) {

        // The groups are copied into a new list so that adding registry groups later never changes
        // the caller's list.
        List<String> resultGroupNames = new ArrayList<>();
        String resultUserName = userName;
        // Stays NOT_FOUND only when neither the request nor the configuration supplies a user
        // name; the result then carries a null user and no groups.
        HttpStatusCode statusCode = HttpStatusCode.STATUS_NOT_FOUND;

        if ( ( groupNames != null ) && !groupNames.isEmpty() ) {
            // need a copy because if you just set it, it will just point to an object in the caller
            resultGroupNames.addAll(groupNames);
        }

        // Groups supplied in the request win: the result is OK with the request's user name, which
        // may be null, and the registry is not consulted.
        if ( (resultGroupNames != null) && !resultGroupNames.isEmpty() ) {
            //both username and groups are already set
            statusCode = HttpStatusCode.STATUS_OK;

            if ( logger.isLoggable(logLevel)) {
                logger.logp(logLevel, CLASSNAME, "getUserGroups", NlsHelper.getLocalizedMessage(
                        "CWMFS4713I", "request",resultGroupNames.toString()));
            }
            
            return new UserGroupIds(statusCode, resultUserName, resultGroupNames);
        }

        //
        // Now we need to get something.
        //
        if (userName == null) {
            //
            // Set the default user names from the properties that were passed.
            //
            userName = this.restUser;
        }

        // Reached only when neither the request nor restUser supplies a name; the status stays
        // NOT_FOUND.
        if (userName == null) {
            // we did the best we could
            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "getUserGroups", NlsHelper.getLocalizedMessage(
                        "CWMFS4714E", "Did not find a username", "Did not find a username"));
            }
        } else {
            resultUserName = userName;
            UserRegistry registry = null;
            String realm = null;
            try {
                // Asks RegistryHelper for the registry of a null realm.
                registry = RegistryHelper.getUserRegistry(realm);
            } catch (WSSecurityException e) {
                // A lookup failure leaves registry null, so the method returns internal error with
                // the user name and an empty group list.
                statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
                if ( logger.isLoggable(logLevel) ) {
                    logger.logp(logLevel, CLASSNAME, "getUserGroups",
                            NlsHelper.getLocalizedMessage("CWMFS4714E", e.toString(), e
                            .getCause()));
                }
            }
            if ( registry != null ) {
                try {
                    // This check always holds here, because a non-empty group list already
                    // returned earlier.
                    if ( (resultGroupNames == null) || resultGroupNames.isEmpty() ) {
                        resultGroupNames.addAll(registry.getGroupsForUser(userName));
                        logger.logp(logLevel, CLASSNAME, "getUserGroups", NlsHelper.getLocalizedMessage(
                                "CWMFS4713I", "user registry",resultGroupNames.toString()));
                    }
                    // OK even if the registry lists no groups for the user, so an empty group list
                    // with OK is possible.
                    statusCode = HttpStatusCode.STATUS_OK;
                } catch (EntryNotFoundException | CustomRegistryException | RemoteException e) {
                    // Registry errors, including an unknown user, become internal error with
                    // whatever groups were added before the failure.
                    statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
                    if ( logger.isLoggable(logLevel) ) {
                        logger.logp(logLevel, CLASSNAME, "getUserGroups",
                                NlsHelper.getLocalizedMessage("CWMFS4714E", e.toString(), e
                                .getCause()));
                    }
                }
            }
        }

        if ( logger.isLoggable(logLevel)) {
            logger.logp(logLevel, CLASSNAME, "getUserGroups", 
                    NlsHelper.getLocalizedMessage("CWMFS4713I", "[userName="+userName+", userId="+resultUserName+"]",
                    resultGroupNames.toString()));
        }

        // resultUserName is the request's name or restUser; the registry lookup does not change
        // it.
        return new UserGroupIds(statusCode, resultUserName, resultGroupNames);
    }

    /**
     * Parse the results from the system status call
     *
     * @param resVal
     */
    private List<SystemStatus> parseSystemStatus(String resVal) {
        // parse out the values that we need
        // use the other attributes as needed for validation
        HttpStatusCode statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
        if ( logger.isLoggable(logLevel) )
            logger.entering(CLASSNAME, "parseSystemStatus");

        // A parse failure returns a one-element list built from the bound system with status
        // internal error and text "parsing failed".
        JSONObject obj = null;
        try {
            obj = JSONObject.parse(resVal);
        } catch (Exception e) {

            if ( logger.isLoggable(logLevel) ) {
                logger.logp(logLevel, CLASSNAME, "parseSystemStatus",
                        NlsHelper.getLocalizedMessage("CWMFS4710E", e
                                .toString()));
            }
            statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
            List<SystemStatus> list = new ArrayList<>();
            list.add(new SystemStatus(federatedSystem.getId(), statusCode, "parsing failed", federatedSystem
                    .getDisplayName(), federatedSystem.getIndexName()));
            if ( logger.isLoggable(logLevel) )
                logger.exiting(CLASSNAME, "parseSystemStatus");
            return list;
        }
        List<SystemStatus> systemStatusList = new ArrayList<SystemStatus>();
        
        // These values are declared outside the loop, so a later system missing a key inherits the
        // value from the earlier one; if the first system sets taskHistoryEnabled true and the
        // second omits it, both report true.
        String systemID = null;
        String systemType = null;
        String version = null;   
        boolean isSubstitutionEnabled = false;
        boolean isWorkBasketsEnabled = false;
        boolean isSubstitutionManagementRestrictedToAdministrators = false;
        boolean isTaskHistoryEnabled = false;
        boolean isBusinessCategoriesEnabled = false;
        boolean isGroupWorkItemsEnabled = false;
        String[] resources = new String[0];
        String buildLevel = null;
        String groupCaseSensitivity = null;
        String userCaseSensitivity = null;
        String serverLocale = null;               
 
        try {
            try {
                if (obj!=null) {
                    // Without a "systems" array the failure is only traced and an empty list is
                    // returned.
                    JSONArray systemsList = (JSONArray) obj.get("systems");
                    if (systemsList != null) {
                        for (Iterator<?> it = systemsList.iterator(); it.hasNext();) {
                            // obj is reused for each array element, which must be JSON objects;
                            // anything else throws and is handled by the catch below.
                            obj = (JSONObject) it.next();
                            // take the remote system's ID
                            String id = (String) obj.get("systemID");
                            // take the remote system's type
                            String type = (String) obj.get("systemType");
                            // take the remote system's version
                            String ver = (String) obj.get("version");
                            // This text becomes the status string of each successful entry.
                            String details = "System fetch result: systemType=" + type
                            + ", systemID=" + id + ", version"+ ver;
                            if ( logger.isLoggable(logLevel)) {
                                logger.logp(logLevel, CLASSNAME, "parseSystemStatus",
                                        NlsHelper.getLocalizedMessage("CWMFS4716I",details));
                            }

                            // optional system capabilities
                            if (obj.get("groupWorkItemsEnabled")!= null) {
                                // The cast expects a JSON boolean; any other type throws
                                // ClassCastException, which the outer catch turns into an error
                                // entry.
                                isGroupWorkItemsEnabled = (boolean) obj.get("groupWorkItemsEnabled");
                            }
                            if (obj.get("resources")!= null) {
                                JSONArray jsonArrayResources = ((JSONArray) obj.get("resources"));
                                if (jsonArrayResources != null){
                                    // A fresh array is sized to the JSON array, and each element
                                    // must be a string.
                                    resources = new String[jsonArrayResources.size()];
                                    for (int i = 0; i < jsonArrayResources.size(); ++i) {
                                        resources[i] = (String) jsonArrayResources.get(i);
                                    }
                                }
                            }

                            if (obj.get("taskHistoryEnabled")!= null) {
                                isTaskHistoryEnabled = (boolean) obj.get("taskHistoryEnabled");
                            }
                            if (obj.get("buildLevel")!= null) {
                                buildLevel = (String) obj.get("buildLevel");
                            }
                            if (obj.get("substitutionEnabled")!= null) {
                                isSubstitutionEnabled = (boolean) obj.get("substitutionEnabled");
                            }
                            if (obj.get("workBasketsEnabled")!= null) {
                                isWorkBasketsEnabled = (boolean) obj.get("workBasketsEnabled");
                            }
                            if (obj.get("substitutionManagementRestrictedToAdministrators")!= null) {
                                isSubstitutionManagementRestrictedToAdministrators = (boolean) obj.get("substitutionManagementRestrictedToAdministrators");
                            }
                            if (obj.get("businessCategoriesEnabled")!= null) {
                                isBusinessCategoriesEnabled = (boolean) obj.get("businessCategoriesEnabled");
                            }                                
                            if (obj.get("groupCaseSensitivity")!= null) {
                                groupCaseSensitivity = (String) obj.get("groupCaseSensitivity");
                            }
                            if (obj.get("userCaseSensitivity")!= null) {
                                userCaseSensitivity = (String) obj.get("userCaseSensitivity");
                            }
                            if (obj.get("serverLocale")!= null) {
                                serverLocale = (String) obj.get("serverLocale");
                            }    
                            if (logger.isLoggable(logLevel)){
                                logger.logp(logLevel, CLASSNAME, "parseSystemStatus","parse addtional system info complete.");
                            }               
                            // A successful entry gets OK even though every capability field is
                            // optional.
                            statusCode = HttpStatusCode.STATUS_OK;

                            // Each entry carries the federated system's own id, name and index
                            // together with the remote system's id, type and version; the last six
                            // arguments are fixed at false, false, false, null, null, null.
                            systemStatusList.add(new SystemStatus(federatedSystem.getId(), statusCode, details,
                                    federatedSystem.getDisplayName(), federatedSystem.getIndexName(), id, type, ver, 
                                    isGroupWorkItemsEnabled, resources, isTaskHistoryEnabled, buildLevel, isSubstitutionEnabled, 
                                    isWorkBasketsEnabled, isSubstitutionManagementRestrictedToAdministrators, isBusinessCategoriesEnabled, 
                                    groupCaseSensitivity, userCaseSensitivity, serverLocale,false,false,false,null,null,null));
                        }
                    } else {
                        if (logger.isLoggable(logLevel)) {
                            logger.logp(logLevel, CLASSNAME, "parseSystemStatus",
                                    NlsHelper.getLocalizedMessage("CWMFS4710E", "parsing systems object failed"));
                        }
                    }
                }
            } catch (Exception e) {
                if (logger.isLoggable(logLevel)) {
                    logger.logp(logLevel, CLASSNAME, "parseSystemStatus",
                            NlsHelper.getLocalizedMessage("CWMFS4715E", e
                                    .toString(), e.getCause()));
                }
                statusCode = HttpStatusCode.STATUS_INTERNAL_ERROR;
                // The error entry is appended after any entries already parsed, so the list can
                // hold several OK systems followed by one internal error entry.
                systemStatusList.add(new SystemStatus(federatedSystem.getId(), statusCode, "no system info found", 
                        federatedSystem.getDisplayName(), federatedSystem.getIndexName()));
            }

            // The list holds one entry per parsed system, plus an error entry if parsing stopped
            // with an exception, or nothing when "systems" was absent.
            return systemStatusList;
        } finally {
            if ( logger.isLoggable(logLevel) )
                logger.exiting(CLASSNAME, "parseSystemStatus");
        }
    }

    @Override
    public List<Field> getFields() {
        // The field list comes straight from TaskFields and does not depend on the configuration.
        return TaskFields.getFields();
    }
    
    // extracts the value of the short name attribute from a distinguished name when short names are used
    private String chopName(String fullName, String shortNameAttribute){
    	// Returns the value of shortNameAttribute within fullName, or fullName itself when short
    	// names are off or the attribute is absent.
    	String shortName = null;
    	if (!this.useShortNames){
    		//not using short names, return original name
    		return fullName;
    	}
    	if (logger.isLoggable(Level.FINE)) {
            logger.fine("  >>>>> fullName=" + fullName);
        }
    	// Finds the first place where the attribute name followed by "=" occurs anywhere in
    	// fullName.
    	int nameIndex = fullName.indexOf(shortNameAttribute+"=");
    	if (nameIndex > -1) {
    		// Skips the attribute name and the "=": with attribute "cn" and fullName
    		// "cn=user1,o=org", nameIndex 0 gives nameStart 3.
    		int nameStart = nameIndex + 1 + shortNameAttribute.length();
    		int nameEnd = fullName.indexOf(",", nameStart);
    		if (nameEnd > -1) {
    			// Continuing the example, the comma is at 8, so substring(3, 8) yields "user1".
    			shortName = fullName.substring(nameStart, nameEnd);
    		}else{
    			// last segment in fullName does not have comma at the end, so the end is the end of the string
    			shortName = fullName.substring(nameStart);
    		}
    	}else{
    		if (logger.isLoggable(Level.FINE)) {
                logger.fine("  short name not found, using current name");
            }
    		// When the attribute is not found, the full name is used as is, so the caller always
    		// gets a usable name.
    		shortName = fullName;
    	}
    	if (logger.isLoggable(Level.FINE)) {
            logger.fine("  >>>>> shortName=" + shortName);
        }
    	return shortName;
    }    
}
