// Stand-in for the engine's scheduler of work on process instances; a notification is handled at once.
package com.alvilin.bpd.runtime.engine.quartz;

import com.alvilin.bpd.component.flowcomponent.activity.worker.notification.TaskActivityCompletedNotification;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Processes;

public class BPDSchedulerHelper {
	/** A task of the instance was completed: the instance goes on from its step with the task's outputs. */
	public static void scheduleNotification(BPDInstanceId instanceId, TaskActivityCompletedNotification notification) throws AlraNoException {
		Processes.taskDone(instanceId.getData(), notification.getTaskId(), notification.getOutputs());
	}
}
