// Stand-in for the engine's factory of user and group delegates.
package com.alvilin.client.delegate;

public class UserGroupAPIFacadeDelegateFactory {
	private static final UserGroupAPIFacadeDelegateFactory INSTANCE = new UserGroupAPIFacadeDelegateFactory();

	public static UserGroupAPIFacadeDelegateFactory getInstance() {
		return INSTANCE;
	}

	public UserGroupAPIFacadeDelegate newInstance() {
		return new UserGroupAPIFacadeDelegate();
	}
}
