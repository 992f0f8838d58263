// Stand-in for the installer agent's dependency extender: validates the plan the agent is about to run.
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IStatus;

public interface IDependencyExtender {
  IStatus validate(IDependencyValidationContext context);
}
