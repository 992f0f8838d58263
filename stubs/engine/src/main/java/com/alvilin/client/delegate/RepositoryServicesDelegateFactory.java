// Stand-in for the engine's factory of Repository Services delegates.
package com.alvilin.client.delegate;

public class RepositoryServicesDelegateFactory {
	private static final RepositoryServicesDelegateFactory INSTANCE = new RepositoryServicesDelegateFactory();

	public static RepositoryServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public RepositoryServicesDelegate newInstance() {
		return new RepositoryServicesDelegate();
	}
}
