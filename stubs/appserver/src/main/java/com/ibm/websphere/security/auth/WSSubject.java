// Stand-in for the application server's subject access: the caller is the Subject the current code runs as (Subject.doAs).
package com.ibm.websphere.security.auth;

import com.ibm.websphere.security.WSSecurityException;

import java.security.AccessController;

import javax.security.auth.Subject;

public class WSSubject {

  /** The caller's Subject, or null when the code does not run as one. */
  @SuppressWarnings("removal")
  public static Subject getCallerSubject() throws WSSecurityException {
    return Subject.getSubject(AccessController.getContext());
  }
}
