// Stand-in for the engine's operand naming a tracked field (by its id) in the performance data of a snapshot.
package com.alvilin.analysis.expressions;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

public class TrackedFieldExpressionData extends ExpressionData {
	private final String trackedFieldEuid;

	public TrackedFieldExpressionData(String trackedFieldEuid, String groupName, ID<POType.Snapshot> snapshotId) {
		this.trackedFieldEuid = trackedFieldEuid;
	}

	public String getTrackedFieldEuid() {
		return trackedFieldEuid;
	}

	public Object valueIn(Map<String, Object> row) {
		return row.get(trackedFieldEuid);
	}
}
