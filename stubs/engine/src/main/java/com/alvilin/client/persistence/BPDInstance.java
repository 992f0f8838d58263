// Stand-in for the engine's persistent process instance, made from an "instance" row (made when a process starts): bpd, snapshot, name, status, created, modified, due, error, starter.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

public class BPDInstance {
	private final Map<String, String> row;

	public BPDInstance(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.BPDInstance> getBpdInstanceId() {
		return ID.get(POType.BPDInstance, row.get("id"));
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return ID.get(POType.Snapshot, row.get("snapshot"));
	}
}
