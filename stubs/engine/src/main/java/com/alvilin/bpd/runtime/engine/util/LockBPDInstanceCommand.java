// Stand-in for the engine's command that runs while it holds the lock of a process instance.
package com.alvilin.bpd.runtime.engine.util;

import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Processes;

public abstract class LockBPDInstanceCommand {
	private final BPDInstanceId instanceId;

	public LockBPDInstanceCommand(BPDInstanceId instanceId) {
		this.instanceId = instanceId;
	}

	protected abstract Object doExecuteDuringLock() throws AlraNoException;

	public Object execute() throws AlraNoException {
		synchronized (Processes.lock(instanceId.getData())) {
			return doExecuteDuringLock();
		}
	}
}
