// Stand-in for the admin console's signed-in user, kept in the session under "user".
package com.ibm.ws.console.core;

import java.io.Serializable;

public class User implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String userID;

  public User(String userID) {
    this.userID = userID;
  }

  public String getUserID() {
    return userID;
  }
}
