// Stand-in for the engine's factory of Authorization API delegates.
package com.alvilin.client.delegate;

public class AuthorizationAPIDelegateFactory {
	private static final AuthorizationAPIDelegateFactory INSTANCE = new AuthorizationAPIDelegateFactory();

	public static AuthorizationAPIDelegateFactory getInstance() {
		return INSTANCE;
	}

	public AuthorizationAPIDelegate newInstance() {
		return new AuthorizationAPIDelegate();
	}
}
