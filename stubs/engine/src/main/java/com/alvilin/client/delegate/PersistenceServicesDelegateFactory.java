// Stand-in for the engine's factory of persistence services delegates.
package com.alvilin.client.delegate;

public class PersistenceServicesDelegateFactory {
	private static final PersistenceServicesDelegateFactory INSTANCE = new PersistenceServicesDelegateFactory();

	public static PersistenceServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public PersistenceServicesDelegate newInstance() {
		return new PersistenceServicesDelegate();
	}
}
