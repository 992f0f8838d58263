// Stand-in for the engine's negation of a constraint.
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;

public class NotConstraint implements Constraint {
	private static final long serialVersionUID = 1L;
	private final Constraint constraint;

	public NotConstraint(Constraint constraint) {
		this.constraint = constraint;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	@Override
	public String toString() {
		return "NOT " + constraint;
	}
}
