// Stand-in for the installer agent's selection expression: a check the agent evaluates before it installs.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

  /** What the agent hands to an expression; it adapts to IAgent, IAgentJob, IAgentJob[] and IProfile. */
  interface EvaluationContext {
  }

  IStatus evaluate(EvaluationContext context);
}
