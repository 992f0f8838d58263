/*
 * Mutable holder for a response text, whether authorization succeeded, an HTTP status with its
 * text, and URL prefixes, system identifiers, a display name and a priority set later through
 * setters. It only stores and returns these values.
 */
package com.ibm.bpm.federated.config.spi;

/**
 * Representation of a LaunchList reference.
 */
public class LaunchList {

  private String response = null;

  private String displayName = null; // Display name

  private String id = null;

  private boolean authorizationSuccessful = false; // default is false

  /**
   * Until set, status is STATUS_NOT_FOUND and authorizationSuccessful is false, so an object made
   * with the one-argument constructor reads as an unauthorized, not-found result.
   */
  private HttpStatusCode status = HttpStatusCode.STATUS_NOT_FOUND;

  private String statusString;

  /**
   * The three URL prefixes and configSystemID start empty, while id, displayName and systemType
   * start as null, so readers must check those for null.
   */
  private String restURLPrefix = ""; // REST URL Prefix

  private String taskCompletionUrlPrefix = ""; // Task Completion URL Prefix

  private String portalSupportUrlPrefix = ""; // Portal Support URL Prefix

  private String configSystemID = "";

  private String systemType = null;

  private int launchListPriority = 0;

  /**
   * Sets only the response; statusString stays null.
   */
  public LaunchList(String response) {
    this.response = response;
  }

  /**
   * Sets the response, authorization flag, status and status text; other fields keep their
   * defaults.
   */
  public LaunchList(String response, boolean authorizationSuccessful, HttpStatusCode status, String statusString) {
    this.authorizationSuccessful = authorizationSuccessful;
    this.response = response;
    this.status = status;
    this.statusString = statusString;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getResponse() {
    return response;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public boolean isAuthorizationSuccessful() {
    return authorizationSuccessful;
  }

  public void setAuthorizationSuccessful(boolean authorizationSuccessful) {
    this.authorizationSuccessful = authorizationSuccessful;
  }

  public HttpStatusCode getStatus() {
    return status;
  }

  public void setStatus(HttpStatusCode status) {
    this.status = status;
  }

  public String getRestURLPrefix() {
    return restURLPrefix;
  }

  public void setRestURLPrefix(String restURLPrefix) {
    this.restURLPrefix = restURLPrefix;
  }

  public String getTaskCompletionUrlPrefix() {
    return taskCompletionUrlPrefix;
  }

  public void setTaskCompletionUrlPrefix(String taskCompletionUrlPrefix) {
    this.taskCompletionUrlPrefix = taskCompletionUrlPrefix;
  }

  public String getPortalSupportUrlPrefix() {
    return portalSupportUrlPrefix;
  }

  public void setPortalSupportUrlPrefix(String portalSupportUrlPrefix) {
    this.portalSupportUrlPrefix = portalSupportUrlPrefix;
  }

  public String getConfigSystemID() {
    return configSystemID;
  }

  public void setConfigSystemID(String configSystemID) {
    this.configSystemID = configSystemID;
  }

  public String getSystemType() {
    return systemType;
  }

  public void setSystemType(String systemType) {
    this.systemType = systemType;
  }

  public int getLaunchListPriority() {
    return launchListPriority;
  }

  public void setLaunchListPriority(int launchListPriority) {
    this.launchListPriority = launchListPriority;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getStatusString() {
    return statusString;
  }
  
  /**
   * Unlike the other setters, this one returns the value just stored, so a call can be used as an
   * expression.
   */
  public String setStatusString(String statusString) {
    this.statusString = statusString;
    return this.statusString;
  }
}
