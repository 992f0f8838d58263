// Stand-in for the engine's identifier of an element of a process diagram (a step, flow, timer or tracked field).
package com.alvilin.bpd.model;

import java.io.Serializable;

public final class BpmnObjectId implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String objectId;

	public BpmnObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return objectId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BpmnObjectId && ((BpmnObjectId) o).objectId.equals(objectId);
	}

	@Override
	public int hashCode() {
		return objectId.hashCode();
	}

	@Override
	public String toString() {
		return objectId;
	}
}
