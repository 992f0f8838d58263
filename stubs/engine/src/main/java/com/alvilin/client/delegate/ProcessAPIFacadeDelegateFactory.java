// Stand-in for the engine's factory of Process APIFacade delegates.
package com.alvilin.client.delegate;

public class ProcessAPIFacadeDelegateFactory {
	private static final ProcessAPIFacadeDelegateFactory INSTANCE = new ProcessAPIFacadeDelegateFactory();

	public static ProcessAPIFacadeDelegateFactory getInstance() {
		return INSTANCE;
	}

	public ProcessAPIFacadeDelegate newInstance() {
		return new ProcessAPIFacadeDelegate();
	}
}
