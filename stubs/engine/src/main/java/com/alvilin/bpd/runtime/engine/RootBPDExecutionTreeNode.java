// Stand-in for the engine's root of the execution tree of a process instance: the instance itself.
package com.alvilin.bpd.runtime.engine;

public class RootBPDExecutionTreeNode extends BPDExecutionTreeNode {
	public RootBPDExecutionTreeNode(BPDExecutionContext context) {
		super(context, 1, null, null);
	}
}
