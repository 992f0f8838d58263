// Stand-in for the engine's process (BPD) record, made from a "bpd" row: name, description, snapshot.
package com.alvilin.psapi.data;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

public class BPD {
	private final Map<String, String> row;

	public BPD(Map<String, String> row) {
		this.row = row;
	}

	public long getBpdID() {
		return Long.parseLong(row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public String getDescription() {
		return row.get("documentation");
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return ID.get(POType.Snapshot, row.get("snapshot"));
	}
}
