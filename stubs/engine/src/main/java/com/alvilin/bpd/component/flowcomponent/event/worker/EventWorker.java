// Stand-in for the engine's worker of an event a token waits at: a timer (attached to an activity or on its own) or a message.
package com.alvilin.bpd.component.flowcomponent.event.worker;

import com.alvilin.bpd.component.flowcomponent.common.worker.BPDFlowComponentWorker;
import com.alvilin.bpd.model.BpmnObjectId;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Processes;

public class EventWorker extends BPDFlowComponentWorker {
	private final String stepId;
	private final String timer;

	/** The worker of the event step; timer is the id of its timer, or null. */
	public EventWorker(String stepId, String timer) {
		this.stepId = stepId;
		this.timer = timer;
	}

	/** The id of the event's timer, or null when it has none. */
	public String getTimerGuid() {
		return timer;
	}

	public BpmnObjectId getEventActionId() {
		return new BpmnObjectId(timer);
	}

	/** Fires the timer now: the instance goes on along the event's flows. */
	public void fireTimer(BPDInstanceId instanceId) throws AlraNoException {
		if (timer == null)
			throw new AlraNoException("The event " + stepId + " has no timer");
		Processes.fire(instanceId.getData(), stepId);
	}
}
