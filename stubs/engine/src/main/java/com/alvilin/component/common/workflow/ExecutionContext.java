// Stand-in for the engine's execution context: a running service (of a task, or on its own) with its variables; it runs the service's items (scripts, integration steps) from one coach to the next.
package com.alvilin.component.common.workflow;

import com.alvilin.bpd.component.flowcomponent.activity.worker.notification.TaskActivityCompletedNotification;
import com.alvilin.bpd.runtime.engine.BPDToken;
import com.alvilin.bpd.runtime.engine.quartz.BPDSchedulerHelper;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.client.persistence.Task;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.coach.web.CoachWebUIData;
import com.alvilin.component.coach.worker.CoachWorkerData;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.script.js.ScriptCache;
import com.alvilin.server.core.SymbolTable;
import com.alvilin.server.core.TaskCore;
import com.alvilin.server.core.TaskUtil;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerInterface;

import example.platform.engine.Access;
import example.platform.engine.Integrations;
import example.platform.engine.Scripts;
import example.platform.engine.Store;
import example.platform.engine.Types;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecutionContext {
	/** The token of the step of a process a task's service runs for. */
	public static class TokenSnapshot {
		private final BPDToken token;

		TokenSnapshot(BPDToken token) {
			this.token = token;
		}

		public BPDToken getToken() {
			return token;
		}
	}

	private final TWProcess process;
	private final SymbolTable variables = new SymbolTable();
	private final BigDecimal taskId;
	private final BPDToken token;
	private final String userName;
	private EJBWorkflowManagerInterface workflowManager;
	private String currentItem;
	private boolean started;
	private boolean ended;

	/** A service about to run, its input parameters set from the inputs (others keep their defaults). */
	public ExecutionContext(TWProcess process, BigDecimal taskId, BPDToken token, Map<String, ?> inputs) {
		this.process = process;
		this.taskId = taskId;
		this.token = token;
		this.userName = Access.currentUserName();
		for (TWProcessParameter parameter : process.getProcessParameters()) {
			Types.declare(variables, parameter.getName(), parameter.getClassRef(), parameter.getIsArrayOf(), null);
			if (parameter.isInputParameter() && inputs != null && inputs.get(parameter.getName()) != null)
				variables.declare(parameter.getName(), variables.getType(parameter.getName()), inputs.get(parameter.getName()));
		}
		for (TWProcessVariable variable : process.getProcessVariables())
			Types.declare(variables, variable.getName(), variable.getClassId(), variable.getIsArrayOf(), (String) variable.getDefaultValue());
	}

	public TWProcess getCurrentProcess() {
		return process;
	}

	public VersioningContext getCurrentVersioningContext() {
		return process.getVersioningContext();
	}

	public VersioningContext getCurrentProcessVersioningContext() {
		return process.getVersioningContext();
	}

	/** A value expression: the value of its one "<#= script #>", the text with each such script's value put in, or the text as it is. */
	public Object parseComponentValue(ScriptCache scriptCache, String expression, String label, boolean trim) {
		if (expression == null)
			return null;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<#=(.*?)#>", java.util.regex.Pattern.DOTALL).matcher(expression);
		if (m.matches())
			return Scripts.eval(m.group(1), variables, null);
		StringBuffer text = new StringBuffer();
		while (m.find())
			m.appendReplacement(text, java.util.regex.Matcher.quoteReplacement(String.valueOf(Scripts.text(Scripts.eval(m.group(1), variables, null)))));
		m.appendTail(text);
		return trim ? text.toString().trim() : text.toString();
	}

	public String getUserName() {
		return userName;
	}

	public boolean hasTask() {
		return taskId != null;
	}

	public TokenSnapshot getBPDTokenSnapshot() {
		return new TokenSnapshot(token);
	}

	public EJBWorkflowManagerInterface getEJBWorkflowManagerInterface() {
		return workflowManager;
	}

	public void setEJBWorkflowManagerInterface(EJBWorkflowManagerInterface workflowManager) {
		this.workflowManager = workflowManager;
	}

	public SymbolTable getSymbolTable() {
		return variables;
	}

	/** The value of a script over the service's variables, as text. */
	public String evaluate(String script) {
		return Scripts.text(Scripts.eval(script, variables, null));
	}

	/**
	 * Runs the service: from its first item, or on from the coach it waits at after the user's action
	 * (without one, the coach is shown again). Script and integration items run, a coach stops the run; after the last
	 * item the outputs are returned and a task's service completes its task.
	 */
	public synchronized EJBWorkflowManagerResult run(CoachWorkerData data, Map<String, ?> system) throws AlraNoException {
		if (ended)
			throw new AlraNoException("The service " + process.getName() + " has ended");
		Map<String, TWProcessItem> items = new HashMap<String, TWProcessItem>();
		List<TWProcessItem> list = process.getProcessItems();
		for (TWProcessItem item : list)
			items.put(item.getId(), item);
		String at;
		if (!started) {
			started = true;
			at = list.isEmpty() ? null : list.get(0).getId();
		} else if (data != null && data.getAction() instanceof CoachWorkerData.ButtonPressed) {
			TWProcessItem coach = items.get(currentItem);
			String button = ((CoachWorkerData.ButtonPressed) data.getAction()).getButtonId();
			at = coach.get("next." + button) != null ? coach.get("next." + button) : coach.get("next");
		} else {
			at = currentItem;
		}
		ExecutionContextRegistry.enter(this);
		try {
			for (int steps = 0; at != null; steps++) {
				TWProcessItem item = items.get(at);
				if (item == null || steps > 1000)
					throw new AlraNoException("The service " + process.getName() + " has no item " + at + " to run");
				if ("Coach".equals(item.getTWComponentName())) {
					currentItem = at;
					Map<String, String> coach = Store.data("coach", item.get("coach"));
					if (coach == null)
						throw new AlraNoException("No coach " + item.get("coach"));
					return new EJBWorkflowManagerResult(new CoachWebUIData(item.getTWComponentId(), new Coach(coach)));
				}
				if ("Script".equals(item.getTWComponentName()))
					Scripts.eval(item.get("script"), variables, system);
				else if (Integrations.isIntegration(item))
					Integrations.run(item, variables);
				at = item.get("next");
			}
		} finally {
			ExecutionContextRegistry.leave();
		}
		ended = true;
		HashMap<String, Object> outputs = new HashMap<String, Object>();
		for (TWProcessParameter parameter : process.getProcessParameters())
			if (!parameter.isInputParameter())
				outputs.put(parameter.getName(), variables.getLocalNamespace().get(parameter.getName()));
		if (taskId != null) {
			Task task = TaskUtil.getTask(ID.get(POType.Task, taskId));
			BigDecimal user = new BigDecimal(task.getUserId() == null ? "-1" : task.getUserId());
			TaskCore.changeTaskStatus("32", task, user);
			ExecutionContextHelper.forget(taskId);
			if (token != null)
				BPDSchedulerHelper.scheduleNotification(token.getBpdInstanceId(), new TaskActivityCompletedNotification(token, user, null, outputs, taskId,
						task.getReadDatetime(), task.getCloseDatetime()));
		}
		return new EJBWorkflowManagerResult(outputs);
	}

	@Override
	public String toString() {
		return "ExecutionContext[" + process.getName() + (taskId != null ? " task " + taskId : "") + "]";
	}

	public ExecutionLimits getLimits() {
		return new ExecutionLimits();
	}
}
