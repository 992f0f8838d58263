// Stand-in for the engine's factory of Task API delegates.
package com.alvilin.client.delegate;

public class TaskAPIDelegateFactory {
	private static final TaskAPIDelegateFactory INSTANCE = new TaskAPIDelegateFactory();

	public static TaskAPIDelegateFactory getInstance() {
		return INSTANCE;
	}

	public TaskAPIDelegate newInstance() {
		return new TaskAPIDelegate();
	}
}
