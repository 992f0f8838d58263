/*
 * Keeps a per-user registry of service runners for coaches, keyed by the user name from the
 * current execution context. register stores a runner built from the context's workflow manager
 * and current process, clear removes the caller's entry, and getServiceRunnerForUN looks a runner
 * up by name, returning null when none is registered.
 */
package com.ibm.bpm.rest.util;

import com.ibm.bpm.rest.impl.service.ServiceRunner;
import com.ibm.bpm.wle.api.CoachRegisterErrorException;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerInterface;
import com.alvilin.servlet.WebComponentRegistry;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class CoachRegister {
	/**
	 * One runner per user name; a weak map lets an entry drop once its key string is no longer
	 * referenced elsewhere. The map is synchronized, as concurrent requests register, clear and
	 * look up runners.
	 */
	static Map<String, ServiceRunner> runners = Collections.synchronizedMap(new WeakHashMap<String, ServiceRunner>());

	public static void clear() throws Exception {
		ExecutionContext ec = ExecutionContextRegistry.getExecutionContext();
		runners.remove(ec.getUserName());
	}

	public static ServiceRunner getServiceRunnerForUN(String un) {
		return runners.get(un);
	}

	public static void register() throws Exception {
		ExecutionContext ec = ExecutionContextRegistry.getExecutionContext();
		EJBWorkflowManagerInterface iface = ec.getEJBWorkflowManagerInterface();
		TWProcess service = ec.getCurrentProcess();
		WebComponentRegistry.getHttpRequest();
		
		// Registration is refused while the context holds a task; otherwise put replaces any
		// runner the same user registered before.
		if (ec.hasTask())
			throw new CoachRegisterErrorException(new Object[] {ec.getUserName()});
		runners.put(ec.getUserName(), new OldServiceRunner(iface, service));
	}

	public static class OldTaskRunner extends ServiceRunner.TaskRunner {
		public OldTaskRunner(EJBWorkflowManagerInterface mgr, TWProcess service, BigDecimal taskId) {
			// The superclass is built with null and "coach", and then the manager, process and
			// task id are assigned to the inherited fields directly.
			super(null, "coach");
			this.mgr = mgr;
			this.service = service;
			this.taskId = taskId;
		}
	}

	public static class OldServiceRunner extends ServiceRunner.Service {
		public OldServiceRunner(EJBWorkflowManagerInterface mgr,
				TWProcess service) {
			super(null, "coach");
			this.mgr = mgr;
			this.service = service;
		}
	}
}
