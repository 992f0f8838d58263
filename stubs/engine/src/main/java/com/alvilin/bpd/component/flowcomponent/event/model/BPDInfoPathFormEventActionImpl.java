// Stand-in for the engine's event action that opens an InfoPath form.
package com.alvilin.bpd.component.flowcomponent.event.model;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class BPDInfoPathFormEventActionImpl {
	private final Reference<POType.InfoPathForm> attachedFormId;

	public BPDInfoPathFormEventActionImpl(Reference<POType.InfoPathForm> attachedFormId) {
		this.attachedFormId = attachedFormId;
	}

	public Reference<POType.InfoPathForm> getAttachedFormId() {
		return attachedFormId;
	}
}
