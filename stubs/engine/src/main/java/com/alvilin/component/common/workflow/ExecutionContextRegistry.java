// Stand-in for the engine's registry of the execution contexts (running services) of the threads that run them.
package com.alvilin.component.common.workflow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecutionContextRegistry {
	private static final Map<Thread, ExecutionContext> currentExecutionContexts = new ConcurrentHashMap<Thread, ExecutionContext>();

	/** The context of the service this thread runs now, or null. */
	public static ExecutionContext getExecutionContext() {
		return currentExecutionContexts.get(Thread.currentThread());
	}

	static void enter(ExecutionContext context) {
		currentExecutionContexts.put(Thread.currentThread(), context);
	}

	static void leave() {
		currentExecutionContexts.remove(Thread.currentThread());
	}
}
