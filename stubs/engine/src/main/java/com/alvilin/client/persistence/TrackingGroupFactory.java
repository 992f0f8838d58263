// Stand-in for the engine's finder of tracking groups.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.util.Map;

public class TrackingGroupFactory {
	private static final TrackingGroupFactory INSTANCE = new TrackingGroupFactory();

	public static TrackingGroupFactory getInstance() {
		return INSTANCE;
	}

	/** The group seen in the context's snapshot, or null. */
	public TrackingGroup findByPrimaryKey(VersioningContext context, Reference<POType.TrackingGroup> ref) {
		for (Map<String, String> row : EngineData.get().rows("trackingGroup"))
			if (ID.get(POType.TrackingGroup, row.get("id")).equals(ref.getId()) && context.contains(row.get("snapshot")))
				return new TrackingGroup(row);
		return null;
	}
}
