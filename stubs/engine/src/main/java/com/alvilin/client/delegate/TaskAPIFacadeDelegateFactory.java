// Stand-in for the engine's factory of Task APIFacade delegates.
package com.alvilin.client.delegate;

public class TaskAPIFacadeDelegateFactory {
	private static final TaskAPIFacadeDelegateFactory INSTANCE = new TaskAPIFacadeDelegateFactory();

	public static TaskAPIFacadeDelegateFactory getInstance() {
		return INSTANCE;
	}

	public TaskAPIFacadeDelegate newInstance() {
		return new TaskAPIFacadeDelegate();
	}
}
