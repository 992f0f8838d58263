// Stand-in for the engine's factory of environment services delegates.
package com.alvilin.client.delegate;

public class EnvironmentServicesDelegateFactory {
	private static final EnvironmentServicesDelegateFactory INSTANCE = new EnvironmentServicesDelegateFactory();

	public static EnvironmentServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public EnvironmentServicesDelegate newInstance() {
		return new EnvironmentServicesDelegate();
	}
}
