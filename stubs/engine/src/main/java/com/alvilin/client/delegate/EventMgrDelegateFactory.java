// Stand-in for the engine's factory of Event Mgr delegates.
package com.alvilin.client.delegate;

public class EventMgrDelegateFactory {
	private static final EventMgrDelegateFactory INSTANCE = new EventMgrDelegateFactory();

	public static EventMgrDelegateFactory getInstance() {
		return INSTANCE;
	}

	public EventMgrDelegate newInstance() {
		return new EventMgrDelegate();
	}
}
