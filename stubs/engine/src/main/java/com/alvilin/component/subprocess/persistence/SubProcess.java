// Stand-in for the engine's subprocess component: a call to another service.
package com.alvilin.component.subprocess.persistence;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.component.common.TWComponentPO;

public class SubProcess extends TWComponentPO {
	private final Reference<POType.TWProcess> attachedProcessRef;

	public SubProcess(Reference<POType.TWProcess> attachedProcessRef) {
		this.attachedProcessRef = attachedProcessRef;
	}

	public Reference<POType.TWProcess> getAttachedProcessRef() {
		return attachedProcessRef;
	}
}
