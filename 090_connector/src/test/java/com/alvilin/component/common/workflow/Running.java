package com.alvilin.component.common.workflow;

/** Test support: puts a service's execution context on the current thread, as the engine does while it runs one. */
public final class Running {
	public static void enter(ExecutionContext context) {
		ExecutionContextRegistry.enter(context);
	}

	public static void leave() {
		ExecutionContextRegistry.leave();
	}
}
