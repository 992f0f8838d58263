// Stand-in for the engine's factory of Task Services delegates.
package com.alvilin.client.delegate;

public class TaskServicesDelegateFactory {
	private static final TaskServicesDelegateFactory INSTANCE = new TaskServicesDelegateFactory();

	public static TaskServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public TaskServicesDelegate newInstance() {
		return new TaskServicesDelegate();
	}
}
