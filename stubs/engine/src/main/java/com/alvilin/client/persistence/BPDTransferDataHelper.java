// Stand-in for the engine's loaded process diagram (BPD) in the version it was read from.
package com.alvilin.client.persistence;

import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

public class BPDTransferDataHelper {
	private final BPDBusinessProcessDiagramImpl diagram;
	private final VersioningContext versioningContext;

	public BPDTransferDataHelper(BPDBusinessProcessDiagramImpl diagram, VersioningContext versioningContext) {
		this.diagram = diagram;
		this.versioningContext = versioningContext;
	}

	public BPDBusinessProcessDiagramImpl getDiagram() {
		return diagram;
	}

	public ID<POType.BPD> getId() {
		return diagram.getId();
	}

	public String getVersionId() {
		return diagram.getVersionId();
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}
}
