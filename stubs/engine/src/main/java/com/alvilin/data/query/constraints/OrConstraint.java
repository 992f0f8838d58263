// Stand-in for the engine's OR of constraints.
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;

import java.util.ArrayList;
import java.util.List;

public class OrConstraint implements Constraint {
	private static final long serialVersionUID = 1L;
	private final List<Constraint> constraints;

	public OrConstraint(List<Constraint> constraints) {
		this.constraints = new ArrayList<Constraint>(constraints);
	}

	public List<Constraint> getConstraints() {
		return constraints;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("(");
		for (Constraint c : constraints) {
			text.append(text.length() > 1 ? " OR " : "").append(c);
		}
		return text.append(")").toString();
	}
}
