// Stand-in for the adaptable context the installer agent hands to selectors and panels: one object per type.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.ISelectionExpression;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;

public class AgentContext implements ISelectionExpression.EvaluationContext, IAdaptable, IInvokeContext {
  private final Map<Class<?>, Object> adapters = new HashMap<Class<?>, Object>();

  /** The context of one job: the agent, that job, all jobs of the run and the job's profile. */
  public AgentContext(IAgent agent, IAgentJob job, IAgentJob[] jobs) {
    put(IAgent.class, agent).put(IAgentJob.class, job).put(IAgentJob[].class, jobs);
    put(IProfile.class, job == null ? null : job.getAssociatedProfile());
  }

  public <T> AgentContext put(Class<T> type, T value) {
    adapters.put(type, value);
    return this;
  }

  public <T> T getAdapter(Class<T> type) {
    return type.cast(adapters.get(type));
  }
}
