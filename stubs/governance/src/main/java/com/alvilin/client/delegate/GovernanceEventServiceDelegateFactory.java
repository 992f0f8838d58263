// Stand-in for the engine's factory of governance service delegates.
package com.alvilin.client.delegate;

public class GovernanceEventServiceDelegateFactory {
	private static final GovernanceEventServiceDelegateFactory INSTANCE = new GovernanceEventServiceDelegateFactory();

	public static GovernanceEventServiceDelegateFactory getInstance() {
		return INSTANCE;
	}

	public GovernanceEventServiceDelegate newInstance() {
		return new GovernanceEventServiceDelegate();
	}
}
