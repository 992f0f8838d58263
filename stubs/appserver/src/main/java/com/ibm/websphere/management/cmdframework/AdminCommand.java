// Stand-in for the application server's admin command: parameters, a config session, execute, then the result.
package com.ibm.websphere.management.cmdframework;

import com.ibm.websphere.management.Session;

import java.util.Collection;
import java.util.Locale;

public interface AdminCommand {

  String getName();

  void setConfigSession(Session session);

  Session getConfigSession();

  void setTargetObject(Object target);

  Object getTargetObject();

  void setParameter(String name, Object value) throws InvalidParameterNameException;

  Object getParameter(String name) throws InvalidParameterNameException;

  /** Checks that every required parameter is set. */
  void validate() throws CommandValidationException;

  void execute();

  CommandResult getCommandResult();

  /** The result entries: the items of a collection result, else the command result itself. */
  Collection<?> getResult();

  void setLocale(Locale locale);
}
