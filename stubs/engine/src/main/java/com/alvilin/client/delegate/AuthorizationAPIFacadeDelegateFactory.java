// Stand-in for the engine's factory of Authorization APIFacade delegates.
package com.alvilin.client.delegate;

public class AuthorizationAPIFacadeDelegateFactory {
	private static final AuthorizationAPIFacadeDelegateFactory INSTANCE = new AuthorizationAPIFacadeDelegateFactory();

	public static AuthorizationAPIFacadeDelegateFactory getInstance() {
		return INSTANCE;
	}

	public AuthorizationAPIFacadeDelegate newInstance() {
		return new AuthorizationAPIFacadeDelegate();
	}
}
