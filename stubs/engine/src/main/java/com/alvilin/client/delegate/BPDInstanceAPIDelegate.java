// Stand-in for the engine's process-instance services: the flows on an instance's critical path.
package com.alvilin.client.delegate;

import com.alvilin.data.criticalpath.CPPathData;

import java.util.ArrayList;
import java.util.List;

public class BPDInstanceAPIDelegate {

	/** The ids of the critical path's flows inside the (sub)process instance parentId; none when it has none. */
	public List<String> getCriticalPathFlows(CPPathData cpData, String parentId) {
		List<String> flows = cpData.getFlows(parentId);
		return flows == null ? new ArrayList<String>() : new ArrayList<String>(flows);
	}
}
