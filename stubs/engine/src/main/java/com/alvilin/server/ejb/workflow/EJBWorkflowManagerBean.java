// Stand-in for the engine's workflow manager (EJB bean) in this JVM: runs one service, or the services of tasks, through their execution contexts.
package com.alvilin.server.ejb.workflow;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.worker.CoachWorkerData;
import com.alvilin.component.common.workflow.EJBWorkflowManagerResult;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextHelper;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserPreference;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class EJBWorkflowManagerBean implements EJBWorkflowManagerInterface {
	private ExecutionContext executionContext;
	private TWProcess service;

	/** Sets the bean up to run the service the reference names. */
	public void ejbCreate(VersioningContext context, BasedReference<POType.TWProcess> ref) throws AlraNoException {
		service = TWProcessFactory.getInstance().findByPrimaryKey(context, ref.getReference());
		if (service == null)
			throw new AlraNoException("No service " + ref);
	}

	public ExecutionContext getExecutionContext() {
		return executionContext;
	}

	public EJBWorkflowManagerResult runProcess(Map<String, Object> inputs, UserPreference preference, boolean flag) throws AlraNoException {
		executionContext = new ExecutionContext(service, null, null, inputs);
		executionContext.setEJBWorkflowManagerInterface(this);
		return executionContext.run(null, null);
	}

	public EJBWorkflowManagerResult resumeProcess(CoachWorkerData data, HashMap<String, Object> system, UserPreference preference, boolean flag)
			throws AlraNoException {
		if (executionContext == null)
			throw new AlraNoException("The service has not been started");
		return executionContext.run(data, system);
	}

	public EJBWorkflowManagerResult resumeTask(BigDecimal taskId, CoachWorkerData data, HashMap<String, Object> system, UserPreference preference,
			boolean flag) throws AlraNoException {
		executionContext = ExecutionContextHelper.getExecutionContextOfTask(taskId);
		executionContext.setEJBWorkflowManagerInterface(this);
		return executionContext.run(data, system);
	}

	public String evaluateExpression(String script) throws AlraNoException {
		if (executionContext == null)
			throw new AlraNoException("No service runs");
		return executionContext.evaluate(script);
	}

	public void remove() {
		executionContext = null;
	}
}
