// Stand-in for the application server's security context manager.
package com.ibm.ws.security.core;

import com.ibm.websphere.security.WSSecurityException;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

public interface ContextManager {

  Subject getServerSubject() throws WSSecurityException;

  Object runAsSpecified(Subject subject, PrivilegedExceptionAction action) throws PrivilegedActionException;

  /** Runs the action as the server subject. */
  Object runAsSystem(PrivilegedExceptionAction action) throws PrivilegedActionException;
}
