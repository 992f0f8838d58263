// Stand-in for the engine's factory of Routing APIFacade delegates.
package com.alvilin.client.delegate;

public class RoutingAPIFacadeDelegateFactory {
	private static final RoutingAPIFacadeDelegateFactory INSTANCE = new RoutingAPIFacadeDelegateFactory();

	public static RoutingAPIFacadeDelegateFactory getInstance() {
		return INSTANCE;
	}

	public RoutingAPIFacadeDelegate newInstance() {
		return new RoutingAPIFacadeDelegate();
	}
}
