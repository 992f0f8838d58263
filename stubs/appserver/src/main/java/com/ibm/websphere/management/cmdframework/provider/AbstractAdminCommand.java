// Stand-in for the application server's admin command base: parameters checked against the command's metadata.
package com.ibm.websphere.management.cmdframework.provider;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.CommandResult;
import com.ibm.websphere.management.cmdframework.CommandValidationException;
import com.ibm.websphere.management.cmdframework.InvalidParameterNameException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractAdminCommand implements AdminCommand {

  private final CommandMetadata metadata;
  private final Map<String, Object> parameters = new LinkedHashMap<>();
  private Session session;
  private Object target;
  private Locale locale = Locale.getDefault();
  private CommandResult commandResult;

  public AbstractAdminCommand(CommandMetadata metadata) {
    this.metadata = metadata;
  }

  public AbstractAdminCommand(CommandData data) throws CommandNotFoundException {
    this(CommandMgr.getCommandMgr().getCommandMetadata(data.getName()));
    parameters.putAll(data.getParameters());
  }

  public String getName() {
    return metadata.getName();
  }

  public void setConfigSession(Session session) {
    this.session = session;
  }

  public Session getConfigSession() {
    return session;
  }

  public void setTargetObject(Object target) {
    this.target = target;
  }

  public Object getTargetObject() {
    return target;
  }

  private void check(String name) throws InvalidParameterNameException {
    if (!metadata.getParameters().isEmpty() && !metadata.getParameters().containsKey(name)) {
      throw new InvalidParameterNameException(getName() + " has no parameter " + name);
    }
  }

  public void setParameter(String name, Object value) throws InvalidParameterNameException {
    check(name);
    parameters.put(name, value);
  }

  public Object getParameter(String name) throws InvalidParameterNameException {
    check(name);
    return parameters.get(name);
  }

  /** Names of the parameters that were set. */
  public Collection<String> listSetParams() {
    return new ArrayList<>(parameters.keySet());
  }

  public void validate() throws CommandValidationException {
    for (Map.Entry<String, Boolean> p : metadata.getParameters().entrySet()) {
      if (p.getValue() && parameters.get(p.getKey()) == null) {
        throw new CommandValidationException(getName() + ": parameter " + p.getKey() + " is required");
      }
    }
  }

  public abstract void execute();

  protected void setCommandResult(CommandResult commandResult) {
    this.commandResult = commandResult;
  }

  public CommandResult getCommandResult() {
    return commandResult;
  }

  public Collection<?> getResult() {
    if (commandResult == null) {
      return Collections.emptyList();
    }
    Object r = commandResult.getResult();
    return r instanceof Collection ? (Collection<?>) r : Collections.singletonList(commandResult);
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }
}
