// Stand-in for the engine's execution tree of a process instance.
package com.alvilin.bpd.runtime.engine;

public class BPDExecutionTree {
	private final RootBPDExecutionTreeNode root;

	public BPDExecutionTree(RootBPDExecutionTreeNode root) {
		this.root = root;
	}

	public RootBPDExecutionTreeNode getRoot() {
		return root;
	}

	/** The node with the id, or null. */
	public BPDExecutionTreeNode findNodeById(Integer id) {
		return find(root, id);
	}

	private static BPDExecutionTreeNode find(BPDExecutionTreeNode node, Integer id) {
		if (id.equals(node.getId()))
			return node;
		for (BPDExecutionTreeNode child : node.getChildren()) {
			BPDExecutionTreeNode found = find(child, id);
			if (found != null)
				return found;
		}
		return null;
	}
}
