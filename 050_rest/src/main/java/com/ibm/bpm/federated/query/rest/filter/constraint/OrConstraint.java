package com.ibm.bpm.federated.query.rest.filter.constraint;

import java.util.List;

/**
 * Disjunction of child constraints; at least one child must match.
 */
public class OrConstraint extends CompoundConstraint {
	private static final long serialVersionUID = 1L;

	public OrConstraint(List<Constraint> constraintList) {
		super(constraintList);
	}

	public String getClauseDelimiter() {
		return "OR";
	}

	@Override
	public String toString() {
		final StringBuilder buf = new StringBuilder("( ");
		boolean first = true;
		for (Constraint next : this.constraints) {
			if (first) {
				first = false;
			} else {
				buf.append(" OR ");
			}
			buf.append(next.toString());
		}
		return buf.append(" )").toString();
	}
}
