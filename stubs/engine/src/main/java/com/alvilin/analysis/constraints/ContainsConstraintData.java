// Stand-in for the engine's performance search condition: the left operand is like (contains) the right one.
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class ContainsConstraintData extends BinaryConstraintData {
	public ContainsConstraintData(ExpressionData left, ExpressionData right) {
		super(left, right);
	}

	protected boolean holds(Object left, Object right) {
		return like(left, right);
	}
}
