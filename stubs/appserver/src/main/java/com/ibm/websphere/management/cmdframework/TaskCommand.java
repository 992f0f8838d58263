// Stand-in for the application server's task (multi-step) admin command: a cursor over its steps.
package com.ibm.websphere.management.cmdframework;

public interface TaskCommand extends AdminCommand {

  boolean hasPreviousStep();

  CommandStep previousStep();

  boolean hasNextStep();

  CommandStep nextStep();
}
