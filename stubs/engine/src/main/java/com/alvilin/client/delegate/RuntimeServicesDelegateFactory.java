// Stand-in for the engine's factory of runtime services delegates.
package com.alvilin.client.delegate;

public class RuntimeServicesDelegateFactory {
	private static final RuntimeServicesDelegateFactory INSTANCE = new RuntimeServicesDelegateFactory();

	public static RuntimeServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public RuntimeServicesDelegate newInstance() {
		return new RuntimeServicesDelegate();
	}
}
