// Stand-in for the engine's description of a node of a process instance's execution tree: its id and children.
package com.alvilin.server.ejb.bpd;

import java.util.ArrayList;
import java.util.List;

public class BPDInstanceDescriptorNode {
	private final Object id;
	private final List<BPDInstanceDescriptorNode> children = new ArrayList<BPDInstanceDescriptorNode>();

	public BPDInstanceDescriptorNode(Object id) {
		this.id = id;
	}

	public Object getId() {
		return id;
	}

	public List<BPDInstanceDescriptorNode> getChildren() {
		return children;
	}
}
