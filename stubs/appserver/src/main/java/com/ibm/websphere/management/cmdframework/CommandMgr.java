// Stand-in for the application server's admin command manager: command definitions registered by name (the server's
// own commands at start, the products' through registerCommand), commands built from their implementation class.
package com.ibm.websphere.management.cmdframework;

import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.CommandProvider;

import example.platform.appserver.admin.HostCommands;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandMgr {

  private static final CommandMgr INSTANCE = new CommandMgr();

  private final Map<String, CommandMetadata> commands = new ConcurrentHashMap<>();

  private CommandMgr() {
    HostCommands.register(this);
  }

  public static CommandMgr getCommandMgr() {
    return INSTANCE;
  }

  public void registerCommand(CommandMetadata metadata) {
    commands.put(metadata.getName(), metadata);
  }

  public CommandMetadata getCommandMetadata(String name) throws CommandNotFoundException {
    CommandMetadata md = commands.get(name);
    if (md == null) {
      throw new CommandNotFoundException(name);
    }
    return md;
  }

  private Class<?> implClass(CommandMetadata md) throws ClassNotFoundException {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    return Class.forName(md.getImplClass(), true, cl != null ? cl : CommandMgr.class.getClassLoader());
  }

  public AdminCommand createCommand(String name) throws CommandNotFoundException {
    CommandMetadata md = getCommandMetadata(name);
    try {
      Class<?> c = implClass(md);
      if (CommandProvider.class.isAssignableFrom(c)) {
        return ((CommandProvider) c.getDeclaredConstructor().newInstance()).createCommand(md);
      }
      return (AdminCommand) c.getConstructor(CommandMetadata.class).newInstance(md);
    } catch (CommandNotFoundException e) {
      throw e;
    } catch (ReflectiveOperationException e) {
      throw (CommandNotFoundException) new CommandNotFoundException(name).initCause(e);
    }
  }

  public AdminCommand loadCommand(CommandData data) throws CommandNotFoundException, CommandLoadException {
    CommandMetadata md = getCommandMetadata(data.getName());
    try {
      Class<?> c = implClass(md);
      if (CommandProvider.class.isAssignableFrom(c)) {
        return ((CommandProvider) c.getDeclaredConstructor().newInstance()).loadCommand(data);
      }
      return (AdminCommand) c.getConstructor(CommandData.class).newInstance(data);
    } catch (CommandNotFoundException | CommandLoadException e) {
      throw e;
    } catch (ReflectiveOperationException e) {
      throw (CommandLoadException) new CommandLoadException(data.getName()).initCause(e);
    }
  }
}
