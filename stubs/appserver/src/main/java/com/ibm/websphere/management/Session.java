// Stand-in for the application server's admin session: names the configuration workspace that changes go to.
package com.ibm.websphere.management;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class Session implements Serializable {

  private static final long serialVersionUID = 1L;
  private static final AtomicLong SEQ = new AtomicLong();

  private final String userName;
  private final String sessionId;

  public Session() {
    this(System.getProperty("user.name", "admin"), false);
  }

  public Session(String userName, boolean shareWorkspace) {
    this.userName = userName;
    this.sessionId = userName + "-" + SEQ.incrementAndGet();
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getUserName() {
    return userName;
  }

  public String toString() {
    return sessionId;
  }
}
