// Stand-in for the engine's factory of client services delegates.
package com.alvilin.client.delegate;

public class ClientServicesDelegateFactory {
	private static final ClientServicesDelegateFactory INSTANCE = new ClientServicesDelegateFactory();

	public static ClientServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public ClientServicesDelegate newInstance() {
		return new ClientServicesDelegate();
	}
}
