/*
 * Exposes the REST configuration service through a static field and answers each setting with
 * either the service's value or a fixed default. The constructor stores the service, so every
 * static getter in the process reads whichever instance was built last. Before that happens, or
 * when the service returns null for a setting, a getter falls back to its hard-coded value. init
 * and destroy only log.
 */
package com.ibm.bpm.federated.query.rest.blueprint;

import com.ibm.bpm.federated.rest.config.RestConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the RestConfig service and supplies defaults for its settings.
 */
public class RestConfigReference {

  public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

  public static final String CLASS_NAME = RestConfigReference.class.getName();

  private static final Logger logger = Logger.getLogger(RestConfigReference.CLASS_NAME);

  /**
   * Used only as the fallback for getSystemStatusCacheSize.
   */
  private final static int MAX_SYSTEMSTATUS_CACHE_SIZE = 256;

  /**
   * Static and shared by all callers. It stays null until the constructor runs, and while it is
   * null each getter returns its default.
   */
  public static RestConfig service = null;

  /**
   * Constructor
   * 
   * @param restConfig
   */
  public RestConfigReference(RestConfig restConfig) {
    if (logger.isLoggable(Level.FINE)) {
      logger.logp(Level.FINE, this.getClass().getName(), "RestConfigReference", " const");
    }

    // Overwrites the static reference, so constructing a second instance switches every getter to
    // the new service.
    service = restConfig;

    if (logger.isLoggable(Level.FINE)) {
      logger.logp(Level.FINE, this.getClass().getName(), "RestConfigReference", " serviceReference=" + service);
    }
  }

  public void init() {
    if (logger.isLoggable(Level.FINE)) {
      logger.logp(Level.FINE, this.getClass().getName(), "init", " called");
    }

  }

  public void destroy() {
    if (logger.isLoggable(Level.FINE)) {
      logger.logp(Level.FINE, this.getClass().getName(), "destroy", " called");
    }

  }


  /**
   * Returns the service value only when both the service and the value are non-null; otherwise it
   * returns 300000. The other scalar getters below use the same two-step check.
   */
  public static Long getCacheRefreshTime() {
    if (service != null) {
      Long cacheRefreshTime = service.getCacheRefreshTime();
      if (cacheRefreshTime != null) {
        return cacheRefreshTime;
      }
    }
    return new Long(300000L);
  }

  public static Integer getPercentPrefetchRefresh() {
    if (service != null) {
      Integer percentPrefetchRefresh = service.getPercentPrefetchRefresh();
      if (percentPrefetchRefresh != null) {
        return percentPrefetchRefresh;
      }
    }
    return new Integer(75);
  }

  public static Boolean getPostAuthFailureWarning() {
    if (service != null) {
      Boolean postAuthFailureWarning = service.getPostAuthFailureWarning();
      if (postAuthFailureWarning != null) {
        return postAuthFailureWarning;
      }
    }
    return new Boolean(true);
  }

  public static Long getSystemStatusCheckInterval() {
    if (service != null) {
      Long systemStatusCheckInterval = service.getSystemStatusCheckInterval();
      if (systemStatusCheckInterval != null) {
        return systemStatusCheckInterval;
      }
    }
    return new Long(60000L);
  }

  public static Integer getSystemStatusCacheSize() {
    if (service != null) {
      Integer systemStatusCacheSize = service.getSystemStatusCacheSize();
      if (systemStatusCacheSize != null) {
        return systemStatusCacheSize;
      }
    }
    // With no service or a null setting, the cache size is 256.
    return new Integer(MAX_SYSTEMSTATUS_CACHE_SIZE);
  }

  public static Integer getSystemPercentPrefetchRefresh() {
    if (service != null) {
      Integer systemPercentPrefetchRefresh = service.getSystemPercentPrefetchRefresh();
      if (systemPercentPrefetchRefresh != null) {
        return systemPercentPrefetchRefresh;
      }
    }
    return new Integer(75);
  }

  public static Long getUserAuthCheckInterval() {
    if (service != null) {
      Long userAuthCheckInterval = service.getUserAuthCheckInterval();
      if (userAuthCheckInterval != null) {
        return userAuthCheckInterval;
      }
    }
    // Default 1800000, the same fallback that getSavedSearchCheckInterval uses.
    return new Long(1800000L);
  }

  public static Boolean getUserGroupFilterCacheEnabled() {
    if (service != null) {
      Boolean userGroupFilterCacheEnabled = service.getUserGroupFilterCacheEnabled();
      if (userGroupFilterCacheEnabled != null) {
        return userGroupFilterCacheEnabled;
      }
    }
    return new Boolean(false);
  }

  /**
   * Unlike the scalar getters, this passes the service's list through even when it is null. With
   * no service the result is null rather than a default.
   */
  public static List<String> getSavedSearchDefaultFields() {
    if (service != null) {
      return service.getSavedSearchDefaultFields();
    }
    return null;
  }

  /**
   * Default is meta
   * 
   * @return the fields that cannot be used by a saved search for its page/option configuration.
   */
  public static List<String> getSavedSearchReservedNames() {
    // The service's answer is returned as is, so the "meta" default applies only when no service
    // is set at all.
    if (service != null) {
      return service.getSavedSearchReservedNames();
    }
    // A new list is built on each call, so a caller that changes it does not affect later calls.
    List<String> list = new ArrayList<String>();
    list.add("meta");
    return list;
  }

  public static Long getSavedSearchCheckInterval() {
    if (service != null) {
      Long savedSearchCheckInterval = service.getSavedSearchCheckInterval();
      if (savedSearchCheckInterval != null) {
        return savedSearchCheckInterval;
      }
    }
    return new Long(1800000L);
  }

  public static Boolean getCheckOwnerExist() {
    if (service != null) {
      Boolean checkOwnerExist = service.getCheckOwnerExist();
      if (checkOwnerExist != null) {
        return checkOwnerExist;
      }
    }
    return new Boolean(true);
  }



}
