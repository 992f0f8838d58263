// Stand-in for the engine's event manager: a message goes to the instances waiting for it.
package com.alvilin.client.delegate;

import com.alvilin.core.AlraNoException;

import example.platform.engine.Processes;

public class EventMgrDelegate {
	public void sendEventMessage(String message) throws AlraNoException {
		Processes.message(message);
	}
}
