package com.ibm.bpm.federated.rest.config.impl;

import com.ibm.bpm.federated.rest.config.RestConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class RestConfigImpl implements RestConfig{

	public static final String COPYRIGHT = "Copyright Acme Software 2014.";
	
	public static final String CLASS_NAME = RestConfigImpl.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
    
	//configuration property keys
    private static final String CACHEREFRESHTIME = "userGroupCheckInterval"; 
    private static final String PERCENTPREFETCHREFRESH = "userGroupPercentPrefetch";
    private static final String POSTWARNINGMESSAGE = "postAuthFailureWarning";
    private static final String SYSTEMSTATUSCHECKINTERVAL = "systemStatusCheckInterval";
    private static final String SYSTEMSTATUSCACHESIZE = "systemStatusCacheSize";
    private static final String SYSTEMPERCENTPREFETCHREFRESH = "systemStatusPercentPrefetch";
    private static final String USERAUTHCHECKINTERVAL = "userAuthCheckInterval";
    private static final String USERGROUPFILTERCACHEENABLED = "userGroupFilterCacheEnabled";
    private static final String DEFAULTLIST = "savedSearchDefaultFields";
    private static final String RESERVEDLIST = "savedSearchReservedNames";
    private static final String SAVEDSEARCHCHECKINTERVAL = "savedSearchCheckInterval";
    private static final String CHECKOWNEREXIST = "checkOwnerExist";
    
	private Long userGroupCheckInterval;
	private Integer userGroupPercentPrefetch;
	private Boolean postAuthFailureWarning;
	private Long systemStatusCheckInterval;
	private Integer systemStatusCacheSize;
	private Integer systemStatusPercentPrefetch;
	
	private Long userAuthCheckInterval;
	private Boolean userGroupFilterCacheEnabled;
	
    private List<String> savedSearchDefaultFields;
    private List<String> savedSearchReservedNames;
    private Long savedSearchCheckInterval;
    
    private Boolean checkOwnerExist;
    
    /**
     * First activation goes through the same path as later updates, so a setting is read and
     * validated the same way either time.
     */
    private void activate(Map<String, Object> props) {
    	modified(props);
    }
    /**
     * Each call replaces every field, so a key missing from a later update resets that setting to
     * null instead of keeping the earlier value.
     */
    private void modified(Map<String, Object> props) {
    	final String methodName = "modified";
    	logger.entering(CLASS_NAME, methodName, props);
    	
    	// The casts expect Long, Integer and Boolean values; a property supplied under another
    	// type throws ClassCastException here and leaves the fields after it unchanged.
    	userGroupCheckInterval = (Long) props.get(CACHEREFRESHTIME); 
    	userGroupPercentPrefetch = (Integer) props.get(PERCENTPREFETCHREFRESH);
    	// Validation runs after the raw read so the field never keeps a null or out-of-range
    	// percentage.
    	userGroupPercentPrefetch = validatePrefetch(userGroupPercentPrefetch);
    	postAuthFailureWarning = (Boolean) props.get(POSTWARNINGMESSAGE);
    	systemStatusCheckInterval = (Long) props.get(SYSTEMSTATUSCHECKINTERVAL);
    	systemStatusCacheSize = (Integer) props.get(SYSTEMSTATUSCACHESIZE);
    	systemStatusPercentPrefetch = (Integer) props.get(SYSTEMPERCENTPREFETCHREFRESH);
    	systemStatusPercentPrefetch = validatePrefetch(systemStatusPercentPrefetch);
    	userAuthCheckInterval = (Long) props.get(USERAUTHCHECKINTERVAL);
    	userGroupFilterCacheEnabled = (Boolean) props.get(USERGROUPFILTERCACHEENABLED);
    	savedSearchCheckInterval = (Long) props.get(SAVEDSEARCHCHECKINTERVAL);
    	checkOwnerExist = (Boolean) props.get(CHECKOWNEREXIST);
    	
    	// A null, empty or whitespace-only value gives an empty, mutable list rather than null.
    	String defaultList = (String) props.get(DEFAULTLIST);
    	if (defaultList != null && defaultList.trim().length() > 0) {
    		// The list from Arrays.asList is fixed-size, so callers may replace elements but not
    		// add or remove them.
    		savedSearchDefaultFields = Arrays.asList(defaultList.split("\\s* \\s*"));
    	} else
    		savedSearchDefaultFields = new ArrayList<String>();

    	String reservedList = (String) props.get(RESERVEDLIST);
    	if (reservedList != null && reservedList.trim().length() > 0) {
    		// Commas with any surrounding whitespace separate names, so "a , b,c" gives a, b and
    		// c. A leading comma yields an empty first name.
    		savedSearchReservedNames = Arrays.asList(reservedList.split("\\s*,\\s*"));
    	} else {
    		// When no reserved names are configured, "meta" is still reserved, so this list is
    		// never empty.
    		savedSearchReservedNames = new ArrayList<String>();
    		savedSearchReservedNames.add("meta");
    	}
 
    	logger.exiting(CLASS_NAME, methodName);
    }

    /**
     * Returns the interval to refresh the cache for the user group filter
     * @return Long
     */
	@Override
	public Long getCacheRefreshTime() {
		return userGroupCheckInterval;
	}

	/**
     * Returns the percentage of the total refresh time, counted from the last refresh,
     * after which a new value is prefetched.
     * @return Integer percent
     */
    @Override
    public Integer getPercentPrefetchRefresh() {
      return userGroupPercentPrefetch;    
    }
    
	/**
     * Get whether we add a warning message to the log upon authorization failed in post authorization
     */
    @Override
    public Boolean getPostAuthFailureWarning() {
      return postAuthFailureWarning;    
    }

    /**
     * Get whether we check that the saved search owner exists
     */
	@Override
	public Boolean getCheckOwnerExist() {
		return checkOwnerExist;
	}
    
	/**
	 * Get the length of time between checks that the system is still available.
	 */
    @Override
    public Long getSystemStatusCheckInterval() { 	
    	return systemStatusCheckInterval;
	}
    
    /**
     * The maximum size of the system status cache
     */
    @Override
    public Integer getSystemStatusCacheSize() { 	
    	return systemStatusCacheSize;
	}
    
    /**
     * The percentage of system status check interval to refresh the system status
     */
    @Override
    public Integer getSystemPercentPrefetchRefresh() { 
    	return systemStatusPercentPrefetch;
	}
    
    /**
     * The interval between user authorization checks
     */
    @Override
    public Long getUserAuthCheckInterval() { 
    	return userAuthCheckInterval;
	}
    
    /**
     * saved search refresh interval
     */
    @Override
    public Long getSavedSearchCheckInterval() { 
    	return savedSearchCheckInterval;
	}
    
    /**
     * userGroupFilterCacheEnabled
     */
    @Override
    public Boolean getUserGroupFilterCacheEnabled() { 
    	return userGroupFilterCacheEnabled;
	}
    
    /**
     * savedSearchDefaultFields
     */
    @Override
    public List<String> getSavedSearchDefaultFields() { 
    	return savedSearchDefaultFields;
	}
    
    /**
     * savedSearchReservedNames
     */
    @Override
    public List<String> getSavedSearchReservedNames() { 
    	return savedSearchReservedNames;
	}
    
    // falls back to 75 percent when the value is missing or outside 0..100
    private Integer validatePrefetch(Integer value) {  	
    	if (value != null && value.intValue() >=0 && value.intValue() <=100) {
    		return value.intValue();
    	} else {
    		return Integer.valueOf(75);
    	}
    }


}
