// Stand-in for the application server's subject access: the caller is the Subject the current code runs as (Subject.doAs).
package com.ibm.websphere.security.auth;

import com.ibm.websphere.security.WSSecurityException;

import java.security.AccessController;

import javax.security.auth.Subject;

public class WSSubject {
  private static final ThreadLocal<Subject> CALLER = new ThreadLocal<Subject>();

  /** The caller's Subject (the one the host set for this thread, else the one the code runs as), or null. */
  @SuppressWarnings("removal")
  public static Subject getCallerSubject() throws WSSecurityException {
    Subject caller = CALLER.get();
    return caller != null ? caller : Subject.getSubject(AccessController.getContext());
  }

  /** Host side: the web container sets the authenticated caller of the request the thread serves (null: none). */
  public static void setCallerSubject(Subject caller) {
    CALLER.set(caller);
  }

  /** The Subject the code runs as: here the same as the caller (no separate run-as identity). */
  public static Subject getRunAsSubject() throws WSSecurityException {
    return getCallerSubject();
  }
}
