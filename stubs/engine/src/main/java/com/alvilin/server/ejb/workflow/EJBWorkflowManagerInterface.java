// Stand-in for the engine's workflow manager (EJB interface): runs a service, or a task's service, step by step.
package com.alvilin.server.ejb.workflow;

import com.alvilin.component.coach.worker.CoachWorkerData;
import com.alvilin.component.common.workflow.EJBWorkflowManagerResult;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserPreference;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public interface EJBWorkflowManagerInterface {
	/** Starts the service with the inputs, up to its first coach or its end. */
	EJBWorkflowManagerResult runProcess(Map<String, Object> inputs, UserPreference preference, boolean flag) throws AlraNoException;

	/** Goes on from the coach the service waits at, after the user's action. */
	EJBWorkflowManagerResult resumeProcess(CoachWorkerData data, HashMap<String, Object> system, UserPreference preference, boolean flag) throws AlraNoException;

	/** Runs the task's service: first from its start, then on from the coach it waits at. */
	EJBWorkflowManagerResult resumeTask(BigDecimal taskId, CoachWorkerData data, HashMap<String, Object> system, UserPreference preference, boolean flag)
			throws AlraNoException;

	/** The value of a script over the running service's variables, as text. */
	String evaluateExpression(String script) throws AlraNoException;

	/** Ends the manager's service. */
	void remove() throws AlraNoException;
}
