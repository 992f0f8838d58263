// Stand-in for the engine's pool of a process diagram: its lanes, milestones, variables and tracked fields.
package com.alvilin.bpd.model.impl;

import java.util.ArrayList;
import java.util.List;

public class BPDPoolImpl {
	private final List<BPDLaneImpl> lanes = new ArrayList<BPDLaneImpl>();
	private final List<BPDMilestoneImpl> milestones = new ArrayList<BPDMilestoneImpl>();
	private final List<BPDLocalVariableImpl> variables = new ArrayList<BPDLocalVariableImpl>();
	private final List<BPDTrackedFieldImpl> trackedFields = new ArrayList<BPDTrackedFieldImpl>();

	public List<BPDLaneImpl> getLanes() {
		return lanes;
	}

	public List<BPDMilestoneImpl> getMilestones() {
		return milestones;
	}

	public List<BPDLocalVariableImpl> getVariables() {
		return variables;
	}

	/** Its BPDParameterImpl inputs. */
	@SuppressWarnings("rawtypes")
	public List getInputParameters() {
		return variables("input");
	}

	@SuppressWarnings("rawtypes")
	public List getOutputParameters() {
		return variables("output");
	}

	public List<BPDLocalVariableImpl> getPrivateVariables() {
		return variables("private");
	}

	public List<BPDTrackedFieldImpl> getTrackedFields() {
		return trackedFields;
	}

	private List<BPDLocalVariableImpl> variables(String kind) {
		List<BPDLocalVariableImpl> result = new ArrayList<BPDLocalVariableImpl>();
		for (BPDLocalVariableImpl variable : variables)
			if (variable.getKind().equals(kind))
				result.add(variable);
		return result;
	}
}
