// Stand-in for the engine's activity of a process diagram and what implements it (the step's row: conditional, loopType, miOrdering, taskType).
package com.alvilin.bpd.component.flowcomponent.activity.model;

import com.alvilin.bpd.component.flowcomponent.activity.model.embeddedbpdactivity.BPDEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.eventembeddedbpdactivity.BPDEventEmbeddedBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.subbpdactivity.BPDSubBpdActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDExternalTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModelImpl;

import example.platform.engine.Rows;

import java.util.HashMap;
import java.util.Map;

public class BPDActivityImpl extends BPDFlowComponentModelImpl {
	private final BPDActivityImplementation implementation;
	private Map<String, String> row = new HashMap<String, String>();

	public BPDActivityImpl(BPDActivityImplementation implementation) {
		this.implementation = implementation;
	}

	public BPDActivityImpl(BPDActivityImplementation implementation, Map<String, String> row) {
		this(implementation);
		this.row = row;
	}

	public Boolean getIsConditional() {
		return Rows.flag(row, "conditional");
	}

	/** 0 none, 1 a loop, 2 multi-instance. */
	public Integer getLoopType() {
		return Integer.valueOf(row.getOrDefault("loopType", "0"));
	}

	/** 0 sequential, 1 parallel. */
	public Integer getMIOrdering() {
		return Integer.valueOf(row.getOrDefault("miOrdering", "0"));
	}

	public Integer getBpmnTaskType() {
		return Integer.valueOf(row.getOrDefault("taskType", "0"));
	}

	/** What implements it: 1 a task, 2 a sub-process, 10 an external task, 11 an embedded and 12 an event subprocess; 0 none. */
	public Integer getImplementationType() {
		return implementation instanceof BPDTaskActivityImpl ? 1 : implementation instanceof BPDSubBpdActivityImpl ? 2
				: implementation instanceof BPDExternalTaskActivityImpl ? 10 : implementation instanceof BPDEmbeddedBpdActivityImpl ? 11
				: implementation instanceof BPDEventEmbeddedBpdActivityImpl ? 12 : 0;
	}

	public String getComponentType() {
		return "Activity";
	}

	/** The implementation, or null for a step the system completes at once. */
	public BPDActivityImplementation getImplementation() {
		return implementation;
	}
}
