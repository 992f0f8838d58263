// Stand-in for a step of the application server's task (multi-step) admin command.
package com.ibm.websphere.management.cmdframework;

public interface CommandStep {

  String getName();

  CommandResult getCommandResult();
}
