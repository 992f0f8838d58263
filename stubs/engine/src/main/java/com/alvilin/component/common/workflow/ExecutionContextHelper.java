// Stand-in for the engine's access to the execution context of a task: the task's service, made when the task is first worked on, its inputs taken from the process's variables.
package com.alvilin.component.common.workflow;

import com.alvilin.bpd.runtime.engine.BPDToken;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.Task;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.core.TaskUtil;

import example.platform.engine.Processes;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecutionContextHelper {
	private static final Map<BigDecimal, ExecutionContext> contexts = new ConcurrentHashMap<BigDecimal, ExecutionContext>();

	public static synchronized ExecutionContext getExecutionContextOfTask(BigDecimal taskId) throws AlraNoException {
		ExecutionContext context = contexts.get(taskId);
		if (context == null) {
			Task task = TaskUtil.getTask(ID.get(POType.Task, taskId));
			if (task.getStartProcessRef() == null)
				throw new AlraNoException("The task " + taskId + " runs no service");
			TWProcess service = TWProcessFactory.getInstance().findByPrimaryKey(VersioningContext.forSnapshot(task.getSnapshotId()), task.getStartProcessRef());
			if (service == null)
				throw new AlraNoException("No service " + task.getStartProcessRef().getId() + " for the task " + taskId);
			if (task.getReadDatetime() == null)
				task.setReadDatetime(new Date());
			BPDToken token = Processes.tokenOfTask(taskId);
			context = new ExecutionContext(service, taskId, token, token == null ? null : Processes.variables(token.getBpdInstanceId()));
			contexts.put(taskId, context);
		}
		return context;
	}

	static void forget(BigDecimal taskId) {
		contexts.remove(taskId);
	}
}
