// Stand-in for the engine's process diagram (BPD): its start events that open an InfoPath form.
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.runtime.BPDFlowObject;

import java.util.ArrayList;
import java.util.List;

public class BPDBusinessProcessDiagramImpl {

	public enum ExposedType {
		STARTABLE_PROCESS(1);

		private final Integer dbValue;

		ExposedType(int dbValue) {
			this.dbValue = dbValue;
		}

		public Integer getDbValue() {
			return dbValue;
		}
	}

	private final List<BPDFlowObject> infoPathFormStartEvents;

	public BPDBusinessProcessDiagramImpl(List<BPDFlowObject> infoPathFormStartEvents) {
		this.infoPathFormStartEvents = new ArrayList<BPDFlowObject>(infoPathFormStartEvents);
	}

	public List<BPDFlowObject> findInfoPathFormStartEvents() {
		return infoPathFormStartEvents;
	}
}
