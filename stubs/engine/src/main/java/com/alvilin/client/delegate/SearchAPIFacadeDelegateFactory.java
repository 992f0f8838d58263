// Stand-in for the engine's factory of Search APIFacade delegates.
package com.alvilin.client.delegate;

public class SearchAPIFacadeDelegateFactory {
	private static final SearchAPIFacadeDelegateFactory INSTANCE = new SearchAPIFacadeDelegateFactory();

	public static SearchAPIFacadeDelegateFactory getInstance() {
		return INSTANCE;
	}

	public SearchAPIFacadeDelegate newInstance() {
		return new SearchAPIFacadeDelegate();
	}
}
