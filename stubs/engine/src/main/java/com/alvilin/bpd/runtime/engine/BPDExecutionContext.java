// Stand-in for the engine's execution context of a process instance: its execution tree, variables and the history of its steps and tracked values.
package com.alvilin.bpd.runtime.engine;

import com.alvilin.analysis.data.DataChangeRecord;
import com.alvilin.analysis.data.StepProgressRecord;
import com.alvilin.server.core.SymbolTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BPDExecutionContext {
	private final BigDecimal instanceId;
	private final BPDExecutionTree executionTree = new BPDExecutionTree(new RootBPDExecutionTreeNode(this));
	private final SymbolTable variables = new SymbolTable();
	private final List<StepProgressRecord> progress = new ArrayList<StepProgressRecord>();
	private final Map<String, List<DataChangeRecord>> changes = new LinkedHashMap<String, List<DataChangeRecord>>();
	private final Map<String, Object> trackedValues = new LinkedHashMap<String, Object>();
	private int lastId = 1;

	public BPDExecutionContext(BigDecimal instanceId) {
		this.instanceId = instanceId;
	}

	public BigDecimal getInstanceId() {
		return instanceId;
	}

	public BPDExecutionTree getExecutionTree() {
		return executionTree;
	}

	public SymbolTable getVariables() {
		return variables;
	}

	/** The steps the instance reached, in order. */
	public List<StepProgressRecord> getProgress() {
		return progress;
	}

	/** The changes of the tracked fields, by field name. */
	public Map<String, List<DataChangeRecord>> getChanges() {
		return changes;
	}

	/** The latest values of the tracked fields, by field id. */
	public Map<String, Object> getTrackedValues() {
		return trackedValues;
	}

	/** A new id for a node or token. */
	public synchronized int nextId() {
		return ++lastId;
	}
}
