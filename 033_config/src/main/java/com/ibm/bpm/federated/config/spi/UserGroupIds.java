package com.ibm.bpm.federated.config.spi;

import java.util.List;

/**
 * Result of a retrieval agent's user and group lookup: the HTTP status of the lookup, and on
 * success the user id and group ids known to the federated system, else a status text.
 */
public class UserGroupIds {

  private final HttpStatusCode status;

  private final String statusText;

  private final String userid;

  private final List<String> groupids;

  public UserGroupIds(HttpStatusCode status, String statusText) {
    this.status = status;
    this.statusText = statusText;
    this.userid = null;
    this.groupids = null;
  }

  public UserGroupIds(HttpStatusCode status, String userid, List<String> groupids) {
    this.status = status;
    this.statusText = null;
    this.userid = userid;
    this.groupids = groupids;
  }

  public HttpStatusCode getStatus() {
    return status;
  }

  public String getUserid() {
    return userid;
  }

  public List<String> getGroupids() {
    return groupids;
  }

  @Override
  public String toString() {
    return "UserGroupIds [status=" + status + ", statusText=" + statusText + ", userid=" + userid + ", groupids=" + groupids + "]";
  }
}
