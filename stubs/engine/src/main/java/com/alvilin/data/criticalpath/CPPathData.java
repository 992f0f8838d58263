// Stand-in for the engine's critical path data of a process instance: the flows on its critical path, by the (sub)process instance they belong to.
package com.alvilin.data.criticalpath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CPPathData implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Map<String, List<String>> flowsByParent;

	public CPPathData(Map<String, List<String>> flowsByParent) {
		this.flowsByParent = new HashMap<String, List<String>>(flowsByParent);
	}

	/** The ids of the flows on the critical path inside the (sub)process instance, or null. */
	public List<String> getFlows(String parentId) {
		return flowsByParent.get(parentId);
	}
}
