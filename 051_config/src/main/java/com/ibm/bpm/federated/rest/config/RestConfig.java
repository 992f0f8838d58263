package com.ibm.bpm.federated.rest.config;

import java.util.List;

/**
 * Configuration properties for the REST services
 */
public interface RestConfig {

	/**
	 * Every getter below returns a boxed value that may be null, because the implementation copies
	 * each property straight from the map and absent keys come back as null. Only the two prefetch
	 * percentages and the two saved-search lists are always non-null, so callers that unbox the
	 * other values must handle a missing setting first.
	 */
	public static final String COPYRIGHT = "Copyright Acme Software 2014, 2016.";
	
    /**
     * Returns the interval to refresh the cache for the user group filter
     * @return Long
     */
    public Long getCacheRefreshTime();
    /**
     * Returns the percentage of the total refresh time, counted from the last refresh,
     * after which a new value is prefetched.
     * @return Integer percent
     */
    public Integer getPercentPrefetchRefresh();  
    /**
     * Get whether we add a warning message to the log upon authorization failed in post authorization
     */
    public Boolean getPostAuthFailureWarning();
    /**
     * Get whether we check that the saved search owner exists
     */
    public Boolean getCheckOwnerExist();
    /**
     * Get the length of time between checks that the system is still available.
     */
    public Long getSystemStatusCheckInterval();
    /**
     * The maximum size of the system status cache
     */
    public Integer getSystemStatusCacheSize();
    /**
     * The percentage of system status check interval to refresh the system status
     */
    public Integer getSystemPercentPrefetchRefresh();
    /**
     * The interval between user authorization checks
     */
    public Long getUserAuthCheckInterval();    
    /**
     * userGroupFilterCacheEnabled
     */
    public Boolean getUserGroupFilterCacheEnabled();
    /**
     * savedSearchDefaultFields
     */
    public List<String> getSavedSearchDefaultFields();
    /**
     * savedSearchReservedNames
     */
    public List<String> getSavedSearchReservedNames();
    /**
     * saved search refresh interval
     */
    public Long getSavedSearchCheckInterval();;
}
