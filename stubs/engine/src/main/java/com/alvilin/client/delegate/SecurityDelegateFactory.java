// Stand-in for the engine's factory of security delegates.
package com.alvilin.client.delegate;

public class SecurityDelegateFactory {
	private static final SecurityDelegateFactory INSTANCE = new SecurityDelegateFactory();

	public static SecurityDelegateFactory getInstance() {
		return INSTANCE;
	}

	public SecurityDelegate newInstance() {
		return new SecurityDelegate();
	}
}
