// Stand-in for the application server's context manager: the server subject holds one principal named after the
// server process, and runAsSpecified runs the action as the given subject (Subject.doAs).
package com.ibm.ws.security.core;

import com.ibm.websphere.management.AdminServiceFactory;

import java.security.Principal;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

public class ContextManagerFactory {

  private static final ContextManager INSTANCE = new ContextManager() {

    public Subject getServerSubject() {
      final String name = AdminServiceFactory.getAdminService().getProcessName();
      Subject s = new Subject();
      s.getPrincipals().add((Principal) () -> name);
      return s;
    }

    @SuppressWarnings({ "removal", "unchecked" })
    public Object runAsSpecified(Subject subject, PrivilegedExceptionAction action)
        throws java.security.PrivilegedActionException {
      return Subject.doAs(subject, (PrivilegedExceptionAction<Object>) action);
    }

    public Object runAsSystem(PrivilegedExceptionAction action) throws java.security.PrivilegedActionException {
      return runAsSpecified(getServerSubject(), action);
    }
  };

  public static ContextManager getInstance() {
    return INSTANCE;
  }
}
