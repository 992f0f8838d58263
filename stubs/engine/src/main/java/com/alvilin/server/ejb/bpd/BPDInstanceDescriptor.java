// Stand-in for the engine's description of a process instance's execution tree.
package com.alvilin.server.ejb.bpd;

public class BPDInstanceDescriptor {
	private final BPDInstanceDescriptorNode root;

	public BPDInstanceDescriptor(BPDInstanceDescriptorNode root) {
		this.root = root;
	}

	public BPDInstanceDescriptorNode getRoot() {
		return root;
	}
}
