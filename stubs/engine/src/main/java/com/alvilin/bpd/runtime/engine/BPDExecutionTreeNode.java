// Stand-in for the engine's node of the execution tree of a process instance: a token at a step, and the nodes below it.
package com.alvilin.bpd.runtime.engine;

import com.alvilin.bpd.model.runtime.BPDFlowObject;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Scripts;

import java.util.ArrayList;
import java.util.List;

public class BPDExecutionTreeNode {
	private final Integer id;
	private final BPDToken token;
	private final BPDFlowObject flowObject;
	private final List<BPDExecutionTreeNode> children = new ArrayList<BPDExecutionTreeNode>();
	protected final BPDExecutionContext context;

	public BPDExecutionTreeNode(BPDExecutionContext context, Integer id, BPDToken token, BPDFlowObject flowObject) {
		this.context = context;
		this.id = id;
		this.token = token;
		this.flowObject = flowObject;
	}

	public Integer getId() {
		return id;
	}

	public BPDToken getToken() {
		return token;
	}

	public BPDFlowObject getFlowObject() {
		return flowObject;
	}

	public List<BPDExecutionTreeNode> getChildren() {
		return children;
	}

	/** The value of a script over the instance's variables; the location names the caller in errors. */
	public Object evaluateExpression(String expression, String location) throws AlraNoException {
		try {
			return Scripts.eval(expression, context.getVariables(), null);
		} catch (RuntimeException e) {
			throw new AlraNoException(location + ": " + e.getMessage());
		}
	}
}
