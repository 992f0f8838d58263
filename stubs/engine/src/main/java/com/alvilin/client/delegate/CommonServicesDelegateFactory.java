// Stand-in for the engine's factory of common services delegates.
package com.alvilin.client.delegate;

public class CommonServicesDelegateFactory {
	private static final CommonServicesDelegateFactory INSTANCE = new CommonServicesDelegateFactory();

	public static CommonServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public CommonServicesDelegate newInstance() {
		return new CommonServicesDelegate();
	}
}
