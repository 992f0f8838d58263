// Stand-in for the admin console's button: the action it submits, its link and the roles (comma separated) allowed to use it.
package com.ibm.ws.console.core.item;

import java.io.Serializable;

public class ActionSetItem implements Serializable {

  private static final long serialVersionUID = 1L;

  private String action;
  private String uri;

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  private String roles = "";

  public String[] getRoles() {
    return roles.isEmpty() ? new String[0] : roles.split("\\s*,\\s*");
  }

  public void setRoles(String roles) {
    this.roles = roles;
  }
}
