// Stand-in for the engine's tracking action of an event: the values of a tracking group are recorded when the event is reached.
package com.alvilin.bpd.component.flowcomponent.event.model;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class BPDTrackingEventActionImpl {
	private final Reference<POType.TrackingGroup> trackingGroupId;

	public BPDTrackingEventActionImpl(Reference<POType.TrackingGroup> trackingGroupId) {
		this.trackingGroupId = trackingGroupId;
	}

	public Reference<POType.TrackingGroup> getTrackingGroupId() {
		return trackingGroupId;
	}
}
