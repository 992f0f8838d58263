// Stand-in for the engine's factory of task delegates.
package com.alvilin.client.delegate;

public class TaskDelegateFactory {
	private static final TaskDelegateFactory INSTANCE = new TaskDelegateFactory();

	public static TaskDelegateFactory getInstance() {
		return INSTANCE;
	}

	public TaskDelegate newInstance() {
		return new TaskDelegate();
	}
}
